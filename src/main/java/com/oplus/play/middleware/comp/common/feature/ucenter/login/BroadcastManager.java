/*
 * Keeps one process-wide Observable that relays account login, logout and name-change broadcasts
 * to its observers. register chooses a receiver by platform: where OPUtils.isOPOS is true it uses
 * an OPAccountReceiver subclass with three actions, otherwise a UserCenterOperateReceiver subclass
 * with actions from UCAccountXor8Provider plus two literal ones. Each receiver lets the SDK base
 * class handle the broadcast first, then marks the Observable changed and notifies observers. A
 * loggedOut flag records that a logout was seen; the user-center receiver sets it, and
 * setLoggedOut overwrites it.
 */
package com.oplus.play.middleware.comp.common.feature.ucenter.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.heytap.opnearmesdk.OPUtils;
import com.heytap.opnearmesdk.receiver.OPAccountReceiver;
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider;
import com.heytap.usercenter.accountsdk.utils.app.UserCenterOperateReceiver;

import java.util.Observable;

import log.Logger2;

/**
 * 账号相关的广播
 */
public class BroadcastManager extends Observable {

    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls still share
     * one instance.
     */
    private static BroadcastManager instance;
    /**
     * The receiver currently registered, or null; unregister uses it to undo the previous
     * register.
     */
    private BroadcastReceiver receiver;

    /**
     * 是否退出登录了
     */
    private boolean loggedOut = false;

    public static BroadcastManager getInstance() {
        synchronized (BroadcastManager.class) {
            if (instance == null) {
                instance = new BroadcastManager();
            }
            return instance;
        }
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    public void register(final Context context) {
        // Drops any earlier receiver first, so calling register twice leaves only the new one
        // registered.
        unregister(context);

        try {
            IntentFilter filter = new IntentFilter();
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
            // Any failure while building the filter or registering is printed and swallowed, so
            // register never throws.
            context.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }

    public void unregister(final Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared even when unregistering threw, so the next call does not try the same
            // receiver again.
            receiver = null;
        }
    }

    public class XGameAccountReceiver extends UserCenterOperateReceiver {
        private long lastReceiveTime = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            long nowTime = System.currentTimeMillis();
            // Broadcasts within 1000 ms of the last handled one are dropped; e.g. a logout at
            // t=5000 and its component-safe twin at t=5400 give 400, which is not above 1000, so
            // observers are notified once.
            if (nowTime - lastReceiveTime > 1000) {
                lastReceiveTime = nowTime;
                String action = intent.getAction();
                // Case-insensitive match on the action; this receiver only ever sets the flag to
                // true, never back to false.
                if (!TextUtils.isEmpty(action) && action.toLowerCase().contains("logout")) {
                    loggedOut = true;
                }
                // Observable.notifyObservers does nothing unless setChanged was called first.
                setChanged();
                notifyObservers();
            }
        }
    }

    public class XGameOPAccountReceiver extends OPAccountReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver has no throttle and never touches loggedOut; every broadcast it gets
            // notifies observers.
            super.onReceive(context, intent);
            Logger2.debug("BroadcastManager", "XGameOPAccountReceiver success");
            setChanged();
            notifyObservers();
        }
    }
}
