package battle.event;

/**
 * Posted when a battle game has finished. In state 1 (the default) it carries the result: seat
 * count is the result, max seats the reason, title the battle id, subtitle the winner's id and
 * extra the loser's id. In state 3 only the battle id (title) is known and the result is asked
 * for.
 */
public class BattleRoomInfo {

    private int state = 1;
    private int seatCount;
    private int maxSeats;
    private String title;
    private String subtitle;
    private String extra;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public int getMaxSeats() {
        return maxSeats;
    }

    public void setMaxSeats(int maxSeats) {
        this.maxSeats = maxSeats;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
