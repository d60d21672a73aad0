package gamecard;

import android.view.View;

/**
 * The game card that a running game shows; it can point the user at a card view.
 */
public interface GameCardManager {

    void showTip(View cardView, boolean animate);
}
