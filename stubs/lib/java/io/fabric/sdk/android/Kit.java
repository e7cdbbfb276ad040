/*
 * Stand-in for Fabric's Kit (the crash-reporting SDK is not served here): a service that
 * Fabric.with starts. Written from this project's callers; it does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
