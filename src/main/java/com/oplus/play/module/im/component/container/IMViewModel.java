package com.oplus.play.module.im.component.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.Result;
import com.nearme.play.module.battle.game.BasePrepareGameViewModel;
import com.oplus.play.module.im.R;

import imevent.ConversationSelectedEvent;
import imevent.SummaryUpdateEvent;
import imevent.NewMessagesEvent;
import imevent.UpdateMessagesEvent;
import imevent.HistoricMessagesEvent;
import imevent.ConversationEvent;

import imservice.ImService;
import imservice.GameDataService;
import imservice.GameListResult;
import imservice.InviteInfo;

import java.util.ArrayList;
import java.util.List;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import conversation.ConversationSummary;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gameinfo.GameInfo;

import chat.ChatMessage;

import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import log.Logger2;
import registry.EventRegistry;
import repository.MessageRepository;
import cache.MessageCache;
import client.ClientInfo;

/**
 * View model for the IM screen. It is subscribed to the event bus and to EventRegistry listeners
 * from construction until onCleared, and it exposes each stream as MediatorLiveData for the UI to
 * observe.
 */
public class IMViewModel extends BasePrepareGameViewModel {

    private ImService imService;

    private MessageRepository messageRepository;

    private GameDataService imGameService;

    private int tabIndex, itemIndex;

    private List<String> selectedIds;

    protected boolean markReadEnabled = true;

    private final MediatorLiveData<Result<List<GameInfo>>> invitationList;

    private final MediatorLiveData<List<ChatMessage>> historicMessages, newMessages;

    private final MediatorLiveData<Result<List<GameInfo>>> gameList;

    private final MediatorLiveData<ChatMessage> updatedMessages;

    private final MediatorLiveData<SummaryUpdateEvent> summaryUpdates;

    private final MediatorLiveData<Integer> toastMessage, eventCode;

    private final MediatorLiveData<Boolean> visibleFlag;

    private final MediatorLiveData<String> conversationId;

    private String currentFriendId = "";


    public IMViewModel(@NonNull Application application) {
        super(application);
        initServices();
        selectedIds = new ArrayList<>();
        historicMessages = new MediatorLiveData<>();
        newMessages = new MediatorLiveData<>();
        updatedMessages = new MediatorLiveData<>();
        summaryUpdates = new MediatorLiveData<>();
        invitationList = new MediatorLiveData<>();
        gameList = new MediatorLiveData<>();
        visibleFlag = new MediatorLiveData<>();
        toastMessage = new MediatorLiveData<>();
        eventCode = new MediatorLiveData<>();
        conversationId = new MediatorLiveData<>();
        // Registration comes last so that no event handler runs before every LiveData field has
        // been assigned.
        registerEventBus();
        registerListeners();
    }

    private void initServices() {
        imService = BaseApp.getInstance().getPreferencesStore().getService(ImService.class);
        messageRepository = BaseApp.getInstance().getPreferencesStore().getService(MessageRepository.class);
        imGameService = BaseApp.getInstance().getPreferencesStore().getService(GameDataService.class);
    }

    private void registerListeners() {
        EventRegistry.getInstance().setEventCodeListener(this::setEventCode);
        EventRegistry.getInstance().setShowPanelListener(this::showPanel);
    }

    private void showPanel() {
        visibleFlag.setValue(true);
    }

