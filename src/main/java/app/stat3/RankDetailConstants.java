/*
 * Holds a shared tag string for the rank detail page.
 */
package app.stat3;

/**
 * 榜单详情页常量
 */
public class RankDetailConstants {

    public static String TAG = "RankDetailAdapter";
}
