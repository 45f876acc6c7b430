/*
 * Abstract base for IR senders that keeps the Context and profile it is built with. Subclasses
 * must implement transmit, and open and close do nothing unless overridden.
 */
package com.dalronix.core.transmit;

import android.content.Context;

import com.dalronix.core.profile.RemoteProfile;

public abstract class Transmitter {
    protected final Context context;
    public final RemoteProfile profile;

    public Transmitter(Context context, RemoteProfile profile) {
        this.context = context;
        this.profile = profile;
    }

    public void close() {
    }

    public void open() {
    }

    public abstract void transmit(IrCommand irCommand);
}
