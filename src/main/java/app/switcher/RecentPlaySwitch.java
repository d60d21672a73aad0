/*
 * List controller that opens the download manager for one fixed deep link, passing every other
 * link to the base class, and preloads cards once data has rendered.
 */
package app.switcher;

import android.content.Context;
import android.view.View;

import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import app.convert.TransferUtil;

import sn.CardListController;

public class RecentPlaySwitch extends CardListController {


    public RecentPlaySwitch(Context context, RecyclerListSwitchView2 listView, View fakeStatusBar, View toolbar, CardLoader loader, int layoutType) {
        super(context, listView, fakeStatusBar, toolbar, loader, layoutType);
    }

    @Override
    protected void handleDeepLink(String url) {
        // url must be non-null here, since equals is called on it.
        if (url.equals("oap://qg/recent/play")) {
            TransferUtil.openDownloadManager(getActivity());
        } else {
            super.handleDeepLink(url);
        }
    }

    @Override
    protected void onDataRendered() {
        preloadCards();
    }
}
