/*
 * Maps each card layout to an integer code and to the fully qualified name of the card class that
 * draws it. QgCardConfig reads every constant into a code-keyed map, serves the code list to
 * callers and loads the class named here by reflection when a code is requested. Card bodies
 * report their own code through these constants, as WelfareWaresCard does with WELFARE_WARES. The
 * 60 constants use every code from 0 to 59 exactly once, so the lookup map loses no entry.
 * Constants are not listed in code order, and nothing depends on that order.
 */
package com.nearme.play.card.impl.config;

import com.nearme.play.card.impl.card.AmberMemberWelfareCard;
import com.nearme.play.card.impl.card.BannerScrollCard;
import com.nearme.play.card.impl.card.BasicCommonCard;
import com.nearme.play.card.impl.card.BroadcastCard;
import com.nearme.play.card.impl.card.ClassifyTagCard;
import com.nearme.play.card.impl.card.DailyRecommendationCard;
import com.nearme.play.card.impl.card.EditorHandpickCard;
import com.nearme.play.card.impl.card.EditorHandpickPastListCard;
import com.nearme.play.card.impl.card.EventListCard;
import com.nearme.play.card.impl.card.FireFlyCard;
import com.nearme.play.card.impl.card.GameMenuListCard;
import com.nearme.play.card.impl.card.GameTimeCard;
import com.nearme.play.card.impl.card.HorizontalScrollCard;
import com.nearme.play.card.impl.card.HorizontalScrollCard2;
import com.nearme.play.card.impl.card.HorizontalSingleVideoCard;
import com.nearme.play.card.impl.card.HoriztonalBasicCommonCard;
import com.nearme.play.card.impl.card.HotWordsCard;
import com.nearme.play.card.impl.card.IceBreakerCard;
import com.nearme.play.card.impl.card.MeldaTorWelfareAccrueCard;
import com.nearme.play.card.impl.card.MeldaTorWelfareRecentGameCard;
import com.nearme.play.card.impl.card.MeldaTorWelfareRechargeCard;
import com.nearme.play.card.impl.card.MeldaTorWelfareSingleGameTaskCard;
import com.nearme.play.card.impl.card.MultiRankHorizontalScrollCard;
import com.nearme.play.card.impl.card.MultipleContentBannerCard;
import com.nearme.play.card.impl.card.NewBannerCard;
import com.nearme.play.card.impl.card.NewGameRecordCard;
import com.nearme.play.card.impl.card.NewSingleGameBannerCard;
import com.nearme.play.card.impl.card.NewThreeGameSpecialCard;
import com.nearme.play.card.impl.card.NewThreeGameSpecialCardFix;
import com.nearme.play.card.impl.card.NewThreeGameSpecialCardLarge;
import com.nearme.play.card.impl.card.NewThreeGameSpecialCardMiddle;
import com.nearme.play.card.impl.card.RankHorizontalCard;
import com.nearme.play.card.impl.card.RankHorizontalScrollCard;
import com.nearme.play.card.impl.card.RankSnapCard;
import com.nearme.play.card.impl.card.RecentPlayScrollCard;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import com.nearme.play.card.impl.card.SearchResultGameCard;
import com.nearme.play.card.impl.card.SearchSuggestCard;
import com.nearme.play.card.impl.card.SingleBannerCard;
import com.nearme.play.card.impl.card.SingleBigImgCard;
import com.nearme.play.card.impl.card.SingleGameBannerCard;
import com.nearme.play.card.impl.card.SingleRowFourGameCard;
import com.nearme.play.card.impl.card.SingleRowGamesCard;
import com.nearme.play.card.impl.card.SingleRowHorizontalGameCard;
import com.nearme.play.card.impl.card.SingleRowSortedHorizontalGameCard;
import com.nearme.play.card.impl.card.TaskHorizontalScrollCard;
import com.nearme.play.card.impl.card.ThreeGameHoriCard;
import com.nearme.play.card.impl.card.ThreeGameSpecialCard;
import com.nearme.play.card.impl.card.ThreeGamesRecommendCard;
import com.nearme.play.card.impl.card.TopicAutoScrollCard;
import com.nearme.play.card.impl.card.TopicHeadPictureCard;
import com.nearme.play.card.impl.card.TopicMultiGameCard;
import com.nearme.play.card.impl.card.TribeRankCard;
import com.nearme.play.card.impl.card.VerticalBasicCommonCardLarge;
import com.nearme.play.card.impl.card.VerticalBasicCommonCardLittle;
import com.nearme.play.card.impl.card.VerticalSingleVideoCard;
import com.nearme.play.card.impl.card.VideoZoneCard;
import com.nearme.play.card.impl.card.WelfareEverydayTaskCard;
import com.nearme.play.card.impl.card.WelfareWaresCard;

