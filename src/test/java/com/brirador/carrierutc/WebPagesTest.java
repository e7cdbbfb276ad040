/*
 * Checks the three WebView screens reached through the app's UI: privacy policy and terms from the
 * register screen, with ivLeftAction pressed between them, and About from the bottom navigation
 * bar. Online, each must be the expected fragment, must have loaded its fixed URL, and must show
 * its progress bar between page start and page finish. Offline, each must show the connection
 * toast and must have loaded no URL.
 */
package com.brirador.carrierutc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirador.carrierutc.fragments.AboutFragment;
import com.brirador.carrierutc.fragments.PrivacyPolicyFragment;
import com.brirador.carrierutc.fragments.TermsConditionsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTestBase {

    private static final String PRIVACY = "https://api.policy-host.example/api/privacy-policy";
    private static final String TERMS = "https://api.sample-org.example/api/terms";
    private static final String ABOUT = "https://api.sample-org.example/api/about";

    @Test
    public void privacyTermsAndAboutLoadTheirPagesWithProgressShownWhileLoading() {
        launch();
        click(R.id.btnRegister);
        click(R.id.tv_privacyPolicy);
        assertPageLoads(PrivacyPolicyFragment.class, PRIVACY);
        click(R.id.ivLeftAction);
        click(R.id.tvTermsConditions);
        assertPageLoads(TermsConditionsFragment.class, TERMS);
        tapAbout();
        assertPageLoads(AboutFragment.class, ABOUT);
    }

    @Test
    public void withoutConnectionThePagesShowTheToastAndLoadNothing() {
        launch();
        click(R.id.btnRegister);
        // The active network is cleared once, before the first screen opens, and stays cleared for
        // all three screens.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.tv_privacyPolicy);
        assertOffline(PrivacyPolicyFragment.class);
        click(R.id.ivLeftAction);
        click(R.id.tvTermsConditions);
        assertOffline(TermsConditionsFragment.class);
        tapAbout();
        assertOffline(AboutFragment.class);
    }

    private void tapAbout() {
        activity.findViewById(R.id.bottomNavigationView).findViewById(R.id.navigation_about).performClick();
        pump();
    }

    private void assertPageLoads(Class<?> screen, String url) {
        assertEquals(screen, current().getClass());
        WebView web = current().getView().findViewById(R.id.webView);
        View progress = current().getView().findViewById(R.id.contentLoadingProgressBar);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow WebView only records loadUrl, so the client's page callbacks are called here
        // by hand to drive the progress bar.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
    }

    private void assertOffline(Class<?> screen) {
        assertEquals(screen, current().getClass());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Reset so that the next screen's assertion cannot pass on this screen's toast.
        ShadowToast.reset();
        assertNull(shadowOf((WebView) current().getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
