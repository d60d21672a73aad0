/*
 * Integer constants naming report types: codes 1 to 3 for specific report paths, and 10000 for an
 * unknown type.
 */
package com.ixtavio.monitor.third.api;

public class ReportType
{
    /**** 无效上报类型 ****/
    public static final int REPORT_BY_UNKNOWN = 10000;

    /*** 秒针普通上报 ****/
    public static final int REPORT_BY_MZ_NORMAL = 1;

    // 秒针视睿上报
    public static final int REPORT_BY_MZ_VIEW_ABILITY = 2;

    // MMA三方视睿
    public static final int REPORT_BY_MMA_VIEW_ABILITY = 3;

}
