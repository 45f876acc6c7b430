// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the request configuration parcel.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.n;

public final class eal {
    public eal(n configuration) {
    }
}
