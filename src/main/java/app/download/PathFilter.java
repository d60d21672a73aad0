/*
 * Decides whether a request path is on an allow-list held in a static list that all callers share.
 * The list starts with built-in entries. A list fetched through ProviderUtils for "/query/bgbiz"
 * can replace it once per process, when the mk or gc package is new enough. A path passes only on
 * an exact string match.
 */
package app.download;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import launch.IoUtils;
import log.Logger2;

public class PathFilter {

    private static boolean needsRefresh = true;
    private static List<String> allowedPaths = new ArrayList<>();

    static {
        allowedPaths.add("/predown");
        allowedPaths.add("/dl");
        allowedPaths.add("/dl/v2");
        allowedPaths.add("/dl/x");
        allowedPaths.add("/dl/v3");
        allowedPaths.add("/dl/x3");
        allowedPaths.add("/support");
        allowedPaths.add("/boot");
        allowedPaths.add("/dl/rdt");

        allowedPaths.add("/bootreg/dat");
        allowedPaths.add("/dl/cloud");

        allowedPaths.add("/cta");
        allowedPaths.add("/book/sql");
        allowedPaths.add("/book/sql2");

        allowedPaths.add("/dkt/get");
        allowedPaths.add("/order/ib");
        allowedPaths.add("/query/bgbiz");

    }

    /**
     * 检查这个路径是否合法
     */
    public static boolean isAllowedPath(Context context,String pkg, String path) {
        // A refresh is tried only for pkg "mk" at version 7300 or above, or "gc" at 8300 or above.
        // In other cases needsRefresh stays true and this check runs again on later calls.
        if (needsRefresh) {
         //更新路径列表
            boolean needUpdate = false;
            switch (pkg) {
                case "mk":
                    needUpdate = PackageVersions.getMkVersion(context) >= 7300;
                    break;
                case "gc":
                    needUpdate = PackageVersions.getGcVersion(context) >= 8300;
                    break;
            }
            if (needUpdate) {
                Cursor cr = null;
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    MapBuilder.wrap(params).setBiz(pkg).setPath("/query/bgbiz").setScheme("oaps");
                    cr = ProviderUtils.queryWithParams(context, params);
                    List<Map<String, Object>> list = ProviderUtils.cursorToList(cr);
                    if (list != null && list.get(0) != null) {
                        Map<String, Object> map = list.get(0);
                        // The result is accepted only when code equals the String "1". Content is
                        // split on commas without trimming, so "/dl,/boot" gives ["/dl", "/boot"],
                        // and this list fully replaces the built-in one.
                        if (String.valueOf(1).equals(map.get("code"))) {
                            String oapsPaths = (String) map.get("content");
                            List<String> paths = Arrays.asList(oapsPaths.split(","));
                            allowedPaths.clear();
                            allowedPaths.addAll(paths);
                            Logger2.log("oaps_path", "bg biz paths updated");
                        }
                    }
                } catch (Exception e) {
                    //ignore
                } finally {
                    IoUtils.closeQuietly(cr);
                    // The flag is cleared after every attempt, whether it succeeds or fails, so
                    // the provider is queried at most once. An exception, for example from an
                    // empty result, leaves the current list in place.
                    needsRefresh = false;
                }
            }
        }

        return allowedPaths.contains(path);

    }


}
