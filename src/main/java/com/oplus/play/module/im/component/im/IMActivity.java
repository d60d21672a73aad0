/*
 * Runs a one-to-one chat page for a single friend. It reads the friend and session details from
 * the launching intent, builds the message list and a recommended-games strip, and routes
 * view-model LiveData, the message event listener and EventBus events into the message adapter.
 * Startup goes through onSafeCreate, then initAfterService, either at once or after MessageService
 * reports ready. initAfterService fixes the order of base setup, data, views, connection binding,
 * observers and recommendations. Messages that arrive before history loads wait in pendingMessages
 * and are replayed once history is applied. A static currentActivity reference decides which page
 * releases the shared ImCallback and message listeners on destroy.
 */
package com.oplus.play.module.im.component.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.PageStatTracker;
import com.nearme.play.common.stat.Result;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.module.battle.game.BasePrepareGameViewModel;
import com.nearme.play.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.module.im.R;
import com.oplus.play.feature.im.internel.im.ui.view.BaseIMActivity;
import com.oplus.play.module.im.component.container.IMViewModel;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.view.BlankClickRecyclerView;
import com.oplus.play.module.im.component.viewmodel.ViewModelMain;

import ct.ImCallback;

import du.CountDownEvent;
import du.SummaryEvent;

import gf.DensityUtils;
import gf.ImageLoader2;

import gt.MessageCommand;

import hd.OnlineStatusManager;
import hd.OnlineStatusProvider;

import ig.GameDataService;

import it.MessageEventListener;
import it.MessageEventManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jg.GameListItem;

import jt.ChatMessageFactory;

import ld.StatPageInfo;

import lt.OnlineStateHolder;

import nd.ClickUtils;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import nd.ToastUtils;

import nt.ChatMessageInfo;
import nt.MessageEntity;
import nt.MessageSender;
import nt.SendStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

import rt.FriendsServiceKey;

import app.instance.ServiceLocator;

import te.UserOnlineStatus;

import tf.GameInfo;

import u.NavigationHelper;

import xc.UserOnlineState;

import xs.ImTrackHelper;

import xt.UserAccountManager;

import yt.ChatMessage;

import zt.ConversationService;

/**
 * As an OnlineStatusProvider the page reports the friend id through getPendingIds and receives
 * status lists in onUsersOnlineStatusChange. onResume starts observation through
 * OnlineStatusManager and onPause stops it, so status arrives only while the page is in front.
 */
public class IMActivity extends BaseIMActivity implements OnlineStatusProvider {

    /**
     * Static, so it is shared by every instance. It holds the id of the last auto-reply message
     * that produced an invite. A repeat of that same message id does not send a second invite.
     */
    private static String lastMessageId;
    /**
     * Set to the newest page in onSafeCreate. onDestroy frees the shared callbacks only while this
     * still points at the page being destroyed.
     */
    private static Activity currentActivity;
    private BlankClickRecyclerView recyclerView;
    private LinearLayout sendMessageLayout;
    private ConstraintLayout friendInfoHeadContainer;
    private QgImageView friendHeaderCloseButton, recommendGameCloseButton;
    private RelativeLayout recommendGameContainer;
    private LinearLayout recommendGameContent;
    /**
     * Mirrors the latest CountDownEvent received in onCountDownState.
     */
    private boolean countingDown;
    private QgImageView backButton;
    private QgTextView onlineStateText;
    private QgTextView titleNameView;
    private String friendId;
    private Intent intent;
    /**
     * Buffers messages that addMessage receives while messagesReady is false. onHistoryLoaded
     * replays them to the adapter and then empties the list.
     */
    private List<ChatMessage> pendingMessages = new ArrayList<>();
    private boolean messagesReady = false;
    /**
     * Read once from the "source" extra in onSafeCreate. A value of 1 makes startup wait for
     * MessageService and stops initData from reading "fOid". A value of 1 or 2 shows the
     * recommended-games strip.
     */
    private int source;
    /**
     * A value of 1 hides the send bar in initViews. The value is also passed on when opening the
     * friend's profile.
     */
    private int userAccountState;
    /**
     * Game ids whose replay has been started. A replay click is ignored while its game id is still
     * queued. Each replay posts message 4096 one second later, which polls the head, so a FIFO
     * entry leaves the queue about a second after it was added.
     */
    private Queue<String> replayQueue;
    private com.oplus.play.module.im.component.message.MessageService messageService;
    /**
     * Kept as fields so onDestroy can remove exactly these instances. They are registered with
     * observeForever and are not tied to the lifecycle.
     */
    private final Observer<ChatMessage> updatedMessagesObserver = this::addMessage;
    private final Observer<Boolean> mainStateObserver = this::onMainStateChanged;

    private static void onLoadMore() { }

    private static void onBlankClick() { }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSummaryUpdateEvent(SummaryEvent event) { }

    /**
     * Holds the page only weakly, so a delayed message still queued after the page is gone does
     * not keep it reachable. Messages that arrive after the page is collected are dropped.
     */
    static class MessageHandler extends Handler {
        private WeakReference<IMActivity> activityRef;

