/*
 * Binder interface for the client-to-service direction of the IPC, in the shape AIDL generates.
 * Stub is the receiving side: onTransact reads the transaction code, unpacks the arguments from
 * the Parcel and calls the abstract send or registerCallback. Proxy is the calling side: it writes
 * the interface token and the arguments, transacts with the remote binder and reads the Reply
 * back. Both sides must agree on the transaction codes and on the order of fields in each Parcel,
 * and ParcelHelper gives them a shared null-flag encoding for Mail and Reply.
 */
package com.nearme.play.qgipc.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.Reply;

public interface IQGIPCService extends IInterface {
    String DESCRIPTOR = "com.nearme.play.qgipc.core.IQGIPCService";

    class ParcelHelper {

        /**
         * Mirror of writeParcelable: a leading int of 0 means null, and any other value means an
         * object body follows, which the creator builds.
         */
        private static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            int i = parcel.readInt();
            T t = null;
            if (i != 0) {
                t = creator.createFromParcel(parcel);
            }
            return t;
        }

        /**
         * Writes 1 and then the body, or only 0 for null, so a null Mail or Reply arrives as null.
         * The flag is passed to writeToParcel unchanged: 0 for call arguments and 1
         * (PARCELABLE_WRITE_RETURN_VALUE) for results.
         */
        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IQGIPCService {

        /**
         * These codes are part of the wire contract between the two processes, so Proxy and Stub
         * must use the same values.
         */
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_send = 1;

        /**
         * Binds DESCRIPTOR to this object so that queryLocalInterface in asInterface finds it when
         * caller and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IQGIPCService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from the same process returns the Stub itself, so calls skip parceling; a
            // binder from another process is wrapped in a Proxy.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IQGIPCService) {
                return (IQGIPCService) iInterface;
            } else {
                return new IQGIPCService.Stub.Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the user transaction range, and only they require the
            // caller's interface token; INTERFACE_TRANSACTION lies outside that range and is
            // answered without one.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }

            Reply mReply;

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_send:
                    Mail mMail = ParcelHelper.readParcelable(data, Mail.CREATOR);
                    mReply = this.send(mMail);
                    // writeNoException has to come before the payload, because the Proxy calls
                    // readException before it reads the Reply.
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, mReply, 1);
                    return true;
                case TRANSACTION_registerCallback:
                    // Read order must match the Proxy's write order: the int key first, then the
                    // callback binder.
                    int key = data.readInt();
                    IQGIPCServiceCallback callback = IQGIPCServiceCallback.Stub.asInterface(data.readStrongBinder());
                    mReply = this.registerCallback(key, callback);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, mReply, 1);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IQGIPCService {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public Reply send(Mail mail) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, mail, 0);
                    this.mRemote.transact(TRANSACTION_send, data, reply, 0);
                    // Rethrows any exception the remote side recorded, before the Reply is read.
                    reply.readException();
                    return ParcelHelper.readParcelable(reply, Reply.CREATOR);
                } finally {
                    // Parcels come from a pool and go back in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Reply registerCallback(int key, IQGIPCServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(key);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                    return ParcelHelper.readParcelable(reply, Reply.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Does nothing: every call returns null and there is no binder.
     */
    class Default implements IQGIPCService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public Reply send(Mail mail) throws RemoteException {
            return null;
        }

        @Override
        public Reply registerCallback(int key, IQGIPCServiceCallback callback) throws RemoteException {
            return null;
        }
    }

    Reply send(Mail mail) throws RemoteException;

    Reply registerCallback(int key, IQGIPCServiceCallback callback) throws RemoteException;
}
