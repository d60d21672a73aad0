package storage;

import app.data.recent.GameInfoDao;
import io.reactivex.schedulers.Schedulers;

import log.Logger2;

/**
 * The game infos saved on the device, by package name. Writes run on the io scheduler, and their
 * failures are logged.
 */
public class PkgStore {
    private final GameInfoDao dao;

    public PkgStore(GameInfoDao dao) {
        this.dao = dao;
    }

    public void removePkg(String pkgName) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                dao.deleteByPkgName(pkgName);
            } catch (Exception e) {
                Logger2.error("DATABASE", "[PkgStore.removePkg]" + e);
            }
        });
    }
}
