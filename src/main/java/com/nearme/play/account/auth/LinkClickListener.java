/*
 * Callback that receives the tapped view and the link's URL string.
 */
package com.nearme.play.account.auth;

import android.view.View;

/**
 * TextView 链接点击回调接口
 */
public interface LinkClickListener {
    void onLinkClick(View view, String url);
}
