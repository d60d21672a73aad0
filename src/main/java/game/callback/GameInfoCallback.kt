/*
 * Receives the clicked game item together with its list position.
 */
package game.callback

import com.nearme.play.model.data.entity.GameInfo

interface GameInfoCallback {
    fun onGameItemClick(gameInfo: GameInfo, pos: Int)
}
