/*
 * Builds endpoint URLs for welfare, voucher, task and sign-in requests by appending fixed paths to
 * the host from ServerUrls. There are two kinds of base. getApiBase removes all whitespace from
 * the host plus a slash. The nested AmberWelfareUrls and VipVoucherUrls build their own host plus
 * slash with no stripping. Every getter reads the host again on each call, so a changed host shows
 * up in the next URL built.
 */
package welfare.api;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.request.ServerUrls;

public class ApiUrls {

    public static String getHost() {
        return ServerUrls.getHostUrl();
    }

    public static String getApiBase() {
        // Example: a host value "h a" becomes "ha/" here, while the two nested getBaseUrl methods
        // would return "h a/".
        return stripWhitespace(getHost() + "/");
    }

    public static String stripWhitespace(String text) {
        // Null or empty input is returned unchanged, so null in gives null out.
        if (!TextUtils.isEmpty(text)) {
            // Because \s already covers tabs and line breaks, the pattern in effect removes every
            // whitespace character; empty matches of \s* remove nothing. The pattern is compiled
            // again on every call.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(text);
            return m.replaceAll("");
        } else {
            return text;
        }
    }

    public static class AmberWelfareUrls {

        public static String getBaseUrl() {
            return getHost() + "/";
        }

        public static String getAmberWelfareGrantUrl() {
            return getBaseUrl() + "activity/amber/welfare/grant";
        }
    }

    public static class VipVoucherUrls {

        public static String getBaseUrl() {
            return getHost() + "/";
        }

        public static String getVoucherSummaryUrl() {
            return getBaseUrl() + "voucher/vip/query/user/voucher/summary";
        }
    }

    public static class TaskUrls {

        public static String getTaskCardUrl() {
            return getApiBase() + "user-task/v1/task/query/task-card";
        }

        public static String getTaskRewardUrl() {
            return getApiBase() + "user-task/v1/task/reward";
        }

        /**
         * Builds the same string as InstantGameUrls.getSigninUrl.
         */
        public static String getSigninUrl() {
            return getApiBase() + "instant-login/signin";
        }
    }

    public static class InstantGameUrls {

        public static String getWelfareCardUrl() {
            return getApiBase() + "gamelist/card/welfare/v2";
        }

        public static String getWelfareGrantUrl() {
            return getApiBase() + "activity/welfare/grant";
        }

        public static String getPointQueryUrl() {
            return getApiBase() + "user-growth/point/queryByType";
        }

        public static String getVoucherExpireUrl() {
            return getApiBase() + "voucher/kebi/expireInfo";
        }

        public static String getSigninQueryUrl() {
            return getApiBase() + "instant-login/signin/query";
        }

        public static String getSigninUrl() {
            return getApiBase() + "instant-login/signin";
        }

        public static String getTaskRewardUrl() {
            return getApiBase() + "user-task/v1/task/reward";
        }
    }
}
