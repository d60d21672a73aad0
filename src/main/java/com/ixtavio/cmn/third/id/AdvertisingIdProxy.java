/*
 * Talks to the advertising-id service over a raw IBinder without a generated AIDL stub. Each call
 * obtains request and reply Parcels, writes the service's interface token and any argument, and
 * calls transact. readException then rethrows any error the service reported, the result is read,
 * and both Parcels are recycled in finally.
 */
package com.ixtavio.cmn.third.id;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder proxy class for com.google.android.gms.ads.identifier.internal.IAdvertisingIdService
 */
final class AdvertisingIdProxy implements IInterface {

    private IBinder binder;

    public AdvertisingIdProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public String getAdvertisingId() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Flags 0 makes this a two-way call, so the reply is filled before transact returns.
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (RemoteException e) {
            throw rethrowUnchecked(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean setAdTrackingLimited(boolean enable) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Booleans cross the binder as ints, 1 for true and 0 for false, and the reply is read
            // back the same way, with any non-zero value meaning true.
            data.writeInt(enable ? 1 : 0);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw rethrowUnchecked(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
