/*
 * Wraps H5 info as game data with sort index 2; toString prints that index as the type, followed
 * by the wrapped tag.
 */
package app.h5.data;

import app.game.load.BaseGameData;
import app.home.model.H5Info;

public class H5GameDisplayData extends BaseGameData {

    public H5GameDisplayData(H5Info data) {
        sortIndex =2;
        tag=data;
    }

    @Override
    public String toString() {
        return "GameH5DisplayData{" +
                "type=" + sortIndex +
                ", data=" + tag +
                '}';
    }
}
