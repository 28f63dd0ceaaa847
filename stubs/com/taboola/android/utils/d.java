package com.taboola.android.utils;

import android.util.Log;

/**
 * Stand-in for an ad SDK's logger that no registry here serves; hands on to android.util.Log.
 */
public final class d {
    private d() {
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
