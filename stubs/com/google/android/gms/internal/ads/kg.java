// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the adapter listener handed to the SDK service.
package com.google.android.gms.internal.ads;

public final class kg {
}
