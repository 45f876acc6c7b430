/*
 * Changes only pattern(); the emitter check and the sending stay with ActualTransmitter.
 */
package com.dalronix.core.transmit.devices;

import android.content.Context;

import com.dalronix.core.profile.RemoteProfile;
import com.dalronix.core.transmit.IrCommand;

/**
 * Sends through ConsumerIrManager on Android 4.4 before 4.4.3, which reads the pattern in carrier
 * cycles instead of microseconds.
 */
public class ObsoleteTransmitter extends ActualTransmitter {
    public ObsoleteTransmitter(Context context, RemoteProfile profile) {
        super(context, profile);
    }

    @Override
    protected int[] pattern(IrCommand irCommand) {
        int[] cycles = new int[irCommand.pattern.length];
        for (int i = 0; i < cycles.length; i++) {
            // Cycles are microseconds × Hz / 1,000,000, computed in long so the product cannot
            // overflow int, then truncated: at 38000 Hz, 1000 µs gives 38 and 500 µs gives 19.
            cycles[i] = (int) ((long) irCommand.pattern[i] * irCommand.frequency / 1_000_000);
        }
        return cycles;
    }
}
