/*
 * Shows the black list in a RecyclerView. onBindView builds the adapter, takes the friends manager
 * and the black list module from the data provider, registers this presenter as a module listener
 * and calls reload. reload asks the module for the list. The module's answers arrive at
 * onBlackListLoaded and onBlackListDeleted, which change the adapter's rows on the main thread.
 * The remove action on a row goes to the friends manager, not to the module. onDetach unregisters
 * the listener.
 */
package app.friends;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.heytap.game.instant.platform.proto.response.BlackListAddRsp;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.BlackListRsp;
import com.oplus.play.feature.im.internel.friends.ui.activity.BlackListActivity;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BlackListAdapter;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.util.ArrayList;
import java.util.List;

import app.chat.FriendsManager;
import app.host.HostCallback;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import contract.BlackListContract;

import core.MutableComponentContext;

import friends.module.BlackListModule;

import im.listener.FriendManager;

import log.Logger2;

/**
 * Description : 黑名单列表对应的Presenter
 */
public class BlackListPresenter extends BaseFriendPresenter<BlackListActivity>
        implements BaseFriendListAdapter.ItemActionListener, BlackListModule.BlackListListener {

    private static final String TAG = "acme_friends:BlackListPresenter";
    private BlackListAdapter adapter;
    private BlackListModule blackListModule;
    private FriendsManager friendController;

    public BlackListPresenter(BlackListActivity activity) {
        super(activity);
    }

    /**
     * Shows the no-data error when the adapter holds no rows, and the content otherwise. It runs
     * after every change to the rows.
     */
    private void showListState() {
        if (adapter.isEmpty()) {
            activity.showError(LoadErrorViewHelper.ErrorStatus.NO_DATA);
        } else {
            activity.showContent();
        }
    }

    /**
     * Asks the server for the black list; the answer comes to onBlackListLoaded.
     */
    public void reload() {
        // Without a network no fetch is sent, so the network error replaces the loading view.
        if (!NetworkMonitor.isNetworkAvailable(activity)) {
            activity.showNetworkError();
            return;
        }
        activity.showLoadingView();
        blackListModule.fetchBlackList();
    }

    @Override
    public void onBlackListLoaded(BlackListRsp rsp) {
        Logger2.info(TAG, "onBlackListLoaded " + rsp);
        // The rows are built on the calling thread. A null answer or a null list gives no rows,
        // which leads to the no-data state.
        List<BaseFriendListAdapter.ListItem> items = new ArrayList<>();
        if (rsp != null && rsp.getBlackListInfos() != null) {
            for (BlackListInfo info : rsp.getBlackListInfos()) {
                // Type 4 is the black list row.
                items.add(new BaseFriendListAdapter.ListItem(4, info));
            }
        }
        // The adapter and the views are touched only on the main thread.
        ThreadUtils.runOnMainThread(() -> {
            adapter.setItems(items);
            showListState();
        });
    }

    /**
     * Result 1 is a removal that succeeded: the row goes.
     */
    @Override
    public void onBlackListDeleted(BlackListDelRsp rsp) {
        if (rsp != null && rsp.getResult() == 1) {
            ThreadUtils.runOnMainThread(() -> {
                // The removed user's oid from the answer picks the row, and an emptied list turns
                // into the no-data state.
                adapter.removeByOid(rsp.getfOid());
                showListState();
            });
        }
    }

    /**
     * An addition to the black list changes nothing on this screen.
     */
    @Override
    public void onBlackListAdded(BlackListAddRsp rsp) {
    }

    /**
     * Action 4 is the remove button of a black list row.
     */
    @Override
    public void onItemAction(int actionId, BaseFriendListAdapter.ListItem listItem, int itemPosition) {
        if (actionId == 4 && listItem != null && listItem.data instanceof BlackListInfo) {
            // Removal is asked of the friends manager by the row's oid.
            friendController.removeFriendByOid(((BlackListInfo) listItem.data).getOid());
        } else {
            Logger2.warn(TAG, "this id is not supported");
        }
    }

    @Override
    public void onBindView(RecyclerView recyclerView) {
        super.onBindView(recyclerView);
        // The adapter must exist before the listener is added and reload runs, because the
        // callbacks and showListState use it.
        adapter = new BlackListAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        HostCallback dataProviderComp = AppBusinessFacade.INSTANCE.getDataProvider();
        friendController = (FriendsManager) dataProviderComp.getService(FriendManager.class);
        blackListModule = (BlackListModule) dataProviderComp.getComponent(MutableComponentContext.class)
                .getService(BlackListContract.class);
        // The listener is registered before reload, so the answer to its fetch reaches this
        // presenter.
        blackListModule.addListener(this);
        reload();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when the screen is destroyed before its list view was bound.
        if (blackListModule != null) {
            blackListModule.removeListener(this);
        }
    }
}
