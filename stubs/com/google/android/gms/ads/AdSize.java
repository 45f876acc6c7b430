// Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt): an adaptive banner of the
// given width in dp and the standard banner height of 50 dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /**
     * widthDp is ignored, unlike the library's AdSize, which keeps the width it is made with.
     */
    public static AdSize a(Context context, int widthDp) {
        return new AdSize();
    }

    /** Height in pixels. */
    public int a(Context context) {
        return Math.round(50 * context.getResources().getDisplayMetrics().density);
    }
}
