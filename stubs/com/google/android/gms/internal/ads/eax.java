// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; a flag with its default value.
package com.google.android.gms.internal.ads;

public final class eax<T> {
    final T value;

    eax(T value) {
        this.value = value;
    }
}
