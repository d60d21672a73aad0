/*
 * Builds the service endpoint URLs by appending fixed paths to a base URL that is read from the
 * facade's URL provider on every call, so a change in the provider takes effect at once.
 */
package app.net.request;

import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

/**
 * 协议地址
 */
public class ServerUrls {

    /**
     * Not cached here; each getter below reads it again.
     */
    private static String getBaseUrl() {
        return AppBusinessFacade.INSTANCE.getUrlProvider().getValue();
    }

    public static String getPlatformId() {
        return AppBusinessFacade.INSTANCE.getDataProvider().getPlatformId();
    }

    public static String getHostUrl() {
        return getBaseUrl();
    }

    public static String getFriendApiUrl() {
        // Paths ending in "/" act as prefixes for method names. getReportUrl returns a complete
        // endpoint without a trailing slash.
        return getHostUrl() + "/im/apk/friend/";
    }

    public static String getGameApiUrl() {
        return getHostUrl() + "/instant-game-platform/";
    }

    public static String getReportUrl() {
        return getHostUrl() + "/user/apk/report";
    }

    public static String getUserFriendUrl() {
        return getHostUrl() + "/user/apk/friend/";
    }

    public static String getUsergameUrl() {
        return getHostUrl() + "/usergame/apk/";
    }

    public static String getPersonalUrl() {
        return getHostUrl() + "/user/apk/personal/";
    }

    public static String getGamelistUrl() {
        return getHostUrl() + "/gamelist/";
    }

    public static String getLoginUrl() {
        return getHostUrl() + "/instant-login/";
    }
}