        public MessageHandler(IMActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                IMActivity activity = activityRef.get();
                switch (msg.what) {
                    // Posted 1000 ms after a replay click in onMessageItemClick. It drops the
                    // oldest queued game id so that game can be replayed again.
                    case 4096:
                        activity.removeFirstReplay();
                        break;
                }
            }
        }
    }

    /**
     * 私聊消息的监听
     */
    MessageEventListener messageEventListener = new MessageEventListener() {

        // Handles commands from MessageEventManager. For sent messages, subtypes 5 and 6 remove
        // the matching item from the adapter and any other subtype is shown through addMessage, so
        // it is buffered until history loads. A clear command empties the adapter and marks the
        // conversation read for the current user and friend.
        @Override
        public void onCommand(MessageCommand command, ChatMessage message) {
            if (command == MessageCommand.CMD_SEND_MESSAGE) {///增加新消息
                if (message != null) {
                    if (5 == message.getSubType()) {
                        messageAdapter.deleteMessage(message);
                    } else  if (6 == message.getSubType()) {
                        messageAdapter.deleteMessage(message);
                    } else {
                        if (messageAdapter != null) {
                            addMessage(message);
                        }
                    }
                }
            } else if (command == MessageCommand.CMD_CLEAR_MESSAGE) {///清除消息
                messageAdapter.clearMessages();
                if (userSession != null) {
                    imViewModel.markConversationRead(
                            UserAccountManager.getInstance().getUserId(),
                            userSession.getFriendId());
                }
            }
        }
    };

    /**
     * Sets module "30" and page "304", the same ids onCreateStatPageInfo returns. It runs at init
     * and on every resume, so the global stat context points back to this page whenever it returns
     * to the front.
     */
    private void reportStat() {
        StatManager.getInstance().setModuleId("30");
        StatManager.getInstance().setPageId("304");
        StatManager.getInstance().setPageParams(null);
    }

    /**
     * Most observers are bound to this activity's lifecycle. getUpdatedMessages uses
     * observeForever, so it keeps delivering after the page is gone unless it is removed;
     * onDestroy removes it through the stored observer, since removeObservers(this) does not
     * detach a forever observer.
     */
    private void observeViewModel() {
        // Stores the friend id through the preferences store before any loading starts.
        BaseApp.getInstance().getPreferencesStore().saveUserId(userSession.getFriendId());
        imViewModel.getHistoricMessages().observe(this, this::onHistoryLoaded);
        imViewModel.getNewMessages().observe(this, this::onMessageListChanged);
        imViewModel.getUpdatedMessages().observeForever(updatedMessagesObserver);
        imViewModel.getInvitationList().observe(this, this::onSummaryUpdated);
        imViewModel.getVisibleFlag().observe(this, this::onStateChanged);
        imViewModel.getToastMessage().observe(this, this::showToast);
        imViewModel.getSummaryUpdates().observe(this, this::onRelationChanged);
        imViewModel.getEventCode().observe(this, this::onGameExpired);

        // Loading starts only after the observers above are attached, and its results reach the
        // page through them.
        imViewModel.loadMessageDetails(userSession.getFriendId());
        imViewModel.loadGameInvitations(this);
        // The message is marked read by oid only when the session has no conversation id. A
        // NumberFormatException here is printed and ignored, so the rest of setup still runs.
        if (TextUtils.isEmpty(userSession.getConversationId())) {
            try {
                imViewModel.markMessageRead(userSession.getOid());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Each new conversation id is stored in the session and triggers sendTipMessage.
        imViewModel.getConversationId().observe(this, this::onConversationIdChanged);
    }

    /**
     * Chooses both the label text and the status dot from OnlineStateHolder.isOnline.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void updateOnlineStatus() {
        if (OnlineStateHolder.isOnline()) {
            onlineStateText.setText(R.string.txt_online);
        } else {
            onlineStateText.setText(R.string.txt_off_online);
        }
        Logger2.info("updateOnlineStatus", "updateOnlineStatus " + OnlineStateHolder.isOnline());
        Drawable drawable = getResources().getDrawable(OnlineStateHolder.isOnline() ? R.drawable.drawable_user_onlinestate_online : R.drawable.drawable_user_onlinestate_offline);
        int minWidth = drawable.getMinimumWidth();
        int minHeight = drawable.getMinimumHeight();
        // setCompoundDrawables draws with the bounds already set on the drawable. Without this
        // line the dot would have empty bounds and not appear.
        drawable.setBounds(0, 0, minWidth, minHeight);
        onlineStateText.setCompoundDrawables(drawable, null, null, null);
    }

    private void initViews() {
        if (userSession != null) {
            // The handler is attached before any click can happen, because replay clicks post
            // their delayed dequeue through userSession.getHandler.
            userSession.setHandler(new MessageHandler(this));
        }
        friendInfoHeadContainer = findViewById(R.id.friend_info_head_container);
        friendHeaderCloseButton = findViewById(R.id.im_friend_header_close);
        recommendGameCloseButton = findViewById(R.id.im_recommend_game_close);
        recommendGameContent = findViewById(R.id.im_recommend_game_content);
        recommendGameContainer = findViewById(R.id.im_recommend_game_container);
        titleNameView = findViewById(R.id.im_title_name);
        backButton = findViewById(R.id.im_title_back);
        sendMessageLayout = findViewById(R.id.send_message_linearlayout);
        // Account state 1 hides the send bar. Every other value, including the default 0, shows
        // it.
        if (userAccountState == 1) {
            sendMessageLayout.setVisibility(View.GONE);
        } else {
            sendMessageLayout.setVisibility(View.VISIBLE);
        }
        if (userSession != null) {
            titleNameView.setText(userSession.getFriendName());
            titleNameView.setOnClickListener(this::onTitleClick);
        }
        backButton.setOnClickListener(this::onBackClick);
        friendHeaderCloseButton.setOnClickListener(this::onHeadCloseClick);
        recommendGameCloseButton.setOnClickListener(this::onRecommendCloseClick);
        recyclerView = findViewById(R.id.im_activity_recyclerview);
        // Item clicks from the adapter are dispatched by view id in onMessageItemClick.
        messageAdapter = new IMMessageAdapter(recyclerView, this::onMessageItemClick,
                ImCallback.getInstance(), userSession);
        messageAdapter.setListener(IMActivity::onLoadMore);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll passes the list and adapter to ImTrackHelper.
                ImTrackHelper.trackScroll(recyclerView, messageAdapter);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacks items from the bottom, so a short chat sits at the bottom and the newest messages
        // are in view first.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBlankClickListener(IMActivity::onBlankClick);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.setAdapter(messageAdapter);
    }

    /**
     * Synchronized on the page. Before history arrives, messages go to pendingMessages; afterwards
     * they go straight to updateMessage.
     */
    private synchronized void addMessage(ChatMessage message) {
        if (messagesReady) {
            messageAdapter.updateMessage(message);
        } else {
            pendingMessages.add(message);
        }
    }

    /**
     * isLiver is true when the clicked avatar has sender type 1000; that case opens the user
     * center. Otherwise the friend's profile opens with the current user id and userAccountState.
     * Both paths clear all invites and send the same click event, and the friend path also adds
     * uid2.
     */
    private void openUserProfile(boolean isLiver) {
        if (isLiver) {
            BaseApp.getInstance().openUserCenter(BaseApp.getInstance());
            imViewModel.clearAllInvites();
            //进入好友页面埋点
            StatReporter.getInstance().startEvent(StatEvent.MESSAGE_CLICK_USER_ICON, StatReporter.createParams(true))
                    .addParam("page_id", StatManager.getInstance().getPageId())
                    .addParam("module_id", StatManager.getInstance().getModuleId())
                    .send();
            return;
        }
        BaseApp.getInstance()
                .getPreferencesStore()
                .openProfile(IMActivity.this,
                        userSession.getFriendId(),
                        OnlineStateHolder.getCurrentUserId(),
                        false,
                        userAccountState);
        imViewModel.clearAllInvites();
        //进入好友页面埋点
        StatReporter.getInstance().startEvent(StatEvent.MESSAGE_CLICK_USER_ICON, StatReporter.createParams(true))
                .addParam("page_id", StatManager.getInstance().getPageId())
                .addParam("module_id", StatManager.getInstance().getModuleId())
                .addParam("uid2", userSession.getFriendId())
                .send();
    }

    /**
     * Never returns null. A null list gives an empty list, and null entries are skipped without
     * using up a rank. For example, [A, null, B] yields A with rank 0 and B with rank 1.
     */
    public static List<GameListItem> convertToGameItems(List<GameInfo> games) {
        List<GameListItem> gameList = new ArrayList<>();
        if (games == null) {
            return gameList;
        }
        int contributionRank = 0;
        for (GameInfo game : games) {
            if (game == null) {
                continue;
            }
            gameList.add(new GameListItem(game, contributionRank));
            contributionRank++;
        }
        return gameList;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Shuffles the given list in place and returns up to three games from the front. Five items
     * give the first three after the shuffle, two items give both, and an empty list gives null.
     */
    private List<GameInfo> pickRecommendGames(List<GameListItem> gameList) {
        List<GameInfo> itemList = new ArrayList<>();
        Collections.shuffle(gameList);
        if (gameList != null && gameList.size() > 0) {
            if (gameList.size() < 3) {
                for (int i = 0; i < gameList.size(); i++) {
                    itemList.add(gameList.get(i).getGameInfo());
                }
                return itemList;
            }
            for (int i = 0; i < gameList.size(); i++) {
                itemList.add(gameList.get(i).getGameInfo());
                if (itemList.size() == 3) {
                    return itemList;
                }
            }
        }
        return null;
    }

    /**
     * The order matters. initData fills the session fields that initViews reads, such as the
     * friend name, and also creates replayQueue. initViews creates the adapter that the observers
     * and messageEventListener write to, and the recommendation section needs the views already
     * found.
     */
    private void initAfterService(Bundle savedInstanceState) {
        initBase(savedInstanceState);
        EventBusHelper.register(this);
        messageService = com.oplus.play.module.im.component.message.MessageService.getInstance();
        reportStat();
        initData();
        initViews();
        // Binds the connection to the message store. onDestroy disconnects it.
        connection.bind(messageStore);
        ImCallback.getInstance().init(this, imViewModel);
        observeViewModel();
        MessageEventManager.getInstance().addListener(messageEventListener);
        initRecommendSection();
        PageStatTracker.onPageCreate();
        observeMainState();
    }

    /**
     * The main-state LiveData is a singleton that outlives this page, so the stored observer is
     * removed in onDestroy.
     */
    private void observeMainState() {
        ViewModelMain.INSTANCE.getBooleanLiveData().observeForever(mainStateObserver);
    }

    /**
     * On success the full initialization runs. On failure the page logs the error and finishes
     * rather than staying half set up.
     */
    private void waitForMessageService(Bundle savedInstanceState) {
        com.oplus.play.module.im.component.message.MessageService.getInstance().waitReady(this, userSession, new FutureCallback<Long>() {
            @Override
            public void onSuccess(Long param) {
                initAfterService(savedInstanceState);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger2.error("IMActivity", "message service not ready: " + throwable);
                finish();
            }
        });
    }

    private void initRecommendSection() {
        // Source 1 or 2 shows the strip and loads invitations and the game list for this friend.
        // Any other source hides it.
        if (source == 1 || source == 2) {
            recommendGameContainer.setVisibility(View.VISIBLE);
            imViewModel.loadInvitationsFor(userSession.getFriendId(), this);
            imViewModel.getGameList().observe(this, this::onRecommendChanged);
        } else {
            recommendGameContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each early exit hides the strip: a null result, no usable games, or no content view. If the
     * strip already has children, the call returns without changes, so only the first delivered
     * list is ever shown.
     */
    private void bindRecommendGames(Result<List<GameInfo>> result) {
        if (result == null) {
            recommendGameContainer.setVisibility(View.GONE);
            return;
        }
        List<GameInfo> games = result.getData();
        List<GameListItem> gameList = convertToGameItems(games);
        if (gameList == null || gameList.size() <= 0) {
            recommendGameContainer.setVisibility(View.GONE);
            return;
        }
        if (recommendGameContent == null) {
            recommendGameContainer.setVisibility(View.GONE);
            return;
        }
        if (recommendGameContent.getChildCount() > 0) {
            return;
        }
        //订阅游戏拉曝光
        ImTrackHelper.trackRecommendExpose(games, result.getRequestId(), friendId);
        List<GameInfo> itemList = pickRecommendGames(gameList);
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                // index is the position in the shuffled, picked list, which is the shown order,
                // not the position in the server list.
                final int index = i;
                View view = LayoutInflater.from(this).inflate(R.layout.im_main_recommend_game_item, recommendGameContent, false);
                RoundedImageView recommendGameIcon = view.findViewById(R.id.im_recommend_game_item_icon);
                QgTextView recommendGameName = view.findViewById(R.id.im_recommend_game_item_name);
                recommendGameName.setText(itemList.get(i).getName());
                //第一个marginLeft=16,其余marginLeft=24,下标为3的倍数时marginRight=16
                if (i == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dpToPx(getResources(), 16);
                    view.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dpToPx(getResources(), 24);
                    if (i % 3 == 0) {
                        layoutParams.rightMargin = DensityUtils.dpToPx(getResources(), 16);
                    }
                    view.setLayoutParams(layoutParams);
                }
                recommendGameIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View item) {
                        // The busy flag on recommendState ignores further taps until something
                        // clears it. A tap records the game id and marks the state ready.
                        ClickUtils.markClick(item);
                        if (recommendState.isBusy()) {
                            return;
                        }
                        ImTrackHelper.trackClick("1");
                        recommendState.setBusy(true);
                        GameInfo recommendGame = itemList.get(index);
                        recommendState.setGameId(recommendGame.getId());
                        recommendState.setReady(true);
                        // Tracking is sent only while ImCallback has a current game, with the
                        // tap's index and that game's id.
                        if (index < games.size() && ImCallback.getInstance().getCurrentGame() != null) {
                            ImTrackHelper.trackRecommendGame(recommendGame, result.getRequestId(), index, true, ImCallback.getInstance().getCurrentGame().getId());
                        }
                    }
                });
                // Games without an icon URL show the default round game icon.
                if (!TextUtils.isEmpty(itemList.get(i).getIconUrl())) {
                    ImageLoader2.load(recommendGameIcon, itemList.get(i).getIconUrl());
                } else {
                    recommendGameIcon.setImageResource(R.drawable.drawable_default_game_icon_circle);
                }
                recommendGameContent.addView(view);
                recommendGameContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Used after onNewIntent. It shows the new friend's name and reloads message details and
     * invitations for the new friend id.
     */
    private void refreshTitle() {
        if (userSession != null && titleNameView != null) {
            titleNameView.setText(userSession.getFriendName());
        }
        if (userSession != null && imViewModel != null) {
            imViewModel.loadMessageDetails(userSession.getFriendId());
            imViewModel.loadGameInvitations(this);
        }
    }

    private void initData() {
        if (userSession != null && intent != null) {
            // Copies the chat partner's name, icon, conversation id, type and exchanging flag from
            // the intent into the session.
            userSession.setFriendName(intent.getStringExtra("friendName"));
            userSession.setFriendIcon(intent.getStringExtra("friendIconUrl"));
            userSession.setConversationId(intent.getStringExtra("conversationId"));
            // For source 1 the session's oid is left as it was. Otherwise it takes "fOid", or -1
            // when that extra is absent.
            if (source != 1) {
                userSession.setOid(intent.getLongExtra("fOid", -1L));
            }
            userSession.setType(intent.getIntExtra("type", 0));
            // The friend's online state is stored in the global OnlineStateHolder, which
            // updateOnlineStatus later reads.
            OnlineStateHolder.setOnlineState((UserOnlineState) intent.getSerializableExtra("onlineState"));
            userSession.setExchangingGame(intent.getBooleanExtra("isExchangingGame", false));
            // Created only once, so a new intent keeps any replay ids still waiting to expire.
            if (replayQueue == null) {
                replayQueue = new LinkedList<>();
            }
            // The view model must exist here; otherwise the friend id is not set and only an error
            // is logged.
            if (imViewModel != null) {
                imViewModel.setCurrentFriendId(userSession.getFriendId());
                imViewModel.refreshConversation();
            } else {
                Logger2.error("FATAL_ERROR", "IMActivity.initData() mViewModel is null");
            }
        }
    }

    /**
     * Both the title back button and the hardware back key end up here.
     */
    private void handleBack() {
        exitPage();
    }

    /**
     * The Boolean is ignored. Any emission reopens the conversation with the value 3 and the
     * session's type.
     */
    private void onMainStateChanged(Boolean isVisible) {
        if (userSession != null && imViewModel != null) {
            imViewModel
                    .openConversation(userSession.getFriendId(),
                            3,
                            userSession.getType());
        }
    }

    private void onRecommendChanged(Result<List<GameInfo>> result) {
        bindRecommendGames(result);
    }

    private void onTitleClick(View view) {
        openUserProfile(false);
    }

    private void onBackClick(View view) {
        handleBack();
    }

    private void onHeadCloseClick(View view) {
        friendInfoHeadContainer.setVisibility(View.GONE);
    }

    /**
     * Builds a new set on each call, containing only the current friend id.
     */
    @Override
    public HashSet<String> getPendingIds() {
        HashSet<String> ids = new HashSet<>();
        ids.add(friendId);
        return ids;
    }

    private void onRecommendCloseClick(View view) {
        recommendGameContainer.setVisibility(View.GONE);
    }

    /**
     * Any emission exits the page, whatever the value.
     */
    private void onStateChanged(Boolean visible) {
        exitPage();
    }

    /**
     * The Integer is unboxed and used as a string resource id.
     */
    private void showToast(Integer code) {
        Toast.makeText(this, code, Toast.LENGTH_SHORT).show();
    }

    private void onRelationChanged(SummaryEvent event) {
        if (event.getSummaries() != null) {
            for (MessageEntity summary : event.getSummaries()) {
                userSession.getFriendId().equals(summary.getReceiverId());
            }
        }
    }

    /**
     * Only code 1 shows the expired-game tip. A null code is ignored.
     */
    private void onGameExpired(Integer code) {
        if (code != null && code == 1) {
            Toast.makeText(this, R.string.tip_msg_game_expired, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The id is stored in the session first, because sendTipMessage also reads the conversation id
     * from the session.
     */
    private void onConversationIdChanged(String cid) {
        userSession.setConversationId(cid);
        sendTipMessage(cid);
    }

    /**
     * The adapter keeps its previous content when history is empty or null. messagesReady is still
     * set, so from here on live messages go straight to the adapter. Pending messages are replayed
     * after setMessages, so they stay on top of the loaded history. The pending list is then
     * cleared, so a later history delivery does not apply them again.
     */
    private void onHistoryLoaded(List messages) {
        if (messages != null && messages.size() > 0) {
            messageAdapter.setMessages(messages);
        }

        //进入页面埋点
        StatReporter.getInstance().startEvent(StatEvent.CHAT_MIC_STATE, StatReporter.createParams(true))
                .addParam("page_id", StatManager.getInstance().getPageId())
                .addParam("module_id", StatManager.getInstance().getModuleId())
                .addParam("uid2", userSession.getFriendId())
                .send();


        messagesReady = true;
        if (pendingMessages.size() > 0) {
            for (ChatMessage message : pendingMessages) {
                messageAdapter.updateMessage(message);
            }
            pendingMessages.clear();
        }
    }

    /**
     * Only messages whose sender is the current friend are handled. Category 12 with subtype 3 is
     * an auto-reply that downloads the game and then sends an invite. Other category 12 subtypes
     * are not shown. Every other category is shown through addMessage.
     */
    private void onMessageListChanged(List messages) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = (ChatMessage) messages.get(i);
            ///仅过滤私聊用户发来的消息
            if (message.getSenderId().equals(userSession.getFriendId())) {
                if (message.getCategory() == 12) {
                    ///处理自动回复的消息，当前是开黑消息的时候
                    if (message.getSubType() == 3) {
                        ///直接使用消息中的游戏ID,请求游戏数据
                        final GameDataService gameDataService = BaseApp.getInstance().getPreferencesStore().getService(GameDataService.class);
                        final GameInfo gameInfo = gameDataService.getGameById(message.getGameId());
                        // If the game is not known locally, this message is skipped and the loop
                        // moves on.
                        if (gameInfo == null) {
                            continue;
                        }
                        imViewModel.updateSelection(gameInfo.getId(), message.getInvitationId(), true);
                        imViewModel.prepareGame(this, gameInfo, new BasePrepareGameViewModel.DownloadCallback() {
                            @Override
                            public void onStart(String gameId) {
                            }

                            @Override
                            public void onProgress(String gameId, int progress) {
                            }

                            @Override
                            public void onFinish(String gameId) {
                                Logger2.info("IMActivity",
                                        " downloading success send message mMessageId = "
                                                + lastMessageId + " details message id = "
                                                + message.getMessageId());
                                if (userSession != null && !TextUtils.equals(lastMessageId, message.getMessageId())) {
                                    //获取一个虚拟的用户邀请ID
                                    String inciteId = userSession.getFriendId() + System.currentTimeMillis();
                                    Logger2.info("IMActivity",
                                            " downloading success send message inciteId = " + inciteId);

                                    imViewModel.updateSelection(gameInfo.getId(), message.getInvitationId(), false);
                                    imViewModel.sendInvite(message.getMessageId(),
                                            userSession.getFriendId(),
                                            gameId,
                                            userSession.getConversationId(),
                                            userSession.getOid(),
                                            inciteId);
                                    lastMessageId = message.getMessageId();
                                }
                            }

                            @Override
                            public void onError(String gameId, int errorCode) {
                                // On a download error the selection is cleared, the conversation
                                // with this friend is cleared, and a toast is shown.
                                imViewModel.updateSelection( gameInfo.getId(), message.getInvitationId(), false);
                                imViewModel.clearConversation(userSession.getFriendId());
                                ToastUtils.show(R.string.game_download_tips_download_game_error);
                                Logger2.info("game_download", "IMActivity  INITIAL_SEND_MESSAGE"
                                        + " onError errorCdoe= "
                                        + errorCode);
                            }
                        });
                    }
                } else {
                    ///其他消息，直接显示
                    addMessage(message);
                }

            }
        }
    }

    private void onSummaryUpdated(Result result) {
        recommendState.updateSummary(result);
    }

    /**
     * If the navigation helper has a page to return to, it goes back and leaves this page open.
     * Otherwise the page refreshes the conversation, clears invites, reopens the conversation with
     * 3 and 2, and then finishes.
     */
    private void exitPage() {
        if (NavigationHelper.canGoBack()) {
            NavigationHelper.goBack();
        } else {
            imViewModel.refreshConversation();
            imViewModel.clearAllInvites();
            if (userSession != null) {
                imViewModel.openConversation(
                        userSession.getFriendId(),
                        3,
                        2);
            }
            finish();
        }

    }

    private void onMessageItemClick(View view, ChatMessage message) {
        final String messageId = message.getMessageId();
        int id = view.getId();
        // Replay starts the game only once per queued game id. The id leaves the queue through
        // message 4096 a second later, so rapid repeat taps within that second are ignored.
        if (id == R.id.im_item_replay_btn) {
            Logger2.info("IMActivity", "IMActivity replay a game.");
            if (OnlineStateHolder.isLoggedIn(this)) {
                if (!replayQueue.contains(message.getGameId())) {
                    replayQueue.offer(message.getGameId());
                    final GameDataService gameDataService = BaseApp.getInstance().getPreferencesStore().getService(GameDataService.class);
                    final GameInfo game = gameDataService.getGameById(message.getGameId());
                    ImCallback.getInstance().startGame(game);
                    ImTrackHelper.trackClick("3");
                    userSession.getHandler().sendEmptyMessageDelayed(4096, 1000);
                }
            }
        } else if (id == R.id.im_item_cancel_btn) {
            Logger2.info("IMActivity", "IMActivity cancel invitation.");
            if (OnlineStateHolder.isLoggedIn(this)) {
                imViewModel.removeBattleInvite(message.getInvitationId());
                // Cancelling an invite also posts a CountDownEvent with false, which
                // onCountDownState turns into countingDown = false.
                EventBusHelper.post(new CountDownEvent(false));
            }
        } else if (id == R.id.im_item_accept_btn) {
            Logger2.info("IMActivity", "IMActivity accept invitation.");
            if (OnlineStateHolder.isLoggedIn(this)) {
                final IMViewModel model = imViewModel;
                // While this game is already downloading, the tap only shows a toast.
                if (model.isDownloading(message.getGameId())) {
                    Toast.makeText(this, R.string.game_download_tips_downloading, Toast.LENGTH_SHORT).show();
                    return;
                }
                final GameDataService gameDataService = BaseApp.getInstance().getPreferencesStore().getService(GameDataService.class);
                final GameInfo gameInfo = gameDataService.getGameById(message.getGameId());
                if (gameInfo != null) {
                    imViewModel.updateSelection(gameInfo.getId(), message.getInvitationId(), true);
                    imViewModel.prepareGame(this, gameInfo, new BasePrepareGameViewModel.DownloadCallback() {
                        @Override
                        public void onStart(String gameId) {
                        }

                        @Override
                        public void onProgress(String gameId, int progress) {
                            // Download progress is written onto the message item by its id.
                            // Completion and error both post 100 with different text.
                            messageAdapter.postProgressUpdate(messageId, progress, "正在下载游戏...");
                        }

                        @Override
                        public void onFinish(String gameId) {
                            messageAdapter.postProgressUpdate(messageId, 100, "游戏下载完成");
                            Logger2.info("ccc", "游戏下载完成");
                            imViewModel.updateSelection(gameId, message.getInvitationId(), false);
                            if (userSession != null) {
                                // The invite is accepted only after the download finishes, and
                                // only while the session exists.
                                imViewModel.acceptInvite(
                                        IMActivity.this,
                                        message.getInvitationId(), userSession.getFriendId());
                            }
                        }

                        @Override
                        public void onError(String gameId, int errorCode) {
                            messageAdapter.postProgressUpdate(messageId, 100, "下载出错");
                            imViewModel.updateSelection(gameId, message.getInvitationId(), false);
                            ToastUtils.show(R.string.game_download_tips_download_game_error);
                            Logger2.info("game_download", "IMActivity im_item_accept_btn"
                                    + " onError 下载出错 errorCode："
                                    + errorCode);
                        }
                    });
                }
            }
        } else if (id == R.id.im_item_reject_btn) {
            Logger2.info("IMActivity", "IMActivity reject invitation.");
            if (OnlineStateHolder.isLoggedIn(this)) {
                imViewModel.dismissInvite(message.getInvitationId());
            }
        } else if (id == R.id.iv_avatar) {
            // Sender type 1000 opens the user center; any other sender opens the friend's profile.
            openUserProfile(message.getSenderType() == 1000);
        } else if (id == R.id.tv_send_voice_invitation) {
            // 语音邀请按钮不做处理
        } else if (id == R.id.iv_item_send_error) {
            // Tapping the send-error mark resends that message through ImCallback.
            ImCallback.getInstance().resendMessage(message);
        }
    }

    /**
     * 向对应的好友发送一条提示消息
     */
    private void sendTipMessage(String conversationId) {
        // Both services come from the preferences store. They are used only for temporary
        // conversations with a friend who is not blocked.
        final ConversationService conversationService =
                BaseApp.getInstance().getPreferencesStore().getService(ConversationService.class);
        final FriendsServiceKey friendsService = BaseApp.getInstance().getPreferencesStore().getService(FriendsServiceKey.class);
        ///判断是不是临时会话，临时会话则发送提示消息
        if (userSession != null) {
            ///判断是临时会话的时候才发送
            if (conversationService.isTemporaryConversation(userSession.getFriendId())
                    ///判断对方是否被黑名单的时候不发送
                    && !friendsService.isFriendBlocked(userSession.getFriendId())) {
                String toUserId = userSession.getFriendId();
                String toUserSmallPortraitUrl = userSession.getFriendIcon();
                String toUserNickname = userSession.getFriendName();
                // The tip is built as message info, converted to a ChatMessage and back again, so
                // the saved info and the sent entity share the message id and time.
                final ChatMessageInfo messageInfo = ChatMessageFactory.createMessage(toUserId,
                        toUserSmallPortraitUrl, toUserNickname,
                        getResources().getString(R.string.im_tip_message), "0");
                final ChatMessage chatMessage = ChatMessageFactory.toChatMessage(messageInfo);
                final ChatMessageInfo info = ChatMessageFactory.toMessageInfo(chatMessage);
                if (info != null) {
                    info.setOid(userSession.getOid());
                    info.setConversationId(userSession.getConversationId());
                    info.setSendStatus(SendStatus.Finish);
                }
                // The entity sent to the server is addressed from the current user to the friend.
                // It carries the conversation id passed in, with type, state and flag all 0.
                MessageEntity messageEntity = new MessageEntity();
                messageEntity.setMessageId(chatMessage.getMessageId());
                messageEntity.setSenderId(UserAccountManager.getInstance().getUserId());
                messageEntity.setConversationId(String.valueOf(conversationId));
                messageEntity.setFriendIcon(userSession.getFriendIcon());
                messageEntity.setReceiverId(userSession.getFriendId());
                messageEntity.setOid(userSession.getOid());
                messageEntity.setNickname(userSession.getFriendName());
                messageEntity.setTime(chatMessage.getTime());
                messageEntity.setRefId(info.getMessageId());
                messageEntity.setMsgType(0);
                messageEntity.setState(0);
                messageEntity.setFlag(0);
                messageEntity.setContent(messageInfo.getId());
                // 本地保存消息
                conversationService.saveMessage(info, toUserId, toUserSmallPortraitUrl, toUserNickname,
                        getResources().getString(R.string.im_tip_message), true);
                // 发送消息
                ServiceLocator.get(MessageSender.class).send(messageEntity);
                // Runs on the calling thread's looper. The second tip, with sender "-1", is saved
                // 10 ms later, so it is stored after the first.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //////////再创建一条临时会话提示消息, 模拟服务器端
                        ChatMessage chatMessageTip = ChatMessageFactory.createTipMessage(userSession.getFriendId(),
                                userSession.getFriendIcon(), userSession.getFriendName(),
                                getResources().getString(R.string.im_cn_temporary_conversation_tips), "-1");
                        ChatMessageInfo infoTip = ChatMessageFactory.toMessageInfo(chatMessageTip);
                        infoTip.setSendStatus(SendStatus.Finish);
                        conversationService.saveMessage(infoTip,
                                userSession.getFriendId(), userSession.getFriendIcon(),
                                userSession.getFriendName(), chatMessageTip.getContent(), true);
                    }
                }, 10);
            }
        }
    }

    private void removeFirstReplay() {
        // Removes the head, which is the oldest replay id, matching the one-second delay each
        // replay posts.
        replayQueue.poll();
    }

    /**
     * 所有的用户在线状态监听
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onUsersOnlineStatusChange(List<UserOnlineStatus> list) {
        // Empty or null lists are ignored. Only entries for the current friend update the global
        // OnlineStateHolder and redraw the label; if several match, the last one wins.
        if (list != null && list.size() > 0) {
            Logger2.info("IMActivity"," onUsersOnlineStatusChange list: "+ list);
            for (UserOnlineStatus userOnlineStatus : list) {
                /**
                 * 按userId 过滤掉非会话好友
                 */
                if (userSession.getFriendId().equals(userOnlineStatus.userId)) {
                    OnlineStateHolder.setOnlineState(userOnlineStatus.status);
                    Logger2.info("IMActivity"," onUsersOnlineStatusChange userOnlineStatus : "+ userOnlineStatus);
                    updateOnlineStatus();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownState(CountDownEvent event) {
        // A null event leaves countingDown unchanged.
        if (event != null) {
            if (event.isCountingDown()) {
                countingDown = true;
            } else {
                countingDown = false;
            }
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // The same module and page ids that reportStat sets.
        StatPageInfo statPageInfo = new StatPageInfo("30", "304");
        return statPageInfo;
    }

    /**
     * The shared ImCallback and the message listeners are released only by the current page, so a
     * newer IM page open at the same time keeps its callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (imViewModel != null) {
            // removeObservers(this) detaches the lifecycle-bound observers. The forever observer
            // must be removed by its stored instance.
            imViewModel.getUpdatedMessages().removeObservers(this);
            imViewModel.getUpdatedMessages().removeObserver(updatedMessagesObserver);
            imViewModel.getNewMessages().removeObservers(this);
        }
        // The main-state LiveData is a singleton, so without this line it would keep calling back
        // into a destroyed page.
        ViewModelMain.INSTANCE.getBooleanLiveData().removeObserver(mainStateObserver);
        if (connection != null) {
            // Pairs with connection.bind in initAfterService.
            connection.disconnect();
        }
        if (currentActivity == this) {
            ImCallback.getInstance().stopAll();
            ImCallback.getInstance().clearCache();
            ImCallback.getInstance().release();
            MessageEventManager.getInstance().clearListeners();
            currentActivity = null;
        }
        // Runs for every page. onPause also calls release when finishing, so it can run twice for
        // one page.
        ImTrackHelper.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and routed to handleBack, so the default finish does not happen
            // when the navigation helper can go back.
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The new intent replaces the stored one so later getIntent calls see it. The intent field
     * that initData reads and the friend id are updated too, so initData uses the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.intent = intent;
        // Only the friend id and the session fields in initData change. source and
        // userAccountState keep their first-launch values, because only onSafeCreate reads them.
        userSession.setFriendId(intent.getStringExtra("friendId"));
        friendId = intent.getStringExtra("friendId");
        initData();
        // Refreshes the title and reloads data for the new friend.
        refreshTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the online status updates started in onResume.
        OnlineStatusManager.getInstance().stopObserving();
        ImTrackHelper.pause();
        Logger2.info("IMActivity", "onPause");
        if (isFinishing()) {
            // The tracker is released early when the page is finishing, not left until destroy.
            ImTrackHelper.release();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger2.info("IMActivity", "onRestart");
    }

    @Override
    protected void onResume() {
        // The stat context is set again before calling super.onResume.
        reportStat();
        super.onResume();
        Logger2.info("IMActivity", "onResume");
        OnlineStatusManager.getInstance().startObserving(this);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // This page becomes the current one before anything else, so an older page that is
        // destroyed later leaves the shared callbacks alone.
        currentActivity = this;
        setContentView(R.layout.im_main);
        intent = getIntent();
        // Looked up here rather than in initViews, so the status label is set even while
        // initialization still waits for the message service.
        onlineStateText = findViewById(R.id.im_online_state);
        userSession.setFriendId(intent.getStringExtra("friendId"));
        friendId = intent.getStringExtra("friendId");
        source = intent.getIntExtra("source", 0);
        userAccountState = intent.getIntExtra("userAccountState", 0);
        // Source 1 defers all other setup until MessageService is ready. Every other source sets
        // up at once.
        if (source == 1) {
            ///先等待Message服务就绪再初始化
            waitForMessageService(savedInstanceState);
        } else {
            ///直接初始化
            initAfterService(savedInstanceState);
        }
    }


}
