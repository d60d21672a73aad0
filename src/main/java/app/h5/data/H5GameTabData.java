/*
 * Wraps a game card as group data with sort index 3 and keeps the row index.
 */
package app.h5.data;

import app.home.model.GameCardInfo;

public class H5GameTabData extends H5GameGroupData {

    private final int rowIndex;

    public H5GameTabData(GameCardInfo data, int dataIndex) {
        this.rowIndex = dataIndex;
        sortIndex =3;
        tag=data;
    }

}
