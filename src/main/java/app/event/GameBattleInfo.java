/*
 * A mutable record of one battle: game id, package and icon, the game-over result, reason and
 * message, the self and opponent players of a one-versus-one match with their scores, and a total
 * score. Every field starts at 0 or null and changes only through its setter. The getters return
 * stored values as they are, with no checks or derived values.
 */
package app.event;

import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

public class GameBattleInfo {
    private long gameId;
    private String mBattleId;
    private String mPkgName;
    private String mGameIconUrl;

    private int mGameOverResult;
    private int mGameOverReason;
    private String mGameOverMsg;

    /**
     * Self side of a one-versus-one match; its score lives in the separate int field below, so
     * setting one leaves the other untouched.
     */
    private GamePlayer mOneVsOneSelfPlayer;
    private int mOneVsOneSelfPlayerScore;

    private GamePlayer mOneVsOneOpponentPlayer;
    private int mOneVsOneOpponentPlayerScore;

    /**
     * Set on its own; nothing here keeps it equal to the two one-versus-one scores, so scores 3
     * and 5 can sit beside a total of 0.
     */
    private int mTotalScore;

    public String getBattleId() {
        return mBattleId;
    }

    public String getGameIconUrl() {
        return mGameIconUrl;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameOverMsg() {
        return mGameOverMsg;
    }

    public int getGameOverReason() {
        return mGameOverReason;
    }

    public int getGameOverResult() {
        return mGameOverResult;
    }

    public GamePlayer getOneVsOneOpponentPlayer() {
        return mOneVsOneOpponentPlayer;
    }

    public int getOneVsOneOpponentPlayerScore() {
        return mOneVsOneOpponentPlayerScore;
    }

    public GamePlayer getOneVsOneSelfPlayer() {
        return mOneVsOneSelfPlayer;
    }

    public int getOneVsOneSelfPlayerScore() {
        return mOneVsOneSelfPlayerScore;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public int getTotalScore() {
        return mTotalScore;
    }

    public void setBattleId(String battleId) {
        mBattleId = battleId;
    }

    public void setGameIconUrl(String gameIconUrl) {
        mGameIconUrl = gameIconUrl;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameOverMsg(String gameOverMsg) {
        mGameOverMsg = gameOverMsg;
    }

    public void setGameOverReason(int gameOverReason) {
        mGameOverReason = gameOverReason;
    }

    public void setGameOverResult(int gameOverResult) {
        mGameOverResult = gameOverResult;
    }

    public void setOneVsOneOpponentPlayer(GamePlayer oneVsOneOpponentPlayer) {
        mOneVsOneOpponentPlayer = oneVsOneOpponentPlayer;
    }

    public void setOneVsOneOpponentPlayerScore(int oneVsOneOpponentPlayerScore) {
        mOneVsOneOpponentPlayerScore = oneVsOneOpponentPlayerScore;
    }

    public void setOneVsOneSelfPlayer(GamePlayer oneVsOneSelfPlayer) {
        mOneVsOneSelfPlayer = oneVsOneSelfPlayer;
    }

    public void setOneVsOneSelfPlayerScore(int oneVsOneSelfPlayerScore) {
        mOneVsOneSelfPlayerScore = oneVsOneSelfPlayerScore;
    }

    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    public void setTotalScore(int totalScore) {
        mTotalScore = totalScore;
    }

}
