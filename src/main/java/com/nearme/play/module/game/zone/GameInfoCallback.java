/*
 * Single-method callback that receives a GameInfo once a lookup resolves it.
 */
package com.nearme.play.module.game.zone;

import com.nearme.play.model.data.entity.GameInfo;

public interface GameInfoCallback {
    void onResult(GameInfo gameInfo);
}
