/*
 * Callback for a click on a game item, carrying the view, position and game data.
 */
package app.listener;

import android.view.View;

import com.nearme.play.model.data.entity.GameInfo;

public interface GameInfoClickListener {
    void onGameInfoClick(View view, int position, GameInfo gameInfo);
}
