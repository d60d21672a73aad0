/*
 * Returns the cached DUID via IdCache. It substitutes "" for a null context, a null result or any
 * exception, which is logged and swallowed.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import log.Logger2;

/**
 * id工具
 */
public final class IdTool {
    public static String getIdSafely(Context context){
        String duid ="";
        try {
            if (context != null) {
                duid = IdCache.getDuid(context.getApplicationContext());
            }

        }catch (Exception e){
            Logger2.warn("IdTool", "", e);
        }
        return duid!=null?duid:"";
    }
}
