/*
 * Checks the store listing for a newer version of the app. start computes the store URL and a
 * main-thread Handler on the calling thread, then a new thread fetches the page with readVersion.
 * The version is compared with Comparator.isVersionDownloadableNewer and delivered through exactly
 * one UpdateCheckerResult method. On a network error or when no version is found, no callback runs
 * at all and only a debug log line is written.
 */
package com.brirador.carrierutc.appUpdateChecker;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's store listing off the main thread, takes the published version from it and
 * reports back on the main thread whether it is newer than the installed one.
 */
public class UpdateChecker {

    private static final String TAG = "UpdateChecker";
    // The version number after the "Current Version" label, skipping spaces, colons and tags.
    private static final Pattern VERSION_PATTERN =
            Pattern.compile("Current Version(?:\\s|:|<[^>]*>)*([0-9]+(?:\\.[0-9]+)*)");

    private final Activity activity;
    private final UpdateCheckerResult result;

    public UpdateChecker(Activity activity, UpdateCheckerResult result) {
        this.activity = activity;
        this.result = result;
    }

    /**
     * The store page of this app: the system property "carrierutc.store.url" when set, else the
     * Play store's details page for the package.
     */
    static String getStoreUrl(Context context) {
        return System.getProperty("carrierutc.store.url",
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    /**
     * Each call starts its own thread and runs its own check.
     */
    public void start() {
        final String storeUrl = getStoreUrl(activity);
        // Posting through this Handler moves the callbacks onto the main thread, whichever thread
        // runs the fetch.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String version;
                try {
                    version = readVersion(storeUrl);
                } catch (IOException e) {
                    Log.d(TAG, "Update check failed: " + e);
                    return;
                }
                if (version == null) {
                    Log.d(TAG, "No version found on " + storeUrl);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fetch can finish after the user has left, and an activity that is
                        // finishing gets no callback.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (Comparator.isVersionDownloadableNewer(activity, version)) {
                            result.foundUpdateAndShowIt(version);
                        } else {
                            result.returnUpToDate(version);
                        }
                    }
                });
            }
        }).start();
    }

    private static String readVersion(String storeUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(storeUrl).openConnection();
        // Each timeout is 15000 ms, so connecting and each single read wait at most 15 seconds
        // before an IOException ends the check.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 becomes an IOException, which start logs before it gives
            // up.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                page.write(buffer, 0, read);
            }
            in.close();
            // For page text "Current Version</div><span>2.10.1</span>" the pattern skips the tags
            // and group 1 is "2.10.1"; only the first match counts.
            Matcher matcher = VERSION_PATTERN.matcher(page.toString("UTF-8"));
            return matcher.find() ? matcher.group(1) : null;
        } finally {
            // This runs in finally, so the connection is released whether the read succeeds, finds
            // nothing or throws.
            connection.disconnect();
        }
    }
}
