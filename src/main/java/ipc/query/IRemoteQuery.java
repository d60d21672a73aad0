/*
 * Binder interface for a one-method cross-process string query. Stub.asInterface returns the
 * in-process implementation when the binder has one registered under DESCRIPTOR. Otherwise it
 * wraps the binder in Proxy2, which marshals the call into a transaction.
 */
package ipc.query;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import codec.StringCodec;

public interface IRemoteQuery extends IInterface {
    String query(String key, String optionally_device, String type);

    public static abstract class Stub extends Binder implements IRemoteQuery {
        public static final String DESCRIPTOR = StringCodec.decode("");

        public static IRemoteQuery asInterface(IBinder binder) {
            // A null binder gives null rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && (iface instanceof IRemoteQuery)) {
                return (IRemoteQuery) iface;
            }
            return new Proxy2(binder);
        }

        public static class Proxy2 implements IRemoteQuery {
            public IBinder iBinder;

            public Proxy2(IBinder iBinder) {
                this.iBinder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.iBinder;
            }

            /**
             * Writes the interface token and then key, optionally_device and type in that order,
             * which the receiving side must read in the same order. It sends transaction 1
             * synchronously with flags 0 and returns the reply string.
             */
            @Override
            public String query(String key, String optionally_device, String type) {
                try {
                    Parcel parameters = Parcel.obtain();
                    Parcel response = Parcel.obtain();
                    try {
                        parameters.writeInterfaceToken(DESCRIPTOR);
                        parameters.writeString(key);
                        parameters.writeString(optionally_device);
                        parameters.writeString(type);
                        this.iBinder.transact(1, parameters, response, 0);
                        // readException rethrows an exception reported by the remote side before
                        // the result is read.
                        response.readException();
                        return response.readString();
                    } finally {
                        // Both parcels return to the pool even when transact or reading throws.
                        response.recycle();
                        parameters.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions such as RemoteException without declaring them.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
