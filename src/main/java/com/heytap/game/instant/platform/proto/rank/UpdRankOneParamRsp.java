/*
 * Reports whether a single-parameter board update succeeded as one boolean under protostuff tag 1,
 * which reads false until set because it is a primitive.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

public class UpdRankOneParamRsp {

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
