package app.event;

import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import java.util.List;

/**
 * The end of matching: the error code (0 when matched), and on success the game's package and its
 * camps.
 */
public class MatchResultEvent {
    private final int code;
    private final String pkgName;
    private final List<GameCamp> camps;

    public MatchResultEvent(int code, String pkgName, List<GameCamp> camps) {
        this.code = code;
        this.pkgName = pkgName;
        this.camps = camps;
    }

    public int getCode() {
        return code;
    }

    public int getState() {
        return code;
    }

    public String getPkgName() {
        return pkgName;
    }

    public List<GameCamp> getCamps() {
        return camps;
    }

    public List<GameCamp> getPlayers() {
        return camps;
    }
}
