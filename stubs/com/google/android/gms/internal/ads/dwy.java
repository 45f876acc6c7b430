// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the SDK's client factory.
package com.google.android.gms.internal.ads;

public final class dwy {
}
