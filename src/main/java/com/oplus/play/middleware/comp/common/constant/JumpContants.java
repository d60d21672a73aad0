package com.oplus.play.middleware.comp.common.constant;

import android.text.TextUtils;

import urlbuilder.UrlBuilder;
import app.download.MapBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量公共管理类
 *
 */
public class JumpContants {

    /**
     * 跳转action，页面 action 配表放这里
     */
    public enum ActionEnum {

        /**
         * 首页
         */
        HOME("/home", "跳转首页"),
        /**
         * 排行
         */
        RANK("/rank", "跳转排行"),
        /**
         * 福利
         */
        WELFARE("/welfare", "跳转福利"),
        /**
         * 我的
         */
        MINE("/mine", "跳转我的"),
        /**
         * 跳转聊天
         */
        MESSAGE("/message", "跳转聊天"),
        /**
         * 分类
         */
        CATEGORY("/category", "跳转分类"),
        /**
         * 跳转游戏列表
         */
        GAME_LIST("/gamelist", "跳转游戏列表"),
        /**
         * 跳转游戏
         */
        GAME("/game", "跳转游戏"),
        /**
         * 跳转网页
         */
        WEB("/web", "跳转网页"),
        /**
         * 跳转搜索
         */
        SEARCH("/search", "跳转搜索"),
        /**
         * 跳转金币任务
         */
        TASK("/task", "跳转金币任务"),
        /**
         * 跳转外部意图
         */
        INTENT_VIEW("/intent/view", "跳转外部意图"),
        /**
         * 自定义卡片列表页
         */
        CARD_LIST("/cardlist", "跳转自定义卡片列表页"),
        /**
         * 跳转个人主页
         */
        UCENTER("/ucenter", "跳转个人主页"),
        /**
         * 跳转我的收藏列表
         */
        FAVORITE_LIST("/favorite/list", "跳转我的收藏列表"),
        /**
         * 跳转金币集市
         */
        GOLD_MARKET("/gold/market", "跳转金币集市"),
        /**
         * 视频专区
         */
        VIDEO_ZONE("/video/zone", "视频专区"),
        /**
         * 每日一荐列表页
         */
        RECOMMEND("/recommend", "每日一荐列表"),
        /**
         * Constants with no doc comment are described only by their second constructor argument,
         * which actionName() returns.
         */
        DYNAMIC_SNIPPET("/dynamic/snippet", "富文本页面"),
        VIDEO_DETAIL("/video/detail", "视频详情"),
        VIDEO_LABEL("/video/label", "标签列表"),
        /**
         * The constant name and the path spell the word differently, and matching uses only the
         * path, so the incoming route must be "/video/compilation".
         */
        VIDEO_COMPALITION("/video/compilation", "合辑列表"),
        /*
         * 跳转活动专区
         */
        EVENT_AREA("/event/area", "跳转活动专区"),
        /**
         * 活动往期
         */
        EVENT_AREA_PAST("/event/area/past", "跳转往期活动专区"),
        /**
         * 跳转萤火虫主页页面
         */
        FIREFLY_MAIN("/firefly/main", "跳转萤火虫主页页面"),
        /**
         * 跳转萤火虫主列表
         */
        FIREFLY_LIST("/firefly/list", "跳转萤火虫主列表"),
        /**
         * 跳转游戏专区列表
         */
        GAME_ZONE_LIST("/gameZoneList", "跳转游戏专区列表"),
        /**
         * 跳转游戏排名页面
         */
        GAME_RANK("/game/rank", "跳转游戏排名页面"),
        /**
         * 跳转集市券页面
         */
        MART_STAMPS("/mart/stamps", "跳转集市券页面"),
        /**
         * 跳转可币券页面
         */
        KE_COIN_TICKET("/ke/coin/ticket", "跳转可币券页面"),
        /**
         * 跳转免广告券页面
         */
        AD_FREE_TICKET("/ad/free/ticket", "跳转免广告券页面"),

        /**
         * 跳转找人玩列表页面
         */
        PEOPLE_PLAY_LIST("/peopleplay/list","跳转找人玩列表页面"),

        /**
         * 跳转好友体系列表页面
         */
        FRIEND_RELEATIONSHIP_LIST("/friendShipList","跳转好友体系页面"),
        /*
         *游戏对战记录页面
         */
        GAME_RECORD("/gameRecord", "对战记录页面"),
        /**
         * 跳转消息会话页
         */
        MESSAGE_CONVERSATION("/message/conversation", "消息会话页"),
        /**
         * 跳转聊天框
         */
        OPPO_IM("/im", "聊天框"),
        /**
         * 跳转编辑个人资料
         */
        EDIT_USER("/edit/user", "编辑个人资料"),

        /**
         * 页内动态化tab跳转
         */
        DYNAMIC_TAB_PAGE("/dynamicTab/page", "跳转动态tab的子页面"),

        /**
         * This path uses an underscore rather than a slash, and equals compares exact strings, so
         * "/share/match" does not select this constant.
         */
        MATCH_SHARE("/share_match","跳转我的排位赛分享"),

        /*
         * 跳转到通用分享
         */
        SHARE("/share","通用分享"),

        /**
         * 跳转我的粉丝
         */
        FANS_PAGER_TAB("/fans_pager","跳转我的粉丝界面"),

        /**
         * 金币详情
         */
        GOLD_DETAIL_PAGE("/gold/detail","跳转金币详情页界面"),

        /**
         * 我的兑换券
         */
        MY_VOUCHERS_PAGE("/mine/myvouchers","跳转我的兑换券界面"),

