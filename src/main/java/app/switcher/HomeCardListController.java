package app.switcher;

import android.content.Context;
import android.view.View;

import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import sn.CardListController;

/**
 * The card list controller of the home page's hot tab. The tab rebuilds its view on reattach:
 * the old controller is then destroyed and drops the results that still arrive for it.
 */
public class HomeCardListController extends CardListController {

    private boolean attached = true;

    public HomeCardListController(Context context, RecyclerListSwitchView2 listView, View headerView, View anchorView, CardLoader loader, int limit) {
        super(context, listView, headerView, anchorView, loader, limit);
    }

    /**
     * The loading, error and no-network states shown over the list.
     */
    public LoadErrorViewHelper getStatusHelper() {
        return getErrorViewHelper();
    }

    public boolean isAttached() {
        return attached;
    }

    public void destroyView() {
        attached = false;
        release();
    }
}
