/*
 * Built for TransmitterType.LG; TransmitterTypeResolver itself never returns LG and gives LGE
 * phones LG_Actual or LG_WithOutDevice instead.
 */
package com.dalronix.core.transmit.devices;

import android.content.Context;

import com.dalronix.core.profile.RemoteProfile;

/**
 * For TransmitterType.LG: no vendor interface is known, so it sends as
 * ActualTransmitter does.
 */
public class LgTransmitter extends ActualTransmitter {
    public LgTransmitter(Context context, RemoteProfile profile) {
        super(context, profile);
    }
}
