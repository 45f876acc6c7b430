// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the ad settings manager that l.a sets up once.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.n;

public final class dzt {
    public static final Object a = new Object();
    private static final dzt instance = new dzt();
    public dyp b;
    public final n c = new n();
    public dzx d;

    public static dzt a() {
        return instance;
    }

    /** Called once the SDK reports it is initialized. */
    public void a(Context context) {
    }

    /** The SDK version. */
    public String b() {
        return "0";
    }
}
