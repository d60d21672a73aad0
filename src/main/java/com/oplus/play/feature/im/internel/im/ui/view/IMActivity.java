/*
 * Runs the chat screen with one friend: onSafeCreate reads the friend id, source and account state
 * from the intent, then calls initPage at once, or, for source 1, only after a user-relation query
 * succeeds. initPage binds the views, builds the message RecyclerView and its adapter, and
 * subscribes to the view model's LiveData. Message updates that arrive before the first history
 * list are buffered in pendingMessages and replayed once that list lands. Game invitations
 * download the game first through prepareGameRes, then accept or send the invite. From onResume to
 * onPause the activity also acts as an online-status observer that repaints the title's status
 * indicator.
 */
package com.oplus.play.feature.im.internel.im.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.game.load.GameItemDisplayData;
import app.listener.MessageCmdListener;
import app.im.ui.MessageDispatcher;
import app.image.ImageLoader;
import app.stat.ImStatReporter;
import app.util.DisplayUtils;
import app.webcache.key.CacheEntryKey;
import friends.FriendRelations;
import game.view.GameDataSource;
import im.chat.helper.ImMessageHelper;
import im.chat.helper.ImSendManager;
import im.chat.helper.OnlineStatus;
import im.message.MessageDetails;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.OnlineStatusObserver;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.OnlineStatusHelper;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.UserOnlineStatus;
import com.oplus.play.middleware.comp.common.module.battle.game.BasePrepareGameViewModel;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import ability.AbilityUtil;
import com.nearme.play.R;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatReporter;
import app.stat2.TaggedValue;

import com.nearme.play.account.auth.RealNameManager;
import log.Logger2;

import account.AccountManager;

/**
 * 描述：im 主界面
 */
public class IMActivity extends BaseIMActivity implements OnlineStatusObserver {
    private static final String TAG = "IMActivity";

    /**
     * Intent extra keys read in onSafeCreate; KEY_FRIEND_ID is read again by initDataFromIntent,
     * so a new intent can switch the chat partner.
     */
    private static final String KEY_FRIEND_ID = "friendId";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_ACCOUNT_STATE = "userAccountState";

    /**
     * what code posted to the chatState handler one second after a replay invite; MessageHandler
     * turns it into a pollPendingGame call.
     */
    private static final int MSG_POLL_PENDING_GAME = 4096;

    private ConstraintLayout popupLayout;
    private QgTextView onlineStatusText;
    private QgTextView nameText;
    private LinearLayout gameListLayout;
    private RelativeLayout gameContainer;
    private RecyclerView messageList2;
    /**
     * Fed every touch on the message list by onRecyclerTouch; it reports true only for single
     * taps, which are consumed when they land on empty list space.
     */
    private GestureDetectorCompat gestureDetector;

    /**
     * Registered with MessageDispatcher in initPage and forwards each command to onMessageCommand;
     * it is built in the constructor so it exists before that registration.
     */
    MessageCmdListener commandListener;

    /**
     * Buffer for message updates that arrive before the history list; dispatchMessage adds to it,
     * and onChatMicListChanged replays it into the adapter and empties it.
     */
    private final List<MessageDetails> pendingMessages = new ArrayList<>();
    /**
     * False until onChatMicListChanged first runs, then true for the rest of the activity's life,
     * so later updates skip the buffer.
     */
    private boolean messagesLoaded = false;

    /**
     * Taken from KEY_SOURCE, default 0; 1 delays initPage until the relation query succeeds and
     * leaves the timestamp unset; 1 and 2 are the only values that show the recommended game
     * strip.
     */
    private int source;

    /**
     * Friend id from the creating intent; unlike chatState's keyword it is not changed by
     * onNewIntent, and it feeds the online-status subscription and the exposure report.
     */
    private String friendId;
    /**
     * Message id of the last invite sent after an automatic download; a later download completion
     * for the same message id sends nothing.
     */
    private String lastMessageId;

    /**
     * A value of 1 hides the send-message layout in bindViews; the value is also passed on to
     * openChat.
     */
    private int userAccountState;

    /**
     * Game ids whose replay invite was sent within the last second; created in initDataFromIntent,
     * which initPage runs before bindViews attaches any click handler.
     */
    private Queue<String> pendingGameIds;

    public IMActivity() {
        commandListener = (cmd, detail) -> onMessageCommand(cmd, detail);
    }

    // ===================== 消息操作 =====================

