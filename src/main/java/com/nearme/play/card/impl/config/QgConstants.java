/*
 * Groups the card module's shared codes: render-style TYPE_ numbers, SERVER_ card codes in the
 * 1000s, base-type and background-style numbers, and nested holder classes for item states,
 * subtitle modes, click codes and resource kinds. Almost every member is a static final value read
 * by other classes. The private fire-fly corner-mark flag changes at run time only through its
 * setter, and its value is shared by the whole process. Codes from different groups overlap, so a
 * number only has meaning together with its group: 1 is BG_STYLE_WITHOUT_GRADIENT,
 * CardItemType.SHOW_PLAYERS and TYPE_HORIZONTAL_SCROLL_CARD at once.
 */
package com.nearme.play.card.impl.config;

import com.nearme.play.card.impl.R;

public class QgConstants {
	public final static String TAG = "QG_CARD_TAG";
	public final static String VIDEO_CARD_TAG = "QG_VIDEO_CARD_TAG";

	/**
	 * These share the int range of the TYPE_ render codes below but take values (35, 36, 37 and
	 * 54) that no TYPE_ constant uses.
	 */
	public static final int BASE_TYPE_HORIZONTAL = 37;
	public static final int BASE_TYPE_HORIZONTAL_WITH_BTN = 54;
	public static final int BASE_TYPE_VERTICAL_LARGE = 36;
	public static final int BASE_TYPE_VERTICAL_LITTLE = 35;

	/**
	 * The gradient style is 0, so an int left at Java's default value equals
	 * BG_STYLE_WITH_GRADIENT rather than the no-gradient style.
	 */
	public static final int BG_STYLE_WITHOUT_GRADIENT = 1;
	public static final int BG_STYLE_WITH_GRADIENT = 0;

	/**
	 * 卡片状态
	 */
	public final class CardItemType {
		/**
		 * NORMAL is 0, so an item-type int that was never assigned reads as the normal state.
		 */
		public final static int NORMAL = 0;
		public final static int SHOW_PLAYERS = 1;//游戏排行榜专用，人气排行榜和升值排行榜共用，增加显示游戏人数的标签
		public final static int SEARCH_RESULT = 2;
		public final static int SHOW_TAG = 3;
		public final static int PAST_LIST = 4;//历史推荐专用
	}

	/**
	 * 游戏简略信息显示策略
	 */
	public final class GameDescShowType {
		/**
		 * Codes are not contiguous: 7, 8 and 10 are not defined, so a new mode cannot be assumed
		 * to take the number after the last one; an unset int equals the 0 no-subtitle mode.
		 */
		public final static int SUB_TITLE_SHOW_GAME_TYPE_NULL = 0; // 不显示
		public final static int SUB_TITLE_SHOW_GAME_TYPE_TAG = 1; // 标签
		public final static int SUB_TITLE_SHOW_GAME_TYPE_PLAY_NUM = 2; // 玩过人数
		public final static int SUB_TITLE_SHOW_GAME_TYPE_SOAR_NUM = 3; // 升值排行专用-升值数量
		public final static int SUB_TITLE_SHOW_GAME_TYPE_EXPLAIN = 4; // 简短说明，通用展示EXPLAIN
		public final static int SUB_TITLE_SHOW_GAME_TYPE_TAG_AND_PLAY_NUM = 5; //标签和人数
		public final static int SUB_TITLE_SHOW_GAME_TYPE_TAG_GAME_DOWNLOAD = 6; //标签和游戏下载
		public final static int SUB_TITLE_SHOW_GAME_TYPE_APK_DOWNLOAD_TIME = 9; //apk大小和下载人数
		public final static int SUB_TITLE_SHOW_GAME_TYPE_APK_PACKAGE_SIZE = 11; //显示apk大小
		public final static int SUB_TITLE_SHOW_GAME_TYPE_APK_DOWNLOAD_TIME_AND_PACKAGE_SIZE = 12; //显示apk大小和下载人数
		public final static int SUB_TITLE_SHOW_GAME_TYPE_APK_TAG_AND_DOWNLOAD_TIME = 13; // 下载人数和标签
		public final static int SUB_TITLE_SHOW_GAME_TYPE_TAG_AND_ONLINE_COUNT_ONE_WORD = 14; //标签和在线人数（一句话描述）
	}
	
