/*
 * Returns the outcome of a board update as one boolean under protostuff tag 1; a new instance
 * reads false until setUpdResult is called.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

public class UpdRankRsp {

    /**
     * 更新结果
     */
    @Tag(1)
    private boolean updResult;

    public boolean isUpdResult() {
        return updResult;
    }

    public void setUpdResult(boolean updResult) {
        this.updResult = updResult;
    }

    @Override
    public String toString() {
        return "UpdRankRsp{" +
                "updResult=" + updResult +
                '}';
    }
}
