package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import app.download.MapBuilder;
import app.download.PackageMeta;
import log.Logger2;

/**
 * The compatibility way of an app-link request, for stores that can't take it through their
 * provider: the request map becomes a link (scheme://host/path?entries) sent to the store's app.
 */
public class CompatLauncher {

    /**
     * Opens the link in the store's app; false when no store app takes it.
     */
    public static boolean launch(Context context, Map<String, Object> params) {
        Intent intent = buildIntent(context, params);
        if (intent == null) {
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
    }

    /**
     * For the requests that open no page (desktop download, boot, pre-download): the link is
     * broadcast to the store's app instead.
     */
    public static boolean launchAlt(Context context, Map<String, Object> params) {
        Intent intent = buildIntent(context, params);
        if (intent == null) {
            return false;
        }
        try {
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
    }

    private static Intent buildIntent(Context context, Map<String, Object> params) {
        if (context == null || params == null) {
            return null;
        }
        MapBuilder request = MapBuilder.of(params);
        String pkg = PackageMeta.findPackage(context, request.getHost());
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        Uri.Builder link = new Uri.Builder()
                .scheme(String.valueOf(params.get("scheme")))
                .authority(request.getHost())
                .path(request.getPath());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            if ("scheme".equals(key) || "host".equals(key) || "path".equals(key) || "secret".equals(key)
                    || entry.getValue() == null) {
                continue;
            }
            link.appendQueryParameter(key, entry.getValue().toString());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, link.build());
        intent.setPackage(pkg);
        return intent;
    }
}
