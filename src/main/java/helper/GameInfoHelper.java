package helper;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * Fills a game info for the game under test with what the CP test page does not set itself.
 */
public class GameInfoHelper {

    /**
     * The config has no display name, so the package stands for it; the resource MD5 is given
     * only when the config asks for it to be checked.
     */
    public static void fill(GameInfo info) {
        GameResInfo current = GameRuntime.current;
        info.setDisplayName(current.pkgName);
        if (current.gpkVerify) {
            info.setGkpMD5(current.gpkMd5);
        }
    }
}
