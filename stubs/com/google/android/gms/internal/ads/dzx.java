// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the fallback initialization status.
package com.google.android.gms.internal.ads;

public final class dzx {
    public dzx(dzt manager) {
    }
}
