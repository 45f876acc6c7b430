/*
 * Being Serializable lets a signal travel in a Bundle; HtcTransmitter builds one with RAW and the
 * command's frequency and pattern.
 */
package com.vellevo.command;

import java.io.Serializable;

/**
 * An IR signal sent to the IR service inside a Bundle: its type, carrier frequency in Hz and
 * on/off durations.
 */
public final class IrSignal implements Serializable {
    /** Type of a pattern of on/off durations in microseconds. */
    public static final int RAW = 0;

    public final int type;
    public final int frequency;
    public final int[] pattern;

    public IrSignal(int type, int frequency, int[] pattern) {
        this.type = type;
        this.frequency = frequency;
        // The array is stored as given, so later changes to it show through in the signal.
        this.pattern = pattern;
    }
}
