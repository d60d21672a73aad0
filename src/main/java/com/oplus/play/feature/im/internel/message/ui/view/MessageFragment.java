/*
 * Shows the message page: a header with the latest new-friend notice and an add-fans entry, above
 * a list of conversation summaries. asyncInit registers with the event bus, prepares the pop menu,
 * takes the activity-scoped MessageViewModel and IMViewModel, builds the adapter and header,
 * requests data and starts observing. Full summary lists replace the adapter's rows, while new
 * summaries are merged in. A long press opens a two-item menu to pin or unpin and to delete a
 * conversation. Event-bus events refresh the header and replay a click postponed by login, and
 * onDestroy undoes the registrations made during setup.
 */
package com.oplus.play.feature.im.internel.message.ui.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.garberex.appcompat.poplist.g_2;
import com.garberex.appcompat.poplist.s_2;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.oplus.play.feature.im.internel.message.viewmodel.MessageViewModel;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.BaseQgOnlineStatusFragment;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.UserOnlineStatus;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import com.nearme.play.R;

import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import app.stat2.StatCache;
import app.stat2.StatManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

import ui.message.MessageListAdapter;

import app.message.store.MessageSummaryInfo;

import im.listener.FriendApplyCallback;
import im.listener.FriendManager;

import friend.NewFriendMessageEvent;

import payload.BadgeInfo;

import im.message.TimedMessage;

import app.im.ui.MessageBindings;

import app.stat.ImStatReporter;

import app.utils.ImNavigator;

import account.UserServiceHelper;
import account.UserSession;

import app.chat.FriendsManager;

import app.friend.listener.FriendChatView;

import app.viewmodel.ViewModelProviders;

import redpoint.RedPointManager;

import app.webcache.key.CacheEntryKey;

import com.oplus.play.middleware.comp.common.util.LoginBusinessUtil;
import viewtag.TagKeys;

public class MessageFragment extends BaseQgOnlineStatusFragment {
    private static final String TAG = "MessageFragment";

    /**
     * The first resume only sets this flag, so reloading in onResume happens from the second
     * resume on.
     */
    private boolean hasResumed = false;
    protected RecyclerListSwitchView listView;
    private MessageListAdapter adapter;
    private TextView summaryText;
    private TextView summaryCountText;
    private QgTextView friendsApplyText;
    private FriendsManager friendManager;
    protected IMViewModel imViewModel;
    private MessageViewModel messageViewModel;
    /**
     * Kept in a field because getNewSummaries is observed with observeForever, which is not tied
     * to a lifecycle; onDestroy removes this same instance.
     */
    private final androidx.lifecycle.Observer<List> recentMessagesObserver = this::onRecentMessagesChanged;
    private g_2 popList;
    private List<s_2> popItems;
    /**
     * Last touch y reported by the adapter; showItemPopMenu compares it with half the item width
     * to choose the menu anchor.
     */
    private int touchY;
    /**
     * The three pop sizes stay 0 until the first menu opens, then are computed once and kept.
     */
    private int popWidth;
    private int popMaxHeight;
    private int popMinHeight;
    private View addFansView;
    private String friendId;

