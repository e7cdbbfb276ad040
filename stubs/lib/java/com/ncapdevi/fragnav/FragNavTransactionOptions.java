/*
 * Stand-in for FragNav's transaction options (FragNav is not served here), written from this
 * project's callers, which only receive it; it holds no options, and the controller passes null.
 */
package com.ncapdevi.fragnav;

public class FragNavTransactionOptions {
}
