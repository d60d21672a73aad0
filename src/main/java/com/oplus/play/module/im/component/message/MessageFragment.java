/*
 * Runs the IM module's conversation list screen. The list has a header row with the
 * official-assistant entry and the new-friend entry, followed by one row per message summary.
 * MessageViewModel supplies full summary lists and incremental updates, which the fragment hands
 * to MessageListAdapter. asyncInit wires the list, popup, view models and header, and onResume and
 * onHiddenChanged reload data each time the screen becomes visible. EventBus events feed login
 * results, assistant and new-friend updates and operation messages into the header, and a long
 * press opens a popup to top, untop or delete a conversation.
 */
package com.oplus.play.module.im.component.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.game.instant.platform.proto.response.OperationMessageList;
import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.poplist.NearPopupListWindow;
import com.heytap.nearx.uikit.widget.poplist.PopupListItem;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.onlinestatus.BaseQgOnlineStatusFragment;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.emojicon.EmojiconTextView;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.view.component.RecyclerListSwitchView;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.IMViewModel;
import com.oplus.play.module.im.component.im.IMActivity;

import constants.LoginClickState;
import constants.ViewTags;

import conversation.MessageListAdapter;
import conversation.NewFriendInfo;
import conversation.OperationMessageEvent;

import display.DensityUtils;

import events.AssistantMessageUpdateEvent;
import events.NewFriendMessageUpdateEvent;

import formatter.MessageUtils;

import friend.FriendsService;
import friend.FriendsServiceKey;

import helper.AssignmentPrefs;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import imstat.ImStatHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listener.PositionChangeListener;

import log.Logger2;

import login.LoginedBusinessUtil;

import loginstate.LoginStateEvent;

import navigation.FriendListNavigator;

import app.imageloader.NetworkUtils;

import observer.NewFriendCountListener;

import online.OnlineStatusInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pageinfo.StatPageInfo;

import presence.OnlineState;

import reddot.RedDotManager;

import session.ImCallback;

import store.MessageSummaryService;

import summary.MessageSummaryInfo;

import viewmodel.ViewModelFactory;

public class MessageFragment extends BaseQgOnlineStatusFragment implements LoginedBusinessUtil.LoginedCallback {

    private static final String TAG = "MessageFragment";
    private OnlineState onlineState;
    private MessageViewModel messageViewModel;
    protected IMViewModel imViewModel;
    private boolean summaryLoaded;
    protected RecyclerListSwitchView recyclerView;
    private QgTextView newFriendReadView;
    private TextView newFriendText;
    private TextView newFriendTime;
    private TextView officialYearMonth;
    private TextView officialTime;
    private NearHintRedDot assistantRedDot;
    private FriendsService friendsService;
    private TextView official_title;
    private EmojiconTextView message_short;
    private AssignmentDataManager assistantService;
    private View contentView;
    private MessageListAdapter adapter;
    private ImageView mAssistantIcon;
    private OperationMessage mOperationMessage;
    /**
     * Index of the first popup item (top or cancel top); updateRedDots also uses it as the zero
     * threshold for the assistant count.
     */
    private static final int FIRST = 0;
    /**
     * Index of the second popup item, which deletes the conversation.
     */
    private static final int SECOND = 1;
    /**
     * Created once in asyncInit and bound to items; showPopupMenu refills that same list on each
     * long press instead of rebuilding the window.
     */
    private NearPopupListWindow mPopupWindow;
    private List<PopupListItem> items;

    /**
     * Last horizontal touch position reported by the adapter's PositionChangeListener;
     * showPopupMenu reads it to place the popup.
     */
    private int itemX;
    /**
     * Width of the long-pressed row, taken from the first popView and reused afterwards; it stays
     * 0 until the first long press.
     */
    private int itemWidth;

    /**
     * Pixel values converted from 67dp and 100dp on first use; 0 means they have not been computed
     * yet.
     */
    private int popupOffsetX;
    private int popupHeightOffset;
    private long lastRefreshTime = 0;
    /**
     * The login replay runnables are posted here, so they run after the current callback returns
     * rather than inside it.
     */
    private Handler handler = new Handler();
    /**
     * clickKnowItemRef opens this user's profile only when the value is non-empty.
     */
    private String friendId;
    /**
     * Kept as a field because it is registered with observeForever, which ignores the fragment
     * lifecycle. onDestroy must remove this exact instance, or the view model keeps a reference to
     * the fragment.
     */
    private final Observer<List<MessageSummaryInfo>> updatedSummariesObserver = this::onNewMessageSummariesChanged;

