/*
 * Used for TransmitterType.Le, which the resolver gives LeMobile and LeEco phones whether or not
 * an emitter is reported.
 */
package com.dalronix.core.transmit.devices;

import android.content.Context;

import com.dalronix.core.profile.RemoteProfile;

/**
 * For Le phones: no vendor interface is known, so it sends as
 * ActualTransmitter does.
 */
public class LeTransmitter extends ActualTransmitter {
    public LeTransmitter(Context context, RemoteProfile profile) {
        super(context, profile);
    }
}
