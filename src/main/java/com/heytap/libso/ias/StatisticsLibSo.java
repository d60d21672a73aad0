/*
 * Wraps a native library, loaded at class initialization, behind one native command method.
 */
package com.heytap.libso.ias;

public class StatisticsLibSo {

    public final static int CONDITION_1 = 1;
    public final static int CONDITION_2 = 2;

    static {
        System.loadLibrary("jni-StatisticsLibSo");
    }

    public native String execute(int cmd);
}