    public void loadInvitationsFor(String gameTag, Context context) {
        BaseApp.getInstance().getPreferencesStore().queryGamesByTag(gameTag, new FutureCallback<GameListResult>() {
            // The list is created once per callback and cleared on success, so a result with null
            // games posts an empty list together with the result's message.
            List<GameInfo> gameList = new ArrayList<>();
            @Override
            public void onSuccess(GameListResult result) {
                if (result.getGames() != null) {
                    List<GameInfo> allGameList = result.getGames();
                    gameList.clear();
                    for (GameInfo gameInfo : allGameList) {
                        // A game is kept only when its type is 2 and its invite state is 1. A null
                        // invite state is tested first so that unboxing it cannot throw.
                        if (gameInfo.getGameType() == 2 && gameInfo.getInviteState() != null && gameInfo.getInviteState() == 1) {
                            // platform type 3 is only listed when this device supports it
                            if (gameInfo.getPlatformType() == 3) {
                                boolean isMatch = BaseApp.getInstance().getPreferencesStore().isPlatformSupported(context, gameInfo);
                                if (isMatch) {
                                    gameList.add(gameInfo);
                                }
                            } else {
                                gameList.add(gameInfo);
                            }
                        }
                    }
                }
                IMViewModel.this.gameList.postValue(Result.create(gameList, result.getMessage()));
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure an empty list is still posted with a blank message, so observers
                // always get an answer.
                IMViewModel.this.gameList.postValue(Result.create(gameList, ""));
            }
        });
    }

    public MediatorLiveData<Integer> getToastMessage() {
        return toastMessage;
    }

    public MediatorLiveData<Boolean> getVisibleFlag() {
        return visibleFlag;
    }

    /**
     * Selecting the same path twice adds it twice, and deselecting removes only one copy.
     */
    public void updateSelection(String path, String gameTag, boolean selected) {
        if (selected) {
            selectedIds.add(path);
        } else if (selectedIds.contains(path)) {
            selectedIds.remove(path);
        }
        imService.setSelected(gameTag, selected);
    }

    /**
     * The cached conversation list is saved first, then a selection event is posted, but only if
     * the current friend still has a summary.
     */
    public void refreshConversation() {
        MessageCache.save(messageRepository.getConversations());
        ConversationSummary currentThread = messageRepository.getConversationSummary(currentFriendId);
        if (currentThread != null) {
            EventBusHelper.post(new ConversationSelectedEvent(currentThread));
        }
    }

    protected void registerEventBus() {
        EventBusHelper.register(this);
    }

    public void dismissInvite(String inviteId) {
        imService.dismissInvite(inviteId);
    }

    /**
     * Only the friend id and the two indices are stored here; nothing is loaded.
     */
    public void openConversation(String cid, int tabIndex, int header) {
        setCurrentFriendId(cid);
        this.tabIndex = tabIndex;
        this.itemIndex = header;
    }

    public void markMessageRead(Long messageId) {
        messageRepository.markMessageRead(messageId);
    }

    public void loadGameInvitations(Context context) {
        imGameService.queryInvitationGames(new FutureCallback<GameListResult>() {
            List<GameInfo> gameList = new ArrayList<>();
            @Override
            public void onSuccess(GameListResult result) {
                Logger2.debug("IM_GAME_LISTgame_invitation_battle", "返回邀约列表数据" + result.toString());
                List<GameInfo> resultMessage = result.getGames();
                Logger2.debug("gameList", "allGameList：" + resultMessage);
                if (resultMessage != null) {
                    List<GameInfo> allGameList = resultMessage;
                    gameList.clear();
                    for (GameInfo gameInfo : allGameList) {
                        // The same filter as loadInvitationsFor, but the result goes to
                        // invitationList instead of gameList.
                        if (gameInfo.getGameType() == 2 && gameInfo.getInviteState() != null && gameInfo.getInviteState() == 1) {
                            if (gameInfo.getPlatformType() == 3) {
                                boolean isMatch = BaseApp.getInstance().getPreferencesStore().isPlatformSupported(context, gameInfo);
                                if (isMatch) {
                                    gameList.add(gameInfo);
                                }
                            } else {
                                gameList.add(gameInfo);
                            }
                        }
                    }
                }
                invitationList.postValue(Result.create(gameList, result.getMessage()));
            }

            @Override
            public void onFailure(Throwable t) {
                invitationList.postValue(Result.create(gameList, ""));
                Logger2.error("IM_GAME_LISTgame_invitation_battle", "onFailure " + t.getMessage());
            }
        });
    }

