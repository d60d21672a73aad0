/*
 * Maps each CardItemType to the CardItem subclass that renders it and builds a new, unbound
 * instance on every call. Several types share a class: SEARCH_RESULT reuses HorizontalGameCardItem
 * through its one-argument constructor, and HORIZONTAL_SCROLL_VIDEO yields a VerticalGameCardItem.
 */
package com.nearme.play.card.impl.item;

import com.nearme.play.card.base.body.item.base.CardItem;

import java.util.HashMap;

/**
 * 获取卡片及相关类
 */
public class CardContentItemFactory {
    private static HashMap<CardItemType, CardItem> sItemCache = new HashMap<>();

    /**
     * 根据卡片类型创建卡片内容项
     * @param type 卡片类型
     * @return 对应的卡片内容项，未知类型返回null
     */
    public static CardItem getCardContentItemByType(CardItemType type) {
        // Compares by reference, which is exact for enum constants. Every constant now in
        // CardItemType has a branch below. The trailing null is therefore reached only for a null
        // type, or for a constant added later without a matching branch, and callers must handle
        // that null.
        if (type == CardItemType.SINGLE_IMAGE) {
            return new SingleImageCardItem();
        } else if (type == CardItemType.TOP_IMAGE_BOTTOM_TEXT) {
            return new TopImageBottomTxtCardItem();
        } else if (type == CardItemType.COMMON_GAME) {
            return new CommonGameCardItem();
        } else if (type == CardItemType.HORIZONTAL_GAME) {
            return new HorizontalGameCardItem();
        } else if (type == CardItemType.SEARCH_RESULT) {
            // Same class as HORIZONTAL_GAME, but built with the argument 2 instead of the default
            // constructor.
            return new HorizontalGameCardItem(2);
        } else if (type == CardItemType.VERTICAL_GAME) {
            return new VerticalGameCardItem();
        } else if (type == CardItemType.RANK_GAME) {
            return new RankGameCardItem();
        } else if (type == CardItemType.BANNER) {
            return new BannerCardItem();
        } else if (type == CardItemType.RECT_IMAGE_TXT) {
            return new RectImageTxtCardItem();
        } else if (type == CardItemType.GIF_IMAGE) {
            return new GifImageCardItem();
        } else if (type == CardItemType.TOPIC_HEAD_PICTURE) {
            return new TopicHeadPictureItem();
        } else if (type == CardItemType.SEARCH_HISTORY) {
            return new SearchHistoryCardItem();
        } else if (type == CardItemType.SEARCH_HOT_WORD) {
            return new SearchHotWordItem();
        } else if (type == CardItemType.SEARCH_SUGGEST) {
            return new SearchSuggestCardItem();
        } else if (type == CardItemType.HORIZONTAL_VIDEO) {
            return new HorizontalSingleVideoCardItem();
        } else if (type == CardItemType.HORIZONTAL_SCROLL_VIDEO) {
            return new VerticalGameCardItem();
        } else if (type == CardItemType.VERTICAL_VIDEO) {
            return new VerticalSingleVideoCardItem();
        } else if (type == CardItemType.COMMENT) {
            return new CommentItem();
        } else if (type == CardItemType.MULTI_RANK_GAME) {
            return new MultiRankCardItem();
        } else if (type == CardItemType.RECENT_PLAY) {
            return new RecentPlayCardItem();
        } else if (type == CardItemType.COMBINED) {
            return new CombinedCardItem();
        } else if (type == CardItemType.TOPIC_MULTI_GAME) {
            return new TopicMultiGameCardItem();
        } else if (type == CardItemType.NEW_BANNER) {
            return new NewBannerCardItem();
        }
        return null;
    }
}
