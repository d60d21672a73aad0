/*
 * Pages vouchers into a ListView through a VoucherAdapter, requesting ten at a time. A footer view
 * shows loading, "last page" and load-failure states, and a LoadErrorViewHelper covers the empty,
 * no-network and error screens. init must run before loadVouchers, because the request path and
 * both result handlers use the footer, adapter and error helper it stores. pageIndex advances only
 * after a non-empty page. totalCount holds the size of the last page and is used to stop paging
 * once an empty page has arrived. setRequestMode chooses between the history URL and the available
 * URL for the next request.
 */
package app.voucher3;

import com.nearme.play.R;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import log.Logger2;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util.NetworkMonitor;

import com.heytap.game.instant.platform.proto.request.QueryUserVoucherPageReq;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.voucher.rsp.VoucherRsp;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import account.UserSession;

import java.util.ArrayList;
import java.util.List;

public class VoucherListController {
    private ListView listView;
    private QgFooterLoadingView footerView;
    private VoucherAdapter adapter;
    private LoadErrorViewHelper errorHelper;
    /**
     * The zero-based page that the next non-refresh load requests.
     */
    private int pageIndex = 0;
    private int channel = 1;
    /**
     * -1 until the first response, then the size of the last non-empty page, or 0 after an empty
     * or null page.
     */
    private int totalCount = -1;
    private boolean loading = false;
    /**
     * Set to true by the first successful response and never reset in this class.
     */
    public boolean loaded = false;
    private TextView headerText;
    /**
     * A value of 1 selects the history URL; any other value, including the default 0, selects the
     * available URL.
     */
    private int requestMode;
    private int voucherType;

