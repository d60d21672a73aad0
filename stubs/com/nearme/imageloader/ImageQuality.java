// Stand-in for the image loader library's ImageQuality: the decode quality asked for an image.
package com.nearme.imageloader;

public enum ImageQuality {
    /** Full colour (ARGB_8888). */
    DEFAULT,
    /** Reduced colour (RGB_565), half the memory. */
    LOW
}