public enum CardInfoEnum {

    /**
     * Codes are matched by value, not by position, so an entry can sit anywhere in the list; code
     * 0 is a real card here, not a default.
     */
    SINGLE_ROW_FOUR_GAME_CARD(0, SingleRowFourGameCard.class.getName()),
    HORIZONTAL_SCROLL_CARD(1, HorizontalScrollCard.class.getName()),
    /**
     * Code 52 sits out of order among the low codes; moving the line would not change its lookup.
     */
    ICE_BREAKER_CARD(52, IceBreakerCard.class.getName()),
    SINGLE_BANNER_CARD(2, SingleBannerCard.class.getName()),
    BANNER_SCROLL_CARD(3, BannerScrollCard.class.getName()),
    RECENT_PLAY_SCROLL_CARD(4, RecentPlayScrollCard.class.getName()),
    TRIBLE_RANK_CARD(5, TribeRankCard.class.getName()),
    SINGLE_ROW_HORIZONTAL_GAME_CARD(6, SingleRowHorizontalGameCard.class.getName()),
    SINGLE_GAME_BANNER_CARD(7, SingleGameBannerCard.class.getName()),
    TOPIC_HEAD_PICTURE_CARD(8, TopicHeadPictureCard.class.getName()),
    SINGLE_ROW_SORTED_HORIZONTAL_GAME_CARD(9, SingleRowSortedHorizontalGameCard.class.getName()),
    SEARCH_HISTORY_CARD(10, SearchHistoryCard.class.getName()),
    /**
     * Code 16 comes before 11 and 13, so reading the list in order does not give ascending codes.
     */
    HOT_WORDS_CARD(16, HotWordsCard.class.getName()),
    SEARCH_RESULT_CARD(11, SearchResultGameCard.class.getName()),
    SEARCH_SUGGEST_CARD(13, SearchSuggestCard.class.getName()),
    HORIZONTAL_SINGLE_VIDEO_CARD(12, HorizontalSingleVideoCard.class.getName()),
    VERTICAL_SINGLE_VIDEO_CARD(15, VerticalSingleVideoCard.class.getName()),
    RANK_SNAP_CARD(18, RankSnapCard.class.getName()),
    SINGLE_ROW_N_GAMES_CARD(14, SingleRowGamesCard.class.getName()),
    VIDEO_ZONE_CARD(17, VideoZoneCard.class.getName()),
    TOPIC_MULTI_GAME_CARD(19, TopicMultiGameCard.class.getName()),
    THREE_GAME_HORI_CARD(20, ThreeGameHoriCard.class.getName()),
    /**
     * Code 34 is listed here while 33 and 35 appear further down; a new constant must check the
     * whole list for its code, because a repeated code would make the config map keep only the
     * later constant.
     */
    THREE_GAME_SPECIAL_CARD(34, ThreeGameSpecialCard.class.getName()),
    NEW_BANNER_SCROLL_CARD(21, NewBannerCard.class.getName()),
    NEW_GAME_BANNER_CARD(22, NewSingleGameBannerCard.class.getName()),
    BIG_IMG_TOPIC_CARD(23, SingleBigImgCard.class.getName()),
    EVENT_LIST_CARD(24, EventListCard.class.getName()),
    SINGLE_RANK_CARD(25, RankHorizontalScrollCard.class.getName()),
    TASK_CARD(26, TaskHorizontalScrollCard.class.getName()),
    MULTIPLE_CONTENT_BANNER_CARD(27, MultipleContentBannerCard.class.getName()),

    FIRE_FLY_CARD(28, FireFlyCard.class.getName()),

    BASIC_COMMON_CARD(29, BasicCommonCard.class.getName()),

    DAILY_RECOMMENDATION_CARD(30, DailyRecommendationCard.class.getName()),

