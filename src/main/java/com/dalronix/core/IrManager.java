/*
 * Chooses and holds one IR Transmitter for a RemoteProfile. A caller usually gets a
 * TransmitterType from detectTransmitterType and passes it to setTransmitterType, which builds the
 * matching transmitter once. Commands are then sent through transmit. The Context and profile
 * given to the constructor are passed unchanged to the resolver and to whichever transmitter is
 * built.
 */
package com.dalronix.core;

import android.content.Context;
import android.util.Log;

import com.dalronix.core.detection.TransmitterTypeResolver;
import com.dalronix.core.profile.RemoteProfile;
import com.dalronix.core.transmit.IrCommand;
import com.dalronix.core.transmit.Transmitter;
import com.dalronix.core.transmit.TransmitterType;
import com.dalronix.core.transmit.devices.ActualTransmitter;
import com.dalronix.core.transmit.devices.DefaultTransmitter;
import com.dalronix.core.transmit.devices.HtcTransmitter;
import com.dalronix.core.transmit.devices.LeTransmitter;
import com.dalronix.core.transmit.devices.LgNoDeviceTransmitter;
import com.dalronix.core.transmit.devices.LgTransmitter;
import com.dalronix.core.transmit.devices.ObsoleteTransmitter;

public final class IrManager {
    private final Context context;
    private final RemoteProfile profile;
    /**
     * Assigned at the start of setTransmitterType, before the transmitter is built, so it can hold
     * the requested type even when construction then throws.
     */
    private TransmitterType transmitterType;
    /**
     * Stays null until setTransmitterType succeeds; transmit relies on it having been set.
     */
    public Transmitter transmitter;

    public IrManager(Context context, RemoteProfile profile) {
        this.context = context;
        this.profile = profile;
        Log.w("IR", "InfraRed v3.5.2");
    }

    /**
     * Builds a new resolver on every call and returns its answer without storing it or creating a
     * transmitter.
     */
    public final TransmitterType detectTransmitterType() {
        return new TransmitterTypeResolver(this.context, this.profile).resolve();
    }

    public final void setTransmitterType(TransmitterType type) {
        // Only the first successful call takes effect; once a transmitter exists, later types are
        // ignored.
        if (this.transmitter == null) {
            // An exception from the switch or from a constructor is swallowed and leaves
            // transmitter null, so a later call can try again.
            try {
                this.transmitterType = type;
                RemoteProfile remoteProfile = this.profile;
                Transmitter selected = null;
                // LG_Actual and Actual share ActualTransmitter; any value without a case here
                // leaves selected null, and DefaultTransmitter is built below.
                switch (type) {
                    case Obsolete:
                        selected = new ObsoleteTransmitter(this.context, remoteProfile);
                        break;
                    case HTC:
                        selected = new HtcTransmitter(this.context, remoteProfile);
                        break;
                    case LG:
                        selected = new LgTransmitter(this.context, remoteProfile);
                        break;
                    case Le:
                        selected = new LeTransmitter(this.context, remoteProfile);
                        break;
                    case LG_WithOutDevice:
                        selected = new LgNoDeviceTransmitter(this.context, remoteProfile);
                        break;
                    case LG_Actual:
                    case Actual:
                        selected = new ActualTransmitter(this.context, remoteProfile);
                        break;
                }
                if (selected == null) {
                    selected = new DefaultTransmitter(this.context, remoteProfile);
                }
                this.transmitter = selected;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true when the call completes and false for any exception, including the one raised
     * when transmitter is still null.
     */
    public final boolean transmit(IrCommand irCommand) {
        try {
            this.transmitter.transmit(irCommand);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
