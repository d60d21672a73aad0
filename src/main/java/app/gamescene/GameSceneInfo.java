/*
 * Pairs a scene enum with an extra object that carries the game info and package name, plus an
 * activity id and back URL for the H5 activity scene. The constructor is public, so the enum
 * matches its extra subclass only when callers use the two static factories: H5ACTIVITY_SCENE with
 * H5ActivitySceneExtra, and NORMAL_SCENE with NormalSceneExtra.
 */
package app.gamescene;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.type.GameSceneEnum;

public class GameSceneInfo {
    GameSceneEnum sceneEnum;
    GameSceneExtra sceneExtra;

    public GameSceneInfo(GameSceneEnum sceneEnum, GameSceneExtra sceneExtra) {
        this.sceneEnum = sceneEnum;
        this.sceneExtra = sceneExtra;
    }

    public GameSceneEnum getSceneEnum() {
        return sceneEnum;
    }

    public static GameSceneInfo createH5Scene(String activityId, String gameBackUrl, GameInfo gameInfo, String pkgName) {
        H5ActivitySceneExtra activitySceneExtra = new H5ActivitySceneExtra(activityId, gameBackUrl, gameInfo, pkgName);
        return new GameSceneInfo(GameSceneEnum.H5ACTIVITY_SCENE, activitySceneExtra);
    }

    public static GameSceneInfo createNormalScene(GameInfo gameInfo, String pkgName) {
        NormalSceneExtra normalSceneExtra = new NormalSceneExtra(gameInfo, pkgName);
        return new GameSceneInfo(GameSceneEnum.NORMAL_SCENE, normalSceneExtra);
    }

    public GameSceneExtra getSceneExtra() {
        return sceneExtra;
    }

    /**
     * Extra for the H5 activity scene. Its toString adds the activity id and back URL to the base
     * fields.
     */
    public static class H5ActivitySceneExtra extends GameSceneExtra {

        private final String activityId;
        private final String gameBackUrl;

        public H5ActivitySceneExtra(String activityId, String gameBackUrl, GameInfo gameInfo, String pkgName) {
            super(gameInfo, pkgName);
            this.activityId = activityId;
            this.gameBackUrl = gameBackUrl;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getGameBackUrl() {
            return gameBackUrl;
        }

        @Override
        public String toString() {
            return "H5ActivitySceneExtra{" +
                    "gameInfo=" + gameInfo +
                    ", pkgName='" + pkgName + '\'' +
                    ", activityId='" + activityId + '\'' +
                    ", gameBackUrl='" + gameBackUrl + '\'' +
                    '}';
        }
    }

    /**
     * Adds nothing to the base class, so its toString prints with the GameSceneExtra label.
     */
    public static class NormalSceneExtra extends GameSceneExtra {
        public NormalSceneExtra(GameInfo gameInfo, String pkgName) {
            super(gameInfo, pkgName);
        }
    }

    public static abstract class GameSceneExtra {
        /**
         * Package-private so that subclass toString methods and same-package code can read them
         * directly. Both may be null, since the constructor accepts any value.
         */
        GameInfo gameInfo;
        String pkgName;

        public GameSceneExtra(GameInfo gameInfo, String pkgName) {
            this.gameInfo = gameInfo;
            this.pkgName = pkgName;
        }

        public GameInfo getGameInfo() {
            return gameInfo;
        }

        public String getPkgName() {
            return pkgName;
        }

        @Override
        public String toString() {
            return "GameSceneExtra{" +
                    "gameInfo=" + gameInfo +
                    ", pkgName='" + pkgName + '\'' +
                    '}';
        }
    }

    /**
     * Nests the extra's own toString, so the output includes the game info and package name.
     */
    @Override
    public String toString() {
        return "GameSceneInfo{" +
                "gameSceneEnum=" + sceneEnum +
                ", gameSceneExtra=" + sceneExtra +
                '}';
    }
}