    public ChatMessage buildMessage(ChatMessage baseMessage, String friendId, String nickName, String avatarUrl, Object content, boolean feed, long mid, String sendNo) {
        return messageRepository.buildMessage(baseMessage, friendId, nickName, avatarUrl, content, feed, mid, sendNo);
    }

    public void sendInvite(String userId, String userNick, String avatarUrl, String hairlnv, Long mid, String sendNo) {
        // The extra field joins the avatar value, the session id and the client tag with ":-:" as
        // separator.
        String extra = avatarUrl + ":-:" + BaseApp.getInstance().getSessionId() + ":-:" + ClientInfo.tag;
        messageRepository.sendMessage(userId, userNick, extra, ConversationTypeEnum.INVITE, hairlnv, mid, sendNo);
        // The game is looked up by avatarUrl, so that argument carries the package name here. If
        // no game is found, gameInfo is null and the stat call throws after the message has
        // already been sent.
        GameInfo gameInfo = BaseApp.getInstance().getPreferencesStore().getService(GameDataService.class).getGameInfo(avatarUrl);
        StatReporter.getInstance()
                .newEvent(StatEvent.MESSAGE_SEND_INVITE, StatReporter.getCommonParams(true))
                .put("page_id", StatManager.getInstance().getPageId())
                .put("module_id", StatManager.getInstance().getModuleId())
                .put("opt_obj", gameInfo.getVersionId() != null ? Long.toString(gameInfo.getVersionId()) : "")
                .put("app_id", String.valueOf(gameInfo.getAppId()))
                .put("p_k", gameInfo.getPkgName())
                .put("uid2", userNick)
                .put("from", "1")
                .report();
    }

    public void sendMessage(String userId, String userGuid, String userNick, ConversationTypeEnum content, String hairlnv, Long mid) {
        messageRepository.sendMessage(userId, userGuid, userNick, content, hairlnv, mid, null);
    }

    public void revokeMessage(String userId, String userGuid, String userNick, String content, Long mid) {
        // Note the argument order: userNick comes before userGuid here, the reverse of
        // sendMessage.
        messageRepository.sendMessage(userId, userNick, userGuid, ConversationTypeEnum.TIPS_REVOKE, content, mid, null);
    }

    public void setCurrentFriendId(String currentFriendId) {
        this.currentFriendId = currentFriendId;
    }

    public void setEventCode(int eventCode) {
        this.eventCode.setValue(eventCode);
    }

    protected void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    /**
     * Nothing is reported or accepted when either the invite or its game cannot be found.
     */
    public void acceptInvite(Activity activity, String inviterId, String userId) {
        InviteInfo inviteInfo = imService.getInvite(inviterId);
        if (inviteInfo == null) {
            return;
        }
        GameInfo gameInfo = imGameService.getGameInfo(inviteInfo.getPkgName());
        if (gameInfo == null) {
            return;
        }
        StatReporter.getInstance()
                .newEvent(StatEvent.MESSAGE_SEND_ACCEPT, StatReporter.getCommonParams(true))
                .put("page_id", StatManager.getInstance().getPageId())
                .put("module_id", StatManager.getInstance().getModuleId())
                .put("opt_obj", Long.toString(gameInfo.getVersionId()))
                .put("app_id", String.valueOf(gameInfo.getAppId()))
                .put("p_k", gameInfo.getPkgName())
                .put("uid2", userId)
                .report();
        // The invite is accepted only after the stat event has been reported.
        imService.acceptInvite(inviterId);
    }

    public void clearAllInvites() {
        imService.clearAllInvites();
    }

    public void clearConversation(String currentFriendId) {
        messageRepository.clearConversation(currentFriendId);
    }

    public void removeBattleInvite(String userId) {
        imService.removeBattleInvite(userId);
    }

    public void clearUnread(String currentFriendId) {
        messageRepository.clearUnread(currentFriendId);
    }

    public void markConversationRead(String currentFriendId, String userId) {
        messageRepository.markConversationRead(currentFriendId, userId);
    }