    private void handleMessageAction(View view, MessageDetails details) {
        // Click handler handed to IMMessageAdapter, which passes the tapped view and its message;
        // the branch is chosen by the view id. msgId is captured so the download callbacks below
        // update the status row of that same message.
        String msgId = details.getMessageId();
        int id = view.getId();

        if (id == R.id.im_item_replay_btn) {
            Logger2.info(TAG, "IMActivity replay a game.");
            if (!OnlineStatus.checkPreconditions(this)) return;

            // A game id already queued is ignored, and each send schedules one poll a second later
            // that removes the queue head. Example: tapping replay for game A at 0 s sends an
            // invite; a tap at 0.5 s is ignored; at 1 s A is polled; a tap at 1.2 s sends again.
            if (!pendingGameIds.contains(details.getGameId())) {
                pendingGameIds.offer(details.getGameId());
                GameInfo game = AppBusinessFacade.INSTANCE.getDataProvider()
                        .getService(GameDataSource.class)
                        .getGameByPackage(details.getGameId());
                ImSendManager.getInstance().sendGameInvite(game);
                // Invite-source code "3" tags invites sent by replay; the recommended game strip
                // uses "1".
                ImStatReporter.setInviteSource("3");
                chatState.getHandler().sendEmptyMessageDelayed(MSG_POLL_PENDING_GAME, 1000L);
            }

        } else if (id == R.id.im_item_cancel_btn) {
            Logger2.info(TAG, "IMActivity cancel invitation.");
            // Cancelling needs both the precondition check and a live view model; the conversation
            // is removed by the message's action id.
            if (OnlineStatus.checkPreconditions(this) && viewModel != null) {
                viewModel.removeConversation(details.getActionId());
            }

        } else if (id == R.id.im_item_accept_btn) {
            Logger2.info(TAG, "IMActivity accept invitation.");
            if (viewModel == null || !OnlineStatus.checkPreconditions(this)) return;

            // A game that is still downloading only shows a toast, so a second accept never starts
            // a second preparation.
            if (viewModel.isDownloading(details.getGameId())) {
                Toast.makeText(this, R.string.player_exchangeimui_text_13, Toast.LENGTH_SHORT).show();
                return;
            }

            GameInfo game = AppBusinessFacade.INSTANCE.getDataProvider()
                    .getService(GameDataSource.class)
                    .getGameByPackage(details.getGameId());

            if (viewModel != null && game != null) {
                // Marks this game and action as in progress; both terminal callbacks below reset
                // the mark to false.
                viewModel.toggleSelection(game.getPkgName(), details.getActionId(), true);
                viewModel.prepareGameRes(this, game, new BasePrepareGameViewModel.PrepareCallback() {
                    @Override
                    public void onDownloadProgress(String s, int i) {
                        // Forwards the download percentage as the progress of the message that was
                        // tapped.
                        messageAdapter.postStatusUpdate(msgId, i, "正在下载游戏...");
                    }

                    @Override
                    public void onDownloadStart(String s) {
                    }

                    @Override
                    public void onDownloadError(String s, int i) {
                        // A null view model means onDestroy has already run, so late callbacks do
                        // nothing; on error the row is set to 100 with an error label and the
                        // selection is released.
                        if (viewModel == null) return;
                        messageAdapter.postStatusUpdate(msgId, 100, "下载出错");
                        viewModel.toggleSelection(s, details.getActionId(), false);
                        ToastHelper.show(R.string.dialog_refuse_invite_fail);
                        Logger2.info("game_download", "IMActivity im_item_accept_btn onError 下载出错 errorCode：" + i);
                    }

                    @Override
                    public void onDownloadComplete(String s) {
                        // The invite is accepted only after the game is fully downloaded, using
                        // the action id and the current friend id.
                        if (viewModel == null || chatState == null) return;
                        messageAdapter.postStatusUpdate(msgId, 100, "游戏下载完成");
                        Logger2.info("ccc", "游戏下载完成");
                        viewModel.toggleSelection(s, details.getActionId(), false);
                        if (chatState != null) {
                            viewModel.acceptInvite(details.getActionId(), chatState.getKeyword());
                        }
                    }
                });
            }

        } else if (id == R.id.im_item_reject_btn) {
            Logger2.info(TAG, "IMActivity reject invitation.");
            if (viewModel == null || !OnlineStatus.checkPreconditions(this)) return;
            // Rejecting deletes the conversation by action id, after the same precondition check
            // as accept.
            viewModel.deleteConversation(details.getActionId());

        } else if (id == R.id.im_container_avatar) {
            // A message whose owner equals 1000 opens the user's own profile; any other owner
            // opens the friend's page through openChat.
            boolean isSelf = details.getOwner() == 1000;
            openUserIcon(isSelf);

        } else if (id == R.id.tv_send_voice_invitation) {
            // 无操作

        } else if (id == R.id.im_avatar_container_failed_icon) {
            // Tapping the failed-send icon lets the user resend this exact message through a
            // dialog.
            ImSendManager.getInstance().showResendDialog(this, details);
        }
    }

