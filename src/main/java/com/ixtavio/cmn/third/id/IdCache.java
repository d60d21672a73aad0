/*
 * Holds DUID and OUID in volatile statics, backed by IdStorage. getDuid first fills an empty DUID
 * from storage, then calls refreshIds if that has not yet run. refreshIds spawns a thread that
 * asks IdentifierManager for fresh ids under a shared lock, and it replaces and persists only
 * non-empty results. Callers therefore get the stored or previous value at once and the fresh one
 * on a later call.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.text.TextUtils;
import log.Logger2;

/**
 * id缓存类
 */
public class IdCache {

    private static  final String TAG ="d";
    private static volatile String ouid = "";
    private static volatile String duid = "";
    private static volatile boolean started = false;

    private static final  byte [] lock=new byte[0];
    private static final  byte [] spareLock =new byte[0];

    /**
     * 获取缓存的DUID，首次调用时后台刷新
     */
    public static String getDuid(Context context){
        if(context!=null&&TextUtils.isEmpty(duid)){
            duid= IdStorage.loadDuid(context);
        }

        // started is set only inside refreshIds after its null-context check, so with a null
        // context this branch is tried again on every call.
        if (!started) {
            refreshIds(context);
        }

        return duid;
    }



    static String getOuid() {
       return ouid;
    }

    public static synchronized void refreshIds(Context context){
        if (context==null){
            return;
        }
        final Context appContext =context.getApplicationContext();
        started =true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        String _ouid = IdentifierManager.getOuid(appContext);
                        String _duid = IdentifierManager.getDuid(appContext);

                        if (!TextUtils.isEmpty(_ouid)) {
                            ouid = _ouid;
                            IdStorage.saveOuid(appContext, getOuid());
                        }

                        if (!TextUtils.isEmpty(_duid)) {
                            duid = _duid;
                            IdStorage.saveDuid(appContext, duid);
                        }

                    }
                } catch (Exception e) {
                    Logger2.warn(TAG, "", e);
                }
            }
        }).start();
    }
}
