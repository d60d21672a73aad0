/*
 * Reads two tokens once, when the class is first loaded, by running the native library's two
 * conditions and Base64-decoding each result; the static getters then return those cached strings.
 */
package com.heytap.libso.ias;

import com.heytap.statistics.util.Base64Util;

public class KeyUtil {

    private static String sStatCnToken;
    private static String sStatCfToken;

    static {
        StatisticsLibSo statisticsLibSo = new StatisticsLibSo();
        sStatCnToken = Base64Util.base64Decode(statisticsLibSo.execute(StatisticsLibSo.CONDITION_1));
        sStatCfToken = Base64Util.base64Decode(statisticsLibSo.execute(StatisticsLibSo.CONDITION_2));
    }

    public KeyUtil() {
    }

    public static String getStatCnToken(){
        return sStatCnToken;
    }

    public static String getStatCfToken(){
        return sStatCfToken;
    }
}
