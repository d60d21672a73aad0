/*
 * Loads the user's vouchers into a ListView, page by page through a CoinTicketAdapter, and manages
 * the header, footer and error views around the list. init must run first: it stores the views and
 * adds the header and footer that suit the list type. requestVouchers posts a query for up to 99
 * items, and the callback passes the result to onRequestSuccess or onLoadFailed. Those methods
 * replace or append adapter items, advance pageIndex, and show the tail text, an empty status or
 * an error. The loading flag is set when a request starts and cleared once its response or error
 * has been handled.
 */
package coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.heytap.game.instant.platform.proto.request.QueryUserVoucherPageReq;
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;

import app.flags.ToggleState;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util.NetworkMonitor;
import app.voucher4.VoucherTextFormatter;

import log.Logger2;

public class MeldaTorTicketPresenter {
    private static Boolean defaultFlag = false;
    private QgFooterLoadingView footerLoadingView;
    private TextView headerTextView;
    private View emptyView;

    private CoinTicketAdapter adapter;
    private Context context;
    /**
     * Number of pages loaded so far; a request that does not clear starts at pageIndex * 99, and
     * only successful loads that are not virtual advance it.
     */
    private int pageIndex = 0;
    /**
     * True from requestVouchers until the callback finishes; it is only read through isLoading,
     * and nothing in this class blocks a second request.
     */
    private boolean loading = false;
    private ListView listView;
    /**
     * Also sent as the request type; type 1 splits usable and unusable vouchers and adds a bottom
     * spacer, type 2 gets a spacer header and no expiry tip, and type 3 changes the empty message.
     */
    private int listType;
    private LoadErrorViewHelper errorViewHelper;
    private View headerView;
    /**
     * Set through setPageActive; the expiry tip is added only while this is true.
     */
    private boolean expireHeaderEnabled;

    /**
     * Must run before any request, because the header and footer setup reads listView and
     * listType, and the callbacks later use the adapter, error helper and footer stored here.
     */
    public void init(Context context, ListView listView, CoinTicketAdapter adapter, LoadErrorViewHelper errorViewHelper, int type, View empty) {
        this.pageIndex = 0;
        this.listType = type;
        this.listView = listView;
        emptyView = empty;
        this.adapter = adapter;
        this.errorViewHelper = errorViewHelper;
        setupHeaderView();
        setupFooterView();
        this.context = context;
    }

    public void setPageActive(boolean expire) {
        this.expireHeaderEnabled = expire;
    }

    /**
     * Flattens both lists into one with type 10001 header entries carrying counts; for example, 2
     * usable and 3 unusable vouchers give [header, 2 usable, header, 3 unusable].
     */
    private List<KebiVoucherInfo> buildVoucherList(QueryUserVoucherPageRsp resp) {
        List<KebiVoucherInfo> result = new ArrayList<>();
        List<KebiVoucherInfo> canUseVouchers = resp.getCanUseVouchers();
        List<KebiVoucherInfo> canNotUseVouchers = resp.getCanNotUseVouchers();
        boolean hasData = canUseVouchers != null && !canUseVouchers.isEmpty();
        // With no unusable vouchers, no headers are added and the usable list is returned as is,
        // possibly null or empty, which onRequestSuccess treats as no data.
        if (canNotUseVouchers == null || canNotUseVouchers.isEmpty()) {
            return canUseVouchers;
        }
        // The usable header is skipped when there are no usable vouchers, but on this path the
        // unusable header is always added.
        if (hasData) {
            KebiVoucherInfo canUseVoucher = new KebiVoucherInfo();
            canUseVoucher.setName(App.getInstance2().getResources().getString(R.string.usable_ticket_with_num, resp.getCanUseNum()));
            canUseVoucher.setType(10001);
            result.add(canUseVoucher);
            result.addAll(canUseVouchers);
        }
        KebiVoucherInfo canNotUseVoucher = new KebiVoucherInfo();
        canNotUseVoucher.setName(App.getInstance2().getResources().getString(R.string.unusable_ticket_with_num, resp.getCanNotUseNum()));
        canNotUseVoucher.setType(10001);
        result.add(canNotUseVoucher);
        result.addAll(canNotUseVouchers);
        return result;
    }


