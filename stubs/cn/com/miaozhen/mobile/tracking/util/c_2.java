package cn.com.miaozhen.mobile.tracking.util;

import android.net.Uri;

// Stand-in for the ad-monitoring SDK's URL helper: the host a monitor URL goes to, which names its config.
public class c_2 {

    public static String e(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
