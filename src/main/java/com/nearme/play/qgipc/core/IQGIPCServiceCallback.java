/*
 * Binder interface for the reverse direction, through which a service process pushes a Mail to a
 * client-supplied callback and gets a Reply back. It has the same Stub, Proxy and Default layout
 * as IQGIPCService but only one transaction, callback, with code 1. A client implements Stub and
 * passes it in registerCallback; the service side receives it through asInterface and stores it in
 * CallbackChannel, whose sendToCallback then calls through the Proxy here.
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

public interface IQGIPCServiceCallback extends IInterface {
    String DESCRIPTOR = "com.nearme.play.qgipc.core.IQGIPCServiceCallback";

    /**
     * Same null-flag encoding as IQGIPCService.ParcelHelper; that helper's private methods cannot
     * be reached from this interface.
     */
    class CallbackParcelHelper {

        private static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            int i = parcel.readInt();
            T t = null;
            if (i != 0) {
                t = creator.createFromParcel(parcel);
            }
            return t;
        }

        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IQGIPCServiceCallback {

        static final int TRANSACTION_callback = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub when the binder belongs to this process, otherwise a Proxy; a
         * null binder, which is what a null callback arrives as, gives null.
         */
        public static IQGIPCServiceCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && iInterface instanceof IQGIPCServiceCallback) {
                    return (IQGIPCServiceCallback) iInterface;
                } else {
                    return new IQGIPCServiceCallback.Stub.Proxy(iBinder);
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface token is checked only for user transaction codes, matching the token
            // the Proxy writes first.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }

            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_callback) {
                Mail mail = CallbackParcelHelper.readParcelable(data, Mail.CREATOR);
                Reply mReply = this.callback(mail);
                reply.writeNoException();
                // The Reply is written as a return value with flag 1, after the no-exception
                // marker that the Proxy reads first.
                CallbackParcelHelper.writeParcelable(reply, mReply, 1);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IQGIPCServiceCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Reply callback(Mail mail) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    CallbackParcelHelper.writeParcelable(data, mail, 0);
                    // Synchronous transact with flags 0, so the caller blocks until the remote
                    // callback returns; a dead remote binder shows up as RemoteException, which
                    // CallbackChannel turns into code 1.
                    this.mRemote.transact(Stub.TRANSACTION_callback, data, reply, 0);
                    reply.readException();
                    return CallbackParcelHelper.readParcelable(reply, Reply.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Does nothing: callback returns null and asBinder returns null.
     */
    class Default implements IQGIPCServiceCallback {
        public Default() {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public Reply callback(Mail mail) throws RemoteException {
            return null;
        }
    }

    Reply callback(Mail mail) throws RemoteException;
}
