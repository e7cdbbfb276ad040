/*
 * Shows a dialog offering an update to the given version: Update opens the page from
 * UpdateChecker.getStoreUrl with an ACTION_VIEW intent, and Later only dismisses it.
 */
package com.brirador.carrierutc.appUpdateChecker;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateAppDialog {

    /** Says that the version is available; Update opens the app's store page. */
    public static void show(final Context context, String versionDownloadable) {
        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("Version " + versionDownloadable + " of this app is available.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(UpdateChecker.getStoreUrl(context)));
                        // If no app can handle the store URL, startActivity throws
                        // ActivityNotFoundException; it is caught and printed, so the tap ends
                        // quietly with the dialog already dismissed.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
