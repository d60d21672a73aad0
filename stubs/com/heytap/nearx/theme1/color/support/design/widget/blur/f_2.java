package com.heytap.nearx.theme1.color.support.design.widget.blur;

/**
 * Stand-in for the theme1 kit's blur observer, under the short name its callers use: told of
 * each blurred frame.
 */
public interface f_2 {
    void a(a_2 blurInfo);
}
