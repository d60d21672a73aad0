package app.h5.data;

import app.game.load.GameItemDisplayData;

import com.nearme.play.model.data.entity.GameInfo;

public class RecentPlayItem extends GameItemDisplayData {

    private int rank = 0;
    private int score = 0;
    private int winRate = 0;
    private int totalPlayTimes = 0;

    public RecentPlayItem(GameInfo data, int dataIndex) {
        super(data,dataIndex);
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * The share of games won, in percent.
     */
    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }

    public void setTotalPlayTimes(int totalPlayTimes) {
        this.totalPlayTimes = totalPlayTimes;
    }

    /**
     * The number of games played, as the recent-play row shows it.
     */
    public int getPlayNum() {
        return totalPlayTimes;
    }

    /**
     * The win rate in percent, as the recent-play row shows it.
     */
    public int getTimeCount() {
        return winRate;
    }
}