	public static class GameMenuListCardSvrCodeConvert {
		/**
		 * At 1000001 this lies far outside the 1000 to 1062 range used by the top-level SERVER_
		 * codes.
		 */
		public static final int SERVER_GAME_MENU_LIST_CARD = 1000001;
	}
    
	public static class MultipleResourceBannerType {
		/**
		 * Banner content kinds run from 1 to 5 with no 0, so an int left at its default matches
		 * none of them.
		 */
		public static final int MULTIPLE_RESOURCE_GAME_TYPE = 1;
		public static final int MULTIPLE_RESOURCE_MANY_GAME_TYPE = 2;
		public static final int MULTIPLE_RESOURCE_TOPIC_TYPE = 3;
		public static final int MULTIPLE_RESOURCE_SHAKY_TYPE = 4;
		public static final int MULTIPLE_RESOURCE_GAME_MENU_TYPE = 5;
	}

	public static class MultipleResourceBannerJsonType {
		/**
		 * Here 0 is a real value, the not-play JSON case, so a default int cannot be told apart
		 * from an explicit choice of it.
		 */
		public static final int MULTIPLE_RESOURCE_NOT_PLAY_JSON = 0;
		public static final int MULTIPLE_RESOURCE_PLAY_JSON = 1;
	}

	public final static class TaskCardClickType {
		/**
		 * Click types are strings, so compare them with equals, since values built at run time are
		 * not the same objects as these literals.
		 */
		public final static String TASK_CARD_START_WELFARE_TAB = "more_mission";
		public final static String TASK_CARD_START_REPLACE = "change_game";
	}

	/**
	 * 排行榜游戏简介的类别
	 */
	 public final static class RankCardGameDecsType {
		 /**正常游戏类别*/
		 public final static int RANK_GAME_TYPE = 1;
		 /**玩过的人数*/
		 public final static int RANK_SHOW_PLAYERS = 2;
		 /**排行榜升值*/
		 public final static int RANK_RISE_NUM = 3;
	 }

	 public static class MultipleHorizontalScrollCardStyleType{
		 /** 破冰卡片样式类型 */
		 public static final int ICE_BREAKER_CARD_STYLE_TYPE = 3;
	 }

	 public final static class ViewTag {
    /**
     * Both values come from generated R.id resource ids rather than literals, so their numbers are
     * set at build time and must not be hard-coded or compared as fixed ints.
     */
    public final static int USER_ID = R.id.card_recommend_invite_image1;
    
    public final static int USER_IDS = R.id.card_recommend_invite_text2;
	}

	 /**
	  * Like ViewTag, these four keys take R.id resource ids, so each one is an app-wide unique id
	  * rather than a small enum value.
	  */
	 public final class GameTypeTag {
		 /**网游*/
		 public final static int BATTLE = R.id.tag_key_battle;
		 /**单机*/
		 public final static int SINGLE = R.id.tag_key_single;
		 /**卡牌*/
		 public final static int CARD = R.id.tag_key_card;
		 /**主机*/
		 public final static int HOME = R.id.tag_key_home;
	 }

	 /**
	  * NONE is 0, so an unset int tag value equals NONE; NEW and HOT are 1 and 2.
	  */
	 public final class GameDisplayTag {
		 /**不显示标签*/
		 public final static int NONE = 0;
		 /**新游标签*/
		 public final static int NEW = 1;
		 /**热门标签*/
		 public final static int HOT = 2;
	 }

	 public final class GameResType {
		 /**资源类型：原生或H5*/
		 public final static String RPK = "rpk";
		 /**
		  * Three resource kinds are defined as lowercase strings; equals is case-sensitive, so an
		  * incoming "H5" would not match H5.
		  */
		 public final static String H5 = "h5";
		 public final static String ZIP = "zip";
	 }

