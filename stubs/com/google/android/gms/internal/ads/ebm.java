// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the SDK's flags.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ebm {
    /** Whether the initialization callback is available. */
    public static final eax<Boolean> cq = new eax<>(true);

    public static void a(Context context) {
    }
}
