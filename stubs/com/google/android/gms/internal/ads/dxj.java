// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the SDK's registry of factories and flags.
package com.google.android.gms.internal.ads;

public final class dxj {
    private static final dxj instance = new dxj();

    public static dwy b() {
        return new dwy();
    }

    public static dxj e() {
        return instance;
    }

    /** The value of a flag: its default. */
    public <T> T a(eax<T> flag) {
        return flag.value;
    }
}
