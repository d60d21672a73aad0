/*
 * Returns the blacklist as a list of BlackListInfo entries under protostuff tag 1; the setter
 * keeps the caller's list reference, and a null list stays null rather than becoming empty.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;

import io.protostuff.Tag;

import java.util.List;

public class BlackListRsp {
    @Tag(1)
    private List<BlackListInfo> blackListInfos;

    public List<BlackListInfo> getBlackListInfos() {
        return blackListInfos;
    }

    public void setBlackListInfos(List<BlackListInfo> blackListInfos) {
        this.blackListInfos = blackListInfos;
    }

    @Override
    public String toString() {
        return "BlackListRsp{" + "blackListInfos=" + blackListInfos + '}';
    }
}
