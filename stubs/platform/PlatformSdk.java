package platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import response.GameResponseCallback;

// Stand-in for the old instant platform SDK's entry points: versions are read from the installed platform app; game requests are answered as failed, since this build does not talk to the platform.
public class PlatformSdk {

    private static final String PLATFORM_PACKAGE = "com.nearme.instant.platform";

    /**
     * The platform app's version name, or null when it is not installed.
     */
    public static String getDeviceIdLegacy(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * The platform app's version code, or -1 when it is not installed.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * The platform version the app declares in its "platformVersion" meta-data, or -1.
     */
    public static int getVersionCodeLegacy(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(PLATFORM_PACKAGE, PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("platformVersion") instanceof Integer) {
                return (Integer) info.metaData.get("platformVersion");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return -1;
    }

    public static EventBuilder createEvent(String appKey, String appSecret) {
        return new EventBuilder(appKey, appSecret);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(PLATFORM_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Collects a game request to the platform.
     */
    public static class EventBuilder {
        private final String appKey;
        private final String appSecret;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        private GameResponseCallback listener;
        private String tag;

        EventBuilder(String appKey, String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
        }

        public EventBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public EventBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public EventBuilder setListener(GameResponseCallback listener) {
            this.listener = listener;
            return this;
        }

        public EventBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Debug mode of the platform request; the stand-in has no debug output.
         */
        public EventBuilder setDefaults() {
            return this;
        }

        public Event build() {
            return new Event(listener);
        }
    }

    /**
     * A built game request.
     */
    public static class Event {
        private final GameResponseCallback listener;

        Event(GameResponseCallback listener) {
            this.listener = listener;
        }

        public void launch(Context context) {
            answerUnavailable();
        }

        public void prepare(Context context) {
            answerUnavailable();
        }

        private void answerUnavailable() {
            if (listener != null) {
                listener.onResponse(new GameResponseCallback.GameResponse(-1, "platform not available"));
            }
        }
    }
}
