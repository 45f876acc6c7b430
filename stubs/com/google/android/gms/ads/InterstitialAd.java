// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): no ad is ever
// loaded, so a.a() is always false and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public final Ad a = new Ad();

    public static final class Ad {
        /** Loaded? */
        public boolean a() {
            return false;
        }

        /** Show. */
        public void c() {
        }
    }

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * The listener is dropped and never called, unlike the library's InterstitialAd.
     */
    public void setAdListener(AdListener adListener) {
    }
}
