/*
 * Turns a comma-separated code string into the frequency and timing array the transmitters send.
 */
package com.dalronix.core.transmit;

/**
 * One IR command: carrier frequency in Hz and on/off durations in microseconds.
 */
public final class IrCommand {
    public final int frequency;
    public final int[] pattern;

    /**
     * Parses "frequency,on,off,...".
     */
    public IrCommand(String code) {
        // "38000,100,200" gives frequency 38000 and pattern {100, 200}; a lone frequency gives an
        // empty pattern, and any non-numeric part makes parseInt throw.
        String[] parts = code.split(",");
        this.frequency = Integer.parseInt(parts[0]);
        this.pattern = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            this.pattern[i - 1] = Integer.parseInt(parts[i]);
        }
    }
}
