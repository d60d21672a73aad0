package com.nearme.play.feature.deeplink;

import android.content.Intent;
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
}