    /**
     * Pending downloads for the selected ids are cancelled and the current conversation is cleared
     * before the event bus is unregistered.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        cancelDownload(selectedIds);
        messageRepository.clearConversation(currentFriendId);
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoricMessagesEvent(HistoricMessagesEvent historicMessagesEvent) {
        if (historicMessagesEvent.getMessages() != null) {
            historicMessages.postValue(historicMessagesEvent.getMessages());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConversaionEvent(ConversationEvent event) {
        conversationId.setValue(event.getConversationId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessagesEvent(NewMessagesEvent newMessagesEvent) {
        if (newMessagesEvent.getMessages() != null && newMessagesEvent.getMessages().size() != 0) {
            newMessages.setValue(newMessagesEvent.getMessages());
        }
    }

    /**
     * This handler runs with priority 1 on the posting thread, so it is called before
     * lower-priority subscribers. Because it edits the event in place, any later subscriber sees
     * the zeroed unread count.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onSummaryUpdateEvent(SummaryUpdateEvent summaryEvent) {
        List<ConversationSummary> summaries = summaryEvent.getSummaries();
        if (summaries != null) {
            // Lists that are null or empty never reach observers.
            if (summaries.size() != 0) {
                // the conversation that is open shows no unread count
                if (currentFriendId.equals(summaryEvent.getSummaries().get(0).getFriendId())) {
                    if (markReadEnabled) {
                        summaryEvent.getSummaries().get(0).setUnreadCount(0);
                    }
                }
                // Posting happens whether or not the count was changed. An empty or null list is
                // dropped without posting anything.
                summaryUpdates.postValue(summaryEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessagesEvent(UpdateMessagesEvent updateMessagesEvent) {
        if (updateMessagesEvent.getMessage() != null) {
            updatedMessages.setValue(updateMessagesEvent.getMessage());
        }
    }

    public void sendGameMessage(String userId, String userGuid, String userNick,
                                String content, String message, Long mid) {
        messageRepository.sendGameMessage(userId, userGuid, userNick, content, message, mid);
    }

    /**
     * Non-game content is sent with no checks. Game invites need both the repository check and the
     * service check to pass; if either fails, the user sees the "already sent" toast instead.
     */
    public void sendInviteMessage(String userNick, String userName, String userId, Object content, String extra) {
        if (content instanceof GameInfo) {
            GameInfo gameInfo = (GameInfo)content;
            if (messageRepository.canInvite(gameInfo.getPkgName(), extra)) {
                if (!imService.canSendInvite(userNick, gameInfo.getPkgName(), 1)) {
                    toastMessage.postValue(R.string.sended_invite_not_again);
                } else {
                    messageRepository.sendInviteMessage(userNick, userName, userId, content, extra);
                }
            } else {
                toastMessage.postValue(R.string.sended_invite_not_again);
            }
        } else {
            messageRepository.sendInviteMessage(userNick, userName, userId, content, extra);
        }
    }

    public MediatorLiveData<String> getConversationId() {
        return conversationId;
    }

    public void loadMessageDetails(String friendId) {
        if (friendId != null) {
            messageRepository.loadMessageDetails(friendId);
        } else {
            Logger2.debug("FATAL_ERROR", "IMViewModel.getMessageDetails friendId is null");
        }
    }

    public MediatorLiveData<Result<List<GameInfo>>> getInvitationList() {
        return invitationList;
    }


    public MediatorLiveData<List<ChatMessage>> getHistoricMessages() {
        return historicMessages;
    }

    public MediatorLiveData<Integer> getEventCode() {
        return eventCode;
    }

    public MediatorLiveData<List<ChatMessage>> getNewMessages() {
        return newMessages;
    }

    public MediatorLiveData<Result<List<GameInfo>>> getGameList() {
        return gameList;
    }

    public MediatorLiveData<SummaryUpdateEvent> getSummaryUpdates() {
        return summaryUpdates;
    }

    public MediatorLiveData<ChatMessage> getUpdatedMessages() {
        return updatedMessages;
    }
}
