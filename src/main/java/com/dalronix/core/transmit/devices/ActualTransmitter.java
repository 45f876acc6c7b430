/*
 * The sending path shared by DefaultTransmitter, LeTransmitter, LgTransmitter,
 * LgNoDeviceTransmitter and ObsoleteTransmitter. transmit checks for an emitter, then hands the
 * frequency and whatever pattern() returns to ConsumerIrManager, so a subclass changes only
 * pattern() or nothing at all.
 */
package com.dalronix.core.transmit.devices;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.dalronix.core.profile.RemoteProfile;
import com.dalronix.core.transmit.IrCommand;
import com.dalronix.core.transmit.Transmitter;

/**
 * Sends through android.hardware.ConsumerIrManager, pattern in microseconds.
 */
public class ActualTransmitter extends Transmitter {
    private final ConsumerIrManager irManager;

    public ActualTransmitter(Context context, RemoteProfile profile) {
        super(context, profile);
        // Looked up once at construction and reused for every send.
        this.irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    /**
     * Throws when the phone has no IR service or reports no emitter, as ConsumerIrManager itself
     * would drop the command silently.
     */
    @Override
    public void transmit(IrCommand irCommand) {
        if (!this.irManager.hasIrEmitter()) {
            throw new IllegalStateException("No IR emitter");
        }
        this.irManager.transmit(irCommand.frequency, pattern(irCommand));
    }

    /**
     * The pattern as the emitter reads it.
     */
    protected int[] pattern(IrCommand irCommand) {
        // The command's own array is returned, so microseconds go to the emitter unchanged.
        return irCommand.pattern;
    }
}
