/*
 * Wraps a game list section as group data with sort index 0 and keeps the given row index.
 */
package app.h5.data;

import app.home.model.GameListSection;

public class H5GameBannerData extends H5GameGroupData {

    private final int rowIndex;

    public H5GameBannerData(GameListSection data,int dataIndex) {
        this.rowIndex=dataIndex;
        sortIndex =0;
        tag=data;
    }

}
