/*
 * Stand-in for Crashlytics (a crash-reporting service, not served here), written from this
 * project's callers: a Kit that Fabric.with accepts; it reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
