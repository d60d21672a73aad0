/*
 * Implements DbDispatcher so that every write, update, delete and init call returns without doing
 * anything and every query returns null. AuthenticationAgent.register installs it through
 * DbManager.setDispatcher, so anything handed to this dispatcher is neither stored nor readable
 * afterwards.
 */
package com.platform.usercenter.authentication;

import android.database.Cursor;

import com.platform.usercenter.support.data.entity.BaseEntity;
import com.platform.usercenter.support.db.DbDispatcher;
import com.platform.usercenter.support.db.model.DbRecord;

import java.util.List;

/**
 * @Description:数据库操作接口的空实现
 */

public class AuthenticationDispatcher implements DbDispatcher {

    public void insert(BaseEntity bean) {

    }

    public void insert(BaseEntity userEntity, BaseEntity usageRecord) {

    }

    @Override
    public void clearTable(String tablename) {

    }

    public void updateOrinsert(DbRecord app, String... atrr) {

    }

    /**
     * Query methods return null rather than an empty list, so a caller that iterates the result
     * without a null check will throw a NullPointerException.
     */
    public List<? extends BaseEntity> query(Class<? extends BaseEntity> user) {
        return null;
    }

    @Override
    public List<? extends BaseEntity> queryDistinct(Class<? extends BaseEntity> clss, boolean distinct) {
        return null;
    }

    public List<? extends BaseEntity> query(Class<? extends BaseEntity> clss, boolean distinct, String selection, String[] columns, String groupBy, String having, String orderBy, String limit) {
        return null;
    }

    /**
     * The raw cursor variant also returns null, which leaves the caller no cursor to read or
     * close.
     */
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return null;
    }

    public void insertOrReplace(BaseEntity bean) {

    }

    public void insertOrReplace(List<? extends BaseEntity> beans) {

    }

    public List<? extends BaseEntity> query(Class<? extends BaseEntity> clss, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return null;
    }

    public List<? extends BaseEntity> queryByWhereArgs(Class<? extends BaseEntity> clss, String whereSql, String[] args) {
        return null;
    }

    public void insert(List<? extends BaseEntity> beans) {

    }

    public void update(Class<? extends BaseEntity> cls, BaseEntity bean) {

    }

    public void delete(Class<? extends BaseEntity> cls, String... id) {

    }

    public void init() {

    }

    /**
     * Lookups by unique key always yield null, exactly as if no row matched the pattern.
     */
    public BaseEntity findByUnique(Class<? extends BaseEntity> cls, String patten) {
        return null;
    }

    public void updateToken(String token, String... ssoids) {

    }

    public void updateName(String userName, String ssoid, String oldUserName) {

    }

    public void updateUserBasicInfo(String userName, String avatarUrl, String mCountryCode, String ssoid) {

    }

    public void updateAppLoginState(String isAppLogin, String packageName, String ssoid) {

    }

    /**
     * Token, name, basic-info, login-state and real-name updates are all discarded, so a value
     * passed here can never be read back through any of the query methods.
     */
    public void updateRealName(String isRealName,String... ssoids) {

    }

    public void keepOnlyOne(BaseEntity user) {

    }
}
