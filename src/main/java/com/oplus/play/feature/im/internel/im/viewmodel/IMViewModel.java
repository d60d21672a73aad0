package com.oplus.play.feature.im.internel.im.viewmodel;

import app.utils.FriendApplyBadge;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.game.BasePrepareGameViewModel;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.standalone.stat.constant.StatConstant;

import game.view.GameDataSource;
import game.view.GameInvitationView;

import app.data.GameInvitationBattleResult;
import app.data.GameInvitationEntity;
import app.friend.listener.FriendChatView;
import app.friend.listener.FriendDataListener;
import app.message.store.MessageSummaryInfo;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.TaggedValue;

import im.message.MessageDetails;

import core.MutableComponentContext;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.ConversationUpdateEvent;
import event.GetMoreMessageEvent;
import event.NewMessageArriveEvent;
import event.NewMessageSummaryInfosEvent;
import event.UpdateMessageArriveEvent;

import account.AccountManager;

import log.Logger2;

/**
 * 视图模型，管理UI与数据的绑定
 */
public class IMViewModel extends BasePrepareGameViewModel {

    //IM Service服务
    private GameInvitationView imService;

    //消息服务
    private FriendChatView messageService;

    //游戏服务
    private GameDataSource gameService;

    /**
     * Starts as an empty string, never null, so the equals check in onSummaryUpdateEvent is always
     * safe to call.
     */
    private String currentFriendId = "";
    //是否已选择的好友ID列表
    private final List<String> selectedFriendIds;
    //历史消息
    private final MediatorLiveData<List<MessageDetails>> historyMessages;
    //新消息
    private MediatorLiveData<List<MessageDetails>> newMessages;
    //更新的消息
    private MediatorLiveData<MessageDetails> updatedMessage;
    //对话概要信息
    private final MediatorLiveData<NewMessageSummaryInfosEvent> summaryUpdates;
    //邀约游戏列表
    private final MediatorLiveData<TaggedValue<List<GameInfo>>> inviteGames;
    //受邀游戏列表
    private final MediatorLiveData<TaggedValue<List<GameInfo>>> acceptGames;
    //加载状态
    private final MediatorLiveData<Boolean> loading;
    //未读消息数
    private final MediatorLiveData<Integer> unreadCount;
    //邀约状态
    private final MediatorLiveData<Integer> battleState;
    //会话标题
    private final MediatorLiveData<String> conversationTitle;
    //当前会话的未读数是否自动清零
    protected boolean autoMarkRead = true;

    /**
     * Services are looked up before any event subscription, so the handlers can use them as soon
     * as events arrive.
     */
    public IMViewModel(@NonNull Application application) {
        super(application);
        initServices();
        selectedFriendIds = new ArrayList<>();
        historyMessages = new MediatorLiveData<>();
        newMessages = new MediatorLiveData<>();
        updatedMessage = new MediatorLiveData<>();
        summaryUpdates = new MediatorLiveData<>();
        inviteGames = new MediatorLiveData<>();
        acceptGames = new MediatorLiveData<>();
        loading = new MediatorLiveData<>();
        unreadCount = new MediatorLiveData<>();
        battleState = new MediatorLiveData<>();
        conversationTitle = new MediatorLiveData<>();
        registerEventBus();
        observeEvents();
    }

    private void initServices() {
        imService = AppBusinessFacade.INSTANCE.getDataProvider().getComponent(GameInvitationView.class);
        messageService = AppBusinessFacade.INSTANCE.getDataProvider().getComponent(FriendChatView.class);
        gameService = AppBusinessFacade.INSTANCE.getDataProvider().getComponent(GameDataSource.class);
    }

    private final Runnable loginCallback = this::showLoading;

    private void observeEvents() {
        // Each login callback sets loading to true; nothing in this class ever sets it back to
        // false.
        AccountManager.getInstance().addLoginCallback(loginCallback);
    }

    private void showLoading() {
        loading.setValue(true);
    }