    /**
     * Registered on friendManager in initHeaderView and removed in onDestroy; it only logs the old
     * and new counts.
     */
    private final FriendApplyCallback newFriendCountListener = new FriendApplyCallback() {
        @Override
        public void onApplyCountChanged(int oldCount, int newCount) {
            Logger2.info(TAG, "onNewFriendListCountChanged oldCount=" + oldCount + ", newCount=" + newCount);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onSafeCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    /**
     * Null until asyncInit has looked up the list view.
     */
    @Override
    protected QgListView getListView() {
        return this.listView;
    }

    @Override
    protected void asyncInit(View rootView) {
        // Needed for the @Subscribe handlers below; unregistered in onDestroy.
        EventBusHelper.register(this);
        listView = rootView.findViewById(R.id.message_list);
        // Created with a single item; showItemPopMenu clears and refills popItems before each
        // show.
        popList = new g_2(getContext());
        popList.h(true);
        popItems = new ArrayList<>();
        popItems.add(new s_2.a_2().v());
        popList.Y(popItems);
        // Both view models are scoped to the activity, which clears them in its onDestroy.
        messageViewModel = ViewModelProviders.getActivityViewModel(getActivity(), MessageViewModel.class);
        imViewModel = ViewModelProviders.getActivityViewModel(getActivity(), IMViewModel.class);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        // initAdapter must run first, because reloadData and the observers deliver results that go
        // straight to adapter.
        initAdapter();
        reloadData();
        observeViewModels();
        showList();
    }

    @Override
    public void onUsersOnlineStatusChange(List<UserOnlineStatus> userOnlineStatuses) {
        Logger2.debug(TAG, " onUsersOnlineStatusChange list: " + userOnlineStatuses);
        // Null or empty lists are ignored. With one status, the matching visible row is searched
        // by its USER_ID tag; if that row is off screen currentChild stays null, and if several
        // rows match, the last one wins. With two or more statuses, the adapter updates its whole
        // list.
        if (userOnlineStatuses != null && userOnlineStatuses.size() > 0) {
            if (userOnlineStatuses.size() == 1) {
                UserOnlineStatus status = userOnlineStatuses.get(0);
                View currentChild = null;
                ListView listView = getListView();
                if (listView != null) {
                    // Child indices run from 0 to the child count; adapter positions are not
                    // child indices once the list is scrolled.
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        View child = listView.getChildAt(i);
                        if (child != null) {
                            Object tag = child.getTag(TagKeys.USER_ID);
                            if (tag != null && tag instanceof String) {
                                String uid = (String)tag;
                                if (status.uid.equals(uid)) {
                                    currentChild = child;
                                }
                            }
                        }
                    }
                }
                // currentChild may still be null here.
                adapter.onOnlineStatusChanged(status, currentChild);
            } else {
                adapter.onOnlineStatusListChanged(userOnlineStatuses);
            }
        }
    }

    /**
     * The pending type is reset to -1 before acting, so each postponed click is replayed at most
     * once through this method.
     */
    public void callLoginBusiness(int handleClickType) {
        LoginBusinessUtil.setHandleClickType(-1);
        Logger2.debug(TAG, "callLoginBusiness------>type = " + handleClickType);
        // Type 11 replays the add-fans click and type 12 the known-user item; any other type, 10
        // included, is only logged.
        switch (handleClickType) {
            case 11: {
                Logger2.debug(TAG, "callLoginBusiness------>TYPE_NEW_FANS");
                ThreadUtils.postToMainThread(clickAddFansRunnable);
                break;
            }
            case 12: {
                Logger2.debug(TAG, "callLoginBusiness------>TYPE_KNOW_USER");
                ThreadUtils.postToMainThread(clickKnowItemRunnable);
                break;
            }
        }
    }

    private void initAdapter() {
        // The adapter calls back for item clicks, long-press menus and the touch position.
        adapter = new MessageListAdapter(listView, this::onItemClick, this::showItemPopMenu, this::setTouchY);
        // The header is added to the adapter, so the adapter must exist before this call.
        initHeaderView();
        listView.setAdapter(adapter);
        listView.setup(getContext());
    }

    private void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_message, null);
        summaryText = headerView.findViewById(R.id.summary_text);
        summaryCountText = headerView.findViewById(R.id.summary_count_text);
        friendsApplyText = headerView.findViewById(R.id.friends_apply_text);
        // Shared by the header clicks, bindSummary and the count listener; the cast requires the
        // FriendManager service to be a FriendsManager.
        friendManager = (FriendsManager) AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendManager.class);

        addFansView = headerView.findViewById(R.id.add_fans_view);

        summaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImStatReporter.reportFriendRequestClick();
                // A logged-in click opens the new-friends page, hides the notice, and clears both
                // the manager's tip and the stored follower message.
                if (UserSession.isReady()) {
                    ImNavigator.openNewFriends(getContext());
                    summaryText.setVisibility(View.GONE);
                    friendsApplyText.setVisibility(View.GONE);
                    friendManager.clearSystemTip();
                    QuickGamePrefs.setFollowerNotifyMessage(getContext(), "");

                    // Rebinds from whatever tip the manager returns after clearing; a null tip
                    // hides all three header texts.
                    bindSummary(friendManager.getSystemTip());
                } else {
                    UserServiceHelper.login();
                }
            }
        });
        // The stat event at the end is sent on every path except the two early returns below.
        addFansView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImStatReporter.reportFriendRequestClick();
                if (messageViewModel != null && UserSession.isReady()) {
                    // While the notice is showing, its own click handler does the work, so both
                    // entries behave the same.
                    if (summaryText.getVisibility() == View.VISIBLE) {
                        summaryText.performClick();
                    } else {
                        ImNavigator.openNewFriends(getContext());
                        QuickGamePrefs.setFollowerNotifyMessage(getContext(), "");
                        summaryText.setVisibility(View.GONE);
                        friendsApplyText.setVisibility(View.GONE);
                        friendManager.clearSystemTip();
                        bindSummary(friendManager.getSystemTip());
                        QuickGamePrefs.clearFollowerNotifyMessage(getContext());
                    }
                } else {
                    // Reached with no view model or no session. Without network only a toast
                    // shows; with network and no session, login starts. With a session but no view
                    // model, neither check returns, and only the stat event is sent.
                    if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!UserSession.isReady()) {
                        UserServiceHelper.login();
                        return;
                    }
                }
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MINE_CLICK_MY_FRIEND_LIST, StatManager.getEventType(true))
                                .addParam("module_id", StatCache.getInstance().getModule())
                                .addParam("page_id", StatCache.getInstance().getPage())
                                .send();
            }
        });
        adapter.addHeader(headerView);
        // Removed again in onDestroy.
        friendManager.addListener(newFriendCountListener);
        refreshSummary();
        updateFriendsApplyEntry(friendsApplyText);
    }

    private void refreshMessages() {
        if(messageViewModel != null){
            messageViewModel.loadSummaries();
        }
    }

    /**
     * Does nothing until initHeaderView has set friendManager.
     */
    private void refreshSummary() {
        if (friendManager != null) {
            bindSummary(friendManager.getSystemTip());
        }
    }

    /**
     * The apply text is visible while the red point for /message/friends_apply reports hidden, and
     * gone otherwise.
     */
    private void updateFriendsApplyEntry(QgTextView friendsApplyText) {
        Boolean redPointHidden = RedPointManager.getInstance().isHidden("/message/friends_apply");
        if (friendsApplyText != null) {
            friendsApplyText.setVisibility(redPointHidden ? View.VISIBLE : View.GONE);
        }
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * The unread count is cleared locally and that row redrawn before the chat opens, so the badge
     * disappears without a reload.
     */
    private void onItemClick(int position, MessageSummaryInfo data) {
        data.setUnreadMsgCount(0);
        adapter.notifyItemChangedAt(position);
        ImNavigator.openChat(
                getContext(),
                data.getFriendName(),
                data.getFriendId(),
                data.getAvatarUrl(),
                data.getConversationId(),
                data.getFoid(),
                data.getUserOnlineState(),
                false,
                0,
                3,
                data.getUserAccountState());
        // The conversation is reported as friend or stranger according to
        // friendManager.isFriendUid for its friend id.
        ImStatReporter.reportMessageClick(friendManager.isFriendUid(data.getFriendId()) ? "friend" : "stranger",
                data.getFriendId(),
                "user",
                "uid");
    }

    private void setTouchY(int mTouchY) {
        this.touchY = mTouchY;
    }

    private void showItemPopMenu(int index, MessageSummaryInfo info, View view, View topView, View bottomView) {
        // The menu is rebuilt on every long press: item 0 pins or unpins depending on whether
        // getIsTop equals topping, and item 1 deletes; onPopItemClick relies on these positions.
        popItems.clear();
        Boolean isTopping = info.getIsTop().equals("topping");
        if (!isTopping) {
            popItems.add(new s_2.a_2().F(getResources().getString(R.string.menu_top_message)).C(true).v());
        } else {
            popItems.add(new s_2.a_2().F(getResources().getString(R.string.menu_cancel_top_message)).C(true).v());
        }
        popItems.add(new s_2.a_2().F(getResources().getString(R.string.menu_delete)).C(true).v());
        // The width of the first item pressed is reused for every later menu.
        if (popWidth == 0) {
            popWidth = view.getWidth();
        }
        if (popMinHeight == 0) {
            popMinHeight = DisplayUtils.dpToPxByResources(getResources(), 67.0F);
        }
        if (popMaxHeight == 0) {
            popMaxHeight = DisplayUtils.dpToPxByResources(getResources(), 100.0F);
        }
        // The listener captures this item's index, info and pin state, replacing the one set for
        // any earlier menu.
        popList.c0((AdapterView<?> parent, View view1, int position, long id) -> onPopItemClick(isTopping, index, info, parent, view1, position, id));
        // The anchor depends on where the touch falls against half the item width. With width 1080
        // and touchY 700 the offset is 160, so the menu anchors at bottomView; touchY 300 gives
        // -240 and topView. Both index branches choose the same way.
        int offset = touchY - popWidth / 2;
        if(index == 0) {
            if (offset > 0) {
                popList.h0(bottomView);
            } else {
                popList.h0(topView);
            }
        } else {
            if (offset > 0) {
                popList.h0(bottomView);
            } else {
                popList.h0(topView);
            }
        }
    }

    /**
     * Position 0 toggles pinning and position 1 deletes; the menu is dismissed whichever item was
     * tapped.
     */
    private void onPopItemClick(Boolean isTopping, int index, MessageSummaryInfo info, AdapterView<?> parent, View view, int position, long itemId) {
        switch (position) {
            case 0:
                if(isTopping) {
                    // Unpinning marks a cancel as pending on the adapter before the row is
                    // updated.
                    adapter.setCancelPending(true);
                }
                adapter.updateTopping(index, info, isTopping);
                break;
            case 1:
                // The row leaves the adapter at once; the view model then deletes the conversation
                // itself.
                adapter.removeMessage(info);
                messageViewModel.deleteConversation(info);
                break;
        }
        popList.dismiss();
    }

    /**
     * Loads from two sources: the view model's summaries and a summary request on the
     * FriendChatView service.
     */
    protected void reloadData() {
        refreshMessages();
        FriendChatView friendChatView = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendChatView.class);
        friendChatView.requestMessageSummary();
    }

    /**
     * A full result replaces the adapter's messages; infoList must not be null, because its size
     * is logged first.
     */
    private void onMessageSummaryLoaded(List<MessageSummaryInfo> infoList) {
        Logger2.debug(TAG, "messageSummaryInfos size:" + infoList.size());
        showList();
        adapter.setMessages(infoList);
    }

    /**
     * Merged even when null or empty; the list is only made visible when something arrived.
     */
    private void onRecentMessagesChanged(List recentMessages) {
        adapter.mergeMessages(recentMessages);
        if (recentMessages != null && recentMessages.size() > 0) {
            showList();
        }
    }

    /**
     * Runs on the main thread because it touches views; it rebinds the header from the event's
     * message and rechecks the apply entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNewFriendMessageEvent(NewFriendMessageEvent evt) {
        if (evt != null) {
            Logger2.debug(TAG, "----------------->onUpdateNewFriendMessageEvent");
            bindSummary(evt.getTimedMessage());
            updateFriendsApplyEntry(friendsApplyText);
        }
    }

    private void observeViewModels() {
        // Full summaries follow the fragment's lifecycle, while new summaries are observed forever
        // and so need the explicit removal in onDestroy.
        messageViewModel.getSummaries().observe(this, this::onMessageSummaryLoaded);
        messageViewModel.getNewSummaries().observeForever(recentMessagesObserver);
    }

    private void bindSummary(TimedMessage timed) {
        // The notice shows only with a message and a ready session, and its time is shown relative
        // to now through formatRelativeDate.
        if (timed != null && UserSession.isReady()) {
            summaryText.setText(timed.getTitle());
            summaryCountText.setText(MessageBindings.formatRelativeDate(timed.getTime()));
            summaryText.setVisibility(View.VISIBLE);
            friendsApplyText.setVisibility(View.VISIBLE);
            summaryCountText.setVisibility(View.VISIBLE);
            friendManager.getSystemMsgCount();
        } else {
            // The summary text, the count text and the apply text are all hidden.
            hideSummaryViews();
        }
    }

    private void hideSummaryViews() {
        summaryText.setVisibility(View.GONE);
        summaryCountText.setVisibility(View.GONE);
        friendsApplyText.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo evt) {
        Logger2.debug(TAG, "----------->onUserLoginLsEvent");
        // A badge count of 7 replays a pending click type of 10, 11 or 12 through
        // callLoginBusiness. A count of 8 drops the pending type, and any other count is only
        // logged.
        if (evt.getBadgeCount() == 7) {
            Logger2.debug(TAG, "----------->onUserLoginLsEvent  success!");
            if (LoginBusinessUtil.handleClickType == 10
                    || LoginBusinessUtil.handleClickType == 11
                    || LoginBusinessUtil.handleClickType == 12) {
                Logger2.debug(TAG, "----------->call LoginedBusinessUtil.doLogined");
                if (LoginBusinessUtil.handleClickType != -1) {
                    callLoginBusiness(LoginBusinessUtil.handleClickType);
                }
            }
        } else if (evt.getBadgeCount() == 8) {
            LoginBusinessUtil.setHandleClickType(-1);
            Logger2.debug(TAG, "----------->onUserLoginLsEvent  error! , code = " + evt.getBadgeCount());
        } else {
            Logger2.debug(TAG, "----------->onUserLoginLsEvent  error! , code = " + evt.getBadgeCount());
        }
        Logger2.debug(TAG, "----------->call LoginedBusinessUtil.HANDLE_CLICK_TYPE = " + LoginBusinessUtil.handleClickType + " , evt.getErrorCode() = " + evt.getBadgeCount());
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Same page key as MessageActivity.
        return new CacheEntryKey("30", "300");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(TAG, "onActivityResult.");
    }

    @Override
    public void onDestroy() {
        // Undoes what asyncInit and initHeaderView registered: the event bus, the forever
        // observer, the count listener and any posted add-fans runnable.
        super.onDestroy();
        EventBusHelper.unregister(this);
        if(messageViewModel != null) {
            messageViewModel.getNewSummaries().removeObserver(recentMessagesObserver);
        }
        if (friendManager != null) {
            friendManager.removeListener(newFriendCountListener);
        }
        if (clickAddFansRunnable != null) {
            ThreadUtils.removeCallbacks(clickAddFansRunnable);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible reloads data and the header; being hidden resets the adapter's last
        // click time to 0.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadData();
            refreshSummary();
            Logger2.info(TAG, "!hidden onHiddenChanged()");
        } else {
            Logger2.info(TAG, "hidden onHiddenChanged()");
            if (adapter != null) {
                adapter.setLastClickTime(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatCache.getInstance().getModule().equals("30");
        Logger2.debug(TAG, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            reloadData();
            refreshSummary();
        }
        hasResumed = true;

        // The apply entry is rechecked on every resume, including the first.
        updateFriendsApplyEntry(friendsApplyText);
    }

    /**
     * Replays the add-fans click on the main thread, so its login and network checks run again
     * with the new session.
     */
    Runnable clickAddFansRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug(TAG, "------>clickAddFansRun");
            addFansView.performClick();
        }
    };

    Runnable clickKnowItemRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug(TAG, "------>clickKnowItemRun");
            // A chat opens only when friendId holds a non-empty id.
            if (!TextUtils.isEmpty(friendId)) {
                Logger2.debug(TAG, "------>clickKnowItemRun, friend = " + friendId);
                AppBusinessFacade.INSTANCE.getDataProvider().openChatPage(getActivity(), friendId, null, false);
            }
        }
    };

}
