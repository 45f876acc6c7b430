// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): an empty frame, so it takes
// no room while no ad is loaded; no ad ever is.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests nothing, so the view stays empty; the library's AdView fetches and shows an ad
     * here.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /** Resume. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Destroy. */
    public void c() {
    }
}
