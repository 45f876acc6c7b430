/*
 * Runs a one-time setup of the shared object from dzt.a() while holding the lock on dzt.a, so
 * concurrent callers wait. Only a caller that finds its field b empty does any work. The setup
 * creates b and makes a fixed series of calls on it. It then forwards the request configuration
 * when either of its fields is set. Last, it may install a fallback in d, based on a flag read
 * after ebm.a(context).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.a.b;
import com.google.android.gms.internal.ads.dwy;
import com.google.android.gms.internal.ads.dxe;
import com.google.android.gms.internal.ads.dxj;
import com.google.android.gms.internal.ads.dyp;
import com.google.android.gms.internal.ads.dzt;
import com.google.android.gms.internal.ads.dzx;
import com.google.android.gms.internal.ads.eal;
import com.google.android.gms.internal.ads.eax;
import com.google.android.gms.internal.ads.ebm;
import com.google.android.gms.internal.ads.kb;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.xp;

public final class l {
    public static void a(Context context) {
        dzt manager = dzt.a();
        synchronized (dzt.a) {
            // The early return makes repeat calls do nothing; a RemoteException thrown after b is
            // assigned also leaves b set, so no later call retries.
            if (manager.b != null) {
                return;
            }
            try {
                kb.a().a(context, null);
                dwy factory = dxj.b();
                manager.b = (dyp) new dxe(factory, context).a(context, false);
                manager.b.a(new kg());
                manager.b.a();
                manager.b.a(null, b.a((Runnable) () -> manager.a(context)));
                // The configuration is sent only when c.a or c.b differs from -1; a failure while
                // sending it is logged and setup continues.
                if (manager.c.a != -1 || manager.c.b != -1) {
                    n requestConfiguration = manager.c;
                    try {
                        manager.b.a(new eal(requestConfiguration));
                    } catch (RemoteException e) {
                        xp.c("Unable to set request configuration parcel.", e);
                    }
                }
                ebm.a(context);
                eax<Boolean> initFlag = ebm.cq;
                // d is set only when the flag is false and the string from manager.b() does not
                // end in "0".
                if (!dxj.e().a(initFlag).booleanValue() && !manager.b().endsWith("0")) {
                    xp.c("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                    manager.d = new dzx(manager);
                }
            } catch (RemoteException e2) {
                xp.d("MobileAdsSettingManager initialization failed", e2);
            }
        }
    }
}
