package app.api;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagsState;

import java.util.List;

import io.reactivex.Observable;

/**
 * User tag requests as observables: adding tags to a user and fetching the tag groups.
 */
public interface GroupApi {
    /**
     * 为用户添加标签
     */
    Observable<UserTagsState> addUserTags(Long groupId, List<UserTag> tags);

    /**
     * 获取所有分组信息
     */
    Observable<List<UserTagCategory>> fetchGroups();
}