	/**
	 * 人气火种背景包路径
	 */
	public static String FIRE_FLY_CORNER_MARK = "/firefly/main";
  /**
   * 是否显示人气火种游戏角标
   */
  private static boolean SHOW_FIRE_FLY_CORNER_MARK = false;

  /**
   * Returns the shared flag, which is false until setShowFireFlyCornerMark stores true; every
   * caller in the process sees the same value.
   */
  public static boolean getShowFireFlyCornerMark() {
    return SHOW_FIRE_FLY_CORNER_MARK;
  }

  /**
   * Overwrites the flag for all later readers; the last value set stays in force until it is set
   * again.
   */
  public static void setShowFireFlyCornerMark(boolean showFireFlyCornerMark) {
    SHOW_FIRE_FLY_CORNER_MARK = showFireFlyCornerMark;
  }

  /**
   * Server card codes sit in the 1000s, apart from the small TYPE_ render codes:
   * SERVER_GAME_TIME_CARD is 1054 while TYPE_GAME_TIME_CARD is 46, so the two sets must not be
   * mixed.
   */
  public final static int SERVER_BROADCAST_CARD = 1053;
  public final static int SERVER_GAME_TIME_CARD = 1054;

  /**
   * 卡片的渲染style type
   */
  public final static int TYPE_INDEX_CARD = 1;
  public final static int TYPE_HORIZONTAL_SCROLL_CARD = 1;
  /**
   * TYPE_ render codes run from 0 to 60, unsorted, and skip only 35, 36, 37 and 54, the values
   * held by the BASE_TYPE_ constants, so a new style must be checked against every existing value.
   */
  public final static int TYPE_HORIZONTAL_SCROLL_CARD2 = 51;
  public final static int TYPE_BANNER_SCROLL_CARD = 3;
  public final static int TYPE_NEW_BANNER_SCROLL_CARD = 21;
  public final static int TYPE_RECENT_PLAY_HORIZONTAL_SCROLL_CARD = 4;
  public final static int TYPE_SINGLE_BANNER_CARD = 2;
  public final static int TYPE_TRIBLE_RANK_CARD = 5;
  public final static int TYPE_ONE_GAME_BANNER_CARD = 7;
  public final static int TYPE_NEW_GAME_BANNER_CARD = 22;
  public final static int TYPE_SINGLE_ROW_FOUR_GAME_CARD = 0;
  public final static int TYPE_SINGLE_ROW_NEW_THREE_GAME_SPECIAL_CARD = 38;
  public final static int TYPE_NEW_THREE_GAME_SPECIAL_CARD_FIX = 43;
  public final static int TYPE_SINGLE_ROW_NEW_THREE_GAME_SPECIAL_CARD_MIDDLE = 39;
  public final static int TYPE_SINGLE_ROW_NEW_THREE_GAME_SPECIAL_CARD_LARGE = 40;
  public final static int TYPE_SINGLE_ROW_THREE_GAME_CARD = 20;
  public final static int TYPE_SINGLE_ROW_THREE_GAME_SPECIAL_CARD = 34;
  public final static int TYPE_SINGLE_ROW_SORTED_HORIZONTAL_GAME_CARD = 9;
  public final static int TYPE_SINGLE_ROW_HORIZONTAL_GAME_CARD = 6;
  public final static int TYPE_VERTICAL_SINGLE_VIDEO_CARD = 15;
  public final static int TYPE_HORIZONTAL_SINGLE_VIDEO_CARD = 12;
  public final static int TYPE_TOPIC_HEAD_PICTURE = 8;
  public final static int TYPE_TOPIC_MULTI_GAME_CARD = 19;
  public final static int TYPE_BIG_IMG_TOPIC_CARD = 23;
  public final static int TYPE_SINGLE_ROW_N_GAMES_CARD = 14;
  public final static int TYPE_MULTIPLE_CONTENT_BANNER_CARD = 27;
  public final static int TYPE_EVENT_LIST_CARD = 24;
  public final static int TYPE_SEARCH_HISTORY_CARD = 10;
  public final static int TYPE_SEARCH_RESULT_CARD = 11;
  public final static int TYPE_SEARCH_SUGGEST_CARD = 13;
  public final static int TYPE_VIDEO_ZONE_CARD = 17;
  public final static int TYPE_SINGLE_RANK_CARD = 25;
  public final static int TYPE_TASK_CARD = 26;
  public final static int TYPE_NEW_GAME_RECORD_CARD = 41;
  public final static int TYPE_RANK_HORIZONTAL_CARD = 42;
  public final static int TYPE_RANK_CARD = 18;
  public final static int TYPE_HOT_WORDS_CARD = 16;
  public final static int TYPE_FIRE_FLY_CARD = 28;
  public final static int TYPE_BASIC_CARD = 29;
  public final static int TYPE_DAILY_RECOMMENDATION_CARD = 30;
  public final static int TYPE_GAME_MENU_LIST_CARD = 31;
  public final static int TYPE_WELFARE_WARES_CARD = 33;
  public final static int TYPE_WELFARE_EVERYDAY_TASK_CARD = 32;
  public final static int TYPE_TOPIC_AUTO_SCROLL_CARD = 44;
  public final static int TYPE_BROADCAST_CARD = 45;
  public final static int TYPE_MULTI_RANK_CARD = 47;
  public final static int TYPE_THREE_GAME_RECOMMEND_CARD = 48;
  public final static int TYPE_EDITOR_HANDPICK_CARD = 50;
  public final static int TYPE_EDITOR_HANDPICK_PAST_LIST_CARD = 53;
  public final static int TYPE_ICE_BREAKER_CARD = 52;
  public final static int TYPE_CLASSIFY_TAG_CARD = 49;
  /**
   * 游戏时长卡片
   */
  public final static int TYPE_GAME_TIME_CARD = 46;

