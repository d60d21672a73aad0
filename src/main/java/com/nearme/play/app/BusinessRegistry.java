/*
 * Fills the registry inherited from BaseBusinessCreator with twenty pairings, all inside the
 * constructor, so an instance is complete as soon as it exists. Each call links a contract type to
 * an implementation class. Every contract type appears once in this list, so no pairing here
 * repeats or replaces another. Adding a service means adding one more register call.
 */
package com.nearme.play.app;

import account.AccountBridge;
import account.UserService;
import evvador.EvvaDorBusiness;
import app.battle.bridge.BattleGameBridge;
import app.business.BaseBusinessCreator;
import app.cache.CrossProcessCache;
import app.cache.CrossProcessCacheImpl;
import callback3.GameDownloadCallback;
import callback3.GameListCallback;
import app.chat.FriendsManager;
import com.nearme.play.common.model.business.impl.AccountBridgeImpl;
import com.nearme.play.common.model.business.impl.AppConfigBusiness;
import com.nearme.play.common.model.business.impl.MutableComponentContextImpl;
import com.nearme.play.common.model.business.impl.GameInvitationBusiness;
import com.nearme.play.common.model.business.impl.NorbeDorBusiness;
import com.nearme.play.common.model.business.impl.GameResourceBusiness;
import com.nearme.play.common.model.business.impl.RankBusiness;
import com.nearme.play.common.model.business.impl.RecentPlayGameBusiness;
import com.nearme.play.common.model.business.impl.UserBusiness;
import com.oplus.play.middleware.comp.common.res.ResLoadingBusiness;
import com.oplus.play.middleware.comp.common.res.ResLoadingService;
import connection.Connection;
import game.contract.GameRecordPresenter;
import game.contract.ProgressSource;
import core.MutableComponentContext;
import ui2.NonNetworkDialogView;
import app.friend.listener.FriendChatView;
import gamestart.GameStarter;
import gameview.GameRoomView;
import gameview.GameSessionView;
import app.home.RecommendListComponent;
import app.home.GameResLoader;
import app.home.RecommendListManager;
import game.view.GameDataSource;
import game.view.GameInstallChecker;
import game.view.GameInvitationView;
import app.message.MessageBusiness;
import app.connection.ConnectionManager;
import signin2.WelfareProviderBusiness;
import im.listener.FriendManager;
import welfare.callback.KebiVoucherCallback;

public class BusinessRegistry extends BaseBusinessCreator {

    public BusinessRegistry() {
        register(Connection.class, ConnectionManager.class);
        register(MutableComponentContext.class, MutableComponentContextImpl.class);
        register(GameRoomView.class, BattleGameBridge.class);
        register(GameRecordPresenter.class, RankBusiness.class);
        register(ProgressSource.class, AppConfigBusiness.class);
        register(UserService.class, UserBusiness.class);
        register(GameDataSource.class, GameResourceBusiness.class);
        register(GameSessionView.class, NorbeDorBusiness.class);
        register(GameInvitationView.class, GameInvitationBusiness.class);
        // Pairings are taken as written even where the names differ in meaning, as here and with
        // ProgressSource and AppConfigBusiness; the class passed is what counts.
        register(GameInstallChecker.class, GameStarter.class);
        register(FriendChatView.class, MessageBusiness.class);
        register(AccountBridge.class, AccountBridgeImpl.class);
        register(GameListCallback.class, RecentPlayGameBusiness.class);
        // Near-identical names: the contract FriendManager from im.listener is paired with
        // FriendsManager from app.chat. Swapping the two breaks the pairing.
        register(FriendManager.class, FriendsManager.class);
        register(KebiVoucherCallback.class, WelfareProviderBusiness.class);
        register(RecommendListComponent.class, RecommendListManager.class);
        register(GameDownloadCallback.class, GameResLoader.class);
        register(NonNetworkDialogView.class, EvvaDorBusiness.class);
        register(ResLoadingService.class, ResLoadingBusiness.class);
        register(CrossProcessCache.class, CrossProcessCacheImpl.class);
    }
}