    GAME_LIST_MENU(31, GameMenuListCard.class.getName()),

    WELFARE_EVERYDAY_TASK(32, WelfareEverydayTaskCard.class.getName()),

    /**
     * WelfareWaresCard's body returns this code, so changing it here changes what that card
     * reports, and both stay in step.
     */
    WELFARE_WARES(33, WelfareWaresCard.class.getName()),
    VERTICAL_BASIC_COMMON_CARD_LITTLE(35, VerticalBasicCommonCardLittle.class.getName()),
    VERTICAL_BASIC_COMMON_CARD_LARGE(36, VerticalBasicCommonCardLarge.class.getName()),

    HORIZONTAL_BASIC_COMMON_CARD(37, HoriztonalBasicCommonCard.class.getName()),
    /**
     * getName on a nested class yields the binary name with a dollar sign, which is the form
     * Class.forName accepts, so the nested card type loads the same way as a top-level one. It
     * shares its outer class with code 37 but has its own code.
     */
    HORIZONTAL_BASIC_COMMON_CARD_WITH_BTN(54, HoriztonalBasicCommonCard.CardWithBtn.class.getName()),

    NEW_THREE_GAME_SPECIAL_CARD(38, NewThreeGameSpecialCard.class.getName()),

    NEW_THREE_GAME_SPECIAL_CARD_MIDDLE(39, NewThreeGameSpecialCardMiddle.class.getName()),
    NEW_THREE_GAME_SPECIAL_CARD_LARGE(40, NewThreeGameSpecialCardLarge.class.getName()),
    NEW_GAME_RECORD_CARD(41, NewGameRecordCard.class.getName()),
    RANK_HORIZONTAL_CARD(42, RankHorizontalCard.class.getName()),
    NEW_THREE_GAME_SPECIAL_CARD_FIX(43, NewThreeGameSpecialCardFix.class.getName()),
    TOPIC_AUTO_SCROLL_CARD(44, TopicAutoScrollCard.class.getName()),
    BROADCAST_CARD(45, BroadcastCard.class.getName()),
    GAME_TIME_TASK_CARD(46, GameTimeCard.class.getName()),
    MULTI_RANK_CARD(47, MultiRankHorizontalScrollCard.class.getName()),
    THREE_GAME_RECOMMEND_CARD(48, ThreeGamesRecommendCard.class.getName()),
    CLASSIFY_TAG_CARD(49, ClassifyTagCard.class.getName()),
    EDITOR_HANDPICK_CARD(50, EditorHandpickCard.class.getName()),
    HORIZONTAL_SCROLL_CARD2(51, HorizontalScrollCard2.class.getName()),
    EDITOR_HANDPICK_PAST_LIST_CARD(53, EditorHandpickPastListCard.class.getName()),
    /**
     * The constant names and the class names differ, so code that searches for a card by constant
     * name will not find the class by that word.
     */
    KE_COIN_WELFARE_ACCRUE_CARD(55, MeldaTorWelfareAccrueCard.class.getName()),
    KE_COIN_WELFARE_RECHARGE_CARD(56, MeldaTorWelfareRechargeCard.class.getName()),
    KE_COIN_WELFARE_RECENT_GAME_CARD(57, MeldaTorWelfareRecentGameCard.class.getName()),
    KE_COIN_WELFARE_SINGLE_GAME_TASK_CARD(58, MeldaTorWelfareSingleGameTaskCard.class.getName()),
    AMBER_MEMBER_WELFARE_CARD(59, AmberMemberWelfareCard.class.getName()),
    /**
     * A new card needs a constant before this semicolon with an unused code, and a card class with
     * a public constructor taking a Context, or the reflective load in QgCardConfig returns null.
     */
    ;

    /**
     * This is the key under which QgCardConfig indexes the constant and the value placed in its
     * code array.
     */
    public final int cardCode;
    /**
     * This holds the class name as a string rather than a Class, so the card is created by
     * reflection from the name only when a code is requested.
     */
    public final String cardClassName;

    /**
     * Each constant passes its code and class name once at class load, and both fields are final,
     * so they cannot change afterwards.
     */
    private CardInfoEnum(int code, String cname) {
        this.cardCode = code;
        this.cardClassName = cname;
    }
}
