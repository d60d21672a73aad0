/*
 * Shared base for upgrade install callbacks. It keeps the application context, the init params and
 * a listener list that subclasses pass to their download tasks. init must run before the other
 * calls, because it stores the params and replaces the listener list with an empty one, dropping
 * listeners added earlier.
 */
package app.upgrade2;

import upgrade.InstallCallback;
import upgrade.UpgradeRequester;

import android.content.Context;

import com.heytap.upgrade.e_2;
import com.heytap.upgrade.f_2;
import com.heytap.upgrade.util.d_2;
import com.heytap.upgrade.util.q;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractUpgradeHandler implements InstallCallback {


    protected f_2 initParams;
    protected List<e_2> listeners;
    protected Context appContext;
    public static volatile boolean initialized = false;

    public void addListener(e_2 response) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Null listeners and ones already present by equals are skipped, so each listener is
        // stored once.
        if (response != null && !listeners.contains(response)) {
            listeners.add(response);
        }
    }


    public UpgradeRequester getUpgradeInfo() {
        if (hasValidParams()) {
            return initParams.c();
        } else {
            return null;
        }
    }


    public boolean hasValidParams() {
        // Both the params and their c() result must be non-null; getUpgradeInfo relies on this to
        // return null instead of throwing.
        return initParams != null && initParams.c() != null;
    }


    public void init(Context context, f_2 params) {
        appContext = context.getApplicationContext();
        q.t(context);
        listeners = new ArrayList<>();
        initParams = params;
        d_2.a(params, "init params can not be null");
    }
}
