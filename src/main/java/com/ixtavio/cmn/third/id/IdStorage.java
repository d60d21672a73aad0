/*
 * Persists DUID and OUID in one private SharedPreferences file under the keys "duid" and "ouid".
 * The save methods ignore null or empty values, so a stored id is never overwritten by an empty
 * one.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * id的本地存储管理
 */
public abstract class IdStorage {

    private static final SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.ixtavio.cmn.third.id.prefs",Context.MODE_PRIVATE);
    }

    public static void saveDuid(Context context,String duid){
        if(TextUtils.isEmpty(duid)){
            return;
        }
        SharedPreferences sharedPreferences=getPreferences(context);
        if(sharedPreferences!=null){
            SharedPreferences.Editor editor =sharedPreferences.edit();
            String key ="duid";
            editor.putString(key,duid);
            // apply() queues the disk write and returns at once, and the new value is visible to
            // later reads immediately.
            editor.apply();
        }
    }

    /**
     * Returns "" when nothing is stored or the preferences are unavailable. IdCache treats that as
     * a reason to load again on its next call.
     */
    public static String loadDuid(Context context){
        String duid ="";
        SharedPreferences sharedPreferences=getPreferences(context);
        if(sharedPreferences!=null) {
            String key ="duid";
            duid = sharedPreferences.getString(key,"") ;
        }
        return duid;
    }

    public static void saveOuid(Context context,String ouid){
        if(TextUtils.isEmpty(ouid)){
            return;
        }
        SharedPreferences sharedPreferences=getPreferences(context);
        if (sharedPreferences!=null){
            SharedPreferences.Editor editor =sharedPreferences.edit();
            String key ="ouid";
            editor.putString(key,ouid);
            editor.apply();

        }
    }


}
