/*
 * Catalogues the statistics events the app reports. Each StatEvent pairs a StatCategory with an
 * event code string, and a sender reads the two strings through categoryCode() and nameCode(), as
 * LaunchTimeMonitor does when it creates its DEV_START_SPEED_MONITOR event. Neither code is unique
 * on its own: the same event code recurs under different categories, and several categories carry
 * the same category code. So only the pair describes what was reported, and some pairs are shared
 * by more than one constant. The codes are plain strings, some digits only, some joined with
 * underscores and one made of letters, so they are not safe to parse as numbers.
 */
package com.oplus.play.standalone.stat.constant;

/**
 * Statistics constants: the events reported and their first-level categories.
 */
public class StatConstant {

    /**
     * 埋点事件
     */
    public enum StatEvent {
        /**
         * Page events under category code 1002. Their event codes recur elsewhere: 301 is also
         * MINE_SHOW, but under 2033, so a different pair is reported.
         */
        PAGE_CLICK_ENTER(StatCategory.PAGE, "301"),
        PAGE_SHOW(StatCategory.PAGE, "601"),
        PAGE_SHOW_DATA(StatCategory.PAGE, "602"),
        PAGE_LEAVE(StatCategory.PAGE, "603"),
        PAGE_PRO_END(StatCategory.PAGE, "1118"),
        PAGE_PRO_ANIMATION_MODULE(StatCategory.PAGE, "1119"),

        /**
         * Exposure events, category code 1003. CARD_WELFARE_WARS_CLICK is filed under
         * CARD_DOWNLOAD, so it and this expose event report different category codes.
         */
        EXPOSE_APP(StatCategory.EXPOSE, "902"),
        EXPOSE_TEXT(StatCategory.EXPOSE, "906"),
        EXPOSE_BANNER(StatCategory.EXPOSE, "908"),
        EXPOSE_RED_DOT(StatCategory.EXPOSE, "1039"),
        CARD_WELFARE_WARS_EXPOSE(StatCategory.EXPOSE, "1115"),

        /**
         * Game events, category code 2030. Event codes do not follow declaration order
         * (GAME_CLICK_AD uses 828 after 328), so a new code cannot be taken from its position and
         * must be checked by value against the others.
         */
        GAME_LOGIN_UC(StatCategory.GAME, "302"),
        GAME_CLICK(StatCategory.GAME, "303"),
        GAME_LOAD_START(StatCategory.GAME, "304"),
        GAME_LOAD_SUCCESS(StatCategory.GAME, "305"),
        GAME_MATCH_START(StatCategory.GAME, "306"),
        GAME_MATCH_CANCEL(StatCategory.GAME, "307"),
        GAME_MATCH_SUCCESS(StatCategory.GAME, "308"),
        GAME_MATCH_FAILED(StatCategory.GAME, "309"),
        GAME_PREPARE_FINISH(StatCategory.GAME, "311"),
        GAME_START(StatCategory.GAME, "312"),
        GAME_QUIT(StatCategory.GAME, "313"),
        GAME_FINISH(StatCategory.GAME, "314"),
        GAME_REMATCH_REQUEST(StatCategory.GAME, "315"),
        GAME_REMATCH_ACCEPT(StatCategory.GAME, "316"),
        GAME_CHAT_START(StatCategory.GAME, "318"),
        GAME_LOAD_FAILED(StatCategory.GAME, "319"),
        GAME_LOAD_FINISH(StatCategory.GAME, "320"),
        GAME_MATCH_START_MULTI(StatCategory.GAME, "321"),
        GAME_MATCH_SUCCESS_MULTI(StatCategory.GAME, "322"),
        GAME_MATCH_FINISH_REMATCH_INVITE_MULTI(StatCategory.GAME, "323"),
        GAME_MATCH_FINISH_REMATCH_MULTI(StatCategory.GAME, "324"),
        GAME_MATCH_FINISH_REMATCH_BE_INVITED_MULTI(StatCategory.GAME, "325"),
        GAME_LEAVE_MULTI(StatCategory.GAME, "326"),
        GAME_START_ROUTER(StatCategory.GAME, "327"),
        GAME_START_ROUTER_IS_SUCCESS(StatCategory.GAME, "328"),
        GAME_CLICK_AD(StatCategory.GAME, "828"),
        GAME_SHOW_AD(StatCategory.GAME, "829"),

