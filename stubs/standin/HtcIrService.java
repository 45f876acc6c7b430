/*
 * Replies are sent from the main looper, so tests must idle it; transmits before registering go
 * unanswered.
 */
package standin;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Stands in for HTC's IR service (a device service) that com.vellevo.client.IrClient binds: it
 * registers a client (what 1) and answers each transmit (what 4) with what 2 and the request's RID.
 * Hand binder() to Robolectric, e.g. ShadowApplication.setComponentNameAndServiceForBindServiceForIntent.
 */
public final class HtcIrService extends Handler {
    private Messenger client;

    public HtcIrService() {
        super(Looper.getMainLooper());
    }

    public IBinder binder() {
        return new Messenger(this).getBinder();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.client = msg.replyTo;
        } else if (msg.what == 4 && this.client != null) {
            Message reply = Message.obtain(null, 2);
            reply.getData().putSerializable("RID", msg.getData().getSerializable("RID"));
            try {
                this.client.send(reply);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
