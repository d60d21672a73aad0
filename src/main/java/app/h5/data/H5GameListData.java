/*
 * Game item built from a banner's game info, tagged with the banner, sort index 1.
 */
package app.h5.data;

import app.game.load.GameItemData;
import app.home.model.BannerInfo;

public class H5GameListData extends GameItemData {

    public H5GameListData(BannerInfo data) {
        super(data.getGameInfo());
        tag=data;
        sortIndex =1;
    }

}
