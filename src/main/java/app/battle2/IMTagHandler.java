/*
 * Sends user-tag requests over the websocket through SocketRequests and turns the replies into app
 * models. addUserTags sends the IDs of the given tags for a group and maps the reply into a
 * UserTagsState, which is delivered on the Android main thread. fetchGroups asks for the tag
 * definitions and maps the reply into tag categories. attach must run before either call, because
 * both read the stored ComponentContext.
 */
package app.battle2;

import com.heytap.game.instant.platform.proto.request.IMTagAddReq;
import com.heytap.game.instant.platform.proto.request.IMTagDefineReq;
import com.heytap.game.instant.platform.proto.response.IMTagAddRsp;
import com.heytap.game.instant.platform.proto.response.IMTagDefineRsp;

import app.api.GroupApi;

import java.util.ArrayList;
import java.util.List;

import core.ComponentContext;
import core.ComponentHost;

import app.convert.ProtoConverter;

import io.reactivex.Observable;

import log.Logger2;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagsState;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class IMTagHandler implements GroupApi, ComponentHost {

    private ComponentContext connection;

    /**
     * Maps the add reply into app state. The reply's result flag becomes the loaded state, its tag
     * info list becomes the recommended tags, and fTagInfos becomes the selected tags. It is
     * declared to throw so it can serve as an Rx map function.
     */
    private static UserTagsState toTagAddResult(IMTagAddRsp iMTagAddRsp) throws Exception {
        Logger2.info("app_update_user", "添加标签rsp: " + iMTagAddRsp);
        UserTagsState userTagsState = new UserTagsState();
        userTagsState.setLoaded(iMTagAddRsp.getResult());
        userTagsState.setRecommendTags(ProtoConverter.toUserTags(iMTagAddRsp.getTagInfoList()));
        userTagsState.setSelectedTags(ProtoConverter.toUserTags(iMTagAddRsp.getfTagInfos()));
        return userTagsState;
    }

    @Override
    public Observable<UserTagsState> addUserTags(Long groupId, List<UserTag> list) {
        IMTagAddReq iMTagAddReq = new IMTagAddReq();
        iMTagAddReq.setfOid(groupId);
        // Only the numeric tag IDs are sent, and each tag is logged with the group ID. An empty
        // list sends an empty ID list.
        List<Integer> tagIds = new ArrayList<>();
        for (UserTag tag : list) {
            tagIds.add(Integer.valueOf(tag.getTagId()));
            Logger2.info("app_update_user", "添加标签: " + groupId + " - " + tag);
        }
        iMTagAddReq.setTagId(tagIds);
        return SocketRequests.request(connection, 10126, iMTagAddReq, 11121, IMTagAddRsp.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((Rsp) -> toTagAddResult(Rsp));

    }

    @Override
    public Observable<List<UserTagCategory>> fetchGroups() {
        // Unlike addUserTags, this applies no schedulers, so the subscriber decides which threads
        // it runs on.
        return SocketRequests.request(
                connection,
                10125,
                new IMTagDefineReq(),
                11120,
                IMTagDefineRsp.class)
                .map(ProtoConverter::toTagGroups);
    }

    @Override
    public void attach(ComponentContext connection) {
        this.connection = connection;
    }
}
