// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the loader of the SDK's adapters.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class kb {
    private static final kb instance = new kb();

    public static kb a() {
        return instance;
    }

    public void a(Context context, String appId) {
    }
}
