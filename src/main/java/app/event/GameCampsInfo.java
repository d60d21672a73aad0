/*
 * Pairs a package name with its camps list; Gson reads and writes them under the keys mPkgName and
 * mGameCamps rather than the Java field names.
 */
package app.event;

import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GameCampsInfo {
    @SerializedName("mPkgName")
    private final String pkgName;
    @SerializedName("mGameCamps")
    private final List<GameCamp> gameCamps;

    public GameCampsInfo(String pkgName, List<GameCamp> gameCamps) {
        this.pkgName = pkgName;
        this.gameCamps = gameCamps;
    }
}
