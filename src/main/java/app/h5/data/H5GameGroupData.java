/*
 * Base game data that can hold a list of game item display entries, set from outside.
 */
package app.h5.data;

import app.game.load.BaseGameData;
import app.game.load.GameItemDisplayData;

import java.util.List;

public class H5GameGroupData extends BaseGameData {

    private List<GameItemDisplayData> items;

    public void setItems(List<GameItemDisplayData> items) {
        this.items = items;
    }


}
