package app.api;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagsState;

import java.util.List;

import io.reactivex.Observable;

/**
 * Fetches user tag groups as observables.
 */
public interface GroupApi {
    /**
     * 获取单个分组信息
     */
    Observable<UserTagsState> fetchGroup(Long appId, List<UserTag> usedRefreshGameIds);

    /**
     * 获取所有分组信息
     */
    Observable<List<UserTagCategory>> fetchGroups();
}
