package app.utils;

import app.net.request.ApiUrls;
import app.net.request.ServerUrls;

/**
 * Endpoints of the chat: the friends' tags and relations, and the upload of chat pictures.
 */
public class ApiHost {

    public static class FriendUrls {

        public static String queryImTag() {
            return ApiUrls.ImpressionUrls.getTagQueryUrl();
        }

        public static String queryRelation() {
            return ApiUrls.ImpressionUrls.getRelationQueryUrl();
        }
    }

    public static class ImageUpload {

        public static String getUrl() {
            return ServerUrls.getFriendApiUrl() + "image/upload";
        }
    }
}