    /**
     * Applies presence changes to the list, and null or empty input does nothing. A single change
     * looks for the attached row whose TAG_USER_ID tag equals the uid and passes that row, or null
     * if it is off screen, so the adapter can update it in place. Two or more changes go to the
     * adapter as one list.
     */
    @Override
    public void onUsersOnlineStatusChange(List<OnlineStatusInfo> infos) {
        Logger2.d(TAG, " onUsersOnlineStatusChange list: " + infos);
        if(infos != null && infos.size() > 0) {
            if(infos.size() == 1) {
                final OnlineStatusInfo info = infos.get(0);
                ListView listView = getListView();
                View friendItem = null;
                if(listView != null) {
                    int first = listView.getFirstVisiblePosition();
                    int last = listView.getLastVisiblePosition();
                    // Scan window covers every attached child, indexed from 0 to the child count.
                    // getChildAt returns null for a missing child, and the null check skips it.
                    for(int index = 0;
                        index < listView.getChildCount(); index++) {
                        final View item =listView.getChildAt(index);
                        if(item != null && (item.getTag(ViewTags.TAG_USER_ID) != null && (item.getTag(ViewTags.TAG_USER_ID) instanceof String))) {
                            final String tag = (String) item.getTag(ViewTags.TAG_USER_ID);
                            // If several attached rows carry the same uid, the last one in child
                            // order is used.
                            if(info.uid.equals(tag)) {
                                friendItem = item;
                            }
                        }
                    }
                }

                adapter.updateOnlineStatus(info, friendItem);
            }
            else {
                adapter.updateOnlineStatusList(infos);
            }
        }
    }

    @Override
    protected QgListView getListView() {
        return recyclerView;
    }

