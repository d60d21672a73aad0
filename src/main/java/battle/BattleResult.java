package battle;

/**
 * The result of a one-to-one battle: win state (1 won, 2 lost, 3 draw), reason code, the battle and
 * the winner's and loser's ids.
 */
public class BattleResult {

    private int winState;
    private int reasonCode;
    private String battleId;
    private String winnerId;
    private String loserId;

    public int getWinState() {
        return winState;
    }

    public void setWinState(int winState) {
        this.winState = winState;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public String getWinnerId() {
        return winnerId;
    }

    public void setWinnerId(String winnerId) {
        this.winnerId = winnerId;
    }

    public String getLoserId() {
        return loserId;
    }

    public void setLoserId(String loserId) {
        this.loserId = loserId;
    }
}
