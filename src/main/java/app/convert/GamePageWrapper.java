/*
 * Rewrites a game page so that two synthetic cards lead its element list, each carrying every game
 * gathered from the page's list sections.
 */
package app.convert;

import app.data.GamePage;
import app.data.GamePageElement;

import com.nearme.play.model.data.entity.GameInfo;

import app.home.model.GameCardInfo;
import app.home.model.GameListSection;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

public class GamePageWrapper {

    public static final void wrapGamePage(GamePage gamePage) {
        Logger2.debug("wrapGamePage", "");
        // A null page or a null element list leaves the page untouched.
        if (null == gamePage) {
            return;
        }
        if (null == gamePage.getElements()) {
            return;
        }
        List<GameInfo> all = new ArrayList<>();
        // Only GameListSection elements contribute, and games are appended in element order, so
        // sections [A,B] and [C] give [A,B,C].
        for (GamePageElement element : gamePage.getElements()) {
            if (element instanceof GameListSection) {
                all.addAll(((GameListSection) element).getGames());
            }
        }
        Logger2.debug("wrapGamePage", all.toString());
        GameCardInfo gameCardInfoGift = new GameCardInfo();
        gameCardInfoGift.setCardId(1);
        gameCardInfoGift.setGames(all);
        gameCardInfoGift.setCardType(1);
        gameCardInfoGift.setEnabled(true);
        gameCardInfoGift.setTitle("");
        gameCardInfoGift.setSubtitle("");

        GameCardInfo gameCardInfoHistory = new GameCardInfo();
        gameCardInfoHistory.setCardId(2);
        // Both cards receive the same list object and differ only in card id and type.
        gameCardInfoHistory.setGames(all);
        gameCardInfoHistory.setCardType(2);
        gameCardInfoHistory.setEnabled(true);
        gameCardInfoHistory.setTitle("");
        gameCardInfoHistory.setSubtitle("");

        List<GamePageElement> wrapped = new ArrayList<>();
        wrapped.add(gameCardInfoGift);
        wrapped.add(gameCardInfoHistory);
        // The original elements follow the two new cards, so the page grows by exactly two
        // elements.
        wrapped.addAll(gamePage.getElements());

        gamePage.setElements(wrapped);
    }

}
