// Stand-in for the image loader library's WebpOptions: the Glide option that asks for WebP images to be decoded as animations.
package com.nearme.imageloader.impl.webp;

import com.bumptech.glide.load.Option;

public final class WebpOptions {

    /**
     * The decode mode, such as "dynamic_webp".
     */
    public static final Option<String> MODE = Option.memory("com.nearme.imageloader.impl.webp.WebpOptions.MODE");

    private WebpOptions() {
    }
}
