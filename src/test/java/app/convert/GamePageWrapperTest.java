/*
 * Checks GamePageWrapper.wrapGamePage, which changes a page's element list in place. One test
 * builds a page whose only element is a section with one game and reads the list back after the
 * call. The other passes null and passes as long as nothing is thrown.
 */
package app.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.data.GamePage;
import app.data.GamePageElement;
import app.home.model.GameCardInfo;
import app.home.model.GameListSection;

import com.nearme.play.model.data.entity.GameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A game page gets its two game cards, holding the games of its sections, ahead of its elements.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamePageWrapperTest {

    @Test
    public void pageGetsItsCardsAheadOfItsSections() {
        // Only the package name is set on the game. The second card's games are compared with the
        // list's own equals against a list holding this same instance.
        GameInfo game = new GameInfo();
        game.setPkgName("com.example.game");
        GameListSection section = new GameListSection();
        section.setGames(Collections.singletonList(game));
        List<GamePageElement> elements = new ArrayList<>();
        elements.add(section);
        GamePage page = new GamePage();
        page.setElements(elements);

        GamePageWrapper.wrapGamePage(page);

        // One section goes in and three elements come out: cards at indices 0 and 1, then the
        // original section, moved to index 2.
        assertEquals(3, page.getElements().size());
        assertTrue(page.getElements().get(0) instanceof GameCardInfo);
        assertEquals(Collections.singletonList(game), ((GameCardInfo) page.getElements().get(1)).getGames());
        assertEquals(section, page.getElements().get(2));
    }

    @Test
    public void noPageIsLeftAlone() {
        // There is no assertion here, so any exception thrown for a null page fails the test.
        GamePageWrapper.wrapGamePage(null);
    }
}
