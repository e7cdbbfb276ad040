/*
 * Shows the privacy policy page in a WebView, under a header whose left icon goes back.
 * onCreateView binds the header, sets up the WebView, and loads the page only when a connection is
 * available. Otherwise it shows a toast and leaves the WebView empty. Page callbacks go to
 * AboutFragment.MyWebViewClient, which receives the same WebView and progress bar.
 */
package com.brirador.carrierutc.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.MyWebChromeClient;
import com.brirador.carrierutc.utils.qb.AppUtils;

public class PrivacyPolicyFragment  extends Fragment implements View.OnClickListener {

    private ImageView ivLeftAction, ivRightAction;
    private TextView tvTitle;
    private WebView webView;
    private ContentLoadingProgressBar contentLoadingProgressBar;

    /**
     * Takes no parameters and attaches an empty arguments Bundle.
     */
    public static PrivacyPolicyFragment newInstance() {
        Bundle args = new Bundle();
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.action_privacy_policy));
        tvTitle.setTextColor(Color.BLACK);

        ivRightAction = view.findViewById(R.id.ivRightAction);
        // The right icon is hidden, and onClick has no case for its id.
        ivRightAction.setVisibility(View.INVISIBLE);
        ivRightAction.setOnClickListener(this);


        contentLoadingProgressBar = view.findViewById(R.id.contentLoadingProgressBar);
        webView = view.findViewById(R.id.webView);
        // JavaScript is turned on for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setLongClickable(false);
        // The client gets the progress bar bound just above, so contentLoadingProgressBar must be
        // looked up before this line.
        webView.setWebViewClient(new AboutFragment.MyWebViewClient(webView, contentLoadingProgressBar));
        webView.setWebChromeClient(new MyWebChromeClient(getContext()));

        // The connectivity check happens once, at view creation. A connection that returns later
        // does not trigger a load until the view is created again.
        if (AppUtils.isConnectionAvailable(getActivity())) {
            webView.loadUrl("https://api.policy-host.example/api/privacy-policy");
        } else {
            AppUtils.showToastShort(getActivity(), "Please check your internet connection");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MySingleton.getInstance().trackScreenView("PrivacyPolicyFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftAction:
                ((HomeActivity) getContext()).popFragment();

                break;
        }
    }
}
