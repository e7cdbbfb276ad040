/*
 * Stand-in for Fabric (the crash-reporting SDK is not served here), written from this project's
 * callers: Fabric.with lets HomeActivity's onCreate run, and nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Kit... kits) {
        Log.d("Fabric", "Stand-in: " + kits.length + " kit(s), no crash reports are sent");
    }
}
