/*
 * Talks to a bound IR service through Messengers. The caller binds using connection. Once
 * connected, the client stores the service Messenger, marks itself bound, registers with message 1
 * carrying a random RID and posts message 8 to the UI handler. transmitIr then sends message 4
 * with the command and a new RID. ReplyHandler passes the service's replies with codes 1, 2, 6 and
 * 7 on to the same UI handler. Each outgoing message names replyMessenger as its replyTo.
 */
package com.vellevo.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.vellevo.command.IrSignal;

import java.util.UUID;

public final class IrClient {
    /**
     * Set on connect and cleared on disconnect; transmitIr and sendToService refuse to send while
     * it is false.
     */
    public boolean bound = false;
    public ServiceConnection connection = new ServiceConnection() {
        public final void onServiceConnected(ComponentName className, IBinder service) {
            IrClient.this.serviceMessenger = new Messenger(service);
            Log.w(IrClient.this.logTag, "onServiceConnected register client");
            IrClient.this.bound = true;
            Bundle data = new Bundle();
            // Registration carries its own random RID, separate from the RIDs that transmitIr
            // returns.
            data.putSerializable("RID", UUID.randomUUID());
            IrClient.this.sendToService(1, data);
            if (IrClient.this.handler != null) {
                // Message 8 with both args 0 is posted to the UI once registration has been sent.
                Message msg = Message.obtain(null, 8, 0, 0);
                Log.w(IrClient.this.logTag, "sendMessageToUI: " + 8 + " and " + 0 + " and " + 0);
                IrClient.this.handler.sendMessage(msg);
                return;
            }
            Log.e(IrClient.this.logTag, "sendMessageToUI: mHandler null");
        }

        public final void onServiceDisconnected(ComponentName className) {
            Log.w(IrClient.this.logTag, "onServiceDisconnected");
            // After both are cleared, later sends log an error and drop the message until the
            // service connects again.
            IrClient.this.serviceMessenger = null;
            IrClient.this.bound = false;
        }
    };
    public Context context = null;
    public String logTag = "CIRControl";
    public Messenger serviceMessenger = null;
    private Handler handler = null;
    /**
     * The no-argument Handler constructor uses the Looper of the creating thread, so an IrClient
     * must be constructed on a thread that has one.
     */
    public final Messenger replyMessenger = new Messenger(new ReplyHandler());

    final class ReplyHandler extends Handler {
        public final void handleMessage(Message msg) {
            // Only codes 1, 2, 6 and 7 reach the forwarding below; any other code goes to the
            // default Handler handling and is not forwarded.
            switch (msg.what) {
                case 1:
                    Log.w(IrClient.this.logTag, "Got <MSG_RET_LEARN_IR>");
                    break;
                case 2:
                    Log.w(IrClient.this.logTag, "Got <MSG_RET_TRANSMIT_IR>");
                    break;
                case 7:
                    Log.w(IrClient.this.logTag, "Got <MSG_RET_DISCARD>");
                    break;
                case 6:
                    Log.w(IrClient.this.logTag, "Got <MSG_RET_CANCEL>");
                    break;
                default:
                    super.handleMessage(msg);
                    return;
            }
            // Forward the service reply to the UI handler
            if (IrClient.this.handler != null) {
                // A new Message is obtained because the Looper recycles the received one after
                // handleMessage returns; only what, arg1, arg2 and the data Bundle are copied.
                Message uiMsg = Message.obtain(null, msg.what, msg.arg1, msg.arg2);
                Bundle b = msg.getData();
                if (b != null) {
                    uiMsg.setData(b);
                }
                Log.w(IrClient.this.logTag, "sendMessageToUI: " + msg.what + " and " + msg.arg1 + " and " + msg.arg2);
                IrClient.this.handler.sendMessage(uiMsg);
                return;
            }
            Log.e(IrClient.this.logTag, "sendMessageToUI: mHandler null");
        }
    }

    public IrClient(Context context, Handler handler) {
        // With a null context neither field is set, so context stays null and transmitIr always
        // returns null.
        if (context != null) {
            this.context = context;
            this.handler = handler;
        }
    }

    /**
     * Returns the RID put into the request, or null when the context is null or the service is not
     * bound.
     */
    public final UUID transmitIr(IrSignal code) {
        if (this.context == null || !this.bound) {
            Log.e(this.logTag, "Cannot transmitIRCmd because null context or not bound yet!");
            return null;
        }
        synchronized (this) {
            Bundle data = new Bundle();
            data.putSerializable("Command", code);
            UUID rid = UUID.randomUUID();
            data.putSerializable("RID", rid);
            Log.w(this.logTag, "Control(L&S): UUID=" + rid);
            Log.w(this.logTag, "transmitIRCmd: drop=false {" + code.type + " and " + code.frequency + " and "
                    + code.pattern.length + "}");
            // This method always sends Drop as false.
            data.putBoolean("Drop", false);
            // The RID is returned even if delivery fails, because sendToService only logs its
            // errors.
            sendToService(4, data);
            return rid;
        }
    }

    final void sendToService(int value, Bundle data) {
        // Both checks only log, and the message is dropped without telling the caller.
        if (!this.bound) {
            Log.e(this.logTag, "sendMessageToService: mIsBound false");
        } else if (this.serviceMessenger == null) {
            Log.e(this.logTag, "sendMessageToService: mService null");
        } else {
            try {
                Message msg = Message.obtain(null, value);
                msg.setData(data);
                // replyTo lets the service send its answers to ReplyHandler.
                msg.replyTo = this.replyMessenger;
                Log.w(this.logTag, "sendMessageToService: " + value);
                this.serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
