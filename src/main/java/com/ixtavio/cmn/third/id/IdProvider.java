/*
 * Contract for a DUID/OUID source. IdentifierManager calls init before first use, then checks
 * isSupported before each get.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;

/**
 * 抽象IdProvider
 */
public abstract class IdProvider {
    abstract  public String getDuid(Context context);

    abstract  public String getOuid(Context context);

    abstract  public boolean isSupported();

    abstract  public void init(Context context);

}
