/*
 * Mutable holder for the values used to start a game: an external id, a back URL, a game package
 * and a random-match flag. The strings start null and randomMatch starts false until the setters
 * run.
 */
package com.oplus.play.feature.game.internal.data.entity;

public class GameStartData {
    private String externalId;
    private String gameBackUrl;
    private String gamePkg;
    private boolean randomMatch;

    public String getExternalId() {
        return externalId;
    }

    public String getGameBackUrl() {
        return gameBackUrl;
    }

    public String getGamePkg() {
        return gamePkg;
    }

    public boolean isRandomMatch() {
        return randomMatch;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setGameBackUrl(String gameBackUrl) {
        this.gameBackUrl = gameBackUrl;
    }

    public void setGamePkg(String gamePkg) {
        this.gamePkg = gamePkg;
    }

    public void setRandomMatch(boolean randomMatch) {
        this.randomMatch = randomMatch;
    }

    /**
     * Prints randomMatch under the label isRandomMatch, so the log text and the field name differ.
     */
    @Override
    public String toString() {
        return "GameStartData{" +
                "externalId='" + externalId + '\'' +
                ", gameBackUrl='" + gameBackUrl + '\'' +
                ", gamePkg='" + gamePkg + '\'' +
                ", isRandomMatch=" + randomMatch +
                '}';
    }
}
