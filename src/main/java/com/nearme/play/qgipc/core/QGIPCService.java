/*
 * Base Android Service for the service side: onBind hands out a QGIPCStub. The stub forwards each
 * incoming Mail to ObserverRegistry and records or clears the client's callback in CallbackChannel
 * under the subclass's class. Unbinding or destroying the service removes that callback.
 */
package com.nearme.play.qgipc.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.nearme.play.qgipc.util.QGIPCException;
import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.Reply;

import java.lang.ref.WeakReference;

import log.Logger2;

public abstract class QGIPCService extends Service {

    private static final String TAG = "QGIPC:QGIPCService";
    /**
     * One stub per service object, so every bind returns the same binder.
     */
    QGIPCStub stub = new QGIPCStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.debug(TAG, "onBind");
        return stub;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.debug(TAG, "onUnbind");
        // Uses the runtime subclass as the key, the same key registerCallback used.
        CallbackChannel.getInstance().removeCallback(this.getClass());
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy");
        CallbackChannel.getInstance().removeCallback(this.getClass());
        super.onDestroy();
    }

    static class QGIPCStub extends IQGIPCService.Stub {
        /**
         * Held weakly so that a binder kept alive by a remote client does not keep the service
         * object reachable.
         */
        private final WeakReference<QGIPCService> mWeakReference;

        public QGIPCStub(QGIPCService service) {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public Reply send(Mail mail) throws RemoteException {
            Logger2.debug(TAG, "send, mail=" + mail);
            try {
                // A null Mail, which arrives when the remote side wrote the null flag, is reported
                // as code 3.
                if (mail == null) {
                    throw new QGIPCException(3, "mail can not be null");
                }
                return ObserverRegistry.getInstance().dispatch(mail);
            } catch (QGIPCException e) {
                e.printStackTrace();
                return new Reply(e.getErrCode(), e.getErrMsg());
            } catch (Exception ex) {
                ex.printStackTrace();
                return new Reply(4, ex.getMessage());
            }
        }

        @Override
        public Reply registerCallback(int propSetId, IQGIPCServiceCallback callback) throws RemoteException {
            QGIPCService mQGIPCService = mWeakReference.get();
            if (mQGIPCService != null) {
                if (callback != null) {
                    CallbackChannel.getInstance().addCallback(mQGIPCService.getClass(), callback);
                } else {
                    CallbackChannel.getInstance().removeCallback(mQGIPCService.getClass());
                }
            }
            // Returns code 0 with an empty message in every case, even when the service object is
            // already gone and nothing was recorded.
            return new Reply(0, "");
        }
    }

}
