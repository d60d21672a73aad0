/*
 * Builds the full endpoint URLs for the app's network requests, each by joining a host string from
 * ServerUrls with a fixed path. Nested classes group the endpoints by feature. Most of them go
 * through getBaseUrl, which is ServerUrls.getHostUrl. Others use their own ServerUrls accessor,
 * such as the game API, game list, friend, usergame, personal, login or report URL. Nothing is
 * cached: every getter reads ServerUrls again on each call, so a host change shows up in the next
 * URL built.
 */
package app.net.request;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ApiUrls {

    /**
     * Compiled once in the static block and reused by every stripWhitespace call, each of which
     * makes its own Matcher from it.
     */
    private static final Pattern whitespacePattern;

    static {
        whitespacePattern = Pattern.compile("\t|\r|\n|\\s*");
    }

    /**
     * Three of these URLs join getHost (the game API URL) to a path with no leading slash. The
     * instant-common and visualization URLs skip getHost and put a leading "/" after getHostUrl
     * instead.
     */
    public static class ConfigUrls {

        public static String getHost() {
            return ServerUrls.getGameApiUrl();
        }

        public static String getClientConfigUrl() {
            return getHost() + "client/config/v2";
        }

        public static String getVersionInfoUrl() {
            return getHost() + "config/versionInfo";
        }

        /**
         * Rooted at the general host rather than the game API host, so it follows getHostUrl even
         * when the game API URL points elsewhere.
         */
        public static String getInstantCommonConfigUrl() {
            return ServerUrls.getHostUrl() + "/config/instant/common";
        }

        public static String getVersionUpdateInfoUrl() {
            return getHost() + "config/versionUpdateInfo";
        }

        public static String getVisualizationConfigUrl() {
            return ServerUrls.getHostUrl() + "/gamelist/visualization/config";
        }
    }

    public static class GameListUrls {

        public static String getHost() {
            return ServerUrls.getGamelistUrl();
        }

        public static String getMaskAdListUrl() {
            return getHost() + "mask/float/adList";
        }

        public static String getGameBattleUrl() {
            return getHost() + "game/battle";
        }

        public static String getOutChannelCardUrl() {
            return getHost() + "card/query/outChanel";
        }

        public static String getClassifyTitleUrl() {
            return getHost() + "classify/title";
        }

        public static String getClassifyCategoriesUrl() {
            return getHost() + "classify/categories";
        }

        public static String getListGameUrl() {
            return getHost() + "list/game";
        }

        public static String getCardClassificationUrl() {
            return getHost() + "card/classification";
        }

        public static String getActivityAreaUrl() {
            return getHost() + "card/activity/area";
        }

        public static String getActivityAreaHistoryUrl() {
            return getHost() + "card/activity/area/history";
        }

        public static String getTagIntersectionUrl() {
            return getHost() + "list/game/tag/intersection";
        }

        public static String getCardPageUrl() {
            return getHost() + "card/getPageById";
        }

        public static String getPastListUrl() {
            return getHost() + "card/content/pastList";
        }

        /**
         * Differs from FeedbackUrls.getPopupStrategyUrl, which puts "gamelist/popup/strategy"
         * under the base URL instead of the game list host.
         */
        public static String getPopupStrategyUrl() {
            return getHost() + "popup/strategy";
        }

        public static String getQuitGuideUrl() {
            return getHost() + "card/quitGuide";
        }

        public static String getRecommendListUrl() {
            return getHost() + "list/game/recommend";
        }

        public static String getCardByIdUrl() {
            return getHost() + "card/getCardById";
        }

        public static String getBuoyConfigUrl() {
            return getHost() + "config/buoy";
        }

        public static String getBuoyTypeUrl() {
            return getHost() + "config/buoy/type";
        }

        public static String getGameOnlineUrl() {
            return getHost() + "gameOnline";
        }

        public static String getGameUrl() {
            return getHost() + "game";
        }

        public static String getGameOnlineIncrUrl() {
            return getHost() + "gameOnline/incr";
        }

        public static String getUploadUrl() {
            return getHost() + "upload";
        }
    }

    /**
     * getRoot adds the trailing "/" to the base URL, so every voucher path below starts without
     * one. Unlike VoucherHistoryUrls, this root is not passed through stripWhitespace.
     */
    public static class UserVoucherUrls {

        public static String getRoot() {
            return ApiUrls.getBaseUrl() + "/";
        }

        public static String getGamesByUserUrl() {
            return getRoot() + "user/apk/voucher/games/query/by/user";
        }

        public static String getNotClaimedUrl() {
            return getRoot() + "user/apk/voucher/not-claimed/query";
        }

        public static String getDisplayInfoUrl() {
            return getRoot() + "user/apk/voucher/displayInfo";
        }

        public static String getPageQueryUrl() {
            return getRoot() + "user/apk/voucher/page/query";
        }

        public static String getClaimUrl() {
            return getRoot() + "user/apk/voucher/get";
        }

        public static String getReceivedQueryUrl() {
            return getRoot() + "user/apk/voucher/received/query";
        }

    }

    public static class VoucherHistoryUrls {

        /**
         * Whitespace is removed only from the root, so a base URL that holds spaces or line breaks
         * still gives a prefix without them. The fixed paths appended after it contain none.
         */
        public static String getRoot() {
            return stripWhitespace(ApiUrls.getBaseUrl() + "/");
        }

        public static String getHistoryUrl() {
            return getRoot() + "voucher/query/history";
        }

        public static String getAvailableUrl() {
            return getRoot() + "voucher/query/available";
        }

        public static String getTaskEventReportUrl() {
            return getRoot() + "user-task/v1/event/report";
        }

    }

    public static class RecommendUrls {

        public static String getUserRecommendUrl() {
            return getBaseUrl() + "/instant-recommend/user-recommend/query/list";
        }

    }

    public static class GameDetailUrls {

        public static String getGameDetailUrl() {
            return getBaseUrl() + "/snippet/game-detail";
        }

        public static String getGameInformationUrl() {
            return getBaseUrl() + "/gamelist/game-information";
        }

    }

    /**
     * getDynamicResourceUrl is built from getBaseUrl, while getPlayChatUrl in the same class is
     * prefixed by getGameHost.
     */
    public static class DynamicResourceUrls {

        public static String getGameHost() {
            return ServerUrls.getPlatformId();
        }

        public static String getDynamicResourceUrl() {
            return getBaseUrl() + "/gamelist/file/dynamic/resource";
        }

        public static String getPlayChatUrl() {
            return getGameHost() + "play-chat";
        }

    }

	public static class OnlineStatusUrls {

		public static String getOnlineStatusUrl() {
			return getBaseUrl() + "/im/apk/user/onlineStatus";
		}
	}

    /**
     * Same "getCardById" path as GameListUrls.getCardByIdUrl, but rooted at getBaseUrl with an
     * explicit "/gamelist/" segment. The two results match only when getGamelistUrl equals
     * getHostUrl + "/gamelist/".
     */
    public static class CardUrls {

        public static String getCardByIdUrl() {
            return getBaseUrl() + "/gamelist/card/getCardById";
        }
    }

    public static class RemindUrls {

        public static String getPushRoot() {
            return getBaseUrl() + "/push/";
        }

        public static String getRemindReportUrl() {
            return getPushRoot() + "apk/remind/report";
        }

        public static String getRemindInfoByTypesUrl() {
            return getPushRoot() + "apk/remind/getRemindInfoByTypes";
        }

        public static String getRemindInfoUrl() {
            return getPushRoot() + "apk/remind/getRemindInfo";
        }
    }

    public static class SearchUrls {

        public static String getSearchRoot() {
            return getBaseUrl() + "/search/lightGameHall/v1/";
        }

        public static String getSearchUrl() {
            return getSearchRoot() + "search";
        }

        public static String getHotWordsUrl() {
            return getSearchRoot() + "getHotWords";
        }

        public static String getSuggestUrl() {
            return getSearchRoot() + "suggest";
        }

    }

    public static class AddictionUrls {

        public static String getRoot() {
            return getBaseUrl() + "/";
        }

        public static String getAddictionConfigUrl() {
            return getRoot() + "aegis/config/prevent/addiction/get";
        }

    }

    public static class VoucherVipUrls {

        public static String getRoot() {
            return getBaseUrl() + "/";
        }

        public static String getVipQueryUrl() {
            return getRoot() + "voucher/vip/query";
        }

        public static String getConsumeUrl() {
            return getRoot() + "voucher/user/consume";
        }

    }

    /**
     * The daily recommend and message tab URLs reuse the game list host directly, while the
     * snippet query sits under getBaseUrl with a "/snippet/" path.
     */
    public static class DailyMsgUrls {

        public static String getDailyHost() {
            return ServerUrls.getGamelistUrl();
        }

        public static String getDailyRecommendUrl() {
            return getDailyHost() + "daily/recommend";
        }

        public static String getSnippetQueryUrl() {
            return getBaseUrl() + "/snippet/query";
        }

        public static String getMsgTabUrl() {
            return getDailyHost() + "tab/msg";
        }

    }

    public static class CoinMarketUrls {

        /**
         * Same base-plus-slash root as AddictionUrls, VoucherVipUrls and FeedbackUrls, so the
         * paths below carry no leading slash.
         */
        public static String getRoot() {
            return getBaseUrl() + "/";
        }

        public static String getAddressQueryUrl() {
            return getRoot() + "coin-market/apk/address/query";
        }

        public static String getOrderListUrl() {
            return getRoot() + "coin-market/apk/order/list";
        }

        public static String getGrantAndUseUrl() {
            return getRoot() + "activity/welfare/grantAndUse";
        }

    }

    /**
     * Returns the report URL as it is, with no path appended.
     */
    public static class PlatformUrls {
        public static String getPlatformUrl() {
            return ServerUrls.getReportUrl();
        }
    }

    public static class InterestTagUrls {

        public static String getReportUrl() {
            return getBaseUrl() + "/gamelist/interestTag/report";
        }

    }

    public static class GlowwormUrls {

        public static String getGlowwormIndexUrl() {
            return getBaseUrl() + "/gamelist/glowworm/list/index/v2";
        }

        public static String getGlowwormOperatorUrl() {
            return getBaseUrl() + "/gamelist/glowworm/list/operator/v2";
        }

        public static String getGlowwormPreviousUrl() {
            return getBaseUrl() + "/gamelist/glowworm/list/previous";
        }

    }

    public static class FeedbackUrls {

        public static String getRoot() {
            return getBaseUrl() + "/";
        }

        public static String getFeedbackAddUrl() {
            return getRoot() + "user/feedback/add";
        }

        public static String getPopupContentUrl() {
            return getRoot() + "gamelist/popup/content";
        }

        public static String getPopupStrategyUrl() {
            return getRoot() + "gamelist/popup/strategy";
        }

    }

    public static class LotteryUrls {

        public static String getSurpriseCardUrl() {
            return getBaseUrl() + "/gamelist/lottery/card/surprise";
        }

    }

    /**
     * Both paths are joined to ServerUrls.getFriendApiUrl with no separator, and that accessor is
     * read again on each call.
     */
    public static class ImpressionUrls {

        public static String getTagQueryUrl() {
            return ServerUrls.getFriendApiUrl() + "impression/tag/query";
        }

        public static String getRelationQueryUrl() {
            return ServerUrls.getFriendApiUrl() + "user/relation/query";
        }

    }

    public static class GameRecordUrls {

        public static String getGameRecordDetailUrl() {
            return getBaseUrl() + "/usergame/game/record/detail";
        }

    }

    /**
     * Favorite endpoints hang off the usergame host. The add, delete, all and page paths are
     * appended directly, with no slash in between.
     */
    public static class FavoriteUrls {

        public static String getHost() {
            return ServerUrls.getUsergameUrl();
        }

        public static String getAddUrl() {
            return getHost() + "user/favorite/add";
        }

        public static String getDelUrl() {
            return getHost() + "user/favorite/del";
        }

        public static String getAllUrl() {
            return getHost() + "user/favorite/get/all";
        }

        public static String getPageUrl() {
            return getHost() + "user/favorite/get/page";
        }

    }

    public static class LegacySceneUrls {

        /**
         * Returns exactly the same string as SceneUrls.getSceneQueryUrl, so either method gives
         * the same endpoint.
         */
        public static String getSceneQueryUrl() {
            return getBaseUrl() + "/gamelist/module/scene/query";
        }

    }

    public static class TaskProgressUrls {

        public static String getTaskProgressUrl() {
            return getBaseUrl() + "/user-task/v1/task/progress";
        }

    }

    public static class SceneUrls {

        public static String getSceneQueryUrl() {
            return getBaseUrl() + "/gamelist/module/scene/query";
        }

    }

    public static class InfoUpdateUrls {

        public static String getInfoUpdateUrl() {
            return ServerUrls.getPersonalUrl() + "info/update";
        }

    }

    public static class PersonalInfoUrls {

        public static String getPersonalInfoUpdateUrl() {
            return getBaseUrl() + "/user/apk/personal/info/update/v2";
        }

    }

    public static class TokenCheckUrls {

        /**
         * Joins the login host and "login/tokenCheckV2" directly, so the result depends on
         * whatever separator getLoginUrl itself ends with.
         */
        public static String getTokenCheckUrl() {
            return ServerUrls.getLoginUrl() + "login/tokenCheckV2";
        }

    }

    public static class InfoQueryUrls {

        public static String getInfoQueryUrl() {
            return ServerUrls.getUserFriendUrl() + "info/query";
        }

    }

    public static class DownloadUrls {

        public static String getDownloadInfoUrl() {
            return getBaseUrl() + "/gamelist/apk/download/info";
        }

        public static String getDownloadReportUrl() {
            return getBaseUrl() + "/gamelist/apk/download/report";
        }

        public static String getUpdateInfoUrl() {
            return getBaseUrl() + "/gamelist/apk/updateInfo";
        }

        /**
         * Unlike the other download endpoints, this is a fixed absolute URL that ignores
         * ServerUrls, so a change of host there does not alter it.
         */
        public static String getTokenQueryUrl() {
            return "https://server.gamehall.example/gamelist/apk/query/token";
        }

    }

    /**
     * Shared root for most endpoints above. Every caller in this class follows it with "/", either
     * inline or through a getRoot helper.
     */
    public static String getBaseUrl() {
        return ServerUrls.getHostUrl();
    }

    public static String getSplashBatchUrl() {
        return getBaseUrl() + "/splash/v1/splash/batch";
    }

    /**
     * Null and empty input come back unchanged, because TextUtils.isEmpty covers both and no
     * matcher is built for them. Any other string loses every whitespace character, interior ones
     * included, so "a b\n" becomes "ab".
     */
    public static String stripWhitespace(String param) {
        return !TextUtils.isEmpty(param) ? whitespacePattern.matcher(param).replaceAll("") : param;
    }

}
