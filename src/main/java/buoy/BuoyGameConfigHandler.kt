/*
 * Feeds buoy game config responses into the active builder's condition when it is a
 * RandomGameLoader. Each non-empty list replaces the fallback list, and only an update while
 * firstUpdate is true also loads the first game with the response's action type and content.
 */
package buoy

import app.game.oneclick.RandomGameLoader
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp

object BuoyGameConfigHandler {
    private var firstUpdate: Boolean = true
    fun updateGames(rsp: BuoyGameConfigRsp) {
        val condition = FloatTagManager.getActiveBuilder()?.condition
        if (condition is RandomGameLoader) {
            val newGames = rsp.getGames()
            if (newGames.isNotEmpty()) {
                condition.fallbackList = newGames
                if (firstUpdate) {
                    // Only load the first game on the first update.
                    condition.loadGameList(
                        newGames[0], rsp.getActionType(), rsp.getActionContent(), null
                    )
                    firstUpdate = false
                }
            }
        }
    }

    fun setFirstUpdate(firstUpdate: Boolean) {
        this.firstUpdate = firstUpdate
    }
}