    /**
     * Inflates the footer hidden. It is added only when the list has no footer yet, so calling
     * init again does not add a second one.
     */
    private void addFooterView() {
        View view = LayoutInflater.from(listView.getContext()).inflate(R.layout.qg_ui_voucher_footer_view_layout,
            listView, false);
        footerView = (QgFooterLoadingView) view.findViewById(R.id.footer);
        footerView.setVisibility(View.GONE);
        // A footer click loads the next page rather than refreshing, so after a failure it retries
        // the same pageIndex.
        footerView.setOnClickListener(v -> onFooterClick(v));
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(view);
        }
    }

    private void onFooterClick(View v) {
        loadVouchers(false);
    }

    /**
     * Resets the paging state for a new list. The type is sent as the voucher type on later
     * requests.
     */
    public void init(ListView listView, VoucherAdapter adapter, LoadErrorViewHelper errorHelper, int type) {
        pageIndex = 0;
        channel = 1;
        totalCount = -1;
        voucherType = type;
        this.listView = listView;
        this.adapter = adapter;
        this.errorHelper = errorHelper;
        addFooterView();
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadVouchers(boolean isRefresh) {
        setLoading(true);
        int start;
        // Without a platform token, the method returns before any request is made.
        if (TextUtils.isEmpty(UserSession.getPlatformToken2())) {
            return;
        }

        if (isRefresh) {
            // A refresh always asks for offset 0 and starts paging again from the first page.
            pageIndex = 0;
            start = 0 * 10;
        } else {
            // The offset is pageIndex * 10. For example, pageIndex 2 gives start 20.
            start = pageIndex * 10;
        }
        QueryUserVoucherPageReq request = new QueryUserVoucherPageReq();

        request.setToken(UserSession.getPlatformToken2());

        request.setType(voucherType);
        request.setStart(start);
        request.setSize(10);
        // Stops paging after an empty page has arrived. For example, if pages 0 and 1 loaded
        // (pageIndex 2) and page 2 came back empty, totalCount is 0, so the next non-refresh call
        // only shows the last-page text. A refresh always bypasses this check.
        if (totalCount == 0 && pageIndex > 0 && !isRefresh) {
            footerView.showMoreText(footerView.getContext().getResources().getString(R.string.ke_coin_last_page));
            return;
        }
        request.setChannel(channel);
        footerView.setVisibility(View.VISIBLE);
        Logger2.log("MeldaTorTicket", "Request KeTicket, start= " + request.getStart() + " size= " + request.getSize()
                +
                " channel= " + request.getChannel());
        String availableUrl = ApiUrls.VoucherHistoryUrls.getAvailableUrl();
        String url=requestMode== 1 ?ApiUrls.VoucherHistoryUrls.getHistoryUrl():availableUrl;
        // The GET request itself carries the token, a page size of 10 and pageIndex as pageId. The
        // request object built above only supplies the values written to the log line.
        QgNetworkClientUtil.sendGetRequest(url, new RequestUrlBuilder.ParamsBuilder()
            .putString("token", UserSession.getPlatformToken2())
            .putString("pageSize", "10")
            .putString("pageId", String.valueOf(pageIndex))
            .build(),
            Response.class, new ResponseHandler<Response>() {
                @Override
                public void onSuccess(Response response) {
                    loaded = true;
                    footerView.setVisibility(View.GONE);
                    if (response.getData() != null) {
                        // The response data is expected to be a PageRsp, and its datas list holds
                        // the vouchers for this page.
                        List<VoucherRsp> list = ((PageRsp) response.getData()).getDatas();
                        Logger2.log("MeldaTorTicket", "Request KeTicket onSuccess");
                        // The start offset is passed on as the page argument; offset 0
                        // replaces the rows already shown.
                        onRequestSuccess(list, start);
                    } else {
                        // 没有数据
                        List<VoucherRsp> list = new ArrayList<VoucherRsp>();
                        Logger2.log("MeldaTorTicket", "Request KeTicket onSuccess, no data");
                        onRequestSuccess(list, start);
                    }
                }

                @Override
                public void onError(ResponseError error) {
                    Logger2.log("MeldaTorTicket", "Request onFailure " + error.message);
                    onRequestFailed();
                }
            });
    }

    /**
     * page is the start offset of the request, so 0 means a first page or a refresh. There are
     * three outcomes: a non-empty list fills or extends the adapter, an empty list marks the last
     * page, and a null list is treated as an error when no rows are shown yet.
     */
    private void onRequestSuccess(List<VoucherRsp> list, int page) {
        Logger2.log("MeldaTorTicket", "onRequestSuccess");
        if (list != null) {
            if (list.size() != 0) {
                setListVisibility(View.VISIBLE);
                totalCount = list.size();
                Logger2.log("MeldaTorTicket", "onRequestSuccess total " + totalCount);
                Logger2.log("MeldaTorTicket", "onRequestSuccess getVouchers().size() " + list.size() + " mpage=" + pageIndex);
                // Advances only here, so an empty, null or failed page leaves the next request on
                // the same page.
                pageIndex++;
                errorHelper.clearStatus();
                if (headerText != null) {
                    headerText.setVisibility(View.VISIBLE);
                }
                Logger2.log("MeldaTorTicket", "onRequestSuccess mAdapter.getCount() " + adapter.getCount());
                // An empty adapter or the first page is replaced, not appended, so the first page
                // is not added on top of stale rows.
                if (adapter.getCount() == 0 || page == 0) {
                    adapter.setVouchers(list);
                } else {
                    adapter.appendVouchers(list);
                }
            } else {
                // empty data
                totalCount = 0;
                // Rows already shown stay, and only the last-page text is added. With no rows at
                // all, the no-data screen replaces the list.
                if (adapter.getCount() != 0) {
                    // only show NoMoreFooter
                    footerView.showMoreText(footerView.getContext().getResources().getString(R.string.ke_coin_last_page));
                    setListVisibility(View.VISIBLE);
                } else {
                    // show EmptyErrorView
                    errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA
                        .setErrorIcon(R.drawable.no_data_img)
                        .setErrorDesc(R.string.no_ke_coin_data));
                    setListVisibility(View.GONE);
                }
            }
        } else {
            // null list
            totalCount = 0;
            if (adapter.getCount() != 0) {
                footerView.showMoreText(footerView.getContext().getResources().getString(R.string.ke_coin_last_page));
                setListVisibility(View.VISIBLE);
            } else {
                // With no rows to show, a null list becomes either the no-internet screen or the
                // request-error screen, depending on the current network state.
                setListVisibility(View.GONE);
                if (!NetworkMonitor.isNetworkAvailable(footerView.getContext())) {
                    errorHelper.showNoInternet();
                } else {
                    errorHelper.showRequestError();
                }
            }
        }
        Logger2.log("MeldaTorTicket", "onRequestSuccess mAdapter.getCount() " + adapter.getCount());
        // Loading is cleared only after the adapter and views have been updated.
        setLoading(false);
    }

    /**
     * Existing rows are kept on failure and only the footer text changes. An empty list instead
     * shows the no-internet or request-error screen. pageIndex is unchanged, so the next load asks
     * for the same page.
     */
    private void onRequestFailed() {
        footerView.setVisibility(View.GONE);
        if (adapter != null && adapter.getCount() != 0) {
            // show load failed tip
            footerView.showMoreText(footerView.getContext().getResources().getString(R.string.ke_coin_load_failed_tips));
        } else {
            // show error view
            if (!NetworkMonitor.isNetworkAvailable(footerView.getContext())) {
                errorHelper.showNoInternet();
            } else {
                errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
            }
        }
        setLoading(false);
    }

    private void setListVisibility(int visibility) {
        listView.setVisibility(visibility);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Relies on init having created footerView.
     */
    public void showNoMoreFooter() {
        footerView.showMoreText(footerView.getContext().getResources().getString(R.string.ke_coin_last_page));
    }

    /**
     * Read on each loadVouchers call, so a change applies from the next request onward.
     */
    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }
}
