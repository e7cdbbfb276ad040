/*
 * Each page alert blocks the page in a non-cancelable dialog until OK confirms its JsResult.
 */
package com.brirador.carrierutc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's JavaScript alert in an AlertDialog on the given context.
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * Must be able to show dialogs, for example an activity context; AboutFragment passes its
     * getContext().
     */
    private final Context context;

    public MyWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Because the dialog is not cancelable, OK is the only way to close it, so the JsResult is
        // always confirmed and the page can continue.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .show();
        // Returning true tells the WebView that this client handles the alert, so the WebView
        // waits for confirm instead of showing its own.
        return true;
    }
}
