package com.oplus.play.middleware.comp.common.feature.redpoint;

/**
 * 二级入口项的显示逻辑
 *  ADD 和原有的相加
 *  REPLACE 用新的替换掉老的
 *  NONE 不论老的存不存在，只要新的到，就删除原来的
 */
public enum RedPointCalculateType {

    /** ADD 和原有的相加. */
    ADD,

    /** REPLACE 用新的替换掉老的. */
    REPLACE,

    /** NONE 不论老的存不存在，只要新的到，就删除原来的. */
    NONE
}