        /**
         * 帮助与反馈
         */
        FEED_BACK_PAGE("/mine/feedback","跳转帮助与反馈界面"),

        /**
         * 关于小游戏
         */
        SETTINGS_ABOUT_GAME("/setting/about/game","跳转关于小游戏界面"),
        /**
         * 跳转动态tab详情页
         */
        DYNAMIC_TAB_DETAIL("/dynamictab/detail","动态tab页"),
        /**
         * 引擎跳转到游戏单落地页
         */
        GAME_GROUP_GAME_LIST("/gameGroup/gamelist","引擎跳转到游戏单落地页"),

        /**
         * 跳转我的钱包页
         */
        MY_WALLET_PAGE("/mine/mywallet","跳转我的钱包页"),


        /**
         * 跳转邀请好友
         */
        INVITE_FRIEND("/invite/friend","跳转邀请好友"),

        /**
         * h5刷新活动蒙版
         */
        REFRESH_ACTIVITY_MASK("/home/refresh/activitymask","h5刷新活动蒙版"),

        /**
         * 跳转积分商城订单列表
         */
        CREDITS_ORDER_LIST("/welfare/credits/orderlist","积分商城订单列表"),

        /**
         * 跳转积分商城
         */
        CREDITS_MARKET("/welfare/credits/market","积分商城或者商品详情"),

        /**
         * 跳转积分明细
         */
        CREDITS_DETAIL("/welfare/credits/detail","积分明细"),

        /**
         * 跳转最近在玩列表页
         */
        RECENT_PLAYED("/recent/play","最近在玩列表页"),

        /**
         * 3.7版本分类页
         */
        CURRENT_CATEGORY("/current/category","3.7版本分类页"),

        /**
         * 跳转分类页tab
         */
        TAB_CATEGORY("/tab/category","分类页tab"),

        /**
         * 跳转动态子标签页
         */
        PAGE_GROUP("/page/group","动态子标签页"),

        /**
         * 跳转游戏安装页
         */
        GAME_INSTALL_PAGE("/game/install/page","游戏安装页"),

        /**
         * 游戏详情页
         */
        GAME_DETAIL("/game/detail","游戏详情页"),

        /**
         * 存储管理页
         */
        SETTING_STORAGE("/setting/storage","存储管理页"),

        /**
         * apk下载列表
         */
        APK_DOWNLOAD_LIST("/game/apk/download/list","apk下载列表"),

        /**
         * 4.6版本分类页
         */
        CLASSIFY_LIST_CURRENT_CATEGORY("/classifyList/category/tab","4.6版本分类页"),

        /**
         * 通用tab页
         */
        MODULE_PAGE("/modulePage","通用tab页"),

        /**
         * 小编精选往期列表页
         * oap://qg/pastList?sceneId=1&contentId=xx
         * sceneId=1 为小编精选往期列表
         */
        PAST_LIST("/pastList","往期列表 oap://qg/pastList?sceneId=1&contentId=xx (sceneId=1 为小编精选往期列表)"),

        /**
         * 随机玩
         */
        ONE_CLICK_GAME("/OneClickGame","随机玩"),
        /**
         * 最近在玩桌面插件加桌任务
         */
        RECENT_PLAY_APPWIDGET_GUIDE_TASK("/recentplay/appwidget/task","最近在玩桌面插件加桌任务"),

        /**
         * 跳转应用备案号页面
         */
        FILING("/filing","跳转应用备案号页面"),

        /**
         * 跳转设置隐私页面
         */
        PRIVACY("/privacy", "跳转设置隐私页面"),

        /**
         * h5订单列表
         */
        ORDER_LIST("/order/list", "H5订单列表"),

        /*
         * 可币券福利页
         */
        KE_COIN_WELFARE("/ke/coin/welfare", "可币券福利页"),

        /**
         * 外部跳转大厅请求福利
         */
        EXTERNAL_HOME_WELFARE_REQ("/home/welfare", "外部跳转大厅请求福利");


        /**
         * Holds the description string, the second constructor argument, which is not used in
         * matching.
         */
        private final String actionName;
        /**
         * Holds the route path, which starts with "/" and is the only value that equals(String)
         * compares.
         */
        private final String path;

        /**
         * The constructor takes the path first and the description second, the reverse of the
         * field declaration order.
         */
        ActionEnum(String path, String actionName) {
            this.path = path;
            this.actionName = actionName;
        }

        public String actionName() {
            return actionName;
        }

        /**
         * Enum.equals(Object) is final, so this is an overload and is chosen only when the
         * argument's static type is String. A null or empty argument gives false. The comparison
         * is exact and case-sensitive, so HOME.equals("/home") is true and HOME.equals("/home/")
         * is false.
         */
        public boolean equals(String path) {
            return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(this.path) && this.path.equals(path);
        }

        /**
         * Returns the path to pass to buildJumpUrl as its path argument.
         */
        public String path() {
            return path;
        }
    }

    /**
     * Builds the URL string for a route path plus optional query parameters, and returns what
     * UrlBuilder.toUrl produces from the assembled map.
     */
    public static String buildJumpUrl(String path, Map<String, Object> param) {
        // A new map is made on each call, so no state is shared between calls.
        HashMap<String, Object> paramMap = new HashMap<>();
        // Scheme, host and path go into the map before any caller parameters are added.
        MapBuilder.of(paramMap).setScheme("oap").setHost("qg").setPath(path);
        // With a null param the map holds only scheme, host and path, so the URL carries just the
        // route.
        if (param != null) {
            MapBuilder.of(paramMap).addParams(param);
        }
        // Turns the assembled map into the final URL string.
        return UrlBuilder.toUrl(paramMap);
    }
}