        /**
         * The first four message events report category 2031. The last two report 20_1000 through
         * GAME_INVITE, a code that GAME_V2 and CATEGORY_201000 also carry.
         */
        MESSAGE_SEND_INVITE(StatCategory.MESSAGE, "101"),
        MESSAGE_SEND_ACCEPT(StatCategory.MESSAGE, "102"),
        MESSAGE_SEND_INVITE_SUCCESS(StatCategory.MESSAGE, "103"),
        MESSAGE_CLICK_USER_ICON(StatCategory.MESSAGE, "105"),
        MESSAGE_CREATE_GAME_INVITE(StatCategory.GAME_INVITE, "20_1000_003"),
        MESSAGE_RECEIVE_BATTLE_INVITE(StatCategory.GAME_INVITE, "20_1000_004"),

        /**
         * Click and dialog events under category 2032. Codes 862 and 863 are reported again by
         * PREVENT_LOSE_REMIND_CLICK and PREVENT_LOSE_REMIND_EXPOSURE, but with category 5000, so
         * the pairs differ.
         */
        DIALOG_CLICK_MODULE(StatCategory.DIALOG_CLICK, "204"),
        DIALOG_CLICK_BANNER(StatCategory.DIALOG_CLICK, "206"),
        DIALOG_SHOW_RECENT_PLAY(StatCategory.DIALOG_CLICK, "215"),
        DIALOG_CLICK_MATCH_HISTORY(StatCategory.DIALOG_CLICK, "216"),
        DIALOG_CLICK_MORE_BTN(StatCategory.DIALOG_CLICK, "217"),
        DIALOG_CLICK_CONFIRM_QUIT_GAME(StatCategory.DIALOG_CLICK, "218"),
        DIALOG_CLICK_CANCEL_QUIT_GAME(StatCategory.DIALOG_CLICK, "219"),
        DIALOG_CLICK_RANK_LIST(StatCategory.DIALOG_CLICK, "220"),
        DIALOG_CLICK_RECENT_PLAY(StatCategory.DIALOG_CLICK, "221"),
        DIALOG_CLICK_GAME_MORE(StatCategory.DIALOG_CLICK, "872"),
        DIALOG_CLICK_ONLINE_SERVICE(StatCategory.DIALOG_CLICK, "874"),
        DIALOG_CLICK_PHONE_SERVICE(StatCategory.DIALOG_CLICK, "876"),
        DIALOG_CLICK_QUIT_GAME(StatCategory.DIALOG_CLICK, "877"),
        DIALOG_CLICK_BUTTON(StatCategory.DIALOG_CLICK, "976"),
        DIALOG_CLICK_DIALOG_CLICK(StatCategory.DIALOG_CLICK, "862"),
        DIALOG_CLICK_DIALOG_SHOW(StatCategory.DIALOG_CLICK, "863"),
        DIALOG_CLICK_DIALOG_RESULT(StatCategory.DIALOG_CLICK, "864"),

