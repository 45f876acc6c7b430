// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the wrapper of an object handed to the SDK service.
package com.google.android.gms.a;

public final class b {
    public static b a(Object object) {
        return new b();
    }
}
