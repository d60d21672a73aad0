// Stand-in for the account SDK's DbDispatcher: the host's implementation of the SDK's database operations.
package com.platform.usercenter.support.db;

import com.platform.usercenter.support.data.entity.BaseEntity;

import java.util.List;

public interface DbDispatcher {

    void clearTable(String tableName);

    List<? extends BaseEntity> queryDistinct(Class<? extends BaseEntity> cls, boolean distinct);
}
