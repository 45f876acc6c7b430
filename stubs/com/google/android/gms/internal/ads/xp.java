// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the SDK's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class xp {
    public static void c(String message) {
        Log.w("Ads", message);
    }

    public static void c(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void d(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
