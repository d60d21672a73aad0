/*
 * Defines constant identifiers for exposure tracking points, grouped in two nested holder classes
 * that have no methods and share no state. Checker gives each page area its own int, from 1 to 14.
 * Module gives a String for each of a set of areas that overlaps Checker's but is not the same,
 * and each of those strings is "0".
 */
package com.oppo.cdo.module.statis;

/**
 * 为保证曝光埋点有效因此需定义ID
 */
public class ExposureID {
    /**
     * Each id here is a different int from 1 to 14, so one value names one area. A new area should
     * take an unused number to keep them distinct. Because these are static final compile-time
     * constants, Java copies their values into the code that uses them, so that code must be
     * recompiled if a number changes.
     */
    public static class Checker {


        /**
         * 详情页Banner区
         */
        public static final int DETAIL_DEY = 1;
        /**
         * 详情页【相关推荐/同类应用/相关专题】
         */
        public static final int DETAIL_REC = 2;
        /**
         * 右划赠送
         */
        public static final int GIFT = 3;
        /**
         * 详情页-安装必备
         */
        public static final int INSTALL_REQUIRE = 4;
        /**
         * 首页-美化应用
         */
        public static final int BEAUTY_APP = 5;
        /**
         * 首页-开始玩机
         */
        public static final int OPEN_PHONE = 6;
        /**
         * 搜索-热门搜索
         */
        public static final int SEARCH_HOT = 7;
        /**
         * 搜索-猜你喜欢
         */
        public static final int SEARCH_ACCOS = 8;
        /**
         * 搜索结果页-推荐
         */
        public static final int SEARCH_RESULT = 9;
        /**
         * 专题
         */
        public static final int TOPIC = 10;
        /**
         * 悬浮窗
         */
        public static final int FLOAT = 11;
        /**
         * 升级管理-更新记录
         */
        public static final int UPGRADE_MANAGER = 12;
        /**
         * 下载管理
         */
        public static final int DOWNLOAD_MANAGER = 13;
        /**
         * 桌面热门卡片
         */
        public static final int DESK_HOT_WIDGET = 14;


    }
/**
 * 为保证曝光埋点有效因此需定义ID
 */
    public static class Module{
        /**
         * 桌面热门卡片
         */
        public static final String DESK_HOT_WIDGET = "0";
        /**
         * 详情页Banner区
         */
        public static final String DETAIL_DET = "0";
        /**
         * 详情页【相关推荐/同类应用/相关专题】
         */
        public static final String DETAIL_REC = "0";
        /**
         * 右划赠送
         */
        public static final String GIFT = "0";
        /**
         * 详情页-安装必备
         */
        public static final String INSTALL = "0";
        /**
         * 首页-美化应用
         */
        public static final String BEAUTY = "0";
        /**
         * 首页-开始玩机
         */
        public static final String OPENPHONE = "0";
        /**
         * 搜索-热门搜索
         */
        public static final String SEARCH_HOT = "0";
        /**
         * 专题
         */
        public static final String TOPIC = "0";
        /**
         * 悬浮窗
         */
        public static final String FLOAT = "0";
        /**
         * 升级管理-更新记录
         */
        public static final String UPGRADE_MANAGER = "0";
        /**
         * 下载管理
         */
        public static final String DOWNLOAD_MANAGER = "0";
        /**
         * THIRD_CATE has no matching Checker id. Like the other Module strings, it is a
         * compile-time constant, so its value is copied into the code that references it.
         */
        public static final String THIRD_CATE = "0";
        /**
         * 详情标签
         */
        public static final String DETAIL_TAG = "0";
    }
    
    
}
