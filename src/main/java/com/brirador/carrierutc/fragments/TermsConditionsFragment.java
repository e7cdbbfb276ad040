/*
 * Shows the terms and conditions page in a WebView under a header with a back arrow. The page
 * loads only if a connection is available when the view is created; otherwise a toast appears and
 * the WebView stays empty. The progress bar is handed to AboutFragment's WebViewClient together
 * with the WebView.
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

public class TermsConditionsFragment extends Fragment implements View.OnClickListener {

    private ImageView ivLeftAction, ivRightAction;
    private TextView tvTitle;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private WebView webView;


    public static TermsConditionsFragment newInstance() {
        Bundle bundle = new Bundle();
        TermsConditionsFragment fragment = new TermsConditionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

//        init
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.str_terms_conditions));
        // The title colour is set in code to black.
        tvTitle.setTextColor(Color.BLACK);
        ivRightAction = view.findViewById(R.id.ivRightAction);
        // INVISIBLE keeps the button's space in the header, unlike GONE, so the title keeps its
        // position; its clicks are ignored in onClick.
        ivRightAction.setVisibility(View.INVISIBLE);
        ivRightAction.setOnClickListener(this);

        contentLoadingProgressBar = view.findViewById(R.id.contentLoadingProgressBar);


        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The listener consumes long presses and long-clicking is turned off, so a long press on
        // the page brings up no selection or context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        // Reuses AboutFragment's client, giving it the WebView and this screen's progress bar.
        webView.setWebViewClient(new AboutFragment.MyWebViewClient(webView, contentLoadingProgressBar));
        webView.setWebChromeClient(new MyWebChromeClient(getContext()));
        // Connectivity is checked only once, here; if the connection comes back later, nothing
        // retries the load until the view is created again.
        if (AppUtils.isConnectionAvailable(getActivity()))
            webView.loadUrl("https://api.sample-org.example/api/terms");
        else
            AppUtils.showToastShort(getActivity(), "Please check your internet connection");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported as "TermsAndConditionsFragment", not the class name.
        MySingleton.getInstance().trackScreenView("TermsAndConditionsFragment");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivLeftAction) {
            ((HomeActivity) getContext()).popFragment();
        }
    }

}
