package app.api;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagsState;

import java.util.List;

import reactive.Observable2;

/**
 * Fetches user tag groups as observables.
 */
public interface GroupApi {
    /**
     * 获取单个分组信息
     */
    Observable2<UserTagsState> fetchGroup(Long appId, List<UserTag> usedRefreshGameIds);

    /**
     * 获取所有分组信息
     */
    Observable2<List<UserTagCategory>> fetchGroups();
}