    public MediatorLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * 切换选择状态
     * @param friendId  好友ID
     * @param uid2  UID
     * @param isSelected 是否被选择
     */
    public void toggleSelection(final String friendId, final String uid2, final boolean isSelected) {
        // Adding does not check for duplicates and remove drops only the first match, so toggling
        // on twice needs two toggles off to clear an ID.
        if (isSelected) {
            selectedFriendIds.add(friendId);
        } else {
            selectedFriendIds.remove(friendId);
        }
        imService.onInviteStatusChanged(uid2, isSelected);
    }


    /**
     * After this call the new-message and updated-message getters return null, and their event
     * handlers stop delivering values.
     */
    public void clearLiveData() {
        if (updatedMessage != null) {
            updatedMessage = null;
        }
        if (newMessages != null) {
            newMessages = null;
        }
    }

    /**
     * 更新未读消息数角标
     */
    public void reloadMessages() {
        FriendApplyBadge.updateCount(messageService.getUnreadCount());
    }

    /**
     * 删除对话
     * @param friendId   好友ID
     */
    public void deleteConversation(final String friendId) {
        imService.onInviteDeclined(friendId);
    }

    /**
     * 忽略邀约
     * @param id
     */
    public void ignoreInvite(Long id) {
        AppBusinessFacade.INSTANCE.getDataProvider().getComponent(MutableComponentContext.class)
                .getService(FriendDataListener.class).deleteConversation(id);
    }

    /**
     * 从云端中加载游戏列表
     * @param context  上下文
     */
    public void loadInviteGames(Context context) {
        gameService.loadCategories(new FutureCallback<GameInvitationBattleResult>() {

            // The list belongs to the callback, so onFailure posts whatever an earlier success
            // left in it, or an empty list.
            final List<GameInfo> battleGames = new ArrayList<>();

            @Override
            public void onSuccess(GameInvitationBattleResult result) {
                Logger2.info("IM_GAME_LISTgame_invitation_battle", "\u8fd4\u56de\u9080\u7ea6\u5217\u8868\u6570\u636e" + result.toString());
                List<GameInfo> allGameList = result.getGameList();
                Logger2.info("gameList", "allGameList\uff1a" + allGameList);
                if (allGameList != null) {
                    battleGames.clear();
                    for (GameInfo g : allGameList) {
                        // Only games with play type 2 and battle mode 1 are listed; a null battle
                        // mode is skipped.
                        if (g.getPlayType() == 2 && g.getBattleMode() != null && g.getBattleMode().intValue() == 1) {
                            //资源类型为3的游戏需检查是否可用
                            if (g.getResourceType() == 3) {
                                // Games of resource type 3 are listed only if checkGameAvailable
                                // passes for this context.
                                if (AppBusinessFacade.INSTANCE.getDataProvider().checkGameAvailable(context, g)) {
                                    battleGames.add(g);
                                }
                            } else {
                                battleGames.add(g);
                            }
                        }
                    }
                }
                // postValue is used because this callback may run on a background thread.
                inviteGames.postValue(TaggedValue.of(battleGames, result.getStatusMessage()));
            }

            @Override
            public void onFailure(Throwable thrown) {
                // 请求失败，发送当前列表
                inviteGames.postValue(TaggedValue.of(battleGames, ""));
                Logger2.error("IM_GAME_LISTgame_invitation_battle", "onFailure " + thrown.getMessage());
            }
        });

    }

