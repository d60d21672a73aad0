/*
 * Coordinates game resource loading. startLoad decides whether a game's installed files are
 * usable; if not, it creates one GameResLoader per package and keeps it in a synchronized map
 * while it runs. As the loader's callback, this class removes the entry on ready or error,
 * re-checks the installed manifest version, posts GameResEvent updates on the event bus (type 0
 * ready, 1 progress, 2 error) and uploads load statistics. The manifest is read from manifest.json
 * in the package folder given by GameResPaths.
 */
package app.game.load;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.AppConfig;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonUtils;
import com.google.gson.annotations.SerializedName;
import log.Logger2;
import app.stat2.StatCache;
import app.stat2.StatManager;

public class GameResManager implements GameResLoader.GameLoadCallback {
    private static GameResManager instance;
    /**
     * Keyed by package name. An entry means a load is running, which stops startLoad from starting
     * a second loader for the same game.
     */
    private final Map<String, GameResLoader> loadingGames = Collections.synchronizedMap(new HashMap<>());

    private GameResManager() {
    }

    /**
     * Returns 17 when no manifest can be read, and 18 when its versionCode is negative or differs
     * from the game's. Returns 15 when the manifest needs a higher platform version than AppConfig
     * reports, otherwise 0. Example: minPlatformVersion 1060 with platform 1050 gives 15.
     */
    private int checkVersion(GameInfo gameInfo) {
        GameManifestInfo gameMainifestInfo = getGameMainifestInfo(gameInfo.getPkgName());
        if (null == gameMainifestInfo) {
            return 17;
        }
        // 先判断游戏版本
        if (gameMainifestInfo.versionCode < 0
                || gameMainifestInfo.versionCode != gameInfo.getVersionCode()) {
            Logger2.debug("GameResLoader",
                    "[RES_GAME_VERSION_NOT_MATCH] gameMainifestInfo.versionCode: "
                            + gameMainifestInfo.versionCode + " gameInfo.getVersionCode(): "
                            + gameInfo.getVersionCode());
            return 18;
        }
        // An unknown platform version (-1) does not hold a game back.
        if (AppConfig.platformVersion < 0 || gameMainifestInfo.minPlatformVersion <= AppConfig.platformVersion) {
            return 0;
        }
        Logger2.debug("GameResLoader",
                "[RES_JSLIB_NOT_SUPPORT] gameMainifestInfo.minPlatformVersion: "
                        + gameMainifestInfo.minPlatformVersion + " AppConfig.platformVersion: "
                        + AppConfig.platformVersion);
        return 15;
    }

    /**
     * Filled from manifest.json by JSON key through Gson annotations; the key package maps to
     * packageName.
     */
    public class GameManifestInfo {
        @SerializedName("package")
        public String packageName;

        @SerializedName("versionName")
        public String versionName;

        @SerializedName("versionCode")
        public int versionCode;

        @SerializedName("icon")
        public String icon;

        @SerializedName("name")
        public String name;

        @SerializedName("gameId")
        public String gameId;

        @SerializedName("minPlatformVersion")
        public int minPlatformVersion;

        @Override
        public String toString() {
            return "GameManifestInfo{" +
                    "pkg='" + packageName + '\'' +
                    ", name='" + name + '\'' +
                    ", gameId='" + gameId + '\'' +
                    ", icon='" + icon + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", versionCode=" + versionCode +
                    ", minPlatformVersion=" + minPlatformVersion +
                    '}';
        }
    }



    public static GameResManager getInstance() {
        if (instance == null)
            instance = new GameResManager();
        return instance;
    }

    private void removeLoader(String pkg) {
        loadingGames.remove(pkg);
    }

