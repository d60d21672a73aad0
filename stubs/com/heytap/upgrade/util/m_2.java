package com.heytap.upgrade.util;

import java.io.File;

// Stand-in for the upgrade SDK's download paths: one file per package and MD5 under the download folder.
public class m_2 {

    public static String a(String dir, String packageName, String md5) {
        return dir + File.separator + packageName + File.separator + md5 + ".apk";
    }
}
