package limit;

/**
 * The play limit a game start is checked against: at most this many game starts a day, none when
 * 0 or less.
 */
public class GameLimitParams {

    private final int maxPlayTimesPerDay;

    public GameLimitParams(int maxPlayTimesPerDay) {
        this.maxPlayTimesPerDay = maxPlayTimesPerDay;
    }

    public int getMaxPlayTimesPerDay() {
        return maxPlayTimesPerDay;
    }
}
