/*
 * Static string helpers with no shared state: adding query parameters to a url and reading one
 * back, checking nicknames, measuring text in GBK bytes, truncating titles, and turning a past
 * timestamp or a millisecond duration into display text. getPlayerCountText only forwards to
 * QgCardUtils.
 */
package app.convert;

import android.net.Uri;
import android.text.TextUtils;

import com.nearme.play.card.impl.util.QgCardUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

public class StringUtils {

    /**
     * 在url中添加参数
     */
    public static String appendParams(String url, Map<String, String> params) {
        String resultUrl;
        // 判断url是否有query部分
        int questionMarkIndex = url.indexOf("?");
        // 判断url是否有fragment部分
        int fragmentIndex = url.indexOf("#");
        // Here '#' comes before '?', so the '?' belongs to the fragment, and the pairs are
        // appended raw and unencoded after it. Example: "a#b?c" with k=v gives "a#b?c&k=v".
        if (fragmentIndex != -1 && questionMarkIndex >= fragmentIndex) {
            // 问号在fragment中，直接在末尾拼接参数
            StringBuilder stringBuilder = new StringBuilder(url);

            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append("&");
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
            }
            resultUrl = stringBuilder.toString();
        } else {
            // Uri.Builder encodes each key and value and places the new pairs in the query, ahead
            // of any fragment.
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            resultUrl = builder.build().toString();
        }
        return resultUrl;
    }


    /**
     * 是否只包含汉字，字母和数字
     */
    public static Boolean isValidNickname(String input) {
        Boolean result = true; //默认验证成功
        //只能输入汉字，数字和字母
        char[] characterArray = input.toCharArray();
        for (int i = 0; i < characterArray.length; i++) {
            String temp = String.valueOf(characterArray[i]);
            if (!temp.matches("[\\u4e00-\\u9fa5]") && !temp.matches("[a-zA-Z]") && !temp.matches("[0-9]")) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static int getDisplayLength(String string) {
        int size = 0;
        if (TextUtils.isEmpty(string)) {
            return size;
        }
        try {
            // GBK takes one byte per ASCII character and two per common Chinese character, so "a中"
            // measures 3.
            size = string.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return size;
    }


    public static String formatTimeAgo(long time) {
        long duration = System.currentTimeMillis() - time;
        // Anything under an hour, including a future time, gives "1小时", and 2.5 hours gives "2小时".
        // Months count as 30 days and years as 365, so 45 days gives "1个月前".
        if (duration < 86400000L) {
            if (duration < 3600000L) {
                return "1小时";
            } else {
                return (duration / 3600000L) + "小时";
            }
        } else if (duration < 2592000000L) {
            return (duration / 86400000L) + "天前";
        } else if (duration < 31536000000L) {
            return (duration / 2592000000L) + "个月前";
        } else {
            return (duration / 31536000000L) + "年前";
        }
    }

    public static String getPlayerCountText(long playerCount) {
        return QgCardUtils.getPlayerCount(playerCount);
    }

    /**
     * Returns the value of the first segment whose name equals key, so key "id" does not match
     * "uid=5"; returns "" when not found.
     */
    public static String getQueryParam(String url, final String key) {
        // Without a '?', indexOf gives -1 and the whole url is searched. A match keeps everything
        // after its first '=', including any fragment.
        String params = url.substring(url.indexOf("?") + 1);
        String[] ps = params.split("&");
        for (String item : ps) {
            if (item.startsWith(key + "=")) {
                return item.substring(key.length() + 1);
            }
        }
        return "";
    }

    public static String truncate(int maxLength, String title) {
        if (title.length() > maxLength) {
            // The suffix makes the result up to three characters longer than maxLength: 3 and
            // "abcdef" give "abc...".
            return title.substring(0, maxLength) + "...";
        }
        return title;
    }

    public static String formatDuration(int duration) {
        // duration is in milliseconds: 3,725,000 gives "1:02:05", while 65,000 has no hours and
        // gives "01:05".
        int second = duration / 1000;
        int s = second % 60;
        int m = second / 60 % 60;
        int h = second / 3600;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}