        /**
         * Personal page events, category 2033. Codes run from 301 to 336 with gaps at 302, 304 and
         * 316, and several repeat GAME codes such as 303 while differing in category.
         */
        MINE_SHOW(StatCategory.MINE, "301"),
        MINE_CLICK_EDIT_INFO(StatCategory.MINE, "303"),
        MINE_SHOW_BEGIN_INVITE(StatCategory.MINE, "305"),
        MINE_SHOW_SETTING(StatCategory.MINE, "306"),
        MINE_CLICK_SETTING_ACCOUNT(StatCategory.MINE, "307"),
        MINE_CLICK_SETTING_SERVICE(StatCategory.MINE, "308"),
        MINE_CLICK_VERSION(StatCategory.MINE, "309"),
        MINE_CLICK_EDIT_USER_ICON(StatCategory.MINE, "310"),
        MINE_CLICK_EDIT_USER_NAME(StatCategory.MINE, "311"),
        MINE_CLICK_EDIT_USER_SEX(StatCategory.MINE, "312"),
        MINE_CLICK_EDIT_USER_BIRTH(StatCategory.MINE, "313"),
        MINE_CLICK_EDIT_USER_SIGN(StatCategory.MINE, "314"),
        MINE_CLICK_EDIT_USER_LOCATION(StatCategory.MINE, "315"),
        MINE_CLICK_USER_ICON(StatCategory.MINE, "317"),
        MINE_CLICK_MY_FRIEND_LIST(StatCategory.MINE, "318"),
        MINE_SHOW_FRIEND(StatCategory.MINE, "319"),
        MINE_CLICK_MY_NEW_FRIEND_LIST(StatCategory.MINE, "320"),
        MINE_CLICK_ADD_FRIEND_ICON(StatCategory.MINE, "321"),
        MINE_ACCEPT_ADD_FRIEND(StatCategory.MINE, "322"),
        MINE_SHOW_ADD_FRIEND(StatCategory.MINE, "323"),
        MINE_CLICK_SEARCH_FRIEND(StatCategory.MINE, "324"),
        MINE_CLICK_BLACK_LIST(StatCategory.MINE, "325"),
        MINE_SHOW_BLACK_LIST(StatCategory.MINE, "326"),
        MINE_CLICK_REMOVE_BLACK_LIST(StatCategory.MINE, "327"),
        MINE_CLICK_ADD_FRIEND(StatCategory.MINE, "328"),
        MINE_CLICK_DELETE_FRIEND(StatCategory.MINE, "329"),
        MINE_CLICK_ADD_BLACK_LIST(StatCategory.MINE, "330"),
        MINE_CLICK_REMOVE_BLACK_LIST_DIALOG(StatCategory.MINE, "331"),
        MINE_CLICK_BEGIN_CHAT(StatCategory.MINE, "332"),
        MINE_CLICK_FRIEND_TAG(StatCategory.MINE, "333"),
        MINE_CLICK_ADD_FRIEND_TAG(StatCategory.MINE, "334"),
        MINE_CLICK_SUBMIT_FRIEND_TAG(StatCategory.MINE, "335"),
        MINE_REAL_NAME(StatCategory.MINE, "336"),

        /**
         * Video card events report category 2050, which is separate from the MEDIA_VIDEO
         * categories further down that reuse codes such as 1002, 1003 and 10_1005.
         */
        VIDEO_CARD_PLAY_PAUSE(StatCategory.VIDEO, "1037"),
        VIDEO_CARD_REPLAY(StatCategory.VIDEO, "1038"),

        /**
         * Voice chat events, category 2300. Codes 101, 102, 103 and 105 also exist under MESSAGE,
         * so the category has to be read together with the code.
         */
        CHAT_INVITE(StatCategory.CHAT, "100"),
        CHAT_OPEN_MIC(StatCategory.CHAT, "101"),
        CHAT_CLOSE_MIC(StatCategory.CHAT, "102"),
        CHAT_SUCCESS(StatCategory.CHAT, "103"),
        CHAT_QUIT(StatCategory.CHAT, "104"),
        CHAT_MIC_STATE(StatCategory.CHAT, "105"),
        CHAT_TIME(StatCategory.CHAT, "106"),

        CLIENT_LAUNCH(StatCategory.CLIENT, "201"),
        CLIENT_UPDATE_SUCCESS(StatCategory.CLIENT, "202"),
        CLIENT_UPDATE_FAILED(StatCategory.CLIENT, "203"),
        CLIENT_QUIT(StatCategory.CLIENT, "204"),


        /**
         * Card and download events, category 10003. CLICK_WORD at the very end of the list also
         * belongs here with code 306, so searching this block alone misses it.
         */
        CARD_DOWNLOAD_CLICK(StatCategory.CARD_DOWNLOAD, "308"),
        CARD_DOWNLOAD_CLICK_MESSAGE(StatCategory.CARD_DOWNLOAD, "1036"),
        CARD_DOWNLOAD_INSTALL_SUCCESS(StatCategory.CARD_DOWNLOAD, "7010"),
        CARD_DOWNLOAD_INSTALL_FAIL(StatCategory.CARD_DOWNLOAD, "7011"),
        CARD_WELFARE_WARS_CLICK(StatCategory.CARD_DOWNLOAD, "1114"),

        /**
         * KE_COIN_TICKET_CLICK further down reports the same pair as this constant: 10005 with
         * 1025.
         */
        COMMON_DIALOG_CLICK_COMMON(StatCategory.COMMON_DIALOG_CLICK, "1025"),

