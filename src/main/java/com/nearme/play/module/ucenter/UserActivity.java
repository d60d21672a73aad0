/*
 * Shows a user's profile page, either the signed-in user's own or another user's, and lets the
 * viewer manage the relationship with that user. The static start methods wait for login and then
 * launch the activity with extras; onSafeCreate reads those extras to set isSelf and userId,
 * builds the views and the UserCenterPresenter, and onResume calls refreshData. The presenter's
 * callbacks (onUserUpdated, onRecentGamesLoaded, onGroupsLoaded) bind the results into the views.
 * relationState, set by setActionState from the bound FriendUser, drives the action button, the
 * more menu, tag editing and the game-click rules. Friend operations go through FriendsManager and
 * come back through userListener, while tag edits go through updateUserTags and come back to
 * onTagsLoaded and refreshTags.
 */
package com.nearme.play.module.ucenter;

import com.nearme.play.R;

import app.chat.FriendsManager;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assignment.AssignmentManager;
import app.battle.bridge.StartGameHelper;
import app.convert.TransferUtil;
import app.image.ImageLoader;
import app.instance.ServiceLocator;
import app.instant.GameStartUtil;
import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;
import app.redpoint.RedPointHelper;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatReporter;
import app.stat3.GameClickStat;
import app.stat3.ListExposureTracker;
import app.ui.AlertDialogFactory;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagsState;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

import account.UserService;
import account.UserSession;

import com.google.common.util.concurrent.FutureCallback;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.poplist.g_2;
import com.garberex.appcompat.poplist.s_2;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.ucenter.edit.EditUserActivity;
import com.nearme.play.module.ucenter.setting.ApplicationSettingActivity;
import com.nearme.play.module.ucenter.userreport.UserReportActivity;
import com.nearme.play.view.component.FlowLayout;
import com.nearme.play.view.component.HeadZoomScrollView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.LoginHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.nearme.play.window.QgAlertDialog;

import game.view.Readiness;
import game.view.StatusListener;

import gamestart.GameStartProcessor;

import im.facade.MessageFacade;

import java.util.ArrayList;
import java.util.List;

import app.h5.data.RecentPlayItem;
import log.Logger2;

import im.listener.FriendApplyCallback;
import im.listener.FriendManager;
/**
 * Implements four callback interfaces, so the activity itself receives view clicks, tag selections
 * from FriendTagDialog, scroll offsets from HeadZoomScrollView and loaded data from
 * UserCenterPresenter.
 */
