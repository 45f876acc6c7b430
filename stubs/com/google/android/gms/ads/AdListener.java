// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt): no ad is ever served,
// so c(), the ad-closed callback, is never called by this stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void c() {
    }
}