        COMMON_DIALOG_CLICK_SPLASH(StatCategory.COMMON_DIALOG_CLICK, "5003"),
        COMMON_DIALOG_CLICK_CLEAN_SEARCH_HISTORY(StatCategory.COMMON_DIALOG_CLICK, "5070"),
        COMMON_DIALOG_CLICK_AD_H5(StatCategory.COMMON_DIALOG_CLICK, "5091"),

        /**
         * Technical events, category 10007, with codes in two styles. The first five carry the
         * category as a prefix (10007_1 to 10007_10) and the rest are bare numbers.
         * IMAGE_LOAD_INFO, IMAGE_LOAD_FAIL_INFO and WELFARE_REQUEST_CARD_LIST_RESULT near the end
         * also belong here.
         */
        DEV_MUDULE_QUERY(StatCategory.DEV, "10007_1"),
        DEV_GET_PAGE_BY_ID(StatCategory.DEV, "10007_2"),
        DEV_REQUEST_LOGIN(StatCategory.DEV, "10007_3"),
        DEV_WEB_SOCKET_CONNECT(StatCategory.DEV, "10007_4"),
        DEV_ENGINE_SWITCH(StatCategory.DEV, "10007_10"),
        DEV_AD_ADP(StatCategory.DEV, "1097"),
        DEV_AD_ADP_REQUEST_SUCCESS(StatCategory.DEV, "1098"),
        DEV_AD_ADP_REQUEST_FAILURE(StatCategory.DEV, "1099"),
        DEV_GAME_START_EXCEPTION(StatCategory.DEV, "2000"),
        DEV_ANTI_ADDICTION_START(StatCategory.DEV, "2007"),
        DEV_ANTI_ADDICTION_LOGIN_CHECK(StatCategory.DEV, "2008"),
        DEV_ANTI_ADDICTION_LOGIN_CHECK_DIALOG_HANDLE(StatCategory.DEV, "2009"),
        DEV_ANTI_ADDICTION_GET_CONFIG(StatCategory.DEV, "2010"),
        DEV_ANTI_ADDICTION_REAL_NAME_CHECK(StatCategory.DEV, "2011"),
        DEV_ANTI_ADDICTION_TIME_CONTROL_CHECK(StatCategory.DEV, "2012"),
        DEV_NOTIFY_START_GAME_ROUTE(StatCategory.DEV, "2015"),
        /**
         * LaunchTimeMonitor.reportStartSpeed creates this event at most once per launch and adds
         * each recorded step and the total as string values.
         */
        DEV_START_SPEED_MONITOR(StatCategory.DEV, "2016"),
        DEV_LINK_MONITOR_HOT_PAGE_REQ(StatCategory.DEV, "2017"),
        DEV_LINK_MONITOR_HOT_PAGE_REQ_RESULT(StatCategory.DEV, "2018"),
        DEV_LINK_MONITOR_HOT_PAGE_PARSE_RESULT(StatCategory.DEV, "2019"),
        DEV_SPLASH_FAIL(StatCategory.DEV, "2021"),
        DEV_EXCEPTION_CATCH(StatCategory.DEV, "835"),
        DEV_PAGE_HEALTH(StatCategory.DEV, "2022"),
        /**
         * Search quality and result events, category 10012; SEARCH_V2 further down reports under
         * 10_1003 instead.
         */
        SEARCH_RESULT_QUALITY(StatCategory.SEARCH, "5031"),
        SEARCH_RESULT(StatCategory.SEARCH, "5032"),
        SEARCH_SUGGEST_QUALITY(StatCategory.SEARCH, "5033"),
        SEARCH_SUGGEST(StatCategory.SEARCH, "5034"),
        PREVENT_LOSE_REMIND_CLICK(StatCategory.PREVENT_LOSE, "862"),
        PREVENT_LOSE_REMIND_EXPOSURE(StatCategory.PREVENT_LOSE, "863"),
        /**
         * Full-screen video events. PLAY_FINISH belongs to this group by its category, 10_1005,
         * though its name lacks the prefix. MEDIA_VIDEO_BROWSE_PLAY_START and
         * MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH report the same pairs as the first two here.
         */
        MEDIA_VIDEO_FULLSCREEN_PLAY_START(StatCategory.MEDIA_VIDEO_FULLSCREEN, "10_1005_001"),
        MEDIA_VIDEO_FULLSCREEN_PLAY_PAUSE_OR_FINISH(StatCategory.MEDIA_VIDEO_FULLSCREEN, "10_1005_002"),
        PLAY_FINISH(StatCategory.MEDIA_VIDEO_FULLSCREEN, "10_1005_003"),
        MEDIA_VIDEO_FULLSCREEN_PLAY_CLICK_LIKE(StatCategory.MEDIA_VIDEO_FULLSCREEN_CLICK, "10_1017_001"),
        /**
         * These two reuse the EXPOSE_APP pair (1003 with 902) and the GAME_CLICK pair (2030 with
         * 303) through categories of their own that carry the same codes.
         */
        MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE(StatCategory.MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE, "902"),
        MEDIA_VIDEO_FULLSCREEN_OPEN_GAME(StatCategory.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, "303"),
        /**
         * The pair 10_1002 with 10_1002_001 is reported alike by CHINA_RES_CLICK,
         * OVERSEA_RES_CLICK, CLICK_FOLLOW, MEDIA_VIDEO_BROWSE_CLICK, USER_LEVEL_PAGE_WIDGET and
         * FROM_ALL_SEARCH_CLICK. The pair 10_1001 with 10_1001_001 is reported by
         * CHINA_RES_EXPOSE, OVERSEA_RES_EXPOSE, MEDIA_VIDEO_BROWSE_EXPOSURE and FROM_ALL_SEARCH.
         * Within each group the reported strings are identical.
         */
        CHINA_RES_CLICK(StatCategory.CHINA_CLICK, "10_1002_001"),
        CHINA_RES_EXPOSE(StatCategory.CHINA_EXPOSE, "10_1001_001"),
        /**
         * In this group each event code is its category code plus a three-digit suffix, as 10_1018
         * with 10_1018_000 for the share start and 10_1018_001 for its completion.
         */
        OVERSEA_LAUNCH_APK(StatCategory.OVERSEA_LAUNCH, "10_1000_001"),
        OVERSEA_LAUNCH_TIME(StatCategory.OVERSEA_LAUNCH, "10_1000_002"),
        OVERSEA_LOAD_PAGE(StatCategory.OVERSEA_LOAD, "10_1023_001"),
        OVERSEA_RES_EXPOSE(StatCategory.OVERSEA_EXPOSE, "10_1001_001"),
        OVERSEA_RES_CLICK(StatCategory.OVERSEA_CLICK, "10_1002_001"),
        OVERSEA_RES_SHARE_COMPLETE(StatCategory.OVERSEA_SHARE, "10_1018_001"),
        OVERSEA_RES_SHARE_START(StatCategory.OVERSEA_SHARE, "10_1018_000"),
        OVERSEA_UPDATE_APK(StatCategory.OVERSEA_UPDATE, "10_1004_001"),
        OVERSEA_TAB_CLICK(StatCategory.OVERSEA_CLICK, "10_1002_002"),
        OVERSEA_LOGIN_EXPOSE(StatCategory.OVERSEA_LOGIN, "10_1011_001"),
        OVERSEA_LOGIN_CLICK(StatCategory.OVERSEA_LOGIN, "10_1011_002"),
        OVERSEA_THIRD_LOGIN_CLICK(StatCategory.OVERSEA_LOGIN, "10_1011_003"),
        OVERSEA_HALL_LOGIN_CLICK(StatCategory.OVERSEA_LOGIN, "10_1011_004"),
        /**
         * MESSAGE_SEND reports category 20_1000 through CATEGORY_201000, the code GAME_V2 and
         * GAME_INVITE also carry. Its event code 20_1000_010 sets it apart from their 001 to 004.
         */
        MESSAGE_SEND(StatCategory.CATEGORY_201000, "20_1000_010"),
        CLICK_FOLLOW(StatCategory.OVERSEA_CLICK, "10_1002_001"),
        OVERSEA_START_BIND(StatCategory.OVERSEA_BIND, "20_2012_001"),
        OVERSEA_COMPLETE_BIND(StatCategory.OVERSEA_BIND, "20_2012_002"),
        OVERSEA_INITIATE_WITHDRAW(StatCategory.OVERSEA_WITHDRAW, "20_2022_001"),
        OVERSEA_WITHDRAW_FINISH(StatCategory.OVERSEA_WITHDRAW, "20_2022_002"),
        OVERSEA_INITIATE_RISK_LEVEL(StatCategory.OVERSEA_RISK, "20_2300_001"),
        OVERSEA_RISK_LEVEL_FINISH(StatCategory.OVERSEA_RISK, "20_2300_002"),
        OVERSEA_INITIATE_RISK_VERIFY(StatCategory.OVERSEA_RISK, "20_2300_003"),
        OVERSEA_RISK_VERIFY_FINISH(StatCategory.OVERSEA_RISK, "20_2300_004"),
        /**
         * This constant reports the same pair as DIALOG_CLICK_MODULE, 2032 with 204. The refresh
         * below reports under 1002, the PAGE code, and the cache under 10007, the DEV code.
         */
        MEDIA_VIDEO_CLICK_TAB_SWITCH(StatCategory.MEDIA_VIDEO_CLICK, "204"),
        MEDIA_VIDEO_BROWSE_EXPOSURE(StatCategory.MEDIA_VIDEO_EXPOSURE, "10_1001_001"),
        MEDIA_VIDEO_BROWSE_CLICK(StatCategory.MEDIA_VIDEO_EXPOSURE_CLICK, "10_1002_001"),
        MEDIA_VIDEO_BROWSE_PLAY_START(StatCategory.MEDIA_VIDEO_PLAY_START, "10_1005_001"),
        MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH(StatCategory.MEDIA_VIDEO_PLAY_PAUSE_OR_FINISH, "10_1005_002"),
        MEDIA_VIDEO_BROWSE_REFRESH(StatCategory.MEDIA_VIDEO_REFRESH, "701"),
        MEDIA_VIDEO_BROWSE_CACHE(StatCategory.MEDIA_VIDEO_CACHE, "1096"),
        /**
         * These reuse codes 601 to 603 under 1002, so they match PAGE_SHOW, PAGE_SHOW_DATA and
         * PAGE_LEAVE pair for pair.
         */
        KE_COIN_TICKET_EXPOSE(StatCategory.KE_COIN_TICKET, "601"),
        KE_COIN_TICKET_EXPOSE_FINISH(StatCategory.KE_COIN_TICKET, "602"),
        KE_COIN_TICKET_EXPOSE_OVER(StatCategory.KE_COIN_TICKET, "603"),
        KE_COIN_TICKET_BUTTON_CLICK(StatCategory.KE_COIN_TICKET_CLICK, "1025"),
        MEDIA_VIDEO_DOUBLE_CLICK_TO_HEADER(StatCategory.MEDIA_DOUBLE_CLICK_TO_HEADER, "977"),
        /**
         * The label and COMPALITION events share pairs: both exposures are 1003 with 909, and both
         * clicks are 10003 with 309.
         */
        MEDIA_VIDEO_BROWSE_LABEL_EXPOSE(StatCategory.MEDIA_VIDEO_LABEL_EXPOSE, "909"),
        MEDIA_VIDEO_BROWSE_LABEL_CLICK(StatCategory.MEDIA_VIDEO_LABEL_CLICK, "309"),
        MEDIA_VIDEO_BROWSE_COMPALITION_EXPOSE(StatCategory.MEDIA_VIDEO_COMPALITION_EXPOSE, "909"),
        MEDIA_VIDEO_BROWSE_COMPALITION_CLICK(StatCategory.MEDIA_VIDEO_COMPALITION_CLICK, "309"),
        /**
         * This matches PAGE_SHOW too: 1002 with 601.
         */
        USER_LEVEL_PAGE_EXPOSE(StatCategory.USER_LEVEL_EXPOSE, "601"),
        USER_LEVEL_PAGE_WIDGET(StatCategory.USER_LEVEL_PAGE_WIDGET_CLICK, "10_1002_001"),
        FROM_ALL_SEARCH(StatCategory.ALL_SEARCH, "10_1001_001"),
        FROM_ALL_SEARCH_CLICK(StatCategory.ALL_SEARCH_CLICK, "10_1002_001"),
        PAGE_REFRESH(StatCategory.REFRESH, "20_2002_001"),
        GAME_V2_MATCH_START(StatCategory.GAME_V2, "20_1000_001"),
        GAME_V2_MATCH_RESULT(StatCategory.GAME_V2, "20_1000_002"),
        /**
         * ADH5 codes extend their category 10000_11 with 100 to 103.
         */
        ADH5_REQUEST(StatCategory.ADH5, "10000_11_100"),
        ADH5_REQUEST_RESULT(StatCategory.ADH5, "10000_11_101"),
        ADH5_LOAD(StatCategory.ADH5, "10000_11_102"),
        ADH5_LOAD_RESULT(StatCategory.ADH5, "10000_11_103"),
        SEARCH_V2_CLICK(StatCategory.SEARCH_V2, "10_1003_001"),
        SEARCH_V2_RESULT(StatCategory.SEARCH_V2, "10_1003_000"),
        /**
         * The only event whose codes are letters rather than digits: miss_uid with miss_uid_check.
         */
        USER_PAGER_MISS_UID(StatCategory.MISS_UID, "miss_uid_check"),
        /**
         * Game download events, category 10_1008, with codes 001 to 005 in the prefix form.
         */
        GAME_DOWNLOAD_INSTALL_CLICK(StatCategory.GAME_DOWNLOAD, "10_1008_001"),
        GAME_DOWNLOAD_INSTALLED(StatCategory.GAME_DOWNLOAD, "10_1008_002"),
        GAME_DOWNLOAD_PAUSED_CLICK(StatCategory.GAME_DOWNLOAD, "10_1008_003"),
        GAME_DOWNLOAD_PROCEED_CLICK(StatCategory.GAME_DOWNLOAD, "10_1008_004"),
        GAME_DOWNLOAD_PAUSED(StatCategory.GAME_DOWNLOAD, "10_1008_005"),
        IMAGE_LOAD_INFO(StatCategory.DEV, "2005"),
        IMAGE_LOAD_FAIL_INFO(StatCategory.DEV, "2006"),
        /**
         * CLICK_WORD shares this line but is a CARD_DOWNLOAD event. The semicolon after it closes
         * the constant list, so a constant written after the semicolon would not compile; new ones
         * go before it.
         */
        WELFARE_REQUEST_CARD_LIST_RESULT(StatCategory.DEV, "2020"), CLICK_WORD(StatCategory.CARD_DOWNLOAD, "306");

