/*
 * Builds the About screen from the shared web-view layout: the header keeps only its black title,
 * and the about page loads into a WebView with JavaScript enabled, but only when a network
 * connection is available. MyWebViewClient shows the progress bar while each page loads and sends
 * every link back into the same WebView. MyWebChromeClient turns the page's JavaScript alerts into
 * dialogs. Each resume logs a screen view through MySingleton.
 */
package com.brirador.carrierutc.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.brirador.carrierutc.R;
import com.brirador.carrierutc.utils.MySingleton;
import com.brirador.carrierutc.utils.MyWebChromeClient;
import com.brirador.carrierutc.utils.qb.AppUtils;

/**
 * The About tab's root: shows the about page in a WebView, like the terms and privacy pages.
 */
public class AboutFragment extends Fragment {

    private ImageView ivLeftAction, ivRightAction;
    private TextView tvTitle;
    private WebView webView;
    private ContentLoadingProgressBar contentLoadingProgressBar;

    /**
     * The arguments bundle carries nothing, and each call returns a new fragment.
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        // A tab's root has nothing to go back to, so both header icons are hidden.
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setVisibility(View.INVISIBLE);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.str_about));
        tvTitle.setTextColor(Color.BLACK);
        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setVisibility(View.INVISIBLE);

        contentLoadingProgressBar = view.findViewById(R.id.contentLoadingProgressBar);
        webView = view.findViewById(R.id.webView);
        // Scripts run on every page loaded here, and any alert they raise goes to the
        // MyWebChromeClient set two lines below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(webView, contentLoadingProgressBar));
        webView.setWebChromeClient(new MyWebChromeClient(getContext()));

        // When offline, no load is attempted and the WebView stays blank; a short toast is the
        // only signal, and nothing in this fragment retries later.
        if (AppUtils.isConnectionAvailable(getActivity())) {
            webView.loadUrl("https://api.sample-org.example/api/about");
        } else {
            AppUtils.showToastShort(getActivity(), "Please check your internet connection");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the tab logs the screen again, not just the
        // first visit.
        MySingleton.getInstance().trackScreenView("AboutFragment");
    }

    /**
     * Shows the progress bar while a page loads and keeps the links a page opens in the same
     * WebView.
     */
    public static class MyWebViewClient extends WebViewClient {

        /**
         * The same WebView this client is installed on, kept so shouldOverrideUrlLoading can load
         * links into it.
         */
        private final WebView webView;
        private final ContentLoadingProgressBar progressBar;

        public MyWebViewClient(WebView webView, ContentLoadingProgressBar progressBar) {
            this.webView = webView;
            this.progressBar = progressBar;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs at every page start, including pages reached through links, and onPageFinished
            // hides the bar again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here means the WebView itself handles every
            // link, whatever its scheme, instead of passing it to another app.
            webView.loadUrl(url);
            return true;
        }
    }
}
