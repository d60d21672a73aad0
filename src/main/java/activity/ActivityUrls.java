package activity;

import app.net.request.ServerUrls;

/**
 * The endpoints of the platform's game activities (red packets): their configs, and the game
 * events reported to them.
 */
public class ActivityUrls {

    public static String getFetchConfigUrl() {
        return ServerUrls.getGameApiUrl() + "activity/config";
    }

    public static String getUploadUrl() {
        return ServerUrls.getGameApiUrl() + "activity/upload";
    }
}
