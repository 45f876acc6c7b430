/*
 * Chooses the TransmitterType for the current phone from three inputs read fresh on every
 * resolve() call: the manufacturer string, whether ConsumerIrManager reports an emitter, and the
 * Android release.
 */
package com.dalronix.core.detection;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.dalronix.core.profile.RemoteProfile;
import com.dalronix.core.transmit.TransmitterType;

import java.util.Locale;

/**
 * Picks the transmitter type, first match wins: by Build.MANUFACTURER, HTC gives HTC, LGE gives
 * LG_Actual or LG_WithOutDevice (with or without an emitter), LeMobile or LeEco gives Le; otherwise a
 * phone with an emitter gives Obsolete on Android 4.4 before 4.4.3 and Actual after, and one
 * without gives Undefined.
 */
public final class TransmitterTypeResolver {
    /**
     * Only the context is kept; it supplies the IR system service each time resolve() runs.
     */
    private final Context context;

    /**
     * The profile plays no part in the choice.
     */
    public TransmitterTypeResolver(Context context, RemoteProfile profile) {
        this.context = context;
    }

    public TransmitterType resolve() {
        ConsumerIrManager irManager = (ConsumerIrManager) this.context.getSystemService(Context.CONSUMER_IR_SERVICE);
        // A missing IR service counts as no emitter, and the null check keeps hasIrEmitter from
        // being called on null.
        boolean emitter = irManager != null && irManager.hasIrEmitter();
        // Upper-casing with Locale.ROOT lets "LeMobile" or "lge" match under any device locale;
        // these cases return before the emitter test, so HTC and Le phones get their type even
        // without an emitter.
        switch (Build.MANUFACTURER.toUpperCase(Locale.ROOT)) {
            case "HTC":
                return TransmitterType.HTC;
            case "LGE":
                return emitter ? TransmitterType.LG_Actual : TransmitterType.LG_WithOutDevice;
            case "LEMOBILE":
            case "LEECO":
                return TransmitterType.Le;
        }
        if (!emitter) {
            return TransmitterType.Undefined;
        }
        // SDK_INT pins the 4.4 line, then RELEASE is compared as text: "4.4.2" sorts before
        // "4.4.3" and gives Obsolete, "4.4.4" gives Actual.
        boolean obsolete = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                && Build.VERSION.RELEASE.compareTo("4.4.3") < 0;
        return obsolete ? TransmitterType.Obsolete : TransmitterType.Actual;
    }
}
