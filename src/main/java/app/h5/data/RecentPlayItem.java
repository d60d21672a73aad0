package app.h5.data;

import app.game.load.GameItemDisplayData;

import com.nearme.play.model.data.entity.GameInfo;

public class RecentPlayItem extends GameItemDisplayData {

    private int rank = 0;
    private int score = 0;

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
}