    /**
     * Removes the oldest queued id, not a particular one; because every offer in the replay branch
     * schedules exactly one poll, ids leave the queue in the order they entered.
     */
    private void pollPendingGame() {
        pendingGameIds.poll();
    }

    // ===================== 初始化 =====================

    private void setStatPage() {
        // Sets the same module "30" and page "304" as onCreateStatPageInfo and clears the
        // experiment id; called from initPage and again on every onResume.
        StatCache.getInstance().setModule("30");
        StatCache.getInstance().setPage("304");
        StatCache.getInstance().setExperimentId(null);
    }

    private void observeViewModels() {
        // Asks for the friend's user info, then wires each LiveData to its handler. The
        // updated-message stream is observed with observeForever, so it is not tied to the
        // activity lifecycle.
        AppBusinessFacade.INSTANCE.getDataProvider().queryFriendUserInfo(chatState.getKeyword());

        viewModel.getHistoryMessages().observe(this, list -> onChatMicListChanged(list));
        viewModel.getNewMessages().observe(this, list -> onInviteListChanged(list));
        viewModel.getUpdatedMessage().observeForever(msg -> dispatchMessage(msg));
        viewModel.getInviteGames().observe(this, users -> onUserListChanged(users));
        // Any emitted value ends the page, because onExitRequested ignores it.
        viewModel.getLoading().observe(this, shouldExit -> onExitRequested(shouldExit));
        // Each emitted Integer is passed to showToast and used as a string resource id.
        viewModel.getUnreadCount().observe(this, count -> showToast(count));
        viewModel.getBattleState().observe(this, code -> showSendFailedToast(code));

        // Loading starts only after every observer above is registered, so the first results reach
        // them.
        viewModel.loadMessageDetails(chatState.getKeyword());
        viewModel.loadInviteGames(this);

        // Only when the intent carried no conversation id is ignoreInvite called with the fOid
        // timestamp; a NumberFormatException is printed and setup continues.
        if (TextUtils.isEmpty(chatState.getTag())) {
            try {
                viewModel.ignoreInvite(chatState.getTimestamp());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The emitted value is stored as the conversation tag and pushed to ImSendManager by
        // onConversationIdChanged.
        viewModel.getConversationTitle().observe(this, id -> onConversationIdChanged(id));
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateOnlineStatus() {
        // The label and the status dot both follow OnlineStatus.isOnline(); setBounds is needed
        // because setCompoundDrawables draws a drawable at the bounds it already has, which start
        // empty.
        if (OnlineStatus.isOnline()) {
            onlineStatusText.setText(R.string.connected_text);
        } else {
            onlineStatusText.setText(R.string.disconnected_text);
        }
        Logger2.info("updateOnlineStatus", "updateOnlineStatus " + OnlineStatus.isOnline());
        Drawable onlineStatusIcon = getResources().getDrawable(
                OnlineStatus.isOnline() ? R.drawable.drawable_user_onlinestate_online : R.drawable.drawable_user_onlinestate_offline);
        onlineStatusIcon.setBounds(0, 0,
                onlineStatusIcon.getMinimumWidth(),
                onlineStatusIcon.getMinimumHeight());
        onlineStatusText.setCompoundDrawables(onlineStatusIcon, null, null, null);
    }

    /**
     * Synchronized on the activity; until the first history list arrives, updates are buffered
     * instead of reaching the adapter.
     */
    private synchronized void dispatchMessage(MessageDetails details) {
        if (messagesLoaded) {
            messageAdapter.updateMessage(details);
        } else {
            pendingMessages.add(details);
        }
    }

    private void openUserIcon(boolean isSelf) {
        // The profile screen is opened with the application context, so startProfileActivity adds
        // FLAG_ACTIVITY_NEW_TASK. Both branches report a click event, the friend branch adding the
        // friend id as uid2, and unread messages are cleared afterwards.
        if (isSelf) {
            startProfileActivity(BaseApp.getInstance());
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MESSAGE_CLICK_USER_ICON,
                            StatManager.getEventType(true))
                    .addParam("page_id", StatCache.getInstance().getPage())
                    .addParam("module_id", StatCache.getInstance().getModule())
                    .report();
        } else {
            AppBusinessFacade.INSTANCE.getDataProvider()
                    .openChat(this, chatState.getKeyword(), OnlineStatus.getStatus(), false, userAccountState);

            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MESSAGE_CLICK_USER_ICON,
                            StatManager.getEventType(true))
                    .addParam("page_id", StatCache.getInstance().getPage())
                    .addParam("module_id", StatCache.getInstance().getModule())
                    .addParam("uid2", chatState.getKeyword())
                    .report();
        }
        if (viewModel != null) viewModel.clearUnread();
    }

    /**
     * A null list gives an empty result, and null entries are skipped without using up an index:
     * [a, null, b] becomes a at 0 and b at 1.
     */
    public static List<GameItemDisplayData> wrapGameInfos(List<GameInfo> gameInfos) {
        List<GameItemDisplayData> games = new ArrayList<>();
        if (gameInfos == null) return games;
        int idx = 0;
        for (GameInfo info : gameInfos) {
            if (info == null) continue;
            games.add(new GameItemDisplayData(info, idx++));
        }
        return games;
    }

    // ===================== 生命周期 =====================

    private void initPage(Bundle savedInstanceState) {
        // Order matters: initDataFromIntent sets the friend id and creates the replay queue;
        // bindViews creates the adapter and handler that the view model observers and
        // commandListener then use; the game strip comes last.
        super.onSafeCreateBase(savedInstanceState);
        EventBusHelper.register(this);
        setStatPage();
        initDataFromIntent();
        bindViews();
        mediaPresenter.attach(rootView);
        observeViewModels();
        MessageDispatcher.getInstance().setHandler(commandListener);
        initGameList();
        StatReporter.flushStat();
    }

    private void initDataFromIntent() {
        // Runs at creation and on every new intent; it needs both chatState and an intent.
        if (chatState == null || getIntent() == null) return;

        chatState.setRequestId(getIntent().getStringExtra("friendName"));
        chatState.setHint(getIntent().getStringExtra("friendIconUrl"));
        chatState.setTag(getIntent().getStringExtra("conversationId"));

        // With source 1 the fOid timestamp is never read; otherwise a missing extra gives -1.
        if (source != 1) {
            chatState.setTimestamp(getIntent().getLongExtra("fOid", -1L));
        }
        chatState.setPageIndex(getIntent().getIntExtra("type", 0));
        // A missing extra sets the status to null; a value of another type throws
        // ClassCastException.
        OnlineStatus.setStatus((OnlineStatusEnum) getIntent().getSerializableExtra("onlineState"));
        chatState.setCancelled(getIntent().getBooleanExtra("isExchangingGame", false));

        // Created only once, so a new intent keeps the ids still waiting to be polled.
        if (pendingGameIds == null) pendingGameIds = new LinkedList<>();

        String newFriendId = getIntent().getStringExtra(KEY_FRIEND_ID);
        // An intent without a friend id keeps the current friend.
        if (newFriendId != null) chatState.setKeyword(newFriendId);

        // Points the view model at the current friend and reloads its messages.
        if (viewModel != null) {
            viewModel.setCurrentFriendId(chatState.getKeyword());
            viewModel.reloadMessages();
        } else {
            Logger2.error("FATAL_ERROR", "IMActivity.initData() mViewModel is null");
        }
    }

    private void loadConfigThenInit(Bundle savedInstanceState) {
        // initPage runs only on success; on failure the layout set in onSafeCreate stays without
        // bound listeners or data.
        FutureCallback<Long> cb = new FutureCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                initPage(savedInstanceState);
            }

            @Override
            public void onFailure(Throwable t) {
                // do nothing
            }
        };
        FriendRelations.queryUserRelation(this, chatState, cb);
    }

    private void initGameList() {
        // Hides the strip for any source other than 1 or 2; otherwise it starts loading the games
        // and then observes the result.
        if (source != 1 && source != 2) {
            gameContainer.setVisibility(View.GONE);
            return;
        }

        gameContainer.setVisibility(View.VISIBLE);
        viewModel.loadAcceptGames(chatState.getKeyword(), this);
        viewModel.getAcceptGames().observe(this, games -> bindGameList(games));
    }

    private void bindGameList(TaggedValue<List<GameInfo>> taggedValue) {
        // Hides the strip when the value is null, the wrapped list is empty or the container has
        // no list layout.
        if (taggedValue == null) {
            gameContainer.setVisibility(View.GONE);
            return;
        }

        List<GameInfo> gameInfos = taggedValue.getValue();
        List<GameItemDisplayData> games = wrapGameInfos(gameInfos);

        if (games == null || games.size() <= 0) {
            gameContainer.setVisibility(View.GONE);
            return;
        }
        if (gameListLayout == null) {
            gameContainer.setVisibility(View.GONE);
            return;
        }
        // Once items exist, later deliveries change nothing, so the strip is filled and its
        // exposure reported only once.
        if (gameListLayout.getChildCount() > 0) {
            return;
        }

        ImStatReporter.reportPopupExposure(gameInfos, taggedValue.getTag(), friendId);
        // The shown games are a random pick from the wrapped list; an empty pick leaves the strip
        // as it is.
        List<GameInfo> pickRandomGames = ImMessageHelper.pickRandomGames(games);
        if (pickRandomGames == null || pickRandomGames.size() <= 0) return;

        for (int i = 0; i < pickRandomGames.size(); i++) {
            // 创建一个新的 View
            View gameItemView = LayoutInflater.from(this).inflate(R.layout.im_main_recommend_game_item, gameListLayout, false);
            // 获取该 View 中的组件
            RoundedImageView gameIcon = gameItemView.findViewById(R.id.im_recommend_game_item_icon);
            QgTextView gameNameText = gameItemView.findViewById(R.id.im_recommend_game_item_name);
            // 设置数据
            gameNameText.setText(pickRandomGames.get(i).getDisplayName());
            // 添加点击事件
            int idx = i;
            // Acts only while the input panel is collapsed: it expands the panel, selects this
            // game's package and sets the sending state.
            gameIcon.setOnClickListener(v -> {
                ClickReporter.reportClick(v);
                if (!inputPresenter.isExpanded()) {
                    ImStatReporter.setInviteSource("1");
                    inputPresenter.setExpanded(true);
                    GameInfo gameInfo = pickRandomGames.get(idx);
                    inputPresenter.setSelectedGame(gameInfo.getPkgName());
                    inputPresenter.setSending(true);
                    // The click is reported only when the index is within the original list and a
                    // conversation exists to supply its tag.
                    if (idx < gameInfos.size() && ImSendManager.getInstance().getConversation() != null) {
                        ImStatReporter.reportGameClick(gameInfo, taggedValue.getTag(), idx, true, ImSendManager.getInstance().getConversation().getTag());
                    }
                }
            });
            // Items without an icon URL show the default round game icon.
            if (!TextUtils.isEmpty(pickRandomGames.get(i).getIconUrl())) {
                ImageLoader.loadWithColorPlaceholder(gameIcon, pickRandomGames.get(i).getIconUrl());
            } else {
                gameIcon.setImageResource(R.drawable.drawable_default_game_icon_circle);
            }
            // 将新创建的 View 添加到 LinearLayout 中
            gameListLayout.addView(gameItemView);
            // The container becomes visible once the first item is added.
            gameContainer.setVisibility(View.VISIBLE);
            if (i == 0) {  // 第一个游戏项的左边距设为 16dp
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gameItemView.getLayoutParams();
                params.leftMargin = DisplayUtils.dpToPxByResources(getResources(), 16.0F);  // 将 dp 转换为 px
                gameItemView.setLayoutParams(params);
            } else {  // 其他游戏项的左边距设为 24dp
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gameItemView.getLayoutParams();
                params.leftMargin = DisplayUtils.dpToPxByResources(getResources(), 24.0F);  // 转换为 px
                // Every item after the first also gets a 16 dp right margin when its index is
                // divisible by 3. For four items: 0 gets left 16, 1 and 2 get left 24, and 3 gets
                // left 24 and right 16.
                if (i % 3 == 0) {
                    params.rightMargin = DisplayUtils.dpToPxByResources(getResources(), 16.0F);  // 转换为 px
                }
                gameItemView.setLayoutParams(params);
            }
        }
    }

    /**
     * Called after a new intent: shows the name held by chatState and reloads the details and
     * invite games for the current friend.
     */
    private void refreshFriendInfo() {
        if (chatState != null && nameText != null) {
            nameText.setText(chatState.getRequestId());
        }
        if (chatState != null && viewModel != null) {
            viewModel.loadMessageDetails(chatState.getKeyword());
            viewModel.loadInviteGames(this);
        }
    }

    private void onNameClick(View view) {
        // Tapping the title name opens the friend's page, not the user's own.
        openUserIcon(false);
    }

    private void onBackClick(View view) {
        exitPage();
    }

    private void onPopupCloseClick(View view) {
        // Hides the friend info header for the rest of this screen's life.
        popupLayout.setVisibility(View.GONE);
    }

    private void onGameListCloseClick(View view) {
        gameContainer.setVisibility(View.GONE);
    }

    private boolean onRecyclerTouch(View view, MotionEvent e) {
        // The detector sees every event because it is called first; only a single tap on empty
        // space is consumed, and all other events go to the list's own handler.
        if (gestureDetector.onTouchEvent(e) && messageList2.findChildViewUnder(e.getX(), e.getY()) == null) {
            return true;
        }
        return view.onTouchEvent(e);
    }

    private void onMessageCommand(MessageCmd cmd, MessageDetails details) {
        // Messages of type 5 and 6 are removed from the list; other sent messages go through
        // dispatchMessage, so they wait in the buffer while the history list is still loading.
        if (cmd == MessageCmd.CMD_SEND_MESSAGE) {
            if (details == null) return;

            if (5 == details.getMessageType()) {
                messageAdapter.removeMessage(details);
            } else if (6 == details.getMessageType()) {
                messageAdapter.removeMessage(details);
            } else if (messageAdapter != null) {
                dispatchMessage(details);
            }
        } else if (cmd == MessageCmd.CMD_CLEAR_MESSAGE) {
            // Clearing empties the adapter, then marks the conversation between the signed-in user
            // and the friend as read.
            messageAdapter.clearMessages();
            if (chatState != null && viewModel != null) {
                viewModel.markRead(AccountManager.getInstance().getUserId(), chatState.getKeyword());
            }
        }
    }

    private void showSendFailedToast(Integer errorCode) {
        // Only code 1 shows the send-failed toast; null and any other code are ignored.
        if (errorCode != null && errorCode == 1) {
            Toast.makeText(this, R.string.im_battle_send_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void onConversationIdChanged(String id) {
        chatState.setTag(id);
        ImSendManager.getInstance().setConversation(chatState);
    }

    private void onChatMicListChanged(List list) {
        // An empty or null history list keeps the rows already shown, but the stat event is still
        // reported and loading is still marked done.
        if (list != null && list.size() > 0) {
            messageAdapter.setMessages(list);
        }
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHAT_MIC_STATE,
                        StatManager.getEventType(true))
                .addParam("page_id", StatCache.getInstance().getPage())
                .addParam("module_id", StatCache.getInstance().getModule())
                .addParam("uid2", chatState.getKeyword())
                .report();

        messagesLoaded = true;
        if (pendingMessages.size() > 0) {
            // The buffer is cleared after replay, so a later delivery of the history list does
            // not apply the same pending messages again.
            for (MessageDetails pendingMessage : pendingMessages) {
                // Buffered updates are applied in arrival order on top of the history list.
                messageAdapter.updateMessage(pendingMessage);
            }
            pendingMessages.clear();
        }
    }

    private void onInviteListChanged(List newMessages) {
        // Messages for other friends are skipped. Summary type 12 with message type 3 downloads
        // the game and then sends an invite; summary type 12 with any other message type is
        // ignored; all other messages are dispatched.
        for (int i = 0; i < newMessages.size(); i++) {
            MessageDetails details = (MessageDetails) newMessages.get(i);
            if (!details.getFriendId().equals(chatState.getKeyword())) continue;

            if (details.getGameSummaryType() == 12) {
                if (details.getMessageType() == 3) {
                    GameInfo game = AppBusinessFacade.INSTANCE.getDataProvider()
                            .getService(GameDataSource.class)
                            .getGameByPackage(details.getGameId());

                    if (viewModel != null && game != null) {
                        viewModel.toggleSelection(game.getPkgName(), details.getActionId(), true);
                        viewModel.prepareGameRes(this, game, new BasePrepareGameViewModel.PrepareCallback() {

                            @Override
                            public void onDownloadStart(String s) {
                            }

                            @Override
                            public void onDownloadProgress(String s, int i) {
                            }

                            @Override
                            public void onDownloadError(String s, int errorCdoe) {
                                // On a download error the selection is released and the invite is
                                // marked failed for this friend.
                                if (viewModel != null) {
                                    viewModel.toggleSelection(game.getPkgName(), details.getActionId(), false);
                                    viewModel.markInviteFailed(chatState.getKeyword());
                                    ToastHelper.show(R.string.dialog_refuse_invite_fail);
                                    Logger2.info("game_download", "IMActivity  INITIAL_SEND_MESSAGE onError errorCdoe= " + errorCdoe);
                                }
                            }

                            @Override
                            public void onDownloadComplete(String s) {
                                Logger2.info(TAG, " downloading success send message mMessageId = " + lastMessageId
                                        + " details message id = " + details.getMessageId());
                                // The same message completing twice sends only one invite, because
                                // lastMessageId is compared before sending.
                                if (viewModel == null || chatState == null || TextUtils.equals(lastMessageId, details.getMessageId())) {
                                    return;
                                }
                                // The id is the friend id followed by the current milliseconds, so
                                // friend "abc" at time 123 gives "abc123".
                                String inciteId = chatState.getKeyword() + System.currentTimeMillis();
                                Logger2.info(TAG, " downloading success send message inciteId = " + inciteId);
                                viewModel.toggleSelection(game.getPkgName(), details.getActionId(), false);
                                viewModel.sendInvite(details.getMessageId(), chatState.getKeyword(), s,
                                        chatState.getTag(), chatState.getTimestamp(), inciteId);
                                lastMessageId = details.getMessageId();
                            }
                        });
                    }
                }
            } else {
                dispatchMessage(details);
            }
        }
    }

    private void onUserListChanged(TaggedValue list) {
        // Passes the whole tagged list on to the input presenter.
        inputPresenter.updateUsers(list);
    }

    private void onExitRequested(Boolean shouldExit) {
        // Leaves through exitPage whatever the emitted value is.
        exitPage();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        if (chatState != null) {
            // The handler holds the activity only weakly and receives the replay polls.
            chatState.setHandler(new MessageHandler(this));
        }
        popupLayout = findViewById(R.id.friend_info_head_container);
        QgImageView popupCloseButton = findViewById(R.id.im_friend_header_close);
        QgImageView gameListCloseButton = findViewById(R.id.im_recommend_game_close);
        gameListLayout = findViewById(R.id.im_recommend_game_content);
        gameContainer = findViewById(R.id.im_recommend_game_container);
        nameText = findViewById(R.id.im_title_name);
        QgImageView backButton = findViewById(R.id.im_title_back);
        LinearLayout accountStatusLayout = findViewById(R.id.send_message_linearlayout);
        // An account state of 1 hides the send-message layout; any other value shows it.
        if (userAccountState == 1) {
            accountStatusLayout.setVisibility(View.GONE);
        } else {
            accountStatusLayout.setVisibility(View.VISIBLE);
        }
        if (chatState != null) {
            nameText.setText(chatState.getRequestId());
            nameText.setOnClickListener(this::onNameClick);
        }
        backButton.setOnClickListener(this::onBackClick);
        popupCloseButton.setOnClickListener(this::onPopupCloseClick);
        gameListCloseButton.setOnClickListener(this::onGameListCloseClick);

        messageList2 = findViewById(R.id.im_activity_recyclerview);
        // The adapter receives handleMessageAction as its click handler and shares chatState with
        // the activity.
        messageAdapter = new IMMessageAdapter(messageList2, this::handleMessageAction, chatState);
        messageList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible messages are reported on every scroll callback.
                ImStatReporter.reportVisibleMessages(recyclerView, messageAdapter);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom and in view when the list
        // is short.
        layoutManager.setStackFromEnd(true);

        messageList2.setLayoutManager(layoutManager);
        initGestureDetector();
        // Change animations are off and all durations are 0, so frequent row updates such as
        // download progress redraw in place.
        if (messageList2.getItemAnimator() != null) {
            ((SimpleItemAnimator) messageList2.getItemAnimator()).setSupportsChangeAnimations(false);

            messageList2.getItemAnimator().setChangeDuration(0);
            messageList2.getItemAnimator().setAddDuration(0);
            messageList2.getItemAnimator().setMoveDuration(0);
            messageList2.getItemAnimator().setRemoveDuration(0);
        }
        messageList2.setAdapter(messageAdapter);
        messageList2.setOnTouchListener(this::onRecyclerTouch);
    }

    private void showToast(Integer resId) {
        // resId must be a valid string resource id; it comes from the unread-count LiveData.
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private void startProfileActivity(Context context) {
        // Opens the profile as the user's own, with an unknown online state.
        Intent targetIntent = new Intent(context, AbilityUtil.getProfileActivityClass());
        targetIntent.putExtra("key_is_self", true);
        targetIntent.putExtra("key_online_state", OnlineStatusEnum.UNKNOW);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

    private void exitPage() {
        // While the real-name dialog is showing, back only closes it. Otherwise the view model
        // reloads, unread messages are cleared and the activity finishes.
        if (RealNameManager.getInstance().isDialogShowing()) {
            RealNameManager.getInstance().dismissDialog();
        } else {
            if (viewModel != null) {
                viewModel.reloadMessages();
                viewModel.clearUnread();
            }
            finish();
        }
    }

    public void initGestureDetector() {
        // Returning true from onSingleTapUp makes the detector report taps, which onRecyclerTouch
        // needs.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onUsersOnlineStatusChange(List<UserOnlineStatus> list) {
        // Only entries whose uid matches the current friend id in chatState update the status and
        // repaint the indicator.
        if (list == null || list.size() <= 0) return;
        Logger2.info(TAG, " onUsersOnlineStatusChange list: " + list);

        for (UserOnlineStatus userOnlineStatus : list) {
            if (chatState.getKeyword().equals(userOnlineStatus.uid)) {
                OnlineStatus.setStatus(userOnlineStatus.onlineStatus);
                Logger2.info(TAG, " onUsersOnlineStatusChange userOnlineStatus : " + userOnlineStatus);
                updateOnlineStatus();
            }
        }
    }

    @Override
    public HashSet<String> getSubscribeUids() {
        // The subscription holds one id, the friend id from the creating intent.
        HashSet<String> subscribeUids = new HashSet<>();
        subscribeUids.add(friendId);
        return subscribeUids;
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Matches the module and page codes set in setStatPage.
        return new CacheEntryKey("30", "304");
    }

    // ===================== 销毁 =====================

    @Override
    protected void onDestroy() {
        // Nulling viewModel after its LiveData is cleared makes the download callbacks above do
        // nothing once they return. The send manager, the dispatcher handler and the stat reporter
        // are then released.
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (viewModel != null) {
            viewModel.getUpdatedMessage().removeObservers(this);
            viewModel.getNewMessages().removeObservers(this);
            viewModel.clearLiveData();
            viewModel = null;
        }
        if (mediaPresenter != null) {
            mediaPresenter.detach();
        }
        ImSendManager.getInstance().release();
        MessageDispatcher.getInstance().clear();
        ImStatReporter.reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely by exitPage; other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is needed so that initDataFromIntent reads the new intent through getIntent.
        super.onNewIntent(intent);
        setIntent(intent);
        initDataFromIntent();
        refreshFriendInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The observer is unbound here and bound again in onResume; the stat reporter is reset as
        // well when the activity is finishing.
        OnlineStatusHelper.getInstance().unbind();
        ImStatReporter.clearCache();
        Logger2.info(TAG, "onPause");

        if (isFinishing()) { // so activity finish, then reset
            ImStatReporter.reset();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger2.info(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        // Sets the stat page before super.onResume so it is already in place for the resume.
        setStatPage();
        super.onResume();
        Logger2.info(TAG, "onResume");
        OnlineStatusHelper.getInstance().bind(this);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById. The friend id goes into chatState before
        // either init path runs, and source picks between waiting for the relation query and
        // starting at once.
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.im_main);

        onlineStatusText = findViewById(R.id.im_online_state);
        friendId = getIntent().getStringExtra(KEY_FRIEND_ID);
        chatState.setKeyword(friendId);
        source = getIntent().getIntExtra(KEY_SOURCE, 0);
        userAccountState = getIntent().getIntExtra(KEY_ACCOUNT_STATE, 0);

        if (source == 1) {
            loadConfigThenInit(savedInstanceState);
        } else {
            initPage(savedInstanceState);
        }
    }

    // ===================== 内部 Handler =====================

    static class MessageHandler extends Handler {
        /**
         * Because the reference is weak, a queued message does not keep a finished activity alive;
         * messages handled after the activity is gone are dropped.
         */
        private final WeakReference<IMActivity> activityRef;

        public MessageHandler(IMActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) return;

            IMActivity activity = activityRef.get();
            switch (msg.what) {
                // The only message handled; any other what value is ignored.
                case MSG_POLL_PENDING_GAME:
                    activity.pollPendingGame();
                    break;

                default:
                    break;
            }
        }
    }
}