  /**
   * The coin-welfare and later types continue at 55 through 60, just past the 54 taken by
   * BASE_TYPE_HORIZONTAL_WITH_BTN.
   */
  public final static int TYPE_KE_COIN_WELFARE_ACCRUE_CARD = 55;

  public final static int TYPE_KE_COIN_WELFARE_RECHARGE_CARD = 56;

  public final static int TYPE_KE_COIN_WELFARE_RECENT_GAME_CARD = 57;

  public final static int TYPE_KE_COIN_WELFARE_SINGLE_GAME_TASK_CARD = 58;

  public final static int TYPE_AMBER_MEMBER_WELFARE_CARD = 59;

  public final static int TYPE_MESSAGE_CARD = 60;

  /**
   * 单页面卡片点击事件类别
   */
  public final class BtnClickContent {
    /**
     * Click codes are numeric strings, not ints, so "1000" must be matched with equals; confirm
     * through return-back run 1000 to 1005, with separate 2000, 7000, 8000, 8001 and 9000 codes.
     */
    public final static String CONFIRM = "1000";
    public final static String CANCEL = "1001";
    public final static String PAUSE = "1002";
    public final static String CONTINUE = "1003";
    public final static String QUIT = "1004";
    public final static String RETURN_BACK = "1005";
    public final static String MORE = "2000";
    public final static String REFRESH = "8000";
    public final static String DEST_ICON = "7000";
    public final static String PLAY_GAME = "8001";
    public final static String DETAIL_ITEM = "9000";
    
    
  }
  /** 预览video sdk统计key: 文本按钮曝光时长 */
  public final static int STAT_KEY_VIDEO_FULL_SCREEN_EXPOSE = 12;
  /** 预览video sdk统计key: 暂停播放次数 */
  public final static int STAT_KEY_VIDEO_PLAY_PAUSE = 11;
  /** 预览video sdk统计key: 播放时长 */
  public final static int STAT_KEY_VIDEO_PLAY_DURATION = 13;
  /** 预览video sdk统计key: 播放开始时长 */
  public final static int STAT_KEY_VIDEO_PLAY_START = 14;
  /** 预览video sdk统计key: 播放暂停或结束 */
  public final static int STAT_KEY_VIDEO_PLAY_PAUSE_OR_FINISH = 15;
  /** 预览video sdk统计key: 是否重播 */
  public final static int STAT_KEY_VIDEO_REPLAY = 10;
  