public class UserActivity extends BaseStatActivity
        implements View.OnClickListener, FriendTagDialog.SelectionListener,
        HeadZoomScrollView.OnScrollListener, UserCenterPresenter.Callback {

    /**
     * Its parent view group is the container handed to LoadErrorViewHelper in initViews.
     */
    private View errorAnchor;
    private View divider;
    /**
     * Shows the loading and no-internet overlays for showRelationState. Its retry click shows
     * loading and calls refreshData 3500 ms later.
     */
    private LoadErrorViewHelper errorViewHelper;
    private ViewGroup titleBar;
    private ImageView backButton;
    private TextView titleText;
    private View editEntry;
    private View titleDivider;
    private HeadZoomScrollView scrollView;
    private ImageView avatarView;
    private ImageView genderIcon;
    private TextView nicknameView;
    private View profileInfoLayout;
    private TextView ageText;
    private TextView zodiacText;
    private TextView locationText;
    private TextView oidText;
    private View recentGameContainer;
    private RecyclerView recentGameList;
    private View tagsContainer;
    private FlowLayout tagsLayout;
    private TextView emptyTagsText;
    private ImageView settingsButton;
    private COUIButton actionButton;
    private View inviteContainer;
    private QgButton editButton;

    /**
     * 147 dp converted to pixels in initData. onScroll uses it as the scroll distance at which the
     * title bar becomes fully opaque.
     */
    private int headerHeight;

    /**
     * Created on first use and reused for later shows.
     */
    private QgAlertDialog deleteFriendDialog;
    private QgAlertDialog addBlackListDialog;
    /**
     * Reset to null by both invite buttons, so each showInviteDialog after a close builds a new
     * dialog bound to the new package name.
     */
    private QgAlertDialog inviteDialog;

    /**
     * Tags the viewer has given this user. They decide which tags show the marker icon, and they
     * are the baseline that resetSelectedTags copies back into selectedTags.
     */
    private List<UserTag> myTagList;
    /**
     * Tags that refreshTags renders, taken from the bound user or from the state returned after a
     * tag update.
     */
    private List<UserTag> tagList;

    /**
     * Built the first time it is needed and reused afterwards, like friendMenu and blackListMenu.
     */
    private g_2 strangerMenu;
    private g_2 friendMenu;
    private g_2 blackListMenu;
    private FriendTagDialog tagSelectDialog;

    private String nicknameText;
    /**
     * Stays null until onGroupsLoaded delivers a non-empty list. While it is null,
     * onAddFriendClick requests the categories instead of opening the dialog.
     */
    private List<UserTagCategory> recommendList;
    private String avatarUrlText;
    private View addFriendView;

    /**
     * The last value passed to setActionState. It stays at its default of 0 until a FriendUser
     * with a role other than -1 is bound, and it is never set on the user's own page.
     */
    private int relationState;
    private boolean isSelf = false;

    private RecentGameForUserAdapter recentGameAdapter;

    /**
     * Set to "0" when another user's profile is bound and sent as is_red with the ranking click.
     * It stays null on the user's own page.
     */
    private String redFlag;

    /**
     * The tag that onTagClick has just added. refreshTags plays the icon animation once for it and
     * clears it, and a failed update also clears it.
     */
    private UserTag selectedTag;

    /**
     * Working selection for tag toggling, capped at 5 by onTagClick. After every update result,
     * onTagsLoaded resets it to myTagList.
     */
    private List<UserTag> selectedTags = new ArrayList<>();

    /**
     * Six backgrounds cycled by tag index as i % 6; for example, the seventh tag (i = 6) reuses
     * the first background.
     */
    private final int[] tagBackgrounds = new int[]{
            R.drawable.friend_tag_color_left_first, R.drawable.friend_tag_color_left_second,
            R.drawable.friend_tag_color_left_third, R.drawable.friend_tag_color_right_first,
            R.drawable.friend_tag_color_right_second, R.drawable.friend_tag_color_right_third
    };

    /**
     * Set only on another user's page, in initData. It stays null on the user's own page, which is
     * why onDestroy checks it.
     */
    private FriendsManager userService;

    /**
     * Account oid of the bound user, set in bindUser. It is null until a profile has been bound.
     */
    private Long oid;

    private ListExposureTracker exposureHelper;

    /**
     * Set only when a bound user's uid matches userId, so invites, the avatar view and chat all
     * need a successful load first.
     */
    private User currentUser;

    /**
     * Target uid. It comes from the launch extra, or from the signed-in user's uid when the extra
     * is empty.
     */
    private String userId;

    private AlertDialog loadingDialog;

    /**
     * Comes from the launch extra and is updated from MessageFacade when chat opens.
     * onInviteConfirm refuses to invite when it is OFFLINE.
     */
    private OnlineStatusEnum onlineStatus;

    /**
     * Time of the last failed or thrown login in refreshData. onResume skips refreshing within
     * 2000 ms of it and then clears it.
     */
    private long lastFailTime = 0;

    /**
     * Set just before a delete request is sent. userListener acts on delete results only while it
     * is true.
     */
    private boolean deleting;

    private UserCenterPresenter userPresenter;

    /**
     * The dialog is created only once and never cleared, so later calls show the first instance
     * again.
     */
    private void showLoading() {
        // The factory call both builds the dialog and returns it; later calls only re-show it when
        // it is hidden, so a showing dialog is not shown twice.
        if (loadingDialog == null) {
            loadingDialog = AlertDialogFactory.INSTANCE.showCancelableDialog(this,
                    getString(R.string.common_dialog_loading), null);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The two entries are added in the order that onBlackListMenuItem's position check expects: 0
     * removes the user from the black list, and any other position opens the report page.
     */
    private void showBlackListMenu() {
        if (blackListMenu == null) {
            blackListMenu = new g_2(this);
            blackListMenu.h(true);

            List<s_2> operations = new ArrayList<>();
            operations.add(
                    new s_2.a_2().F(getString(R.string.user_remove_black_list))
                            .C(true).v());
            operations
                    .add(new s_2.a_2().F(getString(R.string.user_report_title)).C(true)
                            .v());
            blackListMenu.Y(operations);
            blackListMenu.c0((parent, itemView, position, id) -> onBlackListMenuItem(parent, itemView, position, id));
        }
        blackListMenu.h0(findViewById(R.id.more));
    }

    /**
     * The dialog captures recommendList and myTagList at creation. Later tag changes reach it only
     * through setInitialTags in onTagsLoaded.
     */
    private void showTagDialog() {
        if (tagSelectDialog == null) {
            tagSelectDialog = new FriendTagDialog(this, recommendList, myTagList);
            tagSelectDialog.setListener(this);
        }
        tagSelectDialog.showDialog();
    }

    /**
     * Despite its name, this switches the page's load state and not the relationState field: 1
     * shows recent games, 2 shows no network, 3 shows the empty recent section, and 4 shows
     * loading.
     */
    private void showRelationState(int state) {
        switch (state) {
            // 有最近在玩数据
            case 1:
                recentGameList.setVisibility(View.VISIBLE);
                recentGameContainer.setVisibility(View.VISIBLE);
                // Clearing the overlay reveals the loaded content beneath it.
                errorViewHelper.clearStatus();
                break;
            // 未连接网络
            case 2:
                errorViewHelper.showNoInternet();
                // On another user's page, the settings (more) button and edit entry are hidden
                // until bindUser shows the settings button again after a successful load.
                if (!isSelf) {
                    settingsButton.setVisibility(View.GONE);
                    editEntry.setVisibility(View.GONE);
                }
                break;
            // 没有最近在玩数据
            case 3:
                // Unlike case 1, this leaves the list's own visibility unchanged and shows only
                // its container.
                recentGameContainer.setVisibility(View.VISIBLE);
                errorViewHelper.clearStatus();
                break;
            // 请求数据
            case 4:
                errorViewHelper.showLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Own page: the userId is empty, so onSafeCreate falls back to the signed-in user's uid, and
     * the online status is null.
     */
    public static void start(Context context) {
        startWhenReady(context, "", true, null);
    }

    /**
     * 进入其它用户主页
     */
    public static void start(Context context, String userId) {
        // Another user's page with the online status not yet known.
        startWhenReady(context, userId, false, OnlineStatusEnum.UNKNOW);
    }

    public static void start(Context context, String userId, OnlineStatusEnum onlineStatusEnum) {
        startWhenReady(context, userId, false, onlineStatusEnum);
    }

    /**
     * Same as the three-argument start, kept as a separately named entry point.
     */
    public static void startWithStatus(Context context, String userId, OnlineStatusEnum onlineStatusEnum) {
        start(context, userId, onlineStatusEnum);
    }

    /**
     * The launch is deferred through runAfterLogin. If no UserService is located, nothing is
     * launched.
     */
    private static void startWhenReady(
            Context context, String userId, boolean isSelf, OnlineStatusEnum onlineStatus) {
        Runnable task = () -> launch(context, isSelf, userId, onlineStatus);
        UserService userService = ServiceLocator.getInstance(UserService.class);
        if (userService != null) {
            userService.runAfterLogin(task);
        }
    }

    private void handleRecentGames(List<RecentPlayItem> recentPlayItems) {
        // With no data, the section stays visible but the adapter is not updated, so it keeps
        // whatever it held before.
        if (recentPlayItems == null || recentPlayItems.isEmpty()) {
            showRelationState(3);
        } else {
            showRelationState(1);
            Logger2.debug("app_update_user", recentPlayItems.toString());
            recentGameAdapter.setData(recentPlayItems);
        }
    }

    private void onAddFriendClick() {
        // The first click requests the tag categories; when they arrive, onGroupsLoaded and then
        // setRecommends open the dialog. Later clicks open the dialog directly, and only the first
        // path sends the stat event.
        if (recommendList != null) {
            showTagDialog();
        } else {
            StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_ADD_FRIEND_TAG, StatManager
                    .getEventType(true)).send();
            userPresenter.loadTagGroups();
        }
    }

    private void refreshTags() {
        // The tags section is always shown; the branches below decide only between the empty text
        // and the tag flow and set their padding and gravity.
        tagsContainer.setVisibility(View.VISIBLE);

        int tagSize = tagList.size();

        if (tagSize == 0) {
            emptyTagsText.setVisibility(View.VISIBLE);
            // For a non-friend, the flow layout is hidden and the empty text gets 80 dp of bottom
            // padding on another user's page. For a friend, the layout stays visible and centred
            // so the add button appended below still shows.
            if (relationState != 2) {
                tagsLayout.setVisibility(View.GONE);
                if (isSelf) {
                    emptyTagsText.setPadding(0, 0, 0, 0);
                } else {
                    emptyTagsText.setPadding(0, 0, 0,
                            DisplayUtils.dpToPxByResources(this.getResources(), 80));
                }
            } else {
                emptyTagsText.setPadding(0, 0, 0, 0);
                tagsLayout.setVisibility(View.VISIBLE);
                tagsLayout.setGravity(FlowLayout.GRAVITY_CENTER);
            }
        } else {
            if (isSelf) {
                // On the user's own page, a non-empty tag list gets 9.67 dp of bottom padding.
                tagsLayout.setPadding(0, 0, 0,
                        DisplayUtils.dpToPxByResources(this.getResources(), 9.67f));
            }
            emptyTagsText.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.setGravity(FlowLayout.GRAVITY_START);
        }
        // The flow is rebuilt from scratch on every call, so repeated calls never duplicate tag
        // views.
        tagsLayout.removeAllViews();
        for (int i = 0; i < tagSize; i++) {
            UserTag tag = tagList.get(i);
            if (tag == null) {
                continue;
            }
            View v = LayoutInflater.from(this).inflate(
                    R.layout.friend_tag_item, tagsLayout, false);
            v.setBackgroundResource(tagBackgrounds[i % 6]);
            ImageView icon = v.findViewById(R.id.icon);
            TextView name = v.findViewById(R.id.name);
            // The count is capped for display: 150 shows as "99+", while 42 shows as "42".
            String count = tag.getTagCount() > 99 ? "99+" :
                    String.valueOf(tag.getTagCount());
            name.setText(
                    getString(R.string.friend_tag_format, tag.getContent(), count));

            // The marker icon appears only on another user's page, and only for tags that are in
            // myTagList; this depends on UserTag equality.
            if (isSelf || myTagList == null || !myTagList.contains(tag)) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                // Only the tag just added through onTagClick animates, and it does so once,
                // because selectedTag is cleared here.
                if (selectedTag != null && selectedTag.equals(tag)) {
                    selectedTag = null;
                    final ImageView icon1 = icon;
                    // Runs 0 to 100 over 200 ms. In the first half, the scale grows from 0 to 1.5;
                    // in the second half, it settles back to 1.0, while alpha is value / 100. At
                    // value 75, for example, the scale is 1.5 - 25/50 * 0.5 = 1.25 and alpha is
                    // 0.75.
                    ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            if (value <= 50) {
                                float scale = value / 50f * 1.5f;
                                icon1.setScaleX(scale);
                                icon1.setScaleY(scale);
                            } else {
                                float scale = 1.5f - (value - 50f) / 50f * 0.5f;
                                icon1.setScaleX(scale);
                                icon1.setScaleY(scale);
                            }
                            float alpha = (float) value / 100f;
                            icon1.setAlpha(alpha);
                        }
                    });
                    animator.start();
                }
            }

            // Only friends can toggle tags. onClick sends views with id btn to onTagClick, which
            // reads the UserTag stored here with setTag.
            if (relationState == 2) {
                v.setTag(tag);
                v.setOnClickListener(this);
            }
            tagsLayout.addView(v);
        }

        // For friends, the add button is always the last child. Its left margin is 0 when there
        // are no tags and 3 dp after existing tags.
        if (relationState == 2) {
            addFriendView = LayoutInflater.from(this).inflate(R.layout.friend_add_btn_item,
                    tagsLayout, false);
            View v = addFriendView.findViewById(R.id.add_btn);
            v.setOnClickListener(this);
            tagsLayout.addView(addFriendView);
            if (tagSize == 0) {
                ((ViewGroup.MarginLayoutParams) addFriendView.getLayoutParams()).leftMargin = 0;
            } else {
                ((ViewGroup.MarginLayoutParams) addFriendView.getLayoutParams()).leftMargin =
                        DisplayUtils.dpToPxByResources(this.getResources(), 3);
            }
        }

    }

    private void onActionClick() {
        // The add request sets state 1 at once, before any reply. onApplyStatusChanged moves it
        // back to 0 if the request fails.
        if (relationState == 0) {
            if (!NetworkMonitor.isNetworkAvailable(this)) {
                ToastHelper.show(R.string.network_invalid);
                return;
            }
            StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_ADD_FRIEND,
                    StatManager.getEventType(true)).send();
            // Exceptions from the request are printed and ignored, and the state still moves to 1.
            try {
                userService.reqAddFriend(oid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setActionState(1);

        } else if (relationState == 2) {

            StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_BEGIN_CHAT,
                    StatManager.getEventType(true)).send();

            // Refreshes the online status before opening the page. A null oid is passed as 0.
            onlineStatus = MessageFacade.getOnlineStatus(currentUser.getId());
            TransferUtil.openGameDetailWithStatus(this, currentUser.getNonEmptyNickName(), currentUser.getId(),
                    currentUser.getAvatarUrl(), "", oid == null ? 0 : oid, onlineStatus, false, 0, 3);
        }
    }

    private void onTagClick(View view) {
        // This local variable shadows the field; the field is assigned only on the add path, so
        // only an added tag animates.
        UserTag selectedTag = (UserTag) view.getTag();
        // Each toggle sends the whole selection at once. Removing is always allowed, but adding
        // stops at 5: with 5 tags already selected, a sixth only shows the max_tag toast and sends
        // nothing.
        if (selectedTags.contains(selectedTag)) {
            selectedTags.remove(selectedTag);
            onSelectionConfirmed(selectedTags);
            StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_FRIEND_TAG,
                    StatManager.getEventType(true)).add("tag_id",
                    Integer.toString(selectedTag.getTagId())).send();
        } else {
            if (selectedTags.size() == 5) {
                ToastHelper.show(R.string.max_tag);
                return;
            }
            selectedTags.add(selectedTag);
            this.selectedTag = selectedTag;
            onSelectionConfirmed(selectedTags);
        }
    }

    private void onSettingsClick() {
        // On the user's own page the button opens settings; on another user's page it opens the
        // menu that matches relationState.
        if (isSelf) {
            startActivity(new Intent(getContext(), ApplicationSettingActivity.class));
        } else {
            showMoreMenu();
        }
    }

    private void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);
        titleBar = findViewById(R.id.title_bar);
        // mutate() gives this view its own copy of the drawable state, so the alpha changes made
        // in onScroll do not reach other users of the same background.
        titleBar.getBackground().mutate().setAlpha(0);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        titleDivider = findViewById(R.id.title_divider);
        titleText = findViewById(R.id.title);
        editEntry = findViewById(R.id.edit_entry);
        editEntry.setVisibility(View.GONE);
        settingsButton = findViewById(R.id.settings);
        settingsButton.setOnClickListener(this);
        // This must run after onSafeCreate has set isSelf. On the user's own page, the settings
        // width is shrunk by the edit entry's padding, and the edit entry is made INVISIBLE so it
        // keeps its space instead of GONE.
        if (isSelf) {
            ViewGroup.LayoutParams layoutParams = settingsButton.getLayoutParams();
            layoutParams.width = settingsButton.getPaddingRight() - editEntry.getPaddingRight();
            settingsButton.setLayoutParams(layoutParams);
            editEntry.setVisibility(View.INVISIBLE);
        }
        divider = findViewById(R.id.divider_line);
        avatarView = findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        genderIcon = findViewById(R.id.gender_icon);
        nicknameView = findViewById(R.id.nickname);
        profileInfoLayout = findViewById(R.id.profile_layout);
        ageText = findViewById(R.id.age_text);
        zodiacText = findViewById(R.id.zodiac);
        locationText = findViewById(R.id.location);
        recentGameContainer = findViewById(R.id.recent_container);
        recentGameList = findViewById(R.id.recent_game_list);
        tagsContainer = findViewById(R.id.tags_layout);
        tagsLayout = findViewById(R.id.tag_list);
        emptyTagsText = findViewById(R.id.empty_tags_text);
        actionButton = findViewById(R.id.action_btn);
        inviteContainer = findViewById(R.id.invite_container);
        errorAnchor = findViewById(R.id.error_anchor);
        errorAnchor.setOnClickListener(this);
        oidText = findViewById(R.id.oid);

        ViewGroup anchor = (ViewGroup) errorAnchor.getParent();
        // Retry shows the loading state and refreshes 3500 ms later through the clicked view's
        // post queue.
        errorViewHelper = new LoadErrorViewHelper(anchor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRelationState(4);
                v.postDelayed(() -> UserActivity.this.refreshData(), 3500);
            }
        });

        editButton = findViewById(R.id.rank_btn_UserActivity);
        editButton.setOnClickListener(this);
    }

    private void gotoReport() {
        Logger2.debug("UserReportActivity",
                "gotoReportActivity mOid = " + oid);
        Intent i = new Intent(this, UserReportActivity.class);
        // Passes the oid as a Long extra, which is null if no profile has been bound.
        i.putExtra("user_oid", oid);
        startActivity(i);
    }

    private void onTagsLoaded(UserTagsState state) {
        // Both outcomes first hide the loading dialog shown by onSelectionConfirmed.
        dismissLoading();
        if (state.isLoaded()) {
            // On success, both lists are replaced with copies, the open tag dialog is updated and
            // the tags are redrawn.
            tagList = new ArrayList<>(state.getRecommendTags().getUserTags());
            myTagList = new ArrayList<>(state.getSelectedTags().getUserTags());
            if (tagSelectDialog != null) {
                tagSelectDialog.setInitialTags(myTagList);
            }
            refreshTags();
        } else {
            // On failure, myTagList is left unchanged and the pending icon animation is dropped.
            ToastHelper.show(R.string.request_failed);
            selectedTag = null;
        }
        // In both cases, the working selection returns to myTagList, so a failed update rolls back
        // the toggle that triggered it.
        resetSelectedTags();
    }

    private void handleInvite(String game) {
        if (currentUser == null) {
            Logger2.warn("game_download", "handleInvite: 邀约，但是用户为null，无法继续下一步");
            return;
        }
        // Sends the invite only when the presenter reports the two users as friends for this game,
        // and then opens the page with the status ONLINE.
        if (userPresenter.areFriends(currentUser.getId(), game)) {
            userPresenter.sendInvite(currentUser.getId(), game);
            TransferUtil.openGameDetailWithStatus(this, currentUser.getNonEmptyNickName(), currentUser.getId(),
                    currentUser.getAvatarUrl(), "", oid, OnlineStatusEnum.ONLINE, false, 0, 3);
        } else {
            ToastHelper.show(R.string.unknown_invite_tips);
        }
    }

    private void dismissLoading() {
        // Any exception from dismissing is printed and ignored, so callers may call this whether
        // or not showLoading ran.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after initViews, because it uses settingsButton, actionButton and recentGameList.
     */
    private void initData() {
        headerHeight = DisplayUtils.dpToPxByResources(getResources(), 147);
        userPresenter = new UserCenterPresenter(this);
        // Passes isSelf to the presenter's recent-games callback switch.
        userPresenter.setRecentCallbackEnabled(isSelf);
        if (isSelf) {
            settingsButton.setImageResource(R.drawable.toolbar_settings);
        } else {
            // Only another user's page registers userListener, which onDestroy removes. Only here
            // does the action button get its click listener.
            userService = (FriendsManager) ServiceLocator.getInstance(FriendManager.class);
            userService.addListener(userListener);
            actionButton.setOnClickListener(this);
            settingsButton.setImageResource(R.drawable.toolbar_more);
        }
        initRecentGameList();
    }

    private void initRecentGameList() {
        // Guarded so the adapter and its horizontal layout manager are created only once. Item
        // clicks go to onGameClick.
        if (recentGameAdapter == null) {
            recentGameAdapter = new RecentGameForUserAdapter((view, data) -> onGameClick(view, data));
            recentGameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recentGameList.setAdapter(recentGameAdapter);
        }
    }

    private void setRecommends(List<UserTagCategory> list) {
        // An empty or null list shows a toast and leaves recommendList null, so the next add click
        // requests the categories again.
        if (list != null && list.size() > 0) {
            recommendList = list;
            showTagDialog();
        } else {
            ToastHelper.show(R.string.tag_tips_edit_last_one);
        }
    }

    private void bindUser(User user) {
        // Ignores null users and users whose uid differs from userId, so a result for another
        // profile never overwrites this page.
        if (user == null) {
            return;
        }
        if (!userId.equals(user.getUid())) {
            return;
        }
        currentUser = user;
        oidText.setText(getResources().getString(R.string.user_center_oid_format, user.getOid()));

        // A successful bind clears any error overlay. The edit button is then shown only on the
        // user's own page, because the next block hides it for others.
        errorViewHelper.clearStatus();
        editButton.setVisibility(View.VISIBLE);

        if (!isSelf) {
            settingsButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            inviteContainer.setVisibility(View.GONE);
            redFlag = "0";
        }

        avatarUrlText = user.getAvatarUrl();
        ImageLoader.loadImageCrossFadeWithDrawable(
                avatarView,
                avatarUrlText,
                ContextCompat.getDrawable(this,
                        R.drawable.others_default_avatar),
                null);
        String sex = user.getSex();
        // Any other sex value leaves the gender icon as it was.
        if ("F".equals(sex)) {
            genderIcon.setImageResource(R.drawable.icon_people_play_female);
        } else if ("M".equals(sex)) {
            genderIcon.setImageResource(R.drawable.icon_people_play_male);
        }
        nicknameText = user.getNonEmptyNickName();
        nicknameView.setText(nicknameText);
        nicknameView.setVisibility(View.VISIBLE);
        oid = user.getOid();

        if (userPresenter.hasProfileInfo(user)) {
            profileInfoLayout.setVisibility(View.VISIBLE);
            // A null or negative age hides the age text; an age of 25 shows "25" followed by the
            // age suffix string.
            if (user.getAge() != null && user.getAge() >= 0) {
                ageText.setVisibility(View.VISIBLE);
                ageText.setText(user.getAge() + getString(R.string.user_zodiac_age));
            } else {
                ageText.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(user.getZodiac())) {
                zodiacText.setVisibility(View.GONE);
            } else {
                zodiacText.setVisibility(View.VISIBLE);
                zodiacText.setText(user.getZodiac());
            }
            if (TextUtils.isEmpty(user.getLocation())) {
                locationText.setVisibility(View.GONE);
            } else {
                locationText.setVisibility(View.VISIBLE);
                locationText.setText(user.getLocation());
            }
        } else {
            profileInfoLayout.setVisibility(View.GONE);
        }

        // Any null level in the tag chain, or an empty list, becomes a new empty list, so
        // refreshTags can always call size().
        if (user.getUserTags() == null || user.getUserTags().getUserTags() == null
                || user.getUserTags().getUserTags().isEmpty()) {
            tagList = new ArrayList<>();
        } else {
            tagList = user.getUserTags().getUserTags();
        }

        // Relationship data applies only to a FriendUser whose role is not -1. In every other
        // case, relationState and myTagList keep their previous values.
        if (!isSelf && user instanceof FriendUser) {
            if (((FriendUser) currentUser).getRole() != -1) {
                // Account state 1 maps to state -1, which setActionState's default branch uses to
                // hide the button. Otherwise the role itself becomes relationState.
                if (((FriendUser) currentUser).getUserAccountState() == 1) {
                    setActionState(-1);
                } else {
                    setActionState(((FriendUser) currentUser).getRole());
                }
                UserTags userTags = ((FriendUser) user).getUserTagFromMe();
                if (userTags == null || userTags.getUserTags() == null || userTags.getUserTags().isEmpty()) {
                    myTagList = new ArrayList<>(0);
                } else {
                    myTagList = userTags.getUserTags() != null
                            ? userTags.getUserTags() : new ArrayList<>(0);
                }
                // Seeds the working selection from the tags the viewer has given.
                selectedTags = new ArrayList<>(myTagList);
            }
        }

        // This runs last because refreshTags reads the relationState, tagList and myTagList set
        // above.
        refreshTags();
    }

    private void onGameClick(View view, GameInfo data) {
        // The clicked view is made unclickable for a short time so a double tap starts only one
        // launch.
        InputMethodUtil.disableClickTemporarily(view);
        if (userPresenter.isBattleGame(data.getPkgName())) {
            // Battle games are blocked for relation states 10 and 11, each with its own hint;
            // other games are not blocked here.
            if (relationState == 11 || relationState == 10) {
                ToastHelper.show(relationState == 10
                        ? R.string.others_only_friend_battle_hint : R.string.others_not_plan_battle_hint);
                return;
            }
        }

        if (StartGameHelper.canPlayRelaxation(data.getPkgName())) {
            ToastHelper.show(R.string.not_support_relax_game_tips);
            return;
        }
        // 上报游戏点击事件
        GameClickStat.reportGameClick(data, recentGameAdapter);
        // 游戏启动
        GameStartUtil.startGameByType(this, data, new GameStartProcessor(readinessCallback, statusListener) {
            @Override
            public boolean onDownloadSuccess(String pkgName) {
                // Returns false if the page is gone or if this is the user's own page. On another
                // user's page, a battle game opens the invite dialog and returns true; any other
                // game returns false.
                if (!ActivityStateUtil.isActivityAlive(UserActivity.this)) {
                    return false;
                }
                //此处是下载成功后的回调，其中pkgName是游戏包名
                if (isSelf) {
                    Logger2.debug("game_download", "下载成功，开始游戏");
                    return false;
                } else {
                    Logger2.debug("game_download", "下载成功，开始邀约");
                }
                if (userPresenter.isBattleGame(pkgName)) {
                    showInviteDialog(pkgName);
                    return true;
                }
                return false;
            }
        });
    }

    private void loadRecentGames() {
        // On the user's own page, the id comes from UserService, and the load is skipped when no
        // user is signed in. Otherwise the target userId is used.
        if (userPresenter != null) {
            if (isSelf) {
                Logger2.debug("app_update_user", "loadListData " + "self recent game");
                if (ServiceLocator.getInstance(UserService.class).getUser() != null) {
                    userPresenter.loadRecentGamesFromServer(ServiceLocator.getInstance(UserService.class).getUser().getId());
                }
            } else {
                Logger2.debug("app_update_user", "loadListData " + "friend recent game");
                userPresenter.loadRecentGamesFromServer(userId);
            }

        }
    }

    private void onStrangerMenuItem(AdapterView parent, View view, int position, long id) {
        // Positions follow the order of entries in showStrangerMenu: 0 adds the user to the black
        // list, and any other position opens the report page.
        if (position == 0) {
            showBlackDialog();
        } else {
            gotoReport();
        }
        strangerMenu.dismiss();
    }


    private void onAddBlackCancel(DialogInterface dlg, int which) {
        if (addBlackListDialog != null) {
            addBlackListDialog.dismiss();
        }
        // The stat result codes are "1" when the request was sent, "2" when there was no network
        // and "3" when the user cancelled.
        StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_ADD_BLACK_LIST,
                StatManager.getEventType(true)).add("result", "3").send();
    }

    private void onAddBlackConfirm(DialogInterface dlg, int which) {
        String result;
        if (NetworkMonitor.isNetworkAvailable(this)) {
            // A null oid is replaced with 0 before the request.
            if (oid == null) {
                oid = 0L;
            }
            userService.removeApplyByOid(oid);
            result = "1";
        } else {
            ToastHelper.show(R.string.add_black_when_no_network);
            result = "2";
        }
        StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_ADD_BLACK_LIST,
                StatManager.getEventType(true)).add("result", result).send();
    }

    private void onDeleteCancel(DialogInterface dlg, int which) {
        if (deleteFriendDialog != null) {
            deleteFriendDialog.dismiss();
        }
        StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_DELETE_FRIEND,
                StatManager.getEventType(true)).add("result", "3").send();
    }

    private void onDeleteConfirm(DialogInterface dlg, int which) {
        String result;
        if (NetworkMonitor.isNetworkAvailable(this)) {
            // The flag is set before sending, so that onFriendDeleteResult responds only to a
            // deletion confirmed on this page.
            deleting = true;
            userService.reqDeleteFriend(oid);
            result = "1";
        } else {
            ToastHelper.show(R.string.delete_friend_when_no_network);
            result = "2";
        }
        StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_DELETE_FRIEND,
                StatManager.getEventType(true)).add("result", result).send();
    }

    private void onFriendMenuItem(AdapterView parent, View view, int position, long id) {
        // Positions follow the order of entries in showFriendMenu: 0 deletes, 1 adds to the black
        // list, and any other position opens the report page.
        if (position == 0) {
            showDeleteDialog();
        } else if (position == 1) {
            showBlackDialog();
        } else {
            gotoReport();
        }
        friendMenu.dismiss();
    }

    private void onInviteConfirm(String pkgName, DialogInterface dlg, int which) {
        if (inviteDialog != null) {
            inviteDialog.dismiss();
        }
        // Uses the status from the launch extra or from the last chat open. An OFFLINE user gets a
        // hint and no invite.
        if (onlineStatus == OnlineStatusEnum.OFFLINE) {
            ToastHelper.show(R.string.others_offline_hint);
        } else {
            handleInvite(pkgName);
            StatManager.getInstance().createTypedEvent(StatEvent.MINE_SHOW_BEGIN_INVITE,
                    StatManager.getEventType(true)).add("page_id", StatCache.getInstance().getPage())
                    .add("mod_id", StatCache.getInstance().getModule())
                    .add("result", "1").send();
        }
        // Dropping the dialog lets the next invite build a new one bound to its own package name.
        inviteDialog = null;
    }

    private void onInviteCancel(DialogInterface dlg, int which) {
        dlg.dismiss();
        StatManager.getInstance().createTypedEvent(StatEvent.MINE_SHOW_BEGIN_INVITE,
                StatManager.getEventType(true)).add("page_id", StatCache.getInstance().getPage())
                .add("mod_id", StatCache.getInstance().getModule())
                .add("result", "2").send();
        inviteDialog = null;
    }

    private void onBlackListMenuItem(AdapterView parent, View view, int position, long id) {
        // Position 0 sends a removal request only when the network is up; the stat codes match
        // those used for the black-list dialog.
        if (position == 0) {
            String result;
            if (NetworkMonitor.isNetworkAvailable(this)) {
                userService.removeFriendByOid(oid);
                result = "1";
            } else {
                ToastHelper.show(R.string.network_invalid);
                result = "2";
            }
            StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_REMOVE_BLACK_LIST_DIALOG,
                    StatManager.getEventType(true)).add("result", result).send();
        } else {
            gotoReport();
        }
        blackListMenu.dismiss();
    }

    private static void launch(
            Context context, boolean isSelf, String userId, OnlineStatusEnum onlineStatus) {
        Intent starter = new Intent(context, UserActivity.class);
        starter.putExtra("key_is_self", isSelf);
        // The user id extra is added only when it is non-empty; onSafeCreate then falls back to
        // the signed-in user's uid.
        if (!TextUtils.isEmpty(userId)) {
            starter.putExtra("key_user_id", userId);
        }
        starter.putExtra("key_online_state", onlineStatus);
        context.startActivity(starter);
    }

    private void onTagsError(Throwable throwable) throws Exception {
        // Errors pass a fresh state through onTagsLoaded, so they take the same dismiss and reset
        // steps as a result.
        onTagsLoaded(new UserTagsState());
    }

    private void loadRecentPlay() {
        Logger2.debug("app_update_user", "loadListData ");
        // Posted to the scroll view's queue, and skipped entirely if the views have not been
        // created yet.
        if (scrollView != null) {
            scrollView.post(() -> loadRecentGames());
        }
    }

    private void loadUserInfo() {
        if (isSelf) {
            Logger2.debug("app_update_user", "load自己信息");
            userPresenter.loadSelfInfo();
        } else {
            Logger2.debug("app_update_user", "load好友信息");
            userPresenter.loadFriendInfo(userId);
        }
    }

    /**
     * Called only from onResume, when a session is ready, and from the retry click. The login
     * branch below is therefore reached only when retrying without a session.
     */
    private void refreshData() {
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            showRelationState(2);
            ToastHelper.show(R.string.network_unavailable);
            Logger2.debug("app_user", "refresh: 好友主页，无网络，不做任何处理");
            return;
        }

        // 加载用户信息
        Logger2.debug("app_user", "refresh: 请求用户信息");
        // The profile request goes out before the session check, so it runs even when login
        // follows.
        loadUserInfo();

        if (UserSession.isReady()) {//  有用户中台登录信息，那么直接请求最近在玩数据，否则先登录中台帐户，成功后再请求
            Logger2.debug("app_user", "refresh: 登录过用户平台，请求最近在玩");
            loadRecentPlay();

        } else {
            if (!NetworkMonitor.isNetworkAvailable(this)) {
                showRelationState(2);
                ToastHelper.show(R.string.network_unavailable);
                Logger2.debug("app_user", "refresh: 没有登录用户平台，又没有网络，做错误处理");
                return;
            }
            Logger2.debug("app_user", "refresh: 没有登录用户平台，网络正常，开始登录");
            // A successful login reloads both the profile and recent games. A false result or an
            // exception shows the error state and sets lastFailTime, so an onResume within 2 s
            // does not refresh again.
            LoginHelper.login(this, new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean result) {
                    if (result) {
                        Logger2.debug("app_user", "refresh: 登录成功了，请求用户信息和最近在玩");
                        loadUserInfo();
                        loadRecentPlay();
                    } else {
                        Logger2.debug("app_user", "refresh: 登录失败了，显示错误状态");
                        showRelationState(2);
                        lastFailTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onFailure(@NonNull Throwable thr) {
                    Logger2.debug("app_user", "refresh: 登录异常了，显示错误状态");
                    showRelationState(2);
                    lastFailTime = System.currentTimeMillis();
                    thr.printStackTrace();
                }
            });
            // Called right after login starts, without waiting for its result.
            userPresenter.refreshUser();
        }
    }

    private void resetSelectedTags() {
        // Requires myTagList to be set; bindUser sets it for a FriendUser with a role, and
        // onTagsLoaded sets it on success.
        selectedTags.clear();
        selectedTags.addAll(myTagList);
    }

    private final Readiness readinessCallback = new Readiness() {
        @Override
        public boolean isReady() {
            // Returns true while the page is below RESUMED and false once it is resumed. Its log
            // says that, in the true case, the download error is not handled.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                Logger2.debug("game_download", "页面不活跃，不处理下载错误结果");
                return true;
            }
            return false;
        }
    };

    private final StatusListener statusListener = new StatusListener() {
        @Override
        public void onProgress(String pkgName, int progress) {
            // Forwards download progress to the adapter by package name.
            recentGameAdapter.updateProgress(pkgName, progress);
        }
    };

    // 根据关系状态更新操作按钮
    private void setActionState(int state) {

        // The state is stored before the switch, so any value, including -1 from bindUser, becomes
        // relationState even when the button is simply hidden.
        relationState = state;
        switch (state) {
            // 陌生人
            case 0:
                actionButton.setText(R.string.user_center_action_add);
                actionButton.setEnabled(true);
                actionButton.setVisibility(View.VISIBLE);
                break;

            // 已申请添加
            case 1:
                // States 1, 10 and 11 show a disabled button, so onActionClick never runs for
                // them.
                actionButton.setText(R.string.is_wait_operation);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;

            // 好友
            case 2:
                actionButton.setText(R.string.user_center_action_chat);
                actionButton.setEnabled(true);
                actionButton.setVisibility(View.VISIBLE);
                break;

            // 黑名单
            case 10:
                actionButton.setText(R.string.is_wait_agree);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;

            case 11:
                actionButton.setText(R.string.is_wait_agree_not_friends);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;

            default:
                actionButton.setVisibility(View.GONE);
                break;
        }
    }

    private void showStrangerMenu() {
        if (strangerMenu == null) {
            strangerMenu = new g_2(this);
            strangerMenu.h(true);

            List<s_2> operations = new ArrayList<>();
            // Entry order matches onStrangerMenuItem: add to black list first, then report.
            operations.add(new s_2.a_2().F(getString(R.string.user_add_black_list))
                    .C(true).v());
            operations
                    .add(new s_2.a_2().F(getString(R.string.user_report_title)).C(true)
                            .v());
            strangerMenu.Y(operations);
            strangerMenu.c0((parent, view, position, id) -> onStrangerMenuItem(parent, view, position, id));
        }
        strangerMenu.h0(findViewById(R.id.more));
    }


    private void showMoreMenu() {
        // Friends get the friend menu and state 10 gets the black-list menu; every other state,
        // including 1, 11 and -1, gets the stranger menu.
        if (relationState == 2) {
            showFriendMenu();
        } else if (relationState == 10) {
            showBlackListMenu();
        } else {
            showStrangerMenu();
        }
    }

    private void showBlackDialog() {
        // Built once and cancelable. On success, onAddBlackListResult also dismisses it before
        // finishing the page.
        if (addBlackListDialog == null) {
            addBlackListDialog = AlertDialogFactory.INSTANCE.createPrimaryBuilder(this,
                    getContext().getString(R.string.ask_add_black_list), null,
                    new AlertDialogFactory.ButtonSpec(getContext().getString(R.string.cancel),
                            (dialog, which) -> onAddBlackCancel(dialog, which)),
                    new AlertDialogFactory.ButtonSpec(getContext().getString(R.string.user_add_black_list),
                            (dialog, which) -> onAddBlackConfirm(dialog, which))).create();
            addBlackListDialog.setCancelable(true);
        }
        addBlackListDialog.show();
    }


    private void showDeleteDialog() {
        // Built once and cancelable. The outcome arrives in onFriendDeleteResult, which acts only
        // because onDeleteConfirm set deleting.
        if (deleteFriendDialog == null) {
            deleteFriendDialog = AlertDialogFactory.INSTANCE.createSimpleBuilder(this,
                    getContext().getString(R.string.ask_delete_friend), null,
                    new AlertDialogFactory.ButtonSpec(getContext().getString(R.string.cancel),
                            (dialog, which) -> onDeleteCancel(dialog, which)),
                    new AlertDialogFactory.ButtonSpec(getContext().getString(R.string.user_delete_friend),
                            (dialog, which) -> onDeleteConfirm(dialog, which))).create();
            deleteFriendDialog.setCancelable(true);
        }
        deleteFriendDialog.show();
    }

    private void showFriendMenu() {
        if (friendMenu == null) {
            friendMenu = new g_2(this);
            friendMenu.h(true);
            List<s_2> operations = new ArrayList<>();
            // Entry order matches onFriendMenuItem: delete, add to black list, then report.
            operations.add(new s_2.a_2().F(getString(R.string.user_delete_friend))
                    .C(true).v());
            operations.add(new s_2.a_2().F(getString(R.string.user_add_black_list))
                    .C(true).v());
            operations
                    .add(
                            new s_2.a_2().F(getString(R.string.user_report_title))
                                    .C(true).v());
            friendMenu.Y(operations);
            friendMenu.c0((parent, view, position, id) -> onFriendMenuItem(parent, view, position, id));
        }
        friendMenu.h0(findViewById(R.id.more));
    }

    private void showInviteDialog(final String pkgName) {
        if (inviteDialog == null) {
            // The package name is captured when the dialog is built; both buttons null the field,
            // so a later invite rebuilds it.
            inviteDialog = AlertDialogFactory.INSTANCE.createTitledBuilder(this,
                    getContext().getString(R.string.invite_appointment_title),
                    new AlertDialogFactory.ButtonSpec(
                            getContext().getString(R.string.invite_appointment_confirm),
                            (dialog, which) -> onInviteConfirm(pkgName, dialog, which)),
                    new AlertDialogFactory.ButtonSpec(getContext().getString(R.string.cancel),
                            (dialog, which) -> onInviteCancel(dialog, which))).create();
        }
        // The show stat is sent only when the dialog actually appears, so repeated download
        // callbacks do not count twice.
        if (!inviteDialog.isShowing()) {
            StatManager.getInstance().createTypedEvent(StatEvent.MINE_SHOW_BEGIN_INVITE,
                    StatManager.getEventType(true)).add("page_id", StatCache.getInstance().getPage())
                    .add("mod_id", StatCache.getInstance().getModule()).send();
            inviteDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSelectionConfirmed(List<UserTag> tags) {
        // Reached from FriendTagDialog and from onTagClick. Without a network, the request is
        // skipped and no reset happens.
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.no_network);
            return;
        }
        showLoading();
        // Both the result and the error end in onTagsLoaded, which hides the loading dialog shown
        // just above.
        userPresenter.updateUserTags(oid, tags).subscribe(state -> onTagsLoaded(state), error -> onTagsError(error));
    }

    @Override
    public void onGroupsLoaded(List<UserTagCategory> groups) {
        // The presenter's categories go through setRecommends, which opens the tag dialog or shows
        // a toast.
        setRecommends(groups);
    }

    @Override
    public void onUserUpdated(User user) {
        // bindUser drops users that do not match this page's userId.
        bindUser(user);
    }

    @Override
    public void onRecentGamesLoaded(List<RecentPlayItem> items) {
        handleRecentGames(items);
    }

    /**
     * makeSceneTransitionAnimation needs API 21, which is why the whole handler carries this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();

        } else if (id == R.id.edit_entry) {
            startActivity(new Intent(this, EditUserActivity.class));
            StatManager.getInstance().createTypedEvent(StatEvent.MINE_CLICK_EDIT_INFO,
                    StatManager.getEventType(true)).add("page_id", StatCache.getInstance().getPage())
                    .add("mod_id", StatCache.getInstance().getModule()).send();

        } else if (id == R.id.avatar) {
            // The avatar opens only after a profile with a non-empty avatar URL has been bound;
            // the same transition name links the image to the new page.
            if (currentUser == null || TextUtils.isEmpty(currentUser.getAvatarUrl())) {
                return;
            }
            Intent i = new Intent(UserActivity.this, AvatarActivity.class);
            i.putExtra("key_avatar_url", currentUser.getAvatarUrl());
            String transitionName = avatarView.getContext().getResources().getString(R.string.transname_avatar_url);
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this, avatarView, transitionName);
            startActivity(i, activityOptions.toBundle());

            StatManager.getInstance().createTypedEvent(StatEvent.MEDIA_VIDEO_BROWSE_CLICK,
                    StatManager.getEventType(true)).add("page_id", "516")
                    .add("mod_id", "50")
                    .add("experiment_id", null)
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "icon")
                    .add("rela_cont_desc", "avatar")
                    .add("match_uid", currentUser.getId())
                    .send();
        } else if (id == R.id.settings) {
            onSettingsClick();

        } else if (id == R.id.action_btn) {
            onActionClick();

        } else if (id == R.id.btn) {
            // Tag views receive this listener only for friends, in refreshTags.
            onTagClick(v);

        } else if (id == R.id.add_btn) {
            onAddFriendClick();

        } else if (id == R.id.rank_btn_UserActivity) {
            // Sends redFlag as is_red, which is null on the user's own page and "0" on other
            // users' pages.
            TransferUtil.openRanking(this);
            StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK,
                    StatManager.getEventType(true)).add("page_id", StatCache.getInstance().getPage())
                    .add("mod_id", StatCache.getInstance().getModule())
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "icon")
                    .add("rela_cont_desc", "profile_edit")
                    .add("is_red", redFlag)
                    .send();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Uses the same module and page ids that onSafeCreate and onResume write into StatCache.
        return new CacheEntryKey("50", "516");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener was registered only on another user's page, so userService may be null
        // here.
        if (userService != null) {
            userService.removeListener(userListener);
        }

        if (userPresenter != null) {
            userPresenter.release();
        }
        LoginHelper.release();
    }

    /**
     * Receives FriendsManager results for requests made from this page and updates the relation
     * state, shows toasts or closes the page.
     */
    private final FriendApplyCallback userListener = new FriendApplyCallback() {
        @Override
        public void onRemoveBlackListResult(boolean success, long relation) {
            super.onRemoveBlackListResult(success, relation);
            // Success returns the button to the stranger state 0.
            if (success) {
                setActionState(0);
                if (blackListMenu != null) {
                    blackListMenu.dismiss();
                }
            } else {
                ToastHelper.show(R.string.request_failed);
            }
        }

        @Override
        public void onFriendDeleteResult(long oid, boolean success) {
            super.onFriendDeleteResult(oid, success);
            // The response is decided by the deleting flag alone, without comparing the oid
            // argument.
            if (!deleting) {
                return;
            }
            if (success) {
                ToastHelper.show(R.string.delete_friend_success_tips);
                userPresenter.trackPage(userId);
                RedPointHelper.updateFriendsMessageCount(MessageFacade.getUnreadCount());
                // Success updates the friend message badge and asks ActivityStackManager to finish
                // UserActivity. Failure reloads the profile and clears the flag so later results
                // are ignored.
                ActivityStackManager.getInstance().finishActivity(UserActivity.class);
            } else {
                loadUserInfo();
                deleting = false;
                ToastHelper.show(R.string.delete_friend_fail_tips);
            }
        }

        @Override
        public void onApplyStatusChanged(boolean success, int accountId, ApplyInfo applyInfo,
                String mesg) {
            if (!success) {
                ToastHelper.show(mesg);
                // Rolls back the optimistic state 1 set by onActionClick when the add request
                // fails.
                if (relationState == 1) {
                    setActionState(0);
                }
            }
        }

        @Override
        public void onAddBlackListResult(boolean success, long accountId, String apply) {
            super.onAddBlackListResult(success, accountId, apply);
            if (success) {
                // Success tracks the page, updates the badge, closes the dialog and finishes the
                // activity; failure only shows a toast.
                userPresenter.trackPage(userId);
                RedPointHelper.updateFriendsMessageCount(MessageFacade.getUnreadCount());
                ToastHelper.show(R.string.add_black_success_tips);
                if (addBlackListDialog != null) {
                    addBlackListDialog.dismiss();
                }
                ActivityStackManager.getInstance().finishActivity(UserActivity.class);
            } else {
                ToastHelper.show(R.string.add_black_fail_tips);
            }
        }

        @Override
        public void onFriendAdded(FriendInfo afterOp) {
            // Reloads the profile so bindUser picks up the new role.
            loadUserInfo();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The tracker is built in onSafeCreate, which runs before the first onResume.
        exposureHelper.onVisibilityChanged(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        exposureHelper.onVisibilityChanged(true);
        // Writes the page's module and page ids back into StatCache each time the page comes to
        // the front.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("516");
        StatCache.getInstance().setExperimentId(null);

        //判断是否需要刷新
        boolean reload = System.currentTimeMillis() - lastFailTime > 2000;
        lastFailTime = 0;
        // Without a ready session, resume does not refresh; only the retry click can start the
        // login path.
        if (UserSession.isReady()) {
            if (reload) {
                refreshData();
            } else {
                Logger2.info("app_update_user", "onResume: 加载失败冷却中,忽略刷新");
            }
        }
        StatReporter.flushStat();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user);
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("516");
        StatCache.getInstance().setExperimentId(null);
        UserService service = ServiceLocator.getInstance(UserService.class);
        User user = service == null ? null : service.getUser();
        userId = getIntent().getStringExtra("key_user_id");
        // The page counts as the user's own either through the extra or when the target uid equals
        // the signed-in uid, so opening one's own uid through start(context, userId) still shows
        // the own-page layout.
        isSelf =
                getIntent().getBooleanExtra("key_is_self", false)
                        || (user != null && !TextUtils
                        .isEmpty(user.getUid()) && user.getUid().equals(userId));
        onlineStatus =
                (OnlineStatusEnum) getIntent().getSerializableExtra("key_online_state");
        // An empty id falls back to the signed-in uid, or to "" when no one is signed in. A
        // non-empty id reports a homepage visit.
        if (TextUtils.isEmpty(userId)) {
            userId = user == null ? "" : user.getUid();
        } else {
            AssignmentManager.getInstance().reportVisitOthersHomepage(userId);
        }
        // initViews must come first, because initData uses the views; the exposure tracker comes
        // after initData, because it needs the adapter.
        initViews();
        initData();
        exposureHelper = new ListExposureTracker("个人主页", recentGameList, recentGameAdapter);
        StatAgent s = StatManager.getInstance().createTypedEvent(StatEvent.MINE_SHOW, StatManager
                .getEventType(true)).add("page_id", StatCache.getInstance().getPage())
                .add("mod_id", StatCache.getInstance().getModule());
        // The show event carries the other user's uid only on another user's page.
        if (!isSelf) {
            s.add("uid2", userId);
        }
        s.send();
    }

    @Override
    protected boolean isStatusBarWhiteFont() {
        return true;
    }

    @Override
    public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float percent;
        // The opacity follows the scroll and is capped at 1. For example, with headerHeight 441
        // px, scrollY 220 gives 0.499 and alpha 127. Any scrollY of 441 or more gives 255 and the
        // collapsed title style.
        percent = (float) scrollY / headerHeight;
        if (percent > 1.0f) {
            percent = 1.0f;
        }
        int alpha = (int) (0xff * percent);
        titleBar.getBackground().mutate().setAlpha(alpha);
        // The clamp guarantees exactly 1.0 once scrollY reaches headerHeight, which is what shows
        // the title and dividers and swaps the back icon.
        if (percent == 1.0f) {
            titleText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.drawable.toolbar_arrow_back_stroke);
        } else {
            titleText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
            backButton.setImageResource(R.drawable.toolbar_arrow_back);
        }
    }
}
