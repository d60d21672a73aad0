package com.nearme.play.module.ucenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGame;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGameWrap;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import account.UserService;
import app.event.QueryUserInfoEvent;
import app.event.TokenEvent;
import app.event.UserInfoEvent;
import app.h5.data.RecentPlayItem;
import app.instance.ServiceLocator;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagsState;
import callback3.GameListCallback;
import game.view.GameDataSource;
import game.view.GameInvitationView;
import im.facade.MessageFacade;
import im.listener.FriendManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import log.Logger2;

/**
 * Loads a user's profile, tags and recent games for the profile pages and the mine tab, and hands
 * them to the page's {@link Callback} on the main thread. Profiles arrive through the user events
 * that the user business posts after its queries.
 */
public class UserCenterPresenter {

    public interface Callback {
        void onUserUpdated(User user);

        void onGroupsLoaded(List<UserTagCategory> groups);

        void onRecentGamesLoaded(List<RecentPlayItem> items);
    }

    private Callback callback;
    /**
     * Set on the user's own page: the own recent games are delivered whenever the recent play
     * business has loaded them again.
     */
    private boolean recentCallbackEnabled;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UserCenterPresenter(Callback callback) {
        this.callback = callback;
        EventBusHelper.register(this);
    }

    public void setRecentCallbackEnabled(boolean enabled) {
        this.recentCallbackEnabled = enabled;
    }

    /**
     * Queries the signed-in user's profile and tags.
     */
    public void loadSelfInfo() {
        ServiceLocator.getInstance(UserService.class).querySelfUserInfo();
    }

    /**
     * The mine tab asks for the own profile when it has none cached.
     */
    public void notifyUserInfo() {
        loadSelfInfo();
    }

    /**
     * Queries another user's profile and the tags given to them.
     */
    public void loadFriendInfo(String uid) {
        ServiceLocator.getInstance(UserService.class).queryFriendUserInfo(uid);
    }

    public void loadUser(String uid) {
        loadFriendInfo(uid);
    }

    /**
     * Checks the user-center login state again.
     */
    public void refreshUser() {
        ServiceLocator.getInstance(UserService.class).checkUCenterLoginAsync();
    }

    @SuppressLint("CheckResult")
    public void loadTagGroups() {
        disposables.add(ServiceLocator.getInstance(UserService.class).getUserTagDefs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> {
                    if (callback != null) {
                        callback.onGroupsLoaded(groups);
                    }
                }, e -> Logger2.error("app_user", "loadTagGroups " + e)));
    }

    /**
     * Saves the user's tags; the states arrive on the main thread.
     */
    public Observable<UserTagsState> updateUserTags(Long oid, List<UserTag> tags) {
        return ServiceLocator.getInstance(UserService.class).addUserTags(oid, tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Whether the profile has any of age, zodiac or location to show.
     */
    public boolean hasProfileInfo(User user) {
        return (user.getAge() != null && user.getAge() >= 0)
                || !TextUtils.isEmpty(user.getZodiac())
                || !TextUtils.isEmpty(user.getLocation());
    }

    public boolean isBattleGame(String pkgName) {
        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(pkgName);
        return gameInfo != null && gameInfo.getPlayType() == GamePlayTypeEnum.BATTLE.getType();
    }

    /**
     * A game invite goes only to a friend.
     */
    public boolean areFriends(String uid, String pkgName) {
        return ServiceLocator.getInstance(FriendManager.class).isFriend(uid);
    }

    /**
     * Invites the friend to a match of the game.
     */
    public void sendInvite(String uid, String pkgName) {
        ServiceLocator.getInstance(GameInvitationView.class).onInviteReplaced(uid, pkgName, 0, null);
    }

    /**
     * The user is no longer a friend: their notices go.
     */
    public void trackPage(String uid) {
        MessageFacade.clearFriendNotice(uid);
    }

    /**
     * Asks for a user's recent games. Another user's arrive through the callback of this request;
     * the own list is loaded into the recent play business, which tells of it by a TokenEvent.
     */
    public void loadRecentGamesFromServer(String uid) {
        ServiceLocator.getInstance(GameListCallback.class).loadGames(uid, new FutureCallback<List<RecentPlayGameWrap>>() {
            @Override
            public void onSuccess(List<RecentPlayGameWrap> games) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> deliverRecentGames(games));
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.error("app_update_user", "loadRecentGames " + t);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentGamesLoaded(TokenEvent event) {
        if (recentCallbackEnabled) {
            deliverRecentGames(ServiceLocator.getInstance(GameListCallback.class).getGameList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserQueried(QueryUserInfoEvent event) {
        if (callback != null) {
            callback.onUserUpdated(event.user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSaved(UserInfoEvent event) {
        if (callback != null) {
            callback.onUserUpdated(event.getUser());
        }
    }

    public void release() {
        EventBusHelper.unregister(this);
        disposables.clear();
        callback = null;
    }

    public void destroy() {
        release();
    }

    /**
     * Games never played to an end are left out; the rest keep their order.
     */
    private void deliverRecentGames(List<RecentPlayGameWrap> games) {
        if (callback == null) {
            return;
        }
        List<RecentPlayItem> items = null;
        if (games != null) {
            items = new ArrayList<>();
            for (RecentPlayGameWrap wrap : games) {
                RecentPlayGame played = wrap.getRecentPlayGame();
                if (played != null && played.totalPlayTimes != 0) {
                    items.add(new RecentPlayItem(wrap.getGameInfo(), items.size()));
                }
            }
        }
        callback.onRecentGamesLoaded(items);
    }
}
