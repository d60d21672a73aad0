/*
 * Derives the game type, match mode and resource kind for launching a game, and packs them with
 * the scene info and a start processor. Builder collects the raw inputs. build() creates the scene
 * through GameSceneInfo's factories and maps play type and resource type to enums. It then lets an
 * empty package name combined with an activity id override the type and match.
 */
package app.gamescene;

import android.text.TextUtils;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.type.GameMatchEnum;
import com.oplus.play.feature.game.internal.data.type.GameResEnum;
import com.oplus.play.feature.game.internal.data.type.GameSceneEnum;
import com.oplus.play.feature.game.internal.data.type.GameTypeEnum;

import gamestart.GameStartProcessor;

public class GameStartBundle {
    GameSceneInfo sceneInfo;
    GameSceneEnum sceneEnum;
    GameMatchEnum matchEnum;
    GameTypeEnum typeEnum;
    GameResEnum resEnum;
    GameStartProcessor startProcessor;

    private GameStartBundle(GameSceneInfo sceneInfo, GameMatchEnum matchEnum, GameTypeEnum typeEnum, GameResEnum resEnum) {
        this.sceneInfo = sceneInfo;
        this.matchEnum = matchEnum;
        this.typeEnum = typeEnum;
        this.resEnum = resEnum;
    }

    public GameMatchEnum getMatchEnum() {
        return matchEnum;
    }

    public GameResEnum getResEnum() {
        return resEnum;
    }

    public GameTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public GameSceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public void setStartProcessor(GameStartProcessor startProcessor) {
        this.startProcessor = startProcessor;
    }

    public static class Builder {
        GameInfo gameInfo;
        String pkgName;
        String activityId;
        String gameBackUrl;
        boolean isH5;
        GameStartProcessor startProcessor;

        /**
         * Example: play type 1, resource type 2, an empty package name and activity id "a1". These
         * first give SINGLE_PLAYER_GAME and NO_MATCH, with H5_ZIP for resources, and then the
         * override turns them into BATTLE_GAME and RANDOM_MATCH.
         */
        public GameStartBundle build() {
            GameSceneInfo sceneInfo;
            if (isH5) {
                sceneInfo = GameSceneInfo.createH5Scene(activityId, gameBackUrl, gameInfo, pkgName);
            } else {
                sceneInfo = GameSceneInfo.createNormalScene(gameInfo, pkgName);
            }

            // Defaults used when gameInfo is null. The resource kind also stays UNKNOW for any
            // resource type other than 1, 2 or 3.
            GameTypeEnum gameTypeEnum = GameTypeEnum.UNKNOW_GAME;
            GameMatchEnum matchEnum = GameMatchEnum.NO_MATCH;
            GameResEnum resEnum = GameResEnum.UNKNOW;
            if (gameInfo != null) {
                // Play type 2 maps to BATTLE_GAME with SEQUENCE_MATCH. Any other value maps to
                // SINGLE_PLAYER_GAME and keeps NO_MATCH.
                if (gameInfo.getPlayType() == 2) {
                    gameTypeEnum = GameTypeEnum.BATTLE_GAME;
                    matchEnum = GameMatchEnum.SEQUENCE_MATCH;
                } else {
                    gameTypeEnum = GameTypeEnum.SINGLE_PLAYER_GAME;
                }
                if (gameInfo.getResourceType() == 3) {
                    resEnum = GameResEnum.INSTANT_GAME;
                } else if (gameInfo.getResourceType() == 2) {
                    resEnum = GameResEnum.H5_ZIP;
                } else if (gameInfo.getResourceType() == 1) {
                    resEnum = GameResEnum.H5_URL;
                }
            }

            // Runs after the gameInfo mapping so it takes precedence, even when gameInfo is null.
            // The resource kind is left untouched.
            if (TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(activityId)) {
                gameTypeEnum = GameTypeEnum.BATTLE_GAME;
                matchEnum = GameMatchEnum.RANDOM_MATCH;
            }

            GameStartBundle bundle = new GameStartBundle(sceneInfo, matchEnum, gameTypeEnum, resEnum);
            bundle.setStartProcessor(startProcessor);
            return bundle;
        }

        public Builder setActivityId(String activityId) {
            this.activityId = activityId;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained and must be called as
         * its own statement. It decides which GameSceneInfo factory build() uses.
         */
        public void setH5(boolean h5) {
            isH5 = h5;
        }

        public Builder setGameBackUrl(String gameBackUrl) {
            this.gameBackUrl = gameBackUrl;
            return this;
        }

        public Builder setGameInfo(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
            return this;
        }

        public Builder setStartProcessor(GameStartProcessor startProcessor) {
            this.startProcessor = startProcessor;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }
    }

    @Override
    public String toString() {
        return "GameStartBundle{" +
                "sceneInfo=" + sceneInfo +
                ", gameSceneEnum=" + sceneEnum +
                ", gameMatchEnum=" + matchEnum +
                ", gameTypeEnum=" + typeEnum +
                ", gameResEnum=" + resEnum +
                ", gameStartProcesser=" + startProcessor +
                '}';
    }
}
