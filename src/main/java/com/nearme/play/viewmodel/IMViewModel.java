/*
 * Backs the chat screens. It holds LiveData for messages, conversation summaries, online friends,
 * login status, tips and invitation errors, and fills most of them from event-bus events it
 * receives from construction until onCleared. Actions such as marking read and sending, accepting,
 * cancelling or ignoring invitations go to the conversation, game and invitation businesses
 * obtained from BusinessFactory. Sending and accepting first check that a game of type 3 has a
 * supported engine, show the install dialog instead if not, and upload a statistic when the game
 * is known.
 */
package com.nearme.play.viewmodel;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.nearme.play.R;
import com.nearme.play.event.GameLifecycleEnterPreparationEvent;
import com.nearme.play.event.HistoricMessagesEvent;
import com.nearme.play.event.InvitationErrorEvent;
import com.nearme.play.event.NewMessagesEvent;
import com.nearme.play.event.RefreshMessagesEvent;
import com.nearme.play.event.SummaryUpdateEvent;
import com.nearme.play.event.SystemAccountLoginEvent;
import com.nearme.play.event.UnreadCountEvent;
import com.nearme.play.model.business.BusinessFactory;
import com.nearme.play.model.business.ConversationBusiness;
import com.nearme.play.model.business.GameBusiness;
import com.nearme.play.model.business.InvitationBusiness;
import com.nearme.play.model.data.entity.ConversationSummary;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.InvitationInfo;
import app.message.store.MessageInfo;
import com.nearme.play.stat.StatHelper;
import com.nearme.play.stat.StatPageInfo;
import com.nearme.play.util.App;
import com.nearme.play.util.EngineInstallHelper;
import com.nearme.play.util.EngineVersionUtil;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMViewModel extends AndroidViewModel {
    /**
     * Looked up in initManagers before any other field is used.
     */
    private ConversationBusiness conversationManager;
    private GameBusiness gameManager;
    private InvitationBusiness invitationManager;

    private final MutableLiveData<List<MessageInfo>> historicMessagesLiveData;
    private final MutableLiveData<List<MessageInfo>> newMessagesLiveData;
    private final MutableLiveData<MessageInfo> refreshMessageLiveData;
    /**
     * Holds the whole event, whose first summary may have been edited in onSummaryUpdateEvent.
     */
    private final MutableLiveData<SummaryUpdateEvent> summaryLiveData;
    private final MutableLiveData<List<GameInfo>> conversationsLiveData;
    private final MutableLiveData<GameLifecycleEnterPreparationEvent> norbeDorLiveData;
    private final MutableLiveData<Boolean> loginStatusLiveData;
    private final MutableLiveData<Integer> tipLiveData;
    private final MutableLiveData<InvitationErrorEvent> invitationErrorLiveData;

    /**
     * Starts as an empty string, so equals in onSummaryUpdateEvent can be called before any chat
     * is opened.
     */
    private String currentChatId = "";

    public IMViewModel(Application application) {
        super(application);
        initManagers();

        historicMessagesLiveData = new MutableLiveData<>();
        newMessagesLiveData = new MutableLiveData<>();
        refreshMessageLiveData = new MutableLiveData<>();
        summaryLiveData = new MutableLiveData<>();
        conversationsLiveData = new MutableLiveData<>();
        norbeDorLiveData = new MutableLiveData<>();
        loginStatusLiveData = new MutableLiveData<>();
        tipLiveData = new MutableLiveData<>();
        invitationErrorLiveData = new MutableLiveData<>();

        // Registers last, after every LiveData exists, so no handler can write to a field that is
        // still null.
        registerEventBus();
    }

    public void setCurrentChatId(String chatId) {
        currentChatId = chatId;
    }

    public MutableLiveData<List<MessageInfo>> getHistoricMessagesLiveData() {
        return historicMessagesLiveData;
    }

    public MutableLiveData<List<MessageInfo>> getNewMessagesLiveData() {
        return newMessagesLiveData;
    }

    public MutableLiveData<MessageInfo> getRefreshMessageLiveData() {
        return refreshMessageLiveData;
    }

    public MutableLiveData<List<GameInfo>> getConversationsLiveData() {
        return conversationsLiveData;
    }

    public MutableLiveData<GameLifecycleEnterPreparationEvent> getNorbeDorLiveData() {
        return norbeDorLiveData;
    }

    public MutableLiveData<Boolean> getLoginStatusLiveData() {
        return loginStatusLiveData;
    }

    public MutableLiveData<Integer> getTipLiveData() {
        return tipLiveData;
    }

    public MutableLiveData<InvitationErrorEvent> getInvitationErrorLiveData() {
        return invitationErrorLiveData;
    }

    /**
     * 更新未读消息数
     */
    public void markConversationRead(String userKey) {
        conversationManager.markRead(userKey);
    }

    public MutableLiveData<SummaryUpdateEvent> getSummaryLiveData() {
        return summaryLiveData;
    }

    /**
     * Nothing is posted to LiveData here; the current unread count goes out on the bus as an
     * UnreadCountEvent for whichever subscribers listen.
     */
    public void requestConversations() {
        EventBus.getDefault().post(new UnreadCountEvent(
            conversationManager.getUnreadCount()
        ));
    }

    public void clearInvitations() {
        invitationManager.clearInvitations();
    }

    /**
     * Keeps games whose play mode is 2. A null game list still posts an empty list, so observers
     * always get a value.
     */
    public void loadOnlineFriends() {
        List<GameInfo> games = gameManager.getGames();
        List<GameInfo> friends = new ArrayList<>();
        if (games != null) {
            for (GameInfo game : games) {
                if (game.getPlayMode() == 2) {
                    friends.add(game);
                }
            }
        }
        conversationsLiveData.postValue(friends);
    }

    /**
     * The engine check applies only when the game is found and is of type 3; an unknown game still
     * goes on to the invitation check.
     */
    public void sendInvitation(Activity activity, String userKey, String gameId) {
        GameInfo game = gameManager.getGame(gameId);
        if (game != null && game.getGameType() == 3) {
            if (!EngineVersionUtil.isSupported(App.getContext(), game.getEngineVersion())) {
                StatPageInfo.getInstance().setLaunchInfo(game.getLaunchInfo());
                EngineInstallHelper.showInstallDialog(activity);
                return;
            }
        }

        // The argument 1 is passed to both the check and the send. When the check fails, only a
        // tip string id is posted.
        if (invitationManager.canSendInvitation(userKey, gameId, 1)) {
            invitationManager.sendInvitation(userKey, gameId, 1, null);
            // 2031-101 上报发起游戏请求的埋点。
            if (game != null) {
                // The statistic is skipped when the game id is not known locally, although the
                // invitation has already been sent.
                StatHelper.getInstance()
                    .newEvent("2031", "101", StatHelper.getCommonParams(true))
                    .put("page_id", StatPageInfo.getInstance().getPageId())
                    .put("module_id", StatPageInfo.getInstance().getModuleId())
                    .put("opt_obj", Long.toString(game.getGameId()))
                    .put("p_k", game.getPkgName())
                    .put("uid2", userKey)
                    .put("from", "1")
                    .upload();
            }

        } else {
            tipLiveData.postValue(R.string.tip_im_activity_to_much_invitation);
        }
    }

    public void cancelInvitation(String userKey) {
        invitationManager.cancelInvitation(userKey);
    }

    /**
     * The game comes from the stored invitation, not from the gameId argument, and nothing happens
     * when the user has no invitation or its game is unknown. The gameId argument is used only as
     * the uid2 value of the statistic.
     */
    public void acceptInvitation(Activity activity, String userKey, String gameId) {
        InvitationInfo invitation = invitationManager.getInvitation(userKey);
        if (invitation != null) {
            GameInfo bundle = gameManager.getGame(invitation.getGameId());
            if (bundle != null) {
                if (bundle.getGameType() == 3) {
                    if (!EngineVersionUtil.isSupported(App.getContext(), bundle.getEngineVersion())) {
                        StatPageInfo.getInstance().setLaunchInfo(bundle.getLaunchInfo());
                        EngineInstallHelper.showInstallDialog(activity);
                        return;
                    }
                }
                // 2031-102 上报接受游戏请求的埋点。
                StatHelper.getInstance()
                    .newEvent("2031", "102", StatHelper.getCommonParams(true))
                    .put("page_id", StatPageInfo.getInstance().getPageId())
                    .put("module_id", StatPageInfo.getInstance().getModuleId())
                    .put("opt_obj", Long.toString(bundle.getGameId()))
                    .put("p_k", bundle.getPkgName())
                    .put("uid2", gameId)
                    .upload();
                invitationManager.acceptInvitation(userKey);
            }
        }
    }

    public void ignoreInvitation(String userKey) {
        invitationManager.ignoreInvitation(userKey);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }

    /**
     * Empty or null batches are dropped, and setValue is used because this runs on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessagesEvent(NewMessagesEvent event) {
        if (event.getMessages() == null || event.getMessages().size() == 0) {
            return;
        }
        newMessagesLiveData.setValue(event.getMessages());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitationErrorEvent(InvitationErrorEvent event) {
        invitationErrorLiveData.setValue(event);
    }

    /**
     * Builds a space-separated id list only for the debug log, then posts non-empty lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoricMessagesEvent(HistoricMessagesEvent event) {
        // A null list returns here, before the messages are iterated.
        if (event.getMessages() == null) {
            return;
        }
        String ids="";
        for(MessageInfo ev:event.getMessages()){
            ids+= ev.getMessageId()+" ";
        }
        Logger2.debug("APP_PLAY","[IMViewModel.onHistoricMessagesEvent] event count: "+event.getMessages().size()+" events: "+ids);
        if (event.getMessages() == null || event.getMessages().size() == 0) {
            return;
        }
        historicMessagesLiveData.postValue(event.getMessages());
    }

    /**
     * POSTING runs on the poster's thread, which EventBus requires for cancelEventDelivery.
     * Priority 1 puts this ahead of default-priority subscribers, so they never receive the event.
     * postValue is used because that thread may not be the main one.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onNorbeDorEnterPreparationEvent(GameLifecycleEnterPreparationEvent event) {
        if (event != null) {
            EventBus.getDefault().cancelEventDelivery(event);
            norbeDorLiveData.postValue(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessagesEvent(RefreshMessagesEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        refreshMessageLiveData.setValue(event.getMessage());
    }

    /**
     * Runs on the poster's thread ahead of default-priority subscribers and edits the shared
     * event, so they also see the reset count. Only the first summary is checked: with
     * currentChatId "u1" and a first summary for "u1" with 3 unread, the count becomes 0 before
     * posting.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onSummaryUpdateEvent(SummaryUpdateEvent event) {
        List<ConversationSummary> summary = event.getSummaries();
        if (summary == null || summary.size() == 0) {
            return;
        }
        // 让聊天页面总是处于最佳状态，不断地设置未读为0
        if (currentChatId.equals(event.getSummaries().get(0).getUserId())) {
            event.getSummaries().get(0).setUnreadCount(0);
        }
        summaryLiveData.postValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLoginEvent(SystemAccountLoginEvent event) {
        // Any non-zero login result posts true, and a result of 0 posts nothing.
        if (event.getLoginResult() != 0) {
            loginStatusLiveData.setValue(true);
        }
    }

    private void initManagers() {
        invitationManager = BusinessFactory.getBusiness(InvitationBusiness.class);
        conversationManager = BusinessFactory.getBusiness(ConversationBusiness.class);
        gameManager = BusinessFactory.getBusiness(GameBusiness.class);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
