package com.nearme.play.card.impl.item;

/**
 * Card content types handled by CardContentItemFactory. Each value needs its own branch there or
 * the factory returns null for it.
 */
public enum CardItemType {
    /**
     * 单图
     */
    SINGLE_IMAGE,
    /**
     * 上图下文字
     */
    TOP_IMAGE_BOTTOM_TEXT,
    /**
     * 列表游戏
     */
    COMMON_GAME,
    /**
     * 横滑游戏
     */
    HORIZONTAL_GAME,
    /**
     * 纵滑游戏
     */
    VERTICAL_GAME,
    /**
     * 排行榜游戏
     */
    RANK_GAME,
    /**
     * banner
     */
    BANNER,
    /**
     * 方形banner，带标签
     */
    RECT_IMAGE_TXT,
    /**
     * 专题Gif
     */
    GIF_IMAGE,
    /**
     * 专题头图
     */
    TOPIC_HEAD_PICTURE,
    /**
     * 搜索历史
     */
    SEARCH_HISTORY,
    /**
     * 搜索热词
     */
    SEARCH_HOT_WORD,
    /**
     * 搜索结果
     */
    SEARCH_RESULT,
    /**
     * 搜索联想词
     */
    SEARCH_SUGGEST,

    /**
     * 横向单个短言视频
     */
    HORIZONTAL_VIDEO,

    /**
     * 横向滚动视频
     */
    HORIZONTAL_SCROLL_VIDEO,
    /**
     * 纵向视频(瀑布流与搜索卡片)
     */
    VERTICAL_VIDEO,

    /**
     * 评论
     */
    COMMENT,
    /**
     * 最近在玩
     */
    RECENT_PLAY,

    /**
     * 多个排行榜
     */
    MULTI_RANK_GAME,

    /**
     * 组合卡
     */
    COMBINED,

    /**
     * topic游戏包含相关专题
     */
    TOPIC_MULTI_GAME,

    /**
     * 大banner
     */
    NEW_BANNER
}
