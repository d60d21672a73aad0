/*
 * Process-wide singleton that keeps a package whitelist and two timestamps, and decides whether
 * enough minutes passed between them. setLocalCondition(true) records a start time only when the
 * floating-window permission check fails, and setGoBack records a later go-back time.
 * isLocalCondition then compares the gap, in whole minutes, with the threshold from
 * SuspendWindowConfigManager. refreshTime resets the start time to 0, which makes isLocalCondition
 * return false until a new start time is recorded.
 */
package com.nearme.play.module.gameback.window;

import android.text.TextUtils;

import com.nearme.play.app.App;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

public class GameBackInvisibleWhiteList {
    private static GameBackInvisibleWhiteList sInstance;
    /**
     * Null until setWhiteList has run, so getWhiteList can return null.
     */
    private List<String> mList = null;
    private Long time = 0L;
    private Long backTime = 0L;

    public static synchronized GameBackInvisibleWhiteList getInstance() {
        if (sInstance == null) {
            sInstance = new GameBackInvisibleWhiteList();
        }
        return sInstance;
    }

    public List<String> getWhiteList() {
        return mList;
    }

    public boolean isLocalCondition() {
        GameBackConfig gameBackConfig = SuspendWindowConfigManager.getInstance().getSuspendWindowConfig();
        if (gameBackConfig != null && gameBackConfig.getFloatingPermissionShowTime() != null) {
            String value = gameBackConfig.getFloatingPermissionShowTime();
            Logger2.debug("GameBackUtils", "data game_back_gobcak_app_time = " + value + " time = " + time);
            if (time != 0L) {
                // Integer division truncates the gap: a start of 0 ms and a go-back of 150000 ms
                // give 2 minutes. A go-back time earlier than the start gives a negative count,
                // which never reaches a non-negative threshold.
                int minutes = (int) ((backTime - time) / 1000L / 60L);
                Logger2.debug("GameBackUtils", "go back time difference = " + minutes);
                try {
                    // With a threshold of "1.5", a gap of 2 minutes passes. Text that is not a
                    // number is caught below and the method falls through to false.
                    if (!TextUtils.isEmpty(value) && minutes >= Float.parseFloat(value)) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }


        return false;
    }

    public void refreshTime() {
        time = 0L;
    }


    public void setGoBack(Long time) {
        this.backTime = time;
    }


    public void setLocalCondition(boolean condition) {
        if (condition) {
            if (!GameBackUtils.INSTANCE.commonRomPermissionCheck(App.getInstance2())) {
                time = System.currentTimeMillis();
            }
        }
    }

    public void setWhiteList(String appIdList) {
        // Rebuilds the list on each call, so earlier entries are dropped. The two fixed package
        // names always come first, and the argument is added as one extra entry only when it is
        // non-empty.
        mList = new ArrayList<>();
        mList.add("com.nearme.instant.platform");
        mList.add("com.heytap.xgame");
        if (!TextUtils.isEmpty(appIdList)) {
            mList.add(appIdList);
        }
    }

}
