package com.heytap.upgrade;

import android.content.Context;

import com.heytap.upgrade.model.UpgradeInfo;

import java.lang.reflect.Method;

// Stand-in for the upgrade SDK's entry point: keeps the init params and reports that no new version exists, unless a test offers one.
public class UpgradeSDK {

    public static final UpgradeSDK instance = new UpgradeSDK();

    private Context context;
    private f_2 initParam;
    private UpgradeInfo offered;

    private UpgradeSDK() {
    }

    public void init(Context context, f_2 initParam) {
        this.context = context.getApplicationContext();
        this.initParam = initParam;
        if (initParam.b() == null) {
            initParam.e(this.context.getExternalFilesDir("upgrade"));
        }
    }

    public f_2 getInitParam() {
        return initParam;
    }

    /**
     * Only a test calls this: the checks from now on find this upgrade (null: none again).
     */
    public void offerUpgrade(UpgradeInfo info) {
        offered = info;
    }

    /**
     * Asks no server: the request's callback is told the check started and that no upgrade info
     * was found, or the one a test offered. The callback's type is the program's, so it is called by its method names.
     */
    public void checkUpgrade(a_2 request) {
        Object callback = request.b();
        if (callback == null) {
            return;
        }
        try {
            interfaceMethod(callback, "onStart").invoke(callback);
            interfaceMethod(callback, "onUpgradeInfo", UpgradeInfo.class).invoke(callback, offered);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not an upgrade callback: " + callback, e);
        }
    }

    /**
     * The method as its public interface declares it, so a callback of a non-public class can be
     * called.
     */
    private static Method interfaceMethod(Object target, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Class<?> type : cls.getInterfaces()) {
                try {
                    return type.getMethod(name, parameterTypes);
                } catch (NoSuchMethodException e) {
                    // look further
                }
            }
        }
        return target.getClass().getMethod(name, parameterTypes);
    }
}
