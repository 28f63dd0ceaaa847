package com.android.billingclient.api;

import kotlin.ResultKt;

/**
 * Stand-in for a billing library's helper that no registry here serves: wraps a failure for
 * Continuation.resumeWith as the Kotlin standard library's failure result.
 */
public final class c0_2 {
    private c0_2() {
    }

    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
