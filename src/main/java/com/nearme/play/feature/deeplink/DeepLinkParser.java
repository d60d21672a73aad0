package com.nearme.play.feature.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads what an incoming launch intent asks for.
 */
public class DeepLinkParser {

    /**
     * A launch from a push message carries the push id or the push message id.
     */
    public static boolean isPushJumpIntent(Intent intent) {
        return !TextUtils.isEmpty(intent.getStringExtra("pushId"))
                || !TextUtils.isEmpty(intent.getStringExtra("pushmsgid"));
    }

    /**
     * A launch without data that carries its oaps link in the "oapsurl" extra, as the
     * notifications send it.
     */
    public static boolean needConvertOapsUri(Intent intent) {
        return intent.getData() == null && !TextUtils.isEmpty(intent.getStringExtra("oapsurl"));
    }

    /**
     * The oaps link of such a launch, to be set as its data; null when there is none to convert.
     */
    public static Uri convertOapsUriIfNeed(Context context, Intent intent) {
        if (!needConvertOapsUri(intent)) {
            return null;
        }
        return Uri.parse(intent.getStringExtra("oapsurl"));
    }

    /**
     * An engine app reports the end of a game with a gameHall link in GameResult mode.
     */
    public static boolean isGameResultIntent(Context context, Intent intent) {
        String url = intent.getDataString();
        return !TextUtils.isEmpty(url) && url.contains("nearmeplay://gameHall?Mode=GameResult&Extra=");
    }
}
