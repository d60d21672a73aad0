package app.friends;

import android.text.TextUtils;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.heytap.game.instant.platform.proto.response.IMSearchFriendRsp;
import com.oplus.play.feature.im.internel.friends.ui.activity.AddFriendActivity;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.util.ThreadUtils;

import contract.SearchFriendContract;

import core.MutableComponentContext;

import friends.module.SearchFriendModule;

import log.Logger2;

/**
 * Description : 添加玩友界面对应的Presenter: searches the player whose number is typed in the
 * search bar through the search module of the hall connection.
 */
public class AddFriendPresenter extends BaseFriendPresenter<AddFriendActivity>
        implements SearchFriendModule.SearchFriendListener {

    private static final String TAG = "acme_friends:AddFriendPresenter";
    private final COUISearchBar searchBar;
    private final SearchFriendModule searchModule;

    public AddFriendPresenter(AddFriendActivity activity, COUISearchBar searchBar) {
        super(activity);
        this.searchBar = searchBar;
        searchModule = (SearchFriendModule) AppBusinessFacade.INSTANCE.getDataProvider()
                .getComponent(MutableComponentContext.class).getService(SearchFriendContract.class);
        searchModule.setListener(this);
    }

    /**
     * Text that is no player number finds nobody.
     */
    public void search() {
        String text = searchBar.getSearchEditText().getText().toString().trim();
        long oid;
        try {
            oid = Long.parseLong(text);
        } catch (NumberFormatException e) {
            activity.setNoDataState(true);
            return;
        }
        activity.setLoadingState(true);
        searchModule.searchByOid(oid);
    }

    /**
     * The search bar's delete button empties the input and the states of the last search.
     */
    public void onQuickDelete() {
        searchBar.getSearchEditText().setText("");
        activity.setEmptyLayoutVisible(false);
        activity.setNoDataState(false);
    }

    /**
     * A search that gets no answer, or finds nobody, shows the no-result state; a user found opens
     * their profile, where the request is sent.
     */
    @Override
    public void onSearchResult(IMSearchFriendRsp rsp) {
        Logger2.info(TAG, "onSearchResult " + rsp);
        ThreadUtils.runOnMainThread(() -> {
            activity.setLoadingState(false);
            if (rsp == null || TextUtils.isEmpty(rsp.getUid())) {
                activity.setNoDataState(true);
            } else {
                AppBusinessFacade.INSTANCE.getDataProvider().updateOnlineStatus(activity, rsp.getUid(),
                        OnlineStatusEnum.UNKNOW, false, 0);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchModule.setListener(null);
    }
}
