/*
 * Keeps a single account broadcast receiver and turns each received login, logout or similar
 * account broadcast into an Observable notification. registerAccountReceiver first drops any
 * earlier receiver, then chooses the receiver class and action set from OPUtils.isOPOS. Observers
 * added through Observable.addObserver are notified with a null argument on the thread that runs
 * onReceive. unregisterAccountReceiver clears the field so the next registration starts fresh.
 */
package com.oplus.play.module.ucenter.component.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.heytap.opnearmesdk.OPUtils;
import com.heytap.opnearmesdk.receiver.OPAccountReceiver;
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider;
import com.heytap.usercenter.accountsdk.utils.app.UserCenterOperateReceiver;

import java.util.Observable;

import log.Logger2;

/**
 * 1.登录/退出登录
 */
public class BroadcastManager extends Observable {

    /**
     * Holds the currently registered receiver, or null when none is registered; it is shared by
     * both register and unregister.
     */
    private BroadcastReceiver receiver;

    private static BroadcastManager instance;

    public static BroadcastManager getInstance() {
        // Every call takes the class lock, so two threads cannot both create an instance.
        synchronized (BroadcastManager.class) {
            if (null == instance) {
                instance = new BroadcastManager();
            }
            return instance;
        }
    }

    public void registerAccountReceiver(Context context) {
        unregisterAccountReceiver(context);//保证单次register
        try {
            IntentFilter filter = new IntentFilter();

            // The receiver type and the actions it listens for are chosen together; the two
            // branches share only the account_logout action.
            if (OPUtils.isOPOS(context)) {
                receiver = new XGameOPAccountReceiver();
                filter.addAction("com.onplus.account.oplus.login.broadcast");
                filter.addAction("com.onplus.account.logout.broadcast");
                filter.addAction("com.heytap.usercenter.account_logout");
            } else {
                receiver = new XGameAccountReceiver();
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLogoutXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountModifyNameXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLoginXor8());

                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLogoutComponentSafeXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountModifyNameComponentSafeXor8());
                filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLoginComponentSafeXor8());

                filter.addAction("com.heytap.usercenter.account_logout");
                filter.addAction("com.usercenter.action.receiver.account_login");
            }
            // Any failure while building or registering is logged; receiver may then be set but
            // not registered, which the unregister path tolerates by catching.
            context.registerReceiver(receiver, filter);
        } catch (Throwable t) {
            Log.e("BroadcastManager", "registerAccountReceiver failed", t);
        }
    }

    public void unregisterAccountReceiver(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Cleared even if unregistering threw, so a failed unregister never blocks a later
            // registration.
            receiver = null;
        }
    }


    /**
     * Inner, non-static classes so onReceive can reach this manager's setChanged and
     * notifyObservers.
     */
    public class XGameOPAccountReceiver extends OPAccountReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            Logger2.info("BroadcastManager", "XGameOPAccountReceiver success");
            // Observable only notifies after setChanged has been called, so dropping this line
            // would silence every observer.
            setChanged();
            notifyObservers();
        }
    }

    public class XGameAccountReceiver extends UserCenterOperateReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The SDK base receiver handles the broadcast first; observers are notified only after
            // it returns.
            super.onReceive(context, intent);
            Log.d(TAG, "XGameAccountReceiver success");
            setChanged();
            notifyObservers();
        }
    }
}
