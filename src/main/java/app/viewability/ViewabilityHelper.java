/*
 * Looks up a tracking configuration for a URL and acts on it in three ways: it rewrites a video
 * URL to carry a play type and a buffering count, tests whether a view can be drawn, and checks
 * for an enabled STA entry. Both URL methods share one lookup: they take the string that c_2.e
 * returns for the URL and pick the first item whose config name that string ends with. Errors are
 * swallowed, so rewriteVideoUrl returns the URL as far as it was rewritten and the other methods
 * return false.
 */
package app.viewability;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.miaozhen.mobile.tracking.util.g_2;
import cn.com.miaozhen.mobile.tracking.viewability.origin.d_2;

import app.trackingconfig.MonitorConfig;
import app.trackingconfig.MonitorItem;
import app.trackingconfig.MonitorConfigList;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewabilityHelper {

    /**
     * Returns the value of the first non-null config named REDIRECTURL in the item's group, or "u"
     * when none matches or the list is null. The do-while skips null entries and other names;
     * besides a match, its only exit is the exhausted iterator. For example, configs [null, STA,
     * REDIRECTURL=r] give r.
     */
    private static String findRedirectUrl(MonitorItem item) {
        String ru = "u";
        List<MonitorConfig> mcs = item.group.configs;
        if (mcs != null) {
            Iterator<MonitorConfig> it = mcs.iterator();
            MonitorConfig mc;
            do {
                if (!it.hasNext()) {
                    return ru;
                }
                mc = it.next();
            } while (mc == null || TextUtils.isEmpty(mc.name) || !mc.name.equals("REDIRECTURL"));
            return mc.value;
        }
        return ru;
    }

    /**
     *  修改上报的VideoUrl地址,附加视频buffering次数
     */
    public static String rewriteVideoUrl(String url, MonitorConfigList clts, int bufferCount) {
        // The result starts as the input, so a failure partway through returns the URL as far as
        // it had been rewritten.
        String rewriteUrl = url;
        try {
            // Without configuration the method logs through g_2.b and returns an empty string, not
            // the input URL.
            if (clts == null || clts.items == null) {
                g_2.b(
                        "没有读取到监测配置文件,当前事件无法监测!");
                return "";
            }
            String confName = cn.com.miaozhen.mobile.tracking.util.c_2.e(url);
            MonitorItem item = null;
            // The first item whose config name is a suffix of confName wins, so list order decides
            // between overlapping names.
            Iterator<MonitorItem> it = clts.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MonitorItem i = it.next();
                if (confName.endsWith(i.config.name)) {
                    item = i;
                    break;
                }
            }

            d_2 u = new d_2();
            if (item != null) {
                u.c(item.separator);
                u.b(item.paramName);
                u.a(item.group.playType);
            }
            String playType = u.a("AdviewabilityVideoPlayType");
            // Both a non-empty play type and a matched item are required; otherwise the URL comes
            // back unchanged.
            if (!TextUtils.isEmpty(playType) && item != null) {
                // The redirect prefix is joined to the item's parameter name; for example, prefix
                // "u" and parameter "p" give "up".
                String paramName = findRedirectUrl(item) + item.paramName;
                String ru = item.separator + paramName + ".*";
                String rst = "";
                // rst captures everything from the first occurrence of separator plus paramName to
                // the end of the line, or stays empty when the pattern does not match.
                Matcher matcher = Pattern.compile(ru).matcher(rewriteUrl);
                if (matcher.find()) {
                    rst = matcher.group(0);
                }
                StringBuilder sb = new StringBuilder();
                try {
                    // Keeps the segments before the first one that starts with paramName, adding
                    // the separator after each, and deleteCharAt then strips the trailing
                    // separator. Example with separator "&" and paramName "up": "a&b&up1&c" builds
                    // "a&b&", which is trimmed to "a&b". If the very first segment matches, sb
                    // stays empty, deleteCharAt throws, and rewriteUrl is left as it was.
                    for (String s : rewriteUrl.split(item.separator)) {
                        if (s.startsWith(paramName)) {
                            break;
                        }
                        sb.append(s).append(item.separator);
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    rewriteUrl = sb.toString();
                } catch (Exception e) {
                }
                StringBuffer sf = new StringBuffer(rewriteUrl);
                // Appends the separator, play type, parameter name and count, then the saved tail.
                // Continuing the example with play type "t", parameter "p", count 2 and rst
                // "&up1&c", the result is "a&b&tp2&up1&c".
                sf.append(item.separator).append(playType).append(item.paramName).append("" + bufferCount);
                rewriteUrl = sf.toString() + rst;
            }
        } catch (Throwable e) {
        }

        return rewriteUrl;
    }

    /**
     * Counts a view as drawable when it has positive size and, for an ImageView, a BitmapDrawable
     * holding a non-null bitmap. A different drawable type makes the cast throw, and a missing
     * drawable makes getBitmap throw; in both cases the result is false.
     */
    public static boolean isViewRenderable(View view) {
        if (view == null) {
            return false;
        }
        try {
            // A zero or negative width or height means the view has no area and is not renderable.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return false;
            }
            if (view instanceof ImageView) {
                ImageView imgV = (ImageView) view;
                Bitmap bitmap = ((BitmapDrawable) imgV.getDrawable()).getBitmap();
                if (bitmap == null) {
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Uses the same suffix lookup as rewriteVideoUrl and returns true only if the matched item's
     * group holds a config that is enabled and named exactly STA. A disabled STA entry is skipped
     * rather than ending the search, so a later enabled duplicate still counts.
     */
    public static boolean hasStaFlag(String url, MonitorConfigList clts) {
        try {
            if (clts != null && clts.items != null) {
                String confName = cn.com.miaozhen.mobile.tracking.util.c_2.e(url);
                MonitorItem item = null;
                Iterator<MonitorItem> it = clts.items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    MonitorItem i = it.next();
                    if (confName.endsWith(i.config.name)) {
                        item = i;
                        break;
                    }
                }

                if (item == null || item.group == null) {
                    return false;
                }
                Iterator<MonitorConfig> it2 = item.group.configs.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    MonitorConfig cfg = it2.next();
                    if (cfg.enabled && !TextUtils.isEmpty(cfg.name) && "STA".equals(cfg.name)) {
                        return true;
                    }
                }
                return false;
            }
            // This line is reached only when configuration is missing; the method logs the problem
            // and falls through to return false.
            g_2.b("没有读取到监测配置文件,当前事件无法监测!");
        } catch (Throwable e) {
        }
        return false;
    }
}
