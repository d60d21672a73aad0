package listener;

import android.view.View;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * Hears clicks on a game row of the list item layouts.
 */
public interface GameItemClickListener {

    void onGameClick(View view, GameInfo gameInfo);

    void onGameItemClick(View view, GameInfo gameInfo);
}
