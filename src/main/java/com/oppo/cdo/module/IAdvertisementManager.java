/*
 * Requests floating ads for a page key, with TYPE_KEYWORD or TYPE_PAGE as the type.
 */
package com.oppo.cdo.module;

public interface IAdvertisementManager {
    public static final String TYPE_KEYWORD = "keyword";
    public static final String TYPE_PAGE = "page";

    /**
     * 获取浮层广告，无返回值
     */
    public void getFloatings(String pageKey, String type);
}