        /**
         * 事件Code
         **/
        private final String nameCode;

        /**
         * 属于哪个分类
         **/
        private final StatCategory category;

        /**
         * Arguments come category first and code second, the reverse of the field order above;
         * every constant passes them in this order.
         */
        StatEvent(StatCategory category, String nameCode) {
            this.nameCode = nameCode;
            this.category = category;
        }

        /**
         * Reads the category's code field directly, so two events return the same string here
         * whenever their categories carry the same code, as GAME_V2 and GAME_INVITE do.
         */
        public String categoryCode() {
            return category.categoryCode;
        }

        /**
         * The event code exactly as written in the constant, with no category prefix added; for
         * DEV_MUDULE_QUERY it already reads 10007_1.
         */
        public String nameCode() {
            return nameCode;
        }
    }

    /**
     * 事件一级分类
     */
    public enum StatCategory {
        /**
         * Each category holds a code string and a note; the code is what events report. A code is
         * not unique: 1002 is carried by PAGE, MEDIA_VIDEO_PAGE, MEDIA_VIDEO_REFRESH,
         * KE_COIN_TICKET and USER_LEVEL_EXPOSE.
         */
        PAGE("1002", "页面"),
        EXPOSE("1003", "曝光"),
        CRASH("2003", "crash"),
        GAME("2030", "游戏对战"),
        MESSAGE("2031", "消息规则"),
        DIALOG_CLICK("2032", "点击弹窗"),
        MINE("2033", "个人主页"),
        VIDEO("2050", "视频"),
        CHAT("2300", "聊天"),
        CLIENT("10002", "客户端"),
        CARD_DOWNLOAD("10003", "卡片事件、主动下载"),
        COMMON_DIALOG_CLICK("10005", "通用窗口点击"),
        DEV("10007", "技术埋点"),
        SEARCH("10012", "搜索"),
        PREVENT_LOSE("5000", "防沉迷"),
        /**
         * From here several constants share a line, so a category is easier to find by name than
         * by position.
         */
        MEDIA_VIDEO_FULLSCREEN("10_1005", "视频全屏"), MEDIA_VIDEO_FULLSCREEN_CLICK("10_1017", "视频全屏"), OVERSEA_LAUNCH("10_1000", "启动"), OVERSEA_LOAD("10_1023", "加载"),
        OVERSEA_EXPOSE("10_1001", "曝光"), OVERSEA_CLICK("10_1002", "点击"), OVERSEA_SHARE("10_1018", "分享"), OVERSEA_UPDATE("10_1004", "更新"), OVERSEA_LOGIN("10_1011", "登录"),
        GAME_V2("20_1000", "游戏"), ADH5("10000_11", "蒙版"),
        OVERSEA_BIND("20_2012", "绑定"), OVERSEA_WITHDRAW("20_2022", "提现"), OVERSEA_RISK("20_2300", "风控"),
        /**
         * CATEGORY_201000 carries 20_1000, as GAME_V2 and GAME_INVITE do.
         */
        CATEGORY_201000("20_1000", "消息发送"),CHINA_CLICK("10_1002", "点击"),CHINA_EXPOSE("10_1001", "曝光"),
        /**
         * These media video categories reuse codes of other groups (2032, 1002, 10_1001, 10_1002
         * and 10_1005), so within this enum they differ only by name and note.
         */
        MEDIA_VIDEO_CLICK("2032", "点击与弹窗"),MEDIA_VIDEO_PAGE("1002", "页面展示"),MEDIA_VIDEO_EXPOSURE("10_1001", "通用内容曝光"),
        MEDIA_VIDEO_EXPOSURE_CLICK("10_1002", "视频点击"),MEDIA_VIDEO_PLAY_START("10_1005", "视频播放"),MEDIA_VIDEO_PLAY_PAUSE_OR_FINISH("10_1005", "播放暂停/结束"),
        MEDIA_VIDEO_REFRESH("1002", "页面内容加载刷新"),MEDIA_VIDEO_CACHE("10007", "视频缓存"),MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE("1003", "游戏曝光"),
        MEDIA_VIDEO_FULLSCREEN_OPEN_GAME("2030", "点击进入游戏"),
        KE_COIN_TICKET("1002", "页面展示"),KE_COIN_TICKET_CLICK("10005", "通用窗口点击"),
        MEDIA_VIDEO_LABEL_EXPOSE("1003", "标签曝光"),
        MEDIA_VIDEO_LABEL_CLICK("10003", "标签点击"),MEDIA_DOUBLE_CLICK_TO_HEADER("2032", "双击回到顶部"),
        MEDIA_VIDEO_COMPALITION_EXPOSE("1003", "合辑曝光"),
        MEDIA_VIDEO_COMPALITION_CLICK("10003", "合辑点击"),
        USER_LEVEL_EXPOSE("1002", "等级页面加载完成"),
        USER_LEVEL_PAGE_WIDGET_CLICK("10_1002", "我的等级页面，点击各项权益控件"),
        ALL_SEARCH("10_1001", "全搜引导"),
        ALL_SEARCH_CLICK("10_1002", "全搜引导点击"),
        REFRESH("20_2002", "页面刷新"),
        GAME_INVITE("20_1000", "游戏邀约"),
        /**
         * The closing semicolon stands on its own line, so a constant added after MISS_UID needs
         * only a comma.
         */
        SEARCH_V2("10_1003", "搜索"),GAME_DOWNLOAD("10_1008", "apk游戏卡片"),MISS_UID("miss_uid", "UID缺失")
        ;

        /**
         * 一级分类Code
         **/
        final String categoryCode;
        /**
         * 一级分类备注
         **/
        private final String categoryNote;

        /**
         * Stores both strings as given; a repeated code is accepted without any check.
         */
        StatCategory(String categoryCode, String categoryNote) {
            this.categoryCode = categoryCode;
            this.categoryNote = categoryNote;
        }

        /**
         * Returns the same value StatEvent.categoryCode() reads from the field, for callers that
         * hold a category rather than an event.
         */
        public String categoryCode() {
            return categoryCode;
        }

    }
}
