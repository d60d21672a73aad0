package com.nearme.play.view.component.webview;

/**
 * The page's callback that an error view hands back when the user asks to load the page again.
 */
public interface RetryClickListener {
}
