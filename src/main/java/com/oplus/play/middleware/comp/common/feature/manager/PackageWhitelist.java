/*
 * Keeps two in-memory sets of package names, an allow set and a block set, in one lazily created
 * instance. initDefaultPackages seeds the allow set with fixed package names plus this app's own
 * package. addWhitelist and addBlocklist extend the sets, and isWhitelisted and isBlocked look
 * names up. No method here removes an entry.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.util.HashSet;

/**
 * 包名白名单管理类
 */
public class PackageWhitelist {

    private static PackageWhitelist instance;

    private final HashSet<String> systemPackages = new HashSet<>();
    private final HashSet<String> blockedPackages = new HashSet<>();

    public static PackageWhitelist getInstance() {
        if (instance == null) {
            instance = new PackageWhitelist();
        }
        return instance;
    }

    /**
     * Until this runs, the allow set holds only what addWhitelist added. Running it again changes
     * nothing because the set ignores duplicates. The app's own package is added only when BaseApp
     * has an instance.
     */
    public void initDefaultPackages() {
        systemPackages.add("com.nearme.instant.platform");
        systemPackages.add("com.android.mms");
        systemPackages.add("com.android.contacts");
        systemPackages.add("com.oppo.camera");
        systemPackages.add("com.oplus.camera");
        systemPackages.add("com.android.browser");
        systemPackages.add("com.android.calendar");
        systemPackages.add("com.oppo.market");
        systemPackages.add("com.android.calculator2");
        systemPackages.add("com.oppo.music");
        systemPackages.add("com.nearme.gamecenter");
        systemPackages.add("com.nearme.themespace");
        systemPackages.add("com.oppo.usercenter");
        systemPackages.add("com.android.phone");
        systemPackages.add("com.android.dialer");
        systemPackages.add("com.oppo.gallery3d");
        systemPackages.add("com.oppo.weather");
        systemPackages.add("com.nearme.note");
        systemPackages.add("com.oppo.alarmclock");
        systemPackages.add("com.oppo.speechassist");
        systemPackages.add("com.oppo.reader");
        systemPackages.add("com.oppo.filemanager");
        systemPackages.add("com.oppo.community");
        systemPackages.add("com.calvofen.safecenter");
        systemPackages.add("com.oppo.flashlight");
        systemPackages.add("com.nearme.atlas");
        systemPackages.add("oppo.multimedia.soundrecorder");
        systemPackages.add("com.nearme.ocloud");
        systemPackages.add("com.nearme.play");
        systemPackages.add("com.oplus.play");
        systemPackages.add("com.cdo.toolkit.oaps.launcher");
        systemPackages.add("com.heytap.xgame");

        // 自己的APP
        BaseApp app = BaseApp.getInstance();
        if (app != null) {
            systemPackages.add(app.getPackageName());
        }
    }

    /**
     * Exact, case-sensitive match against the allow set.
     */
    public boolean isWhitelisted(String pkgName) {
        return systemPackages.contains(pkgName);
    }

    public boolean isBlocked(String pkgName) {
        return blockedPackages.contains(pkgName);
    }

    /**
     * Only reports the config switch; the lookups in this class do not consult it.
     */
    public boolean isConfigEnabled() {
        return CommonConfigUtil.needCheckDeepLinkWhiteList();
    }

    /**
     * A null array is ignored; entries are added as given, and duplicates collapse into one.
     */
    public void addWhitelist(String[] arr) {
        if (arr != null) {
            for (String item : arr) {
                systemPackages.add(item);
            }
        }
    }

    /**
     * A null array is ignored; each entry ends up in the block set once.
     */
    public void addBlocklist(String[] arr) {
        if (arr != null) {
            for (String item : arr) {
                if (!blockedPackages.contains(arr)) {
                    blockedPackages.add(item);
                }
            }
        }
    }
}
