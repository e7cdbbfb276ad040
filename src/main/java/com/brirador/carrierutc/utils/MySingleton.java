package com.brirador.carrierutc.utils;

import android.util.Log;

/**
 * Stand-in for the app's analytics tracker: no analytics service is used here, so each screen
 * view and event is only written to the log.
 */
public class MySingleton {

    private static final String TAG = "Analytics";
    private static MySingleton instance;

    private MySingleton() {
    }

    public static synchronized MySingleton getInstance() {
        if (instance == null) {
            instance = new MySingleton();
        }
        return instance;
    }

    public void trackScreenView(String screen) {
        Log.d(TAG, "screen: " + screen);
    }

    public void trackEvent(String category, String action, String label) {
        Log.d(TAG, "event: " + category + " / " + action + " / " + label);
    }
}