  /**
   * Top-level server codes run from 1000 to 1062 with gaps, and are grouped by card family rather
   * than sorted, so check for reuse before adding one.
   */
  public static final int SERVER_DYNAMIC_TOPIC_CARD = 1052;
  public static final int SERVER_FIX_GAME_CARD = 1000;

  
  public final static int SERVER_MULTIPLE_CONTENT_BANNER_CARD = 1037;
  public final static int SERVER_FIRE_FLY_CARD = 1038;
  public final static int SERVER_DAILY_RECOMMENDATION_CARD = 1039;
  public final static int SERVER_BASIC_CARD = 1040;
  public final static int SERVER_WELFARE_WARES_CARD = 1042;
  public final static int SERVER_WELFARE_EVERYDAY_TASK_CARD = 1043;
  
  public final static int SERVER_ONE_GAME_BANNER_CARD = 1010;
  
  public final static int SERVER_NEW_GAME_BANNER_CARD = 1026;
  
  public final static int SERVER_TOPIC_MULTI_GAME_CARD = 1023;
  
  public final static int SERVER_EVENT_LIST_CARD = 1029;
  public final static int SERVER_SEARCH_HOT_WORDS_CARD = 1056;
  public final static int SERVER_NEW_GAME_RECORD_CARD = 1048;
  
  public final static int SERVER_RANK_HORIZONTAL_CARD = 1051;
  public final static int SERVER_RANK_DESCRIPTION_CARD = 1020;
  public final static int SERVER_SINGLE_RANK_CARD = 1035;
  public final static int SERVER_SORTED_HORIZONTAL_ITEM_LIST_CARD = 1012;
  public final static int SERVER_TRIBLE_RANK_CARD = 1008;
  public final static int SERVER_MULTI_RANK_CARD = 1055;
  public final static int SERVER_RANK_SCROLL_HORIZONTAL_CARD = 1057;
  
  
  public final static int SERVER_HORIZONTAL_SINGLE_VIDEO_GAME_CARD = 1015;
  
  public final static int SERVER_RANK_PLAYERS_CARD = 1019;
  
  public final static int SERVER_VERTICAL_SINGLE_VIDEO_GAME_CARD = 1016;
  
  public final static int SERVER_HORIZONTAL_SCROLL_VIDEO_GAME_CARD = 1018;
  public final static int SERVER_CLASSIFY_TAG_CARD = 1058;
  
  public final static int SERVER_TOPIC_RAW_PICTURE = 1011;
  public final static int SERVER_HORIZONTAL_SCROLL_CARD = 1001;
  public final static int SERVER_BANNER_CARD = 1002;
  public final static int SERVER_BANNER_SCROLL_CARD = 1003;
  public final static int SERVER_NEW_BANNER_SCROLL_CARD = 1025;
  public final static int SERVER_RECENT_PLAY_HORIZONTAL_SCROLL_CARD = 1005;
  public final static int SERVER_TASK_CARD = 1036;
  public final static int SERVER_THREE_GAME_HORI_CARD = 1024;
  public final static int SERVER_AMBER_MEMBER_WELFARE_CARD = 1062;
  
  public final static int SERVER_HORIZONTAL_ITEM_LIST_CARD = 1009;

  /**
   * No arithmetic links these to the TYPE_ codes: the accrue card is 1059 here but 55 as a render
   * type.
   */
  public final static int SERVER_KE_COIN_WELFARE_ACCRUE_CARD = 1059;
  public final static int SERVER_KE_COIN_WELFARE_RECHARGE_CARD = 1060;
  public final static int SERVER_KE_COIN_WELFARE_GAME_TASK_CARD = 1061;
}
