/*
 * Keeps one static GameStartData set by setEngineVersion. Each getter reads one field of it and
 * returns null, or false for isEngineReady, until one has been set.
 */
package app.gamescene;

import com.oplus.play.feature.game.internal.data.entity.GameStartData;

public class GameEngineHolder {
    private static GameStartData engineVersion;

    public static String getEngineName() {
        return null != engineVersion ? engineVersion.getExternalId() : null;
    }

    public static String getEngineVersion() {
        return null != engineVersion ? engineVersion.getGameBackUrl() : null;
    }

    public static boolean isEngineReady() {
        return null != engineVersion && engineVersion.isRandomMatch();
    }


    public static void setEngineVersion(GameStartData startData) {
        engineVersion = startData;
    }

}
