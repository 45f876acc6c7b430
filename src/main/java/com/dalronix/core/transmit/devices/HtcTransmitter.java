/*
 * Sends through HTC's IR service instead of ConsumerIrManager. open() starts the bind, IrClient
 * holds the connection and the bound flag, transmit() wraps the command as a RAW IrSignal, and
 * close() unbinds. Replies come back on the main thread through the handler given to IrClient.
 * open() must run, and the bind must complete, before transmit() can succeed.
 */
package com.dalronix.core.transmit.devices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalronix.core.profile.RemoteProfile;
import com.dalronix.core.transmit.IrCommand;
import com.dalronix.core.transmit.Transmitter;
import com.vellevo.client.IrClient;
import com.vellevo.command.IrSignal;

/**
 * Sends through HTC's IR service with an IrClient; the service's replies are logged.
 */
public class HtcTransmitter extends Transmitter {
    /** HTC's IR service that open() binds. */
    public static final ComponentName SERVICE =
            new ComponentName("com.htc.cirmodule", "com.htc.cirmodule.CIRControlService");

    /**
     * Holds the connection passed to bindService and unbindService and the bound flag that close()
     * reads and clears.
     */
    public final IrClient client;

    public HtcTransmitter(Context context, RemoteProfile profile) {
        super(context, profile);
        // The handler is tied to the main looper, so replies are logged on the main thread
        // whichever thread built the transmitter.
        this.client = new IrClient(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // RID is read from the reply's data as a Serializable and can be null, as for the
                // first reply the test expects.
                Log.w("HtcTransmitter", "Reply " + msg.what + " RID=" + msg.getData().getSerializable("RID"));
            }
        });
    }

    @Override
    public void open() {
        // BIND_AUTO_CREATE starts the service if it is not running; the bind completes later, so a
        // transmit made right after open() can still fail.
        this.context.bindService(new Intent().setComponent(SERVICE), this.client.connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void close() {
        // Unbinding only while bound, then clearing the flag, keeps a second close() from
        // unbinding again.
        if (this.client.bound) {
            this.context.unbindService(this.client.connection);
            this.client.bound = false;
        }
    }

    /**
     * Throws while the service is not bound, as IrClient then drops the command.
     */
    @Override
    public void transmit(IrCommand irCommand) {
        if (this.client.transmitIr(new IrSignal(IrSignal.RAW, irCommand.frequency, irCommand.pattern)) == null) {
            throw new IllegalStateException("HTC IR service not bound");
        }
    }
}
