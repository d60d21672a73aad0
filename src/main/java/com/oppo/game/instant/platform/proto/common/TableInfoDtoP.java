/*
 * Holds how to reach one table: its access address, its token and its unique ID, under protostuff
 * tags 1 to 3; MatchResultDtoP nests it.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.Tag;

public class TableInfoDtoP
{
    /**
     * 桌子服务接入地址
     */
    @Tag(1)
    private String url;

    /**
     * 桌子令牌
     */
    @Tag(2)
    private String tableToken;

    /**
     * 桌子的唯一编号
     */
    @Tag(3)
    private String tableID;

    @Override
    public String toString()
    {
        // Prints the token in plain text along with url and tableID, each inside single quotes.
        return "TableInfoDtoP{" + "url='" + url + '\'' + ", tableToken='" + tableToken + '\'' + ", tableID='" + tableID + '\'' + '}';
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTableToken()
    {
        return tableToken;
    }

    public void setTableToken(String tableToken)
    {
        this.tableToken = tableToken;
    }

    public String getTableID()
    {
        return tableID;
    }

    public void setTableID(String tableID)
    {
        this.tableID = tableID;
    }
}