    @Override
    public void callLoginBusiness(int type) {
        // The pending click type is cleared before dispatch, so a later login event cannot replay
        // the same action a second time.
        LoginClickState.HANDLE_CLICK_TYPE = -1;// 清空点击类型
        Logger2.d(TAG, "callLoginBusiness------>type = " + type);
        // Type 10 only logs; type 12 queues the profile runnable and type 11 queues the
        // friend-entry runnable.
        switch (type) {
            case 10: {
                Logger2.d(TAG, "callLoginBusiness------>TYPE_USER_ICON");
            }
            break;
            case 12: {
                Logger2.d(TAG, "callLoginBusiness------>TYPE_KNOW_USER");
                handler.post(knowItemRunnable);
            }
            break;
            case 11: {
                Logger2.d(TAG, "callLoginBusiness------>TYPE_NEW_FANS");
                handler.post(addFansRunnable);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Order matters here. The list view must be found before initAdapter uses it, and both view
     * models must exist before observeViewModels and refreshMessageData. assistantService is
     * assigned just before loadAssistantMessages, which skips the load while it is null.
     */
    @Override
    protected void asyncInit(View view) {
        EventBusHelper.register(this);
        recyclerView = view.findViewById(R.id.message_fragment_recyclerview);
        mPopupWindow = new NearPopupListWindow(getContext());
        mPopupWindow.setDismissTouchOutside(true);
        items = new ArrayList<>();
        mPopupWindow.setItemList(items);
        messageViewModel = ViewModelFactory.get(getActivity(), MessageViewModel.class);
        imViewModel = ViewModelFactory.get(getActivity(), IMViewModel.class);
        ViewCompat.setNestedScrollingEnabled(recyclerView, true);
        initAdapter();
        observeViewModels();
        refreshMessageData();
        assistantService = AssignmentDataManager.getInstance();
        loadAssistantMessages();
        showList();
    }

    /**
     * Asks the view model to reread stored summaries, which arrive through the summaries LiveData,
     * and records the time before telling the summary service to sync.
     */
    protected void refreshMessageData() {
        requestSummaryRefresh();
        lastRefreshTime = System.currentTimeMillis();
        BaseApp.getInstance().getPreferencesStore().getService(MessageSummaryService.class).syncSummaries();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getSerializableExtra returns null when the host intent carries no presence state.
        onlineState = (OnlineState) getIntent().getSerializableExtra("key_online_state");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d(TAG, "onActivityResult.");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("30", "300");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onSafeCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.message_fragment_main, container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown undoes each registration from setup: EventBus, the IM callback binding, both
        // summary observers, the new-friend count listener and any queued friend-entry runnable.
        EventBusHelper.unregister(this);
        ImCallback.getInstance().unbind();
        if (messageViewModel != null) {
            messageViewModel.getUpdatedSummaries().removeObservers(this);
            // removeObservers(this) drops only the lifecycle-bound observers owned by this
            // fragment; the observeForever one needs this explicit removal.
            messageViewModel.getUpdatedSummaries().removeObserver(updatedSummariesObserver);
        }
        if(friendsService != null) {
            friendsService.removeNewFriendCountListener(newFriendCountListener);
        }
        if(handler != null && addFansRunnable != null){
            handler.removeCallbacks(addFansRunnable);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads summaries and the new-friend header; becoming hidden resets the
        // adapter's refresh time to 0.
        if (!hidden) {
            refreshMessageData();
            refreshNewFriendInfo();
            Logger2.i(TAG, "!hidden onHiddenChanged()");
        } else {
            Logger2.i(TAG, "hidden onHiddenChanged()");
            if(adapter != null) {
                adapter.setRefreshTime(0L);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatManager.getInstance().getModuleId().equals("30");
        Logger2.d(TAG, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads summaries and the new-friend header and rebinds the IM callback to
        // this activity, which onDestroy unbinds. It then re-reads the red-dot counts.
        refreshMessageData();
        refreshNewFriendInfo();
        ImCallback.getInstance().bind(getActivity(), imViewModel);
        StatManager.getInstance().getModuleId().equals("30");
        updateRedDots(newFriendReadView, assistantRedDot);
    }

    private void initAdapter() {
        // The adapter reports row clicks, long presses and the touch x position; the position
        // feeds itemX for popup placement.
        adapter = new MessageListAdapter(recyclerView, (pos, friendInfo) -> {
            onItemClick(pos, friendInfo);
        }, (pos, friendInfo, popView, friendItemView, listView_) -> {
            onItemLongClick(pos, friendInfo, popView, friendItemView, listView_);
        }, new PositionChangeListener() {
            @Override
            public void onPositionChanged(int x) {
                itemX = x;
            }
        });
        // The header must be built after the adapter exists, because it calls
        // adapter.addHeaderView. It must also run before the check below, because it assigns
        // mAssistantIcon.
        inflateSummaryHeader();
        // The assistant icon stays visible until the assistant page has been marked as visited.
        if (!AssignmentPrefs.isAssistantVisited(getContext())) {
            mAssistantIcon.setVisibility(View.VISIBLE);
        } else {
            mAssistantIcon.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setup(getContext());
    }

    /**
     * Opens the chat first, then reports the click tagged "friend" or "stranger" according to the
     * friends service.
     */
    private void onItemClick(int pos, MessageSummaryInfo friendInfo) {
        openChat(pos, friendInfo);
        String tag = "stranger";
        if(friendsService.isFriend(friendInfo.getFriendId())) {
            tag = "friend";
        }
        ImStatHelper.reportClick(tag, friendInfo.getFriendId(), "user", "uid");
    }

    /**
     * Replays a tap on the header's friend entry, so its click handler runs exactly as if the user
     * had tapped it.
     */
    private void clickAddFansRef() {
        contentView.performClick();
    }

    private void clickKnowItemRef() {
        if ( !TextUtils.isEmpty(friendId)) {
            Logger2.d(TAG, "------>clickKnowItemRun, friend = " + friendId);
            BaseApp.getInstance().getPreferencesStore().openUserProfile(getActivity(), friendId, null, false);
        }
    }

    private void onItemLongClick(int pos, MessageSummaryInfo friendInfo, View popView,
                                 View friendItemView, View listView_) {
        showPopupMenu(pos, friendInfo, popView, friendItemView, listView_);
    }

    /**
     * topping holds the state before the click. Item FIRST passes it to setTop to flip it and
     * flags a topping change only when untopping. Item SECOND removes the row from the adapter and
     * deletes it from the store, and the popup is dismissed in both cases.
     */
    private void onPopupItemClick(Boolean topping, int pos, MessageSummaryInfo friendInfo,
                                  AdapterView<?> parent, View view, int item_pos, long id) {
        if (item_pos == FIRST) {
            if(topping) {
                adapter.setToppingChanged(Boolean.TRUE);
            }
            adapter.setTop(pos, friendInfo, topping);
        } else if (item_pos == SECOND) {
            adapter.removeItem(friendInfo);
            messageViewModel.deleteSummary(friendInfo);
        }
        mPopupWindow.dismiss();
    }

    private void observeViewModels() {
        // Full lists are bound to the fragment lifecycle. Incremental updates use observeForever,
        // so they keep arriving while the fragment is stopped, until onDestroy removes them.
        messageViewModel.getSummaries().observe(this, this::onMessageSummaryChanged);
        messageViewModel.getUpdatedSummaries().observeForever(updatedSummariesObserver);
    }

    /**
     * Only error code 7 can lead to a replay, and only when click type 10, 11 or 12 is pending;
     * callLoginBusiness then clears the type. Code 8 clears the pending type without replay, and
     * other codes leave it set for a later event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(LoginStateEvent evt) {
        Logger2.d(TAG, "----------->onUserLoginLsEvent");
        if (evt.getErrorCode() == 7) {
            Logger2.d(TAG, "----------->onUserLoginLsEvent  success!");
            if( LoginClickState.HANDLE_CLICK_TYPE == 10 ||
                    LoginClickState.HANDLE_CLICK_TYPE == 11 ||
                    LoginClickState.HANDLE_CLICK_TYPE == 12 ) {
                Logger2.d(TAG, "----------->call LoginedBusinessUtil.doLogined");
                LoginedBusinessUtil.doLogined(getActivity(), this, evt.getErrorCode());
            }
        } else {
            if (evt.getErrorCode() == 8) {
                LoginClickState.HANDLE_CLICK_TYPE = -1;
            }
            Logger2.d(TAG, "----------->onUserLoginLsEvent  error! , code = " + evt.getErrorCode());
        }
        Logger2.d(TAG, "----------->call LoginedBusinessUtil.HANDLE_CLICK_TYPE = " + LoginClickState.HANDLE_CLICK_TYPE +
                " , evt.getErrorCode() = " + evt.getErrorCode());
    }

    /**
     * A full list replaces the adapter data and makes the list visible; the list must be non-null,
     * because its size is logged first.
     */
    private void onMessageSummaryChanged(List<MessageSummaryInfo> messagesummaryInfos) {
        Logger2.d(TAG, "messageSummaryInfos size:" + messagesummaryInfos.size());
        summaryLoaded = true;
        showList();
        adapter.setData(messagesummaryInfos);
    }

    /**
     * The adapter merges partial updates, and the list is forced visible only when at least one
     * summary arrived.
     */
    private void onNewMessageSummariesChanged(List<MessageSummaryInfo> updateMessageSummaries) {
        adapter.updateData(updateMessageSummaries);
        if (updateMessageSummaries != null && updateMessageSummaries.size() > 0) {
            showList();
        }
    }

    private void hideNewFriendTime() {
        newFriendText.setVisibility(View.GONE);
        newFriendTime.setVisibility(View.GONE);
        newFriendReadView.setVisibility(View.GONE);
    }

    /**
     * Requests assistant messages with arguments 0 and 10, and does nothing before asyncInit has
     * assigned the service.
     */
    private void loadAssistantMessages() {
        if (assistantService != null) {
            assistantService.loadMessages(0, 10);
        }
    }

    private void requestSummaryRefresh() {
        if (messageViewModel != null) {
            messageViewModel.loadSummaries();
        }
    }

    /**
     * Does nothing until inflateSummaryHeader has fetched the friends service.
     */
    private void refreshNewFriendInfo(){
        if (friendsService != null) {
            updateNewFriendView(friendsService.getNewFriendInfo());
        }
    }

    /**
     * The new-friend text, time and read marker show only when info is non-null and
     * isFirstLaunch() returns true, and showing them marks the info as shown in the service.
     * Otherwise all three are hidden.
     */
    private void updateNewFriendView(NewFriendInfo newFriendInfo) {
        if (newFriendInfo != null && BaseApp.getInstance().isFirstLaunch()) {
            newFriendText.setText(newFriendInfo.getText());
            newFriendTime.setText(MessageUtils.formatDate(newFriendInfo.getTime()));
            newFriendText.setVisibility(View.VISIBLE);
            newFriendReadView.setVisibility(View.VISIBLE);
            newFriendTime.setVisibility(View.VISIBLE);
            friendsService.markNewFriendShown();
        } else {
            hideNewFriendTime();
        }
    }

    /**
     * Builds the list header: finds the assistant and new-friend views, fetches the friends
     * service and wires three click handlers. It then attaches the header to the adapter,
     * registers the count listener (removed in onDestroy) and renders the new-friend info and red
     * dots once.
     */
    private void inflateSummaryHeader() {
        View header = getLayoutInflater().inflate(R.layout.friends_list_item_new_friend_t, null);
        RelativeLayout message_item = header.findViewById(R.id.message_fragment_item);
        assistantRedDot = header.findViewById(R.id.message_head_assistant_num);
        assistantRedDot.setPointMode(2);
        mAssistantIcon = header.findViewById(R.id.friends_screen_message_icon);
        TextView title = header.findViewById(R.id.title);
        official_title = header.findViewById(R.id.meesage_official_title);
        message_short = header.findViewById(R.id.message_short);
        officialYearMonth = header.findViewById(R.id.message_official_year_month);
        officialTime = header.findViewById(R.id.message_official_time);
        official_title.setText(R.string.friend_official_title);
        newFriendText = header.findViewById(R.id.new_friend_text);
        newFriendTime = header.findViewById(R.id.new_friend_time);
        newFriendReadView = header.findViewById(R.id.message_head_new_friend_read);
        friendsService = (FriendsService) BaseApp.getInstance().getPreferencesStore().getService(FriendsServiceKey.class);
        contentView = header.findViewById(R.id.content);
        // Opens the assistant page in a new task, passing the header title as the friend name,
        // then reports the click.
        message_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageAssistantActivity.class);
                intent.putExtra("friendName", official_title.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ImStatHelper.reportClick("official", null, "light_game", null);
            }
        });

        // When isFirstLaunch() is false, the tap only calls onNetworkChanged. Otherwise it opens
        // the friend list, hides the entry, clears the new-friend record and tip, and re-renders
        // from whatever the service now returns.
        newFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImStatHelper.reportFriendEntryClick();
                if (!BaseApp.getInstance().isFirstLaunch()) {
                    BaseApp.getInstance().onNetworkChanged();
                } else {
                    FriendListNavigator.open(MessageFragment.this.getContext());
                    newFriendText.setVisibility(View.GONE);
                    newFriendReadView.setVisibility(View.GONE);
                    friendsService.clearNewFriend();
                    AssignmentPrefs.setNewFriendTip(getContext(), "");
                    updateNewFriendView(friendsService.getNewFriendInfo());
                }
            }
        });

        // If the view model exists and isFirstLaunch() is true, a visible new-friend text hands
        // the tap to its own handler. Otherwise the friend list opens, new-friend state is cleared
        // and the visit is recorded. In the other branch, a missing network shows a toast and
        // returns, and isFirstLaunch() false calls onNetworkChanged and returns.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImStatHelper.reportFriendEntryClick();
                if (messageViewModel != null && BaseApp.getInstance().isFirstLaunch()) {
                    if (newFriendText.getVisibility() == View.VISIBLE) {
                        newFriendText.performClick();
                    } else {
                        FriendListNavigator.open(MessageFragment.this.getContext());
                        AssignmentPrefs.setNewFriendTip(getContext(), "");
                        newFriendText.setVisibility(View.GONE);
                        newFriendReadView.setVisibility(View.GONE);
                        friendsService.clearNewFriend();
                        updateNewFriendView(friendsService.getNewFriendInfo());
                        AssignmentPrefs.setFriendListVisited(getContext());
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        Toast.makeText(getContext(), R.string.common_tips_no_internet, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!BaseApp.getInstance().isFirstLaunch()) {
                        BaseApp.getInstance().onNetworkChanged();
                        return;
                    }
                }
                // The friend-list stat is reported only when neither early return above fired.
                StatReporter.getInstance().buildEvent(StatEvent.MINE_CLICK_MY_FRIEND_LIST, StatReporter.getCommonParams(true))
                        .put("module_id", StatManager.getInstance().getModuleId())
                        .put("page_id", StatManager.getInstance().getPageId()).report();
            }
        });
        adapter.addHeaderView(header);
        friendsService.addNewFriendCountListener(newFriendCountListener);
        refreshNewFriendInfo();
        updateRedDots(newFriendReadView, assistantRedDot);
    }

