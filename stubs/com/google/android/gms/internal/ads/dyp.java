// Stand-in for part of the Google Mobile Ads SDK (an ad service, not rebuilt) that
// com.google.android.gms.ads.l calls; the SDK service that l.a configures; every call does nothing.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.a.b;

public class dyp {
    public void a() throws RemoteException {
    }

    public void a(kg listener) throws RemoteException {
    }

    public void a(String appId, b callback) throws RemoteException {
    }

    public void a(eal configuration) throws RemoteException {
    }
}
