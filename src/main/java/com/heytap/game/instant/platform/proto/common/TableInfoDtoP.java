/*
 * Holds a game table's url, token and id under protostuff tags 1 to 3. MatchResultDtoP carries it
 * at its own tag 1.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

public class TableInfoDtoP {

    @Tag(1)
    private String url;

    @Tag(2)
    private String tableToken;

    /**
     * Spelled tableID with a capital D, like battleID in the match DTOs, and the getter and setter
     * use the same spelling.
     */
    @Tag(3)
    private String tableID;

    public String getTableID() {
        return tableID;
    }

    public String getTableToken() {
        return tableToken;
    }

    public String getUrl() {
        return url;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public void setTableToken(String tableToken) {
        this.tableToken = tableToken;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        return "TableInfoDtoP{" +
                "url='" + url + '\'' +
                ", tableToken='" + tableToken + '\'' +
                ", tableID='" + tableID + '\'' +
                '}';
    }
}