    private void setupFooterView() {
        View view = LayoutInflater.from(listView.getContext())
                .inflate(R.layout.footer_my_voucher, listView, false);
        footerLoadingView = (QgFooterLoadingView) view.findViewById(R.id.footer_loading_view);
        footerLoadingView.setPadding(0, UIUtil.dip2px(listView.getContext(), 4), 0, 0);
        footerLoadingView.setVisibility(View.GONE);
        // The loading footer is added only to a list that has no footer yet.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(view);
        }
        if (listType == 1) {
            TextView tv = new TextView(listView.getContext());
            int view80dp = UIUtil.dip2px(listView.getContext(), 16);
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, view80dp));
            listView.addFooterView(tv);
        }
    }

    private void setupHeaderView() {
        // Type 2 lists get only an 8dp spacer and never build headerView, which is why the expiry
        // tip code excludes type 2.
        if (listType == 2) {
            TextView placeHolder = new TextView(listView.getContext());
            int height = UIUtil.dip2px(listView.getContext(), 8);
            placeHolder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            listView.addHeaderView(placeHolder);
        } else {
            headerView = LayoutInflater.from(listView.getContext()).inflate(R.layout.voucher_list_header, listView, false);
            headerTextView = headerView.findViewById(R.id.tv_expire_warning_txt);
            ImageView closeBtn = headerView.findViewById(R.id.iv_close);
            ImageView headIcon = headerView.findViewById(R.id.iv_head_icon);
            headIcon.setImageResource(R.drawable.logo_voucher);
            // The close listener is attached only while the list has no headers; headerView itself
            // is added later, in onRequestSuccess.
            if (listView.getHeaderViewsCount() == 0) {
                closeBtn.setOnClickListener(this::onExpireTipClosed);
            }
        }
    }

    /**
     * Records the close in ToggleState, which stops onRequestSuccess from adding the tip again.
     */
    private void onExpireTipClosed(View view) {
        listView.removeHeaderView(headerView);
        ToggleState.INSTANCE.setEnabled(true);
    }

    public boolean isLoading() {
        return loading;
    }

    public void refresh(boolean clear) {
        requestVouchers(clear, false);
    }

    /**
     * clear restarts from the first page and shows the full loading state; virtual re-fetches the
     * adapter's current item count from offset 0, refreshing what is shown without paging.
     */
    public void requestVouchers(boolean clear, boolean virtual) {
        setLoading(true);
        if (clear) {
            this.errorViewHelper.showLoading();
        }
        // Each page holds 99 items, so with pageIndex 2 a request that does not clear starts at
        // 198; the callback captures start and uses it to choose between replacing and appending.
        int start = (clear ? 0 : pageIndex) * 99;

        QueryUserVoucherPageReq reqEntity = new QueryUserVoucherPageReq();
        reqEntity.setToken(UserSession.getPlatformToken2());
        reqEntity.setType(listType);
        // Reload everything already shown, starting from the first item
        if (virtual) {
            reqEntity.setSize(adapter.getCount());
            reqEntity.setStart(0);
        } else {
            reqEntity.setStart(start);
            reqEntity.setSize(99);
        }
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(reqEntity);
        // The footer spinner shows during every request and is hidden again in both callbacks.
        footerLoadingView.setVisibility(View.VISIBLE);
        Logger2.log("MeldaTorTicket", "Request KeTicket, start= " + reqEntity.getStart() + " size= " + reqEntity.getSize() + " channel= " + reqEntity.getChannel());
        QgNetworkClientUtil.sendPostRequest(
                ApiUrls.UserVoucherUrls.getPageQueryUrl(),
                builder.build(),
                Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.log("MeldaTorTicket", "Request onFailure " + error.message);
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        footerLoadingView.setVisibility(View.GONE);
                        // Only a successful response whose data is a QueryUserVoucherPageRsp
                        // counts; anything else takes the same failure path as a network error.
                        if (response.isSuccess() && response.getData() instanceof QueryUserVoucherPageRsp) {
                            Logger2.log("MeldaTorTicket", "Request KeTicket onSuccess " + response.getData());
                            onRequestSuccess((QueryUserVoucherPageRsp) response.getData(), start, virtual);
                        } else {
                            Logger2.log("MeldaTorTicket", "onRequestFailed：" + response.getCode() + " " + response.getMsg());
                            Logger2.log("MeldaTorTicket", "onRequestFailed：" + response.getData());
                            onLoadFailed();
                        }
                    }
                }
        );
    }

    private void onLoadFailed() {
        footerLoadingView.setVisibility(View.GONE);
        // When items are already shown, the failure appears as footer text and the list stays;
        // with an empty list, the page-wide error view shows either no internet or a request
        // error, depending on connectivity.
        if (adapter != null && adapter.getCount() != 0) {
            footerLoadingView.setMoreTextClickable(false);
            footerLoadingView.showMoreText(footerLoadingView.getContext().getResources().getString(R.string.loading_fail_retry));
            footerLoadingView.setMoreTextStyle(context.getResources().getColor(R.color.foot_view_txt_color), 14, null, 0);
        } else {
            if (!NetworkMonitor.isNetworkAvailable(footerLoadingView.getContext())) {
                this.errorViewHelper.showNoInternet();
            } else {
                this.errorViewHelper.showRequestError();
            }
        }
        setLoading(false);
    }

    private void onRequestSuccess(final QueryUserVoucherPageRsp resp, int start, boolean virtual) {
        Logger2.log("MeldaTorTicket", "onRequestSuccess " + resp.toString());
        listView.setPadding(0, UIUtil.dip2px(App.getInstance2(), 12), 0, 0);
        List<KebiVoucherInfo> vouchers;
        if (listType == 1) {//我的优惠券是用可用与不可用，处理一下顺序、
            vouchers = buildVoucherList(resp);
        } else {
            vouchers = resp.getVouchers();
        }
        if (vouchers != null && !vouchers.isEmpty()) {
            // A missing server time is passed on as 0.
            adapter.setCurrentTime(resp.getSystemTime() != null ? resp.getSystemTime() : 0);
            this.errorViewHelper.clearStatus();
            // start 0 marks a first or cleared load, so items are replaced and the expiry tip may
            // be shown; a virtual request whose captured start is 0 also takes this branch.
            if (start == 0) {
                adapter.updateItems(vouchers);
                if (resp.getWillExpireNum() != 0 && listType != 2) {
                    // The tip needs a non-zero willExpireNum, setPageActive(true) and no earlier
                    // close; removing the header before adding it keeps only one copy of
                    // headerView in the list.
                    if (expireHeaderEnabled && !ToggleState.INSTANCE.isEnabled()) {
                        listView.removeHeaderView(headerView);
                        listView.addHeaderView(headerView);
                        headerTextView.setText(
                                headerTextView.getContext().getString(R.string.coin_ticket_will_expire, String.valueOf(resp.getWillExpireNum()))
                        );
                    }
                }
            } else if (virtual) {
                adapter.updateItems(vouchers);
            } else {
                adapter.addMoreVouchers(vouchers);
            }
            // A virtual reload leaves pageIndex alone; otherwise a start of 198 sets it to 3, so
            // the next page starts at 297.
            if (!virtual) {
                pageIndex = start / 99 + 1;
            }
            showNoMoreFooter();

            // The formatter weighs the item count against the list height; this code only ever
            // makes emptyView visible and never hides it.
            boolean inWidth = VoucherTextFormatter.INSTANCE.shouldShowTip(vouchers.size(), listView.getHeight());
            if (emptyView != null && inWidth) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (adapter.getCount() != 0) {
            showNoMoreFooter();
        } else {
            showEmptyError();
        }
        setLoading(false);
    }

    private void showNoMoreFooter() {
        this.errorViewHelper.clearStatus();
        footerLoadingView.showRetryText(footerLoadingView.getContext().getResources().getString(R.string.list_tail_text));
    }

    /**
     * Picks the empty-list message by list type; type 1 and any unlisted type share the default
     * message.
     */
    private void showEmptyError() {
        switch (listType) {
            case 3:
                this.errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_coin_ticket));
                break;
            case 2:
                this.errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_ticket_to_expire));
                break;
            default:
                this.errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_available_ticket));
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