    //  结果，0 ok，其他返回码
    //
    //	0		ok
    //	4		取消
    //	10		下载错误
    //	11		解压错误
    //	12		rename失败
    //	13		校验失败
    //      14                      游戏包不完整
    //	15		js库版本不支持
    //	16		md5校验错误
    //	17		游戏版本不存在
    //	18		游戏版本不支持
    //	20              创建文件失败
    private void reportLoadResult(GameInfo gameInfo, int result) {
        // Uploads GAME_LOAD_SUCCESS for 0 and GAME_LOAD_FAILED otherwise, with the numeric code as
        // remark and page context taken from StatCache.
        StatManager.getInstance()
                .createRawEvent(StatConstant.StatCategory.GAME.categoryCode(), result == 0
                        ? StatConstant.StatEvent.GAME_LOAD_SUCCESS.nameCode()
                        : StatConstant.StatEvent.GAME_LOAD_FAILED.nameCode(), StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("opt_obj", StatCache.getInstance().getOptObj())
                .put("app_id", StatCache.getInstance().getAppId())
                .put("p_k", StatCache.getInstance().getPKey())
                .put("remark", String.valueOf(result))
                .put("source_key", gameInfo.getSrcKey())
                .put("ods_id", gameInfo.getOdsId())
                .upload();
    }

    /**
     * Removes the entry first so a later startLoad can retry. The manifest is checked again, so an
     * unpacked package with the wrong version still ends as an error event and a failed statistic.
     */
    @Override
    public void onReady(GameInfo gameInfo) {
        String pkg = gameInfo.getPkgName();
        removeLoader(pkg);
        int checkResult = checkVersion(gameInfo);
        if (checkResult == 0) {
            Logger2.debug("GameResLoader", "game ready" + pkg + " complete:");
            EventBusHelper.post(new GameResEvent(0, gameInfo.getPkgName(), 0));
            reportLoadResult(gameInfo, checkResult);
        } else {
            onError(gameInfo, checkResult);
        }
    }

    @Override
    public void onProgress(GameInfo gameInfo, int loadedRatio) {
        Logger2.debug("GameResLoader", "game ready" + gameInfo.getPkgName() + " progress:" + loadedRatio);
        EventBusHelper.post(new GameResEvent(1, gameInfo.getPkgName(), loadedRatio));
    }

    /**
     * Also reached from onReady with a version code. Every failure therefore removes the loader,
     * posts a type 2 event carrying the code, and reports it.
     */
    @Override
    public void onError(GameInfo gameInfo, int errCode) {
        removeLoader(gameInfo.getPkgName());
        Logger2.debug("GameResLoader", "game ready" + gameInfo.getPkgName() + " error:" + errCode);
        EventBusHelper.post(new GameResEvent(2, gameInfo.getPkgName(), errCode));
        reportLoadResult(gameInfo, errCode);
    }

    /**
     * Touches only packages with a running loader. During download, cancelling ends the task,
     * whose listener reports 10 through onError, which removes the entry.
     */
    public void cancelLoading(List<String> pkgList) {
        for (String pkg : pkgList) {
            if (loadingGames.containsKey(pkg)) {
                GameResLoader loader = loadingGames.get(pkg);
                loader.cancel();
            }
        }
    }

    /**
     * Returns null when the folder or manifest is missing or when reading or parsing throws;
     * otherwise the parsed manifest.
     */
    public GameManifestInfo getGameMainifestInfo(String pkgName) {
        try {
            String resRoot = GameResPaths.getPkgRoot(pkgName);
            String mainifestName = resRoot + GameResPaths.getManifestPath();
            Logger2.debug("GameResLoader", "getGameMainifestInfo mainifestName:" + mainifestName);
            if (!CacheDirectory.isDirectory(resRoot)
                    ||
                    !CacheDirectory.isFile(mainifestName)) {
                Logger2.debug("GameResLoader", "getGameMainifestInfo mainifestName:"
                        + mainifestName + " not exist");
                return null;
            }
            byte[] buff = CacheDirectory.readFileBytes(mainifestName);
            String mainifest = new String(buff);
            GameManifestInfo info = JsonUtils.fromJson(mainifest, GameManifestInfo.class);
            Logger2.debug("GameResLoader", "getGameMainifestInfo info:" + info);
            return info;
        } catch (Exception e) {
            Logger2.debug("GameResLoader", "getGameMainifestInfo error:" + e);
            return null;
        }
    }

    /**
     * Returns 0 for a package with no running loader, whether it finished or never started.
     */
    public int getProgress(String pkg) {
        GameResLoader loader = loadingGames.get(pkg);
        if (loader == null) return 0;
        return loader.getProgress();
    }

    //return status 0-已完成 2-开始下载 4-文件下载中 5-解压缩中
    public int startLoad(GameInfo gameInfo) {
        // Only resource type 2 needs a download. Other types get a progress event of 100 and
        // return 0.
        int resourceType = gameInfo.getResourceType();
        String gameUrl = gameInfo.getGameUrl();
        String md5 = gameInfo.getGkpMD5();
        String pkgName = gameInfo.getPkgName();
        if (resourceType == 2) {
            //需要下载
            int checkResult = checkVersion(gameInfo);
            if (checkResult == 0) {
                return checkResult;
            }
            // A load already running for this package is joined, not restarted.
            GameResLoader loader = loadingGames.get(pkgName);
            if (loader != null) {
                return loader.getStatus();
            }
            loader = new GameResLoader(gameInfo, this, gameUrl, md5);
            // Stored before start, so an immediate onError from a failed enqueue can remove it
            // again.
            loadingGames.put(gameInfo.getPkgName(), loader);
            loader.start();
            //上报
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.GAME_LOAD_START, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("opt_obj", String.valueOf(gameInfo.getVid()))
                    .put("app_id", StatCache.getInstance().getAppId())
                    .put("p_k", StatCache.getInstance().getPKey())
                    .put("source_key", gameInfo.getSrcKey())
                    .put("ods_id", gameInfo.getOdsId())
                    .upload();
            // startDownload has already set status 4, so this normally returns 4 for the download
            // phase.
            return loader.getStatus();
        } else {
            onProgress(gameInfo, 100);
            return 0;
        }
    }
}
