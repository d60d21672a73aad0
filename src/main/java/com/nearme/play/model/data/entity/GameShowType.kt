/*
 * Lists the ways a game list entry can be displayed. Each constant carries a numeric code kept as
 * a string and a label. getIntType turns that code into an Int.
 */
package com.nearme.play.model.data.entity

/**
 * 游戏榜单列表展示类型
 */
enum class GameShowType(val type: String, val desc: String = "") {

    /**
     * 无配置
     */
    NONE("0", "无配置"),

    /**
     * 游戏标签
     */
    TAG("1", "游戏标签"),

    /**
     * 在玩人数
     */
    ONLINE_COUNT("2", "在玩人数"),

    /**
     * 飙升值
     */
    SOARING_NUM("3", "飙升值"),

    /**
     * 一句话说明
     */
    ONE_WORD("4", "一句话说明"),

    /**
     * 标签 + 在玩人数
     */
    TAG_AND_ONLINE_COUNT("5", "标签 + 在玩人数"),

    /**下载次数+包体大小+一句话描述*/
    DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD("6", "下载次数+包体大小+一句话描述"),

    /**下载次数**/
    DOWNLOAD_TIME("9","下载次数"),

    /**游戏包体大小*/
    PACKAGE_SIZE("11","游戏包体大小"),

    /**下载次数+包体大小*/
    DOWNLOAD_TIME_AND_PACKAGE_SIZE("12","下载次数+包体大小"),

    /**标签+下载次数*/
    TAG_AND_DOWNLOAD_TIME("13","标签+下载次数"),


    /**标签+在玩人数+一句话描述**/
    TAG_AND_ONLINE_COUNT_ONE_WORD("14","标签+在玩人数+一句话描述"),

    /**好评率*/
    GOOD_EVALUATE_RATE("15","好评率"),

    /**收藏量**/
    FAVORITE_COUNT("16","收藏量"),

    /**小编评语**/
    EDITOR_COMMENT("17","小编评语"),

    /**题材类标签*/
    SUBJECT_MATTER_TAG("18","题材类标签"),

    /**竞渠类标签*/
    COMPETE_CHANNEL_TAG("19","竞渠类标签"),

    /**热度值*/
    HEAT_VALUE("20","热度值"),

    /**上架时间*/
    ONLINE_TIME("21","上架时间")

    /**
     * The codes are not contiguous (7, 8 and 10 are unused), so a numeric code cannot be mapped to
     * a constant by its ordinal.
     */
    ;


    /**
     * int 类型，如果收不到传值，按照0来处理
     */
    fun getIntType(): Int {
        // Each code shown parses as a decimal integer, so TAG_AND_DOWNLOAD_TIME gives 13. The
        // catch returns 0, the same value as NONE, only when a code does not parse.
        return try {
            type.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
