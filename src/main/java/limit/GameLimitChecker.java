package limit;

import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil;

import log.Logger2;

/**
 * Checks a game start against the day's play limit.
 */
public class GameLimitChecker {

    /**
     * True when the game may start: no daily limit is set, or today's starts are below it.
     */
    public static boolean check(GameLimitParams params, String gameName) {
        int max = params.getMaxPlayTimesPerDay();
        int played = TodayGamePlayTimesUtil.INSTANCE.getPlayTimes();
        boolean allowed = max <= 0 || played < max;
        Logger2.info("GameLimit", gameName + " played " + played + " of " + max + ", allowed=" + allowed);
        return allowed;
    }
}