    /**
     * Reads the assistant count and the new-friend flag from RedDotManager and skips null views.
     * For example, a count of 0 hides the dot, 42 shows 42, and 150 shows the fixed overflow text
     * instead of a number.
     */
    private void updateRedDots(QgTextView readView, NearHintRedDot redDot) {
        int assistantCount = RedDotManager.getInstance().getCount("/message/assistant");
        Boolean hasNewFriend = RedDotManager.getInstance().isShow("/message/friends_apply");
        if (redDot != null) {
            redDot.setVisibility(assistantCount > FIRST ? View.VISIBLE : View.GONE);
            if (assistantCount > 99) {
                redDot.setPointText("···");
            } else {
                redDot.setPointNumber(assistantCount);
            }
        }
        if (readView != null) {
            readView.setVisibility(hasNewFriend ? View.VISIBLE : View.GONE);
        }
    }

    private static void onPopupDismissed() {

    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the two popup items for this row, then places the popup using the touch x position
     * and the row width. Rows other than position 0 also get -popupHeightOffset as the last offset
     * value.
     */
    private void showPopupMenu(final int pos, final MessageSummaryInfo friendInfo, View popView, View friendItemView,
                               View listviewView) {
        items.clear();
        // A status of "topping" means the row is already topped, so the first item becomes cancel
        // top.
        final Boolean topping = friendInfo.getTopStatus().equals("topping");
        items.add((!topping) ? new PopupListItem(getResources().getString(R.string.top_talk), true) :
                new PopupListItem(getString(R.string.cancel_top), true));
        items.add(new PopupListItem(getResources().getString(R.string.del_the_talk), true));
        if (itemWidth == 0) {
            itemWidth = popView.getWidth();
        }
        if(popupOffsetX == 0) {
            popupOffsetX = DensityUtils.dpToPx(getResources(), 67.0F);
        }
        if(popupHeightOffset == 0) {
            popupHeightOffset = DensityUtils.dpToPx(getResources(), 100.0F);
        }
        // The listeners are replaced on every show, so they capture this row's pos, info and
        // topping state.
        mPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            onPopupItemClick(topping, pos, friendInfo, parent, view, position, id);
        });
        mPopupWindow.setOnDismissListener(() -> {
            onPopupDismissed();
        });
        // With itemWidth 1000 and itemX 700, center is 200, so the popup anchors to the list view
        // with a first offset of 300 plus popupOffsetX. With itemX 300, center is -200, so it
        // anchors to the row with a third offset of 300 plus popupOffsetX.
        int center = itemX - itemWidth / 2;
        if(pos == 0) {
            if(center > 0) {
                mPopupWindow.setOffset(itemWidth - itemX + popupOffsetX, 0, 0,0);
                mPopupWindow.show(listviewView);
            }
            else {
                mPopupWindow.setOffset(0, 0, itemX + popupOffsetX,0);
                mPopupWindow.show(friendItemView);
            }
        }
        else {
            if(center > 0) {
                mPopupWindow.setOffset(itemWidth - itemX + popupOffsetX, 0, 0,-popupHeightOffset);
                mPopupWindow.show(listviewView);
            }
            else {
                mPopupWindow.setOffset(0, 0, itemX + popupOffsetX,-popupHeightOffset);
                mPopupWindow.show(friendItemView);
            }
        }
    }

    /**
     * Formats a millisecond epoch string as 24-hour hours and minutes in the default time zone; a
     * non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    public static String formatTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        long msgtime = Long.valueOf(time);
        String tmp = sdf.format(new Date(msgtime));
        return tmp;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OperationMessageEvent event) {
        if (event == null) {
            return;
        }

        // Type 1 stores the single operation message, or null when the payload is of another type.
        // Type 3 shows the list's first item in the assistant header: message type 1 shows its
        // text when non-null, types 3 and 4 show fixed labels, and any other type keeps the
        // previous text. Failed events and other event types change nothing.
        switch (event.getType()) {
            case 1:
                if (event.isSuccess()) {
                    mOperationMessage = event.getData() instanceof OperationMessage
                            ? (OperationMessage) event.getData() : null;
                }
                break;
            case 3:
                if (event.isSuccess()) {
                    OperationMessageList operationMessageList = event.getData() instanceof OperationMessageList
                            ? (OperationMessageList) event.getData() : null;
                    List<OperationMessage> msgList = operationMessageList.getMsgList();
                    Logger2.d(TAG, "onMessageEvent : OperationMessageList=" + operationMessageList.getMsgList());
                    if (operationMessageList.getMsgList() != null && !msgList.isEmpty()) {
                        message_short.setVisibility(View.VISIBLE);
                        int type = msgList.get(0).getType();
                        switch (type) {
                            case 1:
                                if (msgList.get(0).getTextContent() != null) {
                                    Logger2.d(TAG, "onMessageEvent : OperationMessageList=" + msgList.get(0).getTextContent());
                                    message_short.setText(msgList.get(0).getTextContent());
                                }
                                break;
                            case 3:
                                message_short.setText("【图文消息】");
                                break;
                            case 4:
                                message_short.setText("【链接】");
                                break;
                        }
                        // Saves the shown message id in preferences, then fills the date and the
                        // HH:mm time from the same timestamp.
                        AssignmentPrefs.setLastOperationMsgId(getActivity(), String.valueOf(msgList.get(0).getMsgId()));
                        officialYearMonth.setText(MessageUtils.formatDate(new Date(msgList.get(0).getTimestamp())));
                        officialTime.setText(formatTime(String.valueOf(msgList.get(0).getTimestamp())));
                    }
                }
                break;
        }
    }

    /**
     * Unread is cleared on both the model and the adapter row before leaving, so the count is gone
     * when the user returns. With isFirstLaunch() false, no chat opens and onNetworkChanged is
     * called instead.
     */
    private void openChat(int position, MessageSummaryInfo friendInfo) {
        friendInfo.setUnreadCount(0);
        adapter.clearUnread(position);
        if (BaseApp.getInstance().isFirstLaunch()) {
            final Intent intent = new Intent(getContext(), IMActivity.class);
            intent.putExtra("friendName", friendInfo.getFriendName());
            intent.putExtra("friendId", friendInfo.getFriendId());
            intent.putExtra("friendIconUrl", friendInfo.getFriendIconUrl());
            intent.putExtra("conversationId", friendInfo.getConversationId());
            intent.putExtra("fOid", friendInfo.getFriendOid());
            intent.putExtra("onlineState", friendInfo.getOnlineState());
            intent.putExtra("isExchangingGame", false);
            intent.putExtra("type", 0);
            intent.putExtra("source", 3);
            intent.putExtra("userAccountState", friendInfo.getUserAccountState());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            BaseApp.getInstance().onNetworkChanged();
        }
    }

    /**
     * Queued by callLoginBusiness for click type 12.
     */
    Runnable knowItemRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.d(TAG, "------>clickKnowItemRun");
            clickKnowItemRef();
        }
    };

    /**
     * Queued for click type 11; onDestroy removes it if it is still waiting.
     */
    Runnable addFansRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.d(TAG, "------>clickAddFansRun");
            clickAddFansRef();
        }
    };

    /**
     * Only logs count changes; it is registered in inflateSummaryHeader and removed in onDestroy.
     */
    private NewFriendCountListener newFriendCountListener = new NewFriendCountListener() {
        @Override
        public void onCountChanged(int oldCount, int newCount) {
            Logger2.i(TAG, "onNewFriendListCountChanged oldCount=" + oldCount + ", newCount=" + newCount);
        }
    };

    /**
     * Only events flagged as updated reload the assistant messages and red dots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssistantMessageEvent(AssistantMessageUpdateEvent event) {
        if (event != null && event.isUpdated()) {
            loadAssistantMessages();
            updateRedDots(newFriendReadView, assistantRedDot);
        }
    }

    /**
     * Renders the event's info under the same visibility rules as updateNewFriendView, then
     * refreshes both red dots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNewFriendMessageEvent(NewFriendMessageUpdateEvent event) {
        if (event != null) {
            Logger2.d(TAG, "----------------->onUpdateNewFriendMessageEvent");
            updateNewFriendView(event.getNewFriendInfo());
            updateRedDots(newFriendReadView, assistantRedDot);
        }
    }
}
