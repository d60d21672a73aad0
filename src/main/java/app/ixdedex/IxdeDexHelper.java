/*
 * Loads game information for one app and type page by page into an IxdeDexAdapter. A ListView
 * footer serves as loading indicator, retry target and end-of-list marker. init must run first.
 * requestPage(true) fetches page 0 and replaces the list, while requestPage(false) fetches the
 * page after the last loaded one and appends it. A failure with an empty list goes to the error
 * view helper, while a failure with items showing puts retry text in the footer, whose tap
 * requests again.
 */
package app.ixdedex;

import com.nearme.play.R;

import app.request.RequestUrlBuilder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.info.GameInformationPageRsp;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import app.util.DisplayUtils;
import app.util.NetworkMonitor;

import log.Logger2;

import account.UserSession;

public class IxdeDexHelper {

    /**
     * Sent as the size parameter and also used as the threshold for showing the no-more text.
     */
    private static final int ACTIVITIES_PAGE_SIZE = 10;

    /**
     * Next page to request when appending; init resets it, and only a non-empty page advances it.
     */
    private int pageIndex;
    private long activityType;
    private QgFooterLoadingView footerView;
    /**
     * Set at the start of each request and cleared when it fails or succeeds; requestPage itself
     * never checks it.
     */
    private boolean loading = false;
    private ListView listView;
    private IxdeDexAdapter adapter;
    private String appId;
    private LoadErrorViewHelper errorViewHelper;
    private View footerContainerView;

    /**
     * Calling init again resets paging to page 0 and swaps the footer for a new one.
     */
    public void init(ListView listView, IxdeDexAdapter adapter, LoadErrorViewHelper errorViewHelper, String appId, long activityType) {
        this.listView = listView;
        this.adapter = adapter;
        this.errorViewHelper = errorViewHelper;
        this.appId = appId;
        pageIndex = 0;
        this.activityType = activityType;
        addFooterView();
    }

    public boolean isLoading() {
        return loading;
    }

    private void addFooterView() {
        View footerViewContainerView = LayoutInflater.from(listView.getContext())
                .inflate(R.layout.me_list_item_loading_footer, listView, false);
        footerView = footerViewContainerView.findViewById(R.id.footer_view);
        // The cast requires footer_view to sit inside a FrameLayout in the footer layout; the
        // footer then gets a 50 dp bottom margin and starts hidden.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) footerView.getLayoutParams();
        params.bottomMargin = DisplayUtils.dpToPxByResources(listView.getContext().getResources(),
                50.0F);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(IxdeDexHelper.this::onFooterClick);
        // Removes the footer added by an earlier init, then adds the new one when the list has
        // none, so a second init does not stack footers.
        if (footerContainerView != null) {
            listView.removeFooterView(footerContainerView);
        }
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerViewContainerView);
        }
        footerContainerView = footerViewContainerView;
    }

    private void onFooterClick(View v) {
        // A tap always asks for the next page; after a failure pageIndex has not moved, so the
        // same page is retried.
        requestPage(false);
    }


    public void requestPage(final boolean replaceItems) {
        setLoading(true);
        // Kept final so the reply applies to the page this request asked for, even if pageIndex
        // changes meanwhile. Example: with pageIndex at 3, a refresh asks for page 0, and its
        // non-empty reply sets pageIndex to 1.
        final int targetPageIndex = replaceItems ? 0 : pageIndex;

        final RequestUrlBuilder requestUrl = new RequestUrlBuilder.ParamsBuilder()
                .putString("token", UserSession.getPlatformToken2())
                .putString("appId", appId)
                .putInt("pageNo", targetPageIndex)
                .putInt("size", ACTIVITIES_PAGE_SIZE)
                .putLong("type", activityType)
                .build();

        // Shown while loading; each outcome hides it again.
        footerView.setVisibility(View.VISIBLE);

        Logger2.debug("IxdeDexHelper", "Request KeTicket, appId= " + appId + " size= " + ACTIVITIES_PAGE_SIZE + " pageNo= " + targetPageIndex + " type= " + activityType);



        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameDetailUrls.getGameInformationUrl(),
                requestUrl,
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.debug("IxdeDexHelper", "onFailure " + error.toString());
                        onRequestFailed();
                    }

                    @Override
                    public void onSuccess(Response rsp) {
                        footerView.setVisibility(View.GONE);
                        Logger2.debug("IxdeDexHelper", "rsp.getData().toString()  " + rsp.getCode() + " " + rsp.getMsg() + " " + rsp.getData() + " " + String.valueOf(rsp.getData()));
                        // Any other data, including null, is handled as a failure.
                        if (rsp.getData() instanceof GameInformationPageRsp) {
                            Logger2.debug("IxdeDexHelper", "onRequestSuccess() " + rsp.getCode());
                            onRequestSuccess((GameInformationPageRsp) rsp.getData(), targetPageIndex);
                        } else {
                            Logger2.debug("IxdeDexHelper", "onRequestFailed() " + rsp.getCode());
                            onRequestFailed();
                        }
                    }
                });

    }

    /**
     * Error placement depends on the list. A missing or empty adapter gets a full-page no-internet
     * or request-error state; otherwise only the footer shows retry text.
     */
    private void onRequestFailed() {
        footerView.setVisibility(View.GONE);
        if (adapter == null || adapter.getCount() == 0) {
            if (!NetworkMonitor.isNetworkAvailable(footerView.getContext())) {
                errorViewHelper.showNoInternet();
            } else {
                errorViewHelper.showRequestError();
            }
        } else {
            footerView.showRetryText(footerView.getContext().getResources().getString(R.string.load_list_fail));
        }
        setLoading(false);
    }

    private void onRequestSuccess(GameInformationPageRsp response, int targetPageIndex) {
        // An empty page keeps pageIndex and the current items, and shows the no-more text only
        // when items are already listed.
        if (response != null) {
                if (response.getGameInformationDtos() == null || response.getGameInformationDtos().size() == 0) {
                    if (adapter.getCount() != 0) {
                        footerView.showMoreText(footerView.getContext().getResources().getString(R.string.load_nothing));
                    }
                } else {
                    // pageIndex follows the page just loaded, so a refresh of page 0 restarts
                    // paging at page 1.
                    pageIndex = targetPageIndex + 1;
                    errorViewHelper.clearStatus();
                    if (targetPageIndex == 0) {
                        adapter.replaceItems(response.getGameInformationDtos());
                    } else {
                        adapter.appendItems(response.getGameInformationDtos());
                    }
                    // Uses the total item count: with only page 0 holding 7 items, 7 < 10 shows
                    // "no more". The count can lag, since replace changes it at once but append
                    // only in its posted refresh.
                    if (adapter.getCount() < ACTIVITIES_PAGE_SIZE) {
                        footerView.showMoreText(footerView.getContext().getResources().getString(R.string.load_nothing));
                    }
                }
            } else {
                if (adapter.getCount() != 0) {
                    footerView.showMoreText(footerView.getContext().getResources().getString(R.string.load_nothing));
                } else {
                    if (!NetworkMonitor.isNetworkAvailable(footerView.getContext())) {
                        errorViewHelper.showNoInternet();
                    }
                }
            }
        setLoading(false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
