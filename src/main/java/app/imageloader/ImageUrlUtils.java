/*
 * Builds resized image URLs by appending width, height and, for WebP, a quality marker to the
 * original URL, with the quality numbers read from QualityConfig.
 */
package app.imageloader;

import common.QualityConfig;

import java.util.regex.Pattern;

public class ImageUrlUtils extends base.BaseUrlUtils {
    private static Pattern webpPattern;
    private static Pattern sizePattern;

    static {
        // Each pattern is compiled in its own try block, so a failure leaves only that field null
        // and does not stop the class from loading.
        try {
            webpPattern = Pattern.compile(".w[0-9]*-h[0-9]*-q[0-9]*.webp");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            sizePattern = Pattern.compile(".w[0-9]*-h[0-9]");
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
    }

    /**
     * For non-WebP the suffix reuses the text from the last dot onward, for example x/pic.png with
     * 100 and 50 gives x/pic.png.w100-h50.png, and a URL with no dot is returned unchanged.
     */
    public static String buildSizedUrl(String fileUrl, int width, int height, boolean isWebp) {
        StringBuffer stringBuffer = new StringBuffer(fileUrl);
        if (isWebp) {
            stringBuffer.append(".w").append(width).append("-h").append(height).append("-q").append(QualityConfig.defaultQuality).append(".webp");
        } else {
            int index = fileUrl.lastIndexOf(".");
            if (index > -1) {
                stringBuffer.append(".w").append(width).append("-h").append(height).append(fileUrl.substring(index));
            }
        }
        return stringBuffer.toString();
    }

    public static String appendQualitySuffix(String str) {
        return str + ".-q" + QualityConfig.webpQuality + ".webp";
    }
}
