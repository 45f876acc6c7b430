// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the request configuration; -1 means unset.
package com.google.android.gms.ads;

public final class n {
    public int a = -1;
    public int b = -1;
}
