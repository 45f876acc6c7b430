// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; a builder of the SDK service.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class dxe {
    public dxe(dwy factory, Context context) {
    }

    public Object a(Context context, boolean remote) {
        return new dyp();
    }
}
