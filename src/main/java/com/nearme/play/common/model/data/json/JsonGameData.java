/*
 * Gson-mapped game payload that pairs the JSON "player" array of players with the "result" object
 * holding the outcome and scores.
 */
package com.nearme.play.common.model.data.json;

import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonGameData {
    @SerializedName("player")
    private List<GamePlayer> player;
    /**
     * Stays null when the JSON has no result key, so callers reading scores must check it first.
     */
    @SerializedName("result")
    private JsonGameInfo result;

    public List<GamePlayer> getPlayer() {
        return player;
    }

    public JsonGameInfo getResult() {
        return result;
    }

    public void setPlayer(List<GamePlayer> player) {
        this.player = player;
    }

    public void setResult(JsonGameInfo result) {
        this.result = result;
    }
}
