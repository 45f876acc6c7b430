/*
 * Used for TransmitterType.LG_WithOutDevice; it inherits the emitter check, so a send throws
 * IllegalStateException unless an emitter is reported at send time.
 */
package com.dalronix.core.transmit.devices;

import android.content.Context;

import com.dalronix.core.profile.RemoteProfile;

/**
 * For LG phones that report no emitter: no vendor interface is known, so it sends as
 * ActualTransmitter does.
 */
public class LgNoDeviceTransmitter extends ActualTransmitter {
    public LgNoDeviceTransmitter(Context context, RemoteProfile profile) {
        super(context, profile);
    }
}
