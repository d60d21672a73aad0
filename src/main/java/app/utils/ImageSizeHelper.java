/*
 * Computes how large a picture message is drawn and reads or writes the "w=<width>&h=<height>"
 * size parameters carried by image rows and URLs. buildSizeParams and appendSizeToUrl produce the
 * format, and parseSizeFromUrl and parseSizeParams read it back by position. The size string
 * stored in chat rows by ChatMessageMapper uses the same format.
 */
package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.util.DisplayUtils;

/**
 * 图片尺寸工具集合。
 *
 * <p>
 * 说明：
 * 该工具用于图片消息的展示尺寸计算，以及 URL 中尺寸参数的读写与构造。
 * </p>
 */
public class ImageSizeHelper {

    /**
     * Takes 100dp as the default display size, which is also returned for non-positive dimensions.
     * An image shorter than that is shown at its own pixel height. Otherwise a wider image gets
     * 110dp and a taller one 220dp, while a square one stays at 100dp. If 100dp is 300px, a
     * 200×250 image returns 250.
     */
    public static int chooseDisplaySize(Context context, int imgWidth, int imgHeight) {
        int displayWidth = DisplayUtils.dpToPxByResources(context.getResources(), 100);
        if (imgWidth <= 0 || imgHeight <= 0) {
            return displayWidth;
        }
        if (imgHeight < displayWidth) {
            return imgHeight;
        } else if (imgWidth > imgHeight) {
            displayWidth = DisplayUtils.dpToPxByResources(context.getResources(), 110);
        } else if (imgWidth < imgHeight) {
            displayWidth = DisplayUtils.dpToPxByResources(context.getResources(), 220);
        }
        return displayWidth;
    }

    /**
     * The URL needs both "?" and "&"; only the text between the first and second "?" is parsed.
     * For example, "a.jpg?w=640&h=480" gives [640, 480].
     */
    public static int[] parseSizeFromUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("?") || !url.contains("&")) {
            return null;
        }
        String[] split = url.split("\\?");
        if (split == null || split.length < 2) {
            return null;
        }
        return parseSizeParams(split[1]);
    }

    /**
     * Empty input or fewer than two "&" parts give [0, 0]. Width is read from the first part and
     * height from the second, after their "w=" or "h=" prefix is stripped. A parse error is logged
     * and keeps any value already read, so "w=640&h=x" gives [640, 0].
     */
    public static int[] parseSizeParams(String sizeParams) {
        int[] size = new int[2];
        if (sizeParams == null || TextUtils.isEmpty(sizeParams)) {
            return size;
        }
        String[] split = sizeParams.split("&");
        if (split == null || split.length < 2) {
            return size;
        }
        try {
            size[0] = Integer.valueOf(split[0].replace("w=", ""));
            size[1] = Integer.valueOf(split[1].replace("h=", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * A null bitmap returns the URL unchanged. Otherwise "?w=..&h=.." is appended even when the
     * URL already has a query.
     */
    public static String appendSizeToUrl(Bitmap bitmap, String url) {
        StringBuilder uploadUrl = new StringBuilder();
        uploadUrl.append(url);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            uploadUrl.append("?w=").append(width).append("&h=").append(height);
        }
        return uploadUrl.toString();
    }

    /**
     * Produces the format parseSizeParams expects, for example 640 and 480 give "w=640&h=480".
     */
    public static String buildSizeParams(int width, int height) {
        return "w=" + width + "&h=" + height;
    }
}
