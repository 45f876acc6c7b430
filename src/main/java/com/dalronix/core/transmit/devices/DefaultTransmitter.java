/*
 * Undefined, which the resolver picks only when no emitter is reported, gets this class; each send
 * still goes through ActualTransmitter's emitter check.
 */
package com.dalronix.core.transmit.devices;

import android.content.Context;

import com.dalronix.core.profile.RemoteProfile;

/**
 * For a phone of no known type: no vendor interface is known, so it sends as
 * ActualTransmitter does.
 */
public class DefaultTransmitter extends ActualTransmitter {
    public DefaultTransmitter(Context context, RemoteProfile profile) {
        super(context, profile);
    }
}