    /**
     * 邀约好友
     *
     * @param friendId  好友ID
     * @param uid2  邀约好友的UID
     * @param packageName   游戏包名
     * @param messageText   消息内容
     * @param appId   APPID
     * @param btId  btId
     */
    public void sendInvite(final String friendId, final String uid2, final String packageName, final String messageText, Long appId, String btId) {
        // With package "p", user id "u" and the fixed code "CN", the invite text is "p:-:u:-:CN".
        String gameIdFormat = "%s:-:%s:-:%s";
        String countryCode = "CN";
        String gameId = AppBusinessFacade.INSTANCE.getDataProvider().getUserId();
        String formattedText = String.format(gameIdFormat, packageName, gameId, countryCode);
        //发送到服务器，进行邀约
        messageService.sendTextMessage(friendId, uid2, formattedText, ConversationTypeEnum.INVITE, messageText, appId, btId);
        // The game is looked up by package, and the stats calls that follow dereference it without
        // a null check.
        GameInfo gameInfo = AppBusinessFacade.INSTANCE.getDataProvider().getComponent(GameDataSource.class).getGameByPackage(packageName);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MESSAGE_SEND_INVITE, StatManager.getEventType(true))
                .addParam("page_id", StatCache.getInstance().getPage())
                .addParam("module_id", StatCache.getInstance().getModule())
                .addParam("opt_obj", gameInfo.getVid() != null ? Long.toString(gameInfo.getVid()) : "")
                .addParam("app_id", String.valueOf(gameInfo.getAppid()))
                .addParam("p_k", gameInfo.getPkgName())
                .addParam("uid2", uid2)
                .addParam("from", "1")
                .send();
    }

    public void setCurrentFriendId(String friendId) {
        this.currentFriendId = friendId;
    }

    public void setBattleState(int event) {
        this.battleState.setValue(event);
    }

    /**
     * 接受邀约
     *
     * @param friendId  好友ID
     * @param uid2  uid2
     */
    public void acceptInvite(final String friendId, final String uid2) {
        GameInvitationEntity invite = imService.getInviteInfo(friendId);
        if (invite != null) {
            // The invite's game id is passed to a lookup by package name.
            GameInfo gameInfo = gameService.getGameByPackage(invite.getGameId());
            if (gameInfo != null) {
                // Statistics and onInviteSent run only when both the invite and its game are
                // found; otherwise nothing happens.
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MESSAGE_SEND_ACCEPT, StatManager.getEventType(true))
                        .addParam("page_id", StatCache.getInstance().getPage())
                        .addParam("module_id", StatCache.getInstance().getModule())
                        .addParam("opt_obj", Long.toString(gameInfo.getVid()))
                        .addParam("app_id", String.valueOf(gameInfo.getAppid()))
                        .addParam("p_k", gameInfo.getPkgName())
                        .addParam("uid2", uid2)
                        .send();

                imService.onInviteSent(friendId);
            }
        }
    }

    public void clearUnread() {
        imService.onInviteCancelled();
    }

    public void markRead(final String userId, final String friendId) {
        messageService.markRead(friendId);
    }

    /**
     * Marks the chat with a friend whose invite could not be taken up read.
     */
    public void markInviteFailed(String friendId) {
        messageService.markRead(friendId);
    }

    public void removeConversation(String friendId) {
        imService.onInviteRemoved(friendId);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        AccountManager.getInstance().removeLoginCallback(loginCallback);
        // The selected friend IDs are passed to cancelDownloads before the event bus is
        // unregistered.
        cancelDownloads(selectedFriendIds);
        // The conversation of the friend open at the time is passed to markRead when the
        // view model is cleared.
        messageService.markRead(currentFriendId);
        unregisterEventBus();
    }

    // region Message Event

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoricMessagesEvent(GetMoreMessageEvent messageEvent) {
        if (messageEvent.getMessages() != null) {
            // postValue here defers delivery, even though this handler already runs on the main
            // thread.
            historyMessages.postValue(messageEvent.getMessages());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConversaionEvent(ConversationUpdateEvent messageEvent) {
        conversationTitle.setValue(messageEvent.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessagesEvent(NewMessageArriveEvent viewEvent) {
        // Null and empty batches are dropped, and nothing is delivered after clearLiveData has
        // run.
        if (viewEvent.getMessages() != null && viewEvent.getMessages().size() != 0) {
            if (newMessages != null) {
                newMessages.setValue(viewEvent.getMessages());
            }
        }
    }

    /**
     * POSTING runs this on the thread that posts the event, and priority 1 puts it ahead of
     * default-priority subscribers. The unread-count change below edits the shared event object,
     * so later subscribers see the count cleared too.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onSummaryUpdateEvent(NewMessageSummaryInfosEvent messageEvent) {
        List<MessageSummaryInfo> messageSummaryInfos = messageEvent.getSummaryInfos();
        if (messageSummaryInfos != null && messageSummaryInfos.size() != 0) {
            //当前会话的未读数清零
            if (currentFriendId.equals(messageEvent.getSummaryInfos().get(0).getFriendId()) && autoMarkRead) {
                messageEvent.getSummaryInfos().get(0).setUnreadMsgCount(0);
            }
            // postValue is needed because this may run off the main thread.
            summaryUpdates.postValue(messageEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessagesEvent(UpdateMessageArriveEvent viewEvent) {
        if (viewEvent.getMessages() != null) {
            if (updatedMessage != null) {
                updatedMessage.setValue(viewEvent.getMessages());
            }
        }
    }

    public void updateRemark(String friendId, String remark) {
        messageService.updateRemark(friendId, remark);
    }

    // endregion

    // region Getter

    public MediatorLiveData<String> getConversationTitle() {
        return conversationTitle;
    }

    public void loadMessageDetails(final String friendId) {
        if (friendId != null) {
            // A null friend ID is logged and not passed on.
            messageService.loadMessageDetails(friendId);
        } else {
            Logger2.info("FATAL_ERROR", "IMViewModel.getMessageDetails friendId is null");
        }
    }

    public MediatorLiveData<TaggedValue<List<GameInfo>>> getInviteGames() {
        return inviteGames;
    }

    public MediatorLiveData<List<MessageDetails>> getHistoryMessages() {
        return historyMessages;
    }

    public MediatorLiveData<Integer> getBattleState() {
        return battleState;
    }

    public MediatorLiveData<List<MessageDetails>> getNewMessages() {
        return newMessages;
    }

    public MediatorLiveData<TaggedValue<List<GameInfo>>> getAcceptGames() {
        return acceptGames;
    }

    public MediatorLiveData<MessageDetails> getUpdatedMessage() {
        return updatedMessage;
    }


    /**
     * 获取邀约游戏列表
     * @param friendId  好友ID
     * @param context  上下文
     */
    public void loadAcceptGames(String friendId, Context context) {
        // Uses the same filter as loadInviteGames, but the games are fetched for this friend and
        // the result goes to acceptGames.
        AppBusinessFacade.INSTANCE.getDataProvider().fetchInviteGames(friendId, new FutureCallback<GameInvitationBattleResult>() {
            final List<GameInfo> battleGames = new ArrayList<>();

            @Override
            public void onSuccess(GameInvitationBattleResult result) {

                List<GameInfo> allGameList = result.getGameList();
                if (allGameList != null) {
                    battleGames.clear();
                    for (GameInfo g : allGameList) {
                        if (g.getPlayType() == 2 && g.getBattleMode() != null && g.getBattleMode().intValue() == 1) {
                            //资源类型为3的游戏需检查是否可用
                            if (g.getResourceType() == 3) {
                                if (AppBusinessFacade.INSTANCE.getDataProvider().checkGameAvailable(context, g)) {
                                    battleGames.add(g);
                                }
                            } else {
                                battleGames.add(g);
                            }
                        }
                    }
                }
                acceptGames.postValue(TaggedValue.of(battleGames, result.getStatusMessage()));
            }

            @Override
            public void onFailure(Throwable thrown) {
                // 请求失败，发送当前列表
                acceptGames.postValue(TaggedValue.of(battleGames, ""));
            }
        });
    }

    public MediatorLiveData<Integer> getUnreadCount() {
        return unreadCount;
    }

    // endregion

}
