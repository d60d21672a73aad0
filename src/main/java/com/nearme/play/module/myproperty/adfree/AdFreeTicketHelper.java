/*
 * Drives a paged voucher list shown in a ListView, and also sends two standalone requests: a
 * voucher summary query and a voucher consume call. init must run first: it stores the list,
 * adapter and error helper, adds the loading footer, and for type 1 may create the tip manager.
 * requestVouchers then posts a page query and passes the reply to handleResponse. handleResponse
 * either replaces or appends rows, advances pageIndex, and picks the footer, empty or no-network
 * state. Failures go to showLoadError, and both paths clear the loading flag. queryVoucherSummary
 * is static and uses no instance state.
 */
package com.nearme.play.module.myproperty.adfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.heytap.game.instant.platform.proto.request.QueryAdvertisingVoucherPageReq;
import com.heytap.game.instant.platform.proto.request.QueryVoucherSummaryReq;
import com.heytap.game.instant.platform.proto.response.QueryAdvertisingVoucherPageRsp;
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;
import com.heytap.game.instant.platform.proto.response.VoucherSummaryRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.voucher.req.ConsumeVoucherRequest;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;


import java.util.ArrayList;
import java.util.List;

import app.net.request.ApiUrls;
import app.net.request.InstantResponse;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import kotlin.Unit;

import app.flags.SwitchState;

import account.UserServiceHelper;
import account.UserSession;

import callback.CardVisitor;
import log.Logger2;
import app.request.RequestUrlBuilder;
import app.util.NetworkMonitor;
import app.voucher4.VoucherTextFormatter;

public class AdFreeTicketHelper {

    /**
     * Assigned in init after addFooterView, and read only by showLoadError for the footer text
     * colour.
     */
    private Context context;

    private ListView listView;

    private AdFreeTicketAdapter adapter;
    private LoadErrorViewHelper loadErrorHelper;
    private QgFooterLoadingView footerView;
    private View tipView;
    /**
     * Only 1, 2 and 3 are handled: 1 builds sectioned rows and may show tips, 2 and 3 use the flat
     * list. Any other value yields no rows.
     */
    private int voucherType;
    private AdFeeTicketTipMgr tipMgr;
    /**
     * Next page number to request. It is reset to 0 by a refresh and incremented after each
     * non-empty paged reply. While it is 0 the next reply replaces the adapter contents instead of
     * appending.
     */
    private int pageIndex = 0;
    /**
     * Set true when a request starts and false once handleResponse or showLoadError finishes;
     * readable through isLoading.
     */
    private boolean loading = false;

    public AdFreeTicketHelper() {

    }

    /**
     * 构建标签数据
     */
    private List<VoucherInfoPbRsp> buildVoucherList(QueryAdvertisingVoucherPageRsp rsp) {
        // With no unusable vouchers, the usable list is returned unchanged, with no headings; it
        // may be null or empty, and handleResponse treats both as no rows. Otherwise a heading row
        // carrying the count goes before each non-empty section, and the unusable section always
        // gets one. Example: 2 usable and 3 unusable give 7 rows (heading, 2 rows, heading, 3
        // rows). With 0 usable and 3 unusable this gives 4 rows.
        List<VoucherInfoPbRsp> result = new ArrayList<>();
        List<VoucherInfoPbRsp> canUseVoucherList = rsp.getCanUseVoucherList();
        boolean hasCanUser = canUseVoucherList != null && !canUseVoucherList.isEmpty();
        List<VoucherInfoPbRsp> canNotUseVoucherList = rsp.getCanNotUseVoucherList();

        if (canNotUseVoucherList == null || canNotUseVoucherList.isEmpty()) {
            return canUseVoucherList;
        }

        if (hasCanUser) {
            // Heading rows are bare VoucherInfoPbRsp objects with only a name and reason type set,
            // so the adapter receives them as ordinary items.
            VoucherInfoPbRsp canUseVoucherInfoPbRspTag = new VoucherInfoPbRsp();
            canUseVoucherInfoPbRspTag.setVoucherName(App.getInstance2().getResources().getString(R.string.can_user_voucher, canUseVoucherList.size()));
            canUseVoucherInfoPbRspTag.setCanNotUseReasonType(10001);
            result.add(canUseVoucherInfoPbRspTag);
            result.addAll(canUseVoucherList);
        }

        VoucherInfoPbRsp canNotUseVoucherInfoPbRspTag = new VoucherInfoPbRsp();
        canNotUseVoucherInfoPbRspTag.setVoucherName(App.getInstance2().getResources().getString(R.string.can_not_user_voucher, canNotUseVoucherList.size()));
        canNotUseVoucherInfoPbRspTag.setCanNotUseReasonType(10001);
        result.add(canNotUseVoucherInfoPbRspTag);
        result.addAll(canNotUseVoucherList);
        return result;
    }

    private void addFooterView() {
        // Returns early only when a footer was already created and the list still has footers, so
        // calling init again does not stack another loading footer.
        if (footerView != null && listView.getFooterViewsCount() != 0) {
            return;
        }
        View footer = LayoutInflater.from(listView.getContext()).inflate(R.layout.layout_foot_loading_view, listView, false);
        footerView = footer.findViewById(R.id.foot_loading_view);
        footerView.setPadding(0, UIUtil.dip2px(listView.getContext(), 4), 0, 0);
        // Starts hidden; requestVouchers shows it while a request is in flight.
        footerView.setVisibility(View.GONE);
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footer);
        }
        // For type 1 only, a 16dp empty TextView is added after the loading footer to leave a gap
        // below the last row.
        if (voucherType == 1) {
            TextView emptyFooterView = new TextView(listView.getContext());
            emptyFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtil.dip2px(listView.getContext(), 16)));
            listView.addFooterView(emptyFooterView);
        }
    }

    private void showLoadingFooter() {
        // Clears any full-page status and sets the footer text to the loading string; the footer's
        // visibility is left as it is.
        loadErrorHelper.clearStatus();
        footerView.showMoreText(footerView.getContext().getResources().getString(R.string.loading));
    }

    /**
     * 展示提示控件
     */
    public void showTipView() {
        if (tipMgr == null) {
            return;
        }
        tipMgr.updateCountdownInfo(listView);
    }

    /**
     * 处理列表数据结果展示
     *
     * @param rsp      数据
     * @param isLoadAll 是否单次加载所有数据
     */
    private void handleResponse(QueryAdvertisingVoucherPageRsp rsp, boolean isLoadAll) {
        // Branches as follows. A reply with rows updates the adapter. A reply without rows keeps
        // the existing rows if there are any, and otherwise shows the empty message. No reply also
        // keeps existing rows; with none it shows either no-internet or the empty message.
        if (rsp != null) {
            // Tips are shown from the user voucher data before the rows are built; tipMgr exists
            // only if init created it.
            if (voucherType == 1 && tipMgr != null) {
                tipMgr.showVoucherTips(listView, rsp.getUserVoucherRsp());
            }

            List<VoucherInfoPbRsp> voucherInfoPbRsps = null;
            if (voucherType == 1) {
                voucherInfoPbRsps = buildVoucherList(rsp);
            } else if (voucherType == 2 || voucherType == 3) {
                if (rsp.getUserVoucherRsp() != null) {
                    voucherInfoPbRsps = rsp.getUserVoucherRsp().getVoucherInfos();
                }
            }
            if (voucherInfoPbRsps != null && !voucherInfoPbRsps.isEmpty()) {
                if (rsp.getUserVoucherRsp() != null && rsp.getUserVoucherRsp().getSystemTime() != null) {
                    adapter.setCurrentTime(rsp.getUserVoucherRsp().getSystemTime());
                }
                loadErrorHelper.clearStatus();
                // Example: with pageIndex 0 setVouchers replaces the rows, and with pageIndex 2
                // addVouchers appends. A load-all re-fetches from page 0, so it always replaces
                // and leaves pageIndex alone, which keeps the paging position.
                if (pageIndex == 0 || isLoadAll) {
                    adapter.setVouchers(voucherInfoPbRsps);
                } else {
                    adapter.addVouchers(voucherInfoPbRsps);
                }
                if (!isLoadAll) {
                    pageIndex++;
                }
                showLoadingFooter();
                // The tip view is only ever made visible here, never hidden.
                boolean shouldShowTip = VoucherTextFormatter.INSTANCE.shouldShowTip(voucherInfoPbRsps.size(), listView.getHeight());
                if (tipView != null && shouldShowTip) {
                    tipView.setVisibility(View.VISIBLE);
                }
            } else if (adapter.getCount() != 0) {
                showLoadingFooter();
            } else {
                showEmptyError();
            }
        } else if (adapter.getCount() != 0) {
            showLoadingFooter();
        } else {
            if (!NetworkUtil.isNetworkAvailable(listView.getContext())) {
                loadErrorHelper.showNoInternet();
            } else {
                showEmptyError();
            }
        }
        // Reached on every branch, so each handled reply ends the loading state.
        setLoading(false);
    }

    private void showEmptyError() {
        // Type 1 and any type other than 2 or 3 fall back to this message.
        int descRes = R.string.advertising_carded_empty;
        switch (voucherType) {
            case 2:
                descRes = R.string.game_card_empty;
                break;
            case 3:
                descRes = R.string.gift_card_empty;
                break;
        }
        loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(descRes));
    }

    /**
     * 查询体验卡汇总信息，失败时回调 null
     *
     * @param callback 结果回调
     */
    public static void queryVoucherSummary(final CardVisitor<VoucherSummaryRsp, Void> callback) {
        // Success hands the data to the callback. A transport error or an unsuccessful reply hands
        // it null, because onSuccess reroutes to onError(null).
        QueryVoucherSummaryReq req = new QueryVoucherSummaryReq();
        req.setToken(UserServiceHelper.platformToken());
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(req);
        QgNetworkClientUtil.sendPostRequest(welfare.api.ApiUrls.VipVoucherUrls.getVoucherSummaryUrl(),
                builder.build(),
                InstantResponse.class,
                new ResponseHandler<InstantResponse<VoucherSummaryRsp>>() {
                    @Override
                    public void onError(ResponseError error) {
                        callback.invoke(null);
                    }

                    @Override
                    public void onSuccess(InstantResponse<VoucherSummaryRsp> response) {
                        if (response != null && response.isSuccess()) {
                            callback.invoke(response.getData());
                        } else {
                            onError(null);
                        }
                    }
                });
    }

    public boolean isLoading() {
        return loading;
    }

    public void releaseTip() {
        if (tipMgr != null) {
            tipMgr.reset();
        }
    }

    /**
     * Must run before refresh, requestVouchers or showTipView, since those use the views set here.
     * voucherType is assigned before addFooterView because the footer layout depends on it.
     */
    public void init(Context context, ListView listView, AdFreeTicketAdapter adapter,
                     LoadErrorViewHelper loadErrorHelper,
                     int voucherType, View tipView) {
        this.voucherType = voucherType;
        this.listView = listView;
        this.adapter = adapter;
        this.tipView = tipView;
        this.loadErrorHelper = loadErrorHelper;
        addFooterView();
        this.context = context;

        listView.setPadding(0, UIUtil.dip2px(App.getInstance2(), 12), 0, 0);
        // The tip manager is created only for type 1 while SwitchState is off. onTipDismiss turns
        // the switch on, so later inits skip it.
        if (voucherType == 1 && !SwitchState.INSTANCE.isEnabled()) {
            tipMgr = new AdFeeTicketTipMgr(context);
            tipMgr.setOnExitCallback(this::onTipDismiss);
            tipMgr.setOnEmptyCallback(this::onTipShown);
        }
    }

    /**
     * Removes the tip header and turns SwitchState on so the tip is not recreated. Returns null as
     * the Unit value the callback type expects.
     */
    private Unit onTipDismiss(View view) {
        listView.removeHeaderView(view);
        SwitchState.INSTANCE.setEnabled(true);
        return null;
    }

    /**
     * 删除顶部卡片提示
     *
     * @param tarView 需要删除的view
     */
    private void removeHeader(View tarView) {
        listView.removeHeaderView(tarView);
    }

    /**
     * Header removal is posted to the list's queue instead of running immediately. The rows
     * already shown are then reloaded in a single load-all request.
     */
    private Unit onTipShown(View view) {
        if (view != null) {
            listView.post(() -> removeHeader(view));
        }
        requestVouchers(false, true);
        return null;
    }

    public void refresh(boolean isRefresh) {
        requestVouchers(isRefresh, false);
    }

    /**
     * isRefresh shows the full-page loader and restarts at page 0. isLoadAll is captured by the
     * handler so handleResponse knows whether to replace and whether to advance the page.
     */
    public void requestVouchers(boolean isRefresh, final boolean isLoadAll) {
        setLoading(true);
        if (isRefresh) {
            loadErrorHelper.showLoading();
        }
        if (isRefresh) {
            pageIndex = 0;
        }
        QueryAdvertisingVoucherPageReq req = new QueryAdvertisingVoucherPageReq();
        req.setToken(UserSession.getPlatformToken2());
        req.setType(voucherType);
        // Load-all asks for one page sized to the current row count. If the adapter is empty this
        // size is 0. Otherwise the request asks for the current page with up to 99 items.
        if (isLoadAll) {
            req.setPageNo(0);
            req.setSize(adapter.getCount());
        } else {
            req.setPageNo(pageIndex);
            req.setSize(99);
        }
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(req);
        // Shown for the duration of the request; onSuccess or showLoadError hides it.
        footerView.setVisibility(View.VISIBLE);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.VoucherVipUrls.getVipQueryUrl(),
                builder.build(),
                Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.log("AdFreeTicketHelper", "Request onFailure " + error.message);
                        showLoadError();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        footerView.setVisibility(View.GONE);
                        // Data of any other type is treated the same as a network failure.
                        if (response.getData() instanceof QueryAdvertisingVoucherPageRsp) {
                            handleResponse(((QueryAdvertisingVoucherPageRsp) response.getData()), isLoadAll);
                        } else {
                            showLoadError();
                        }
                    }
                });
    }

    /**
     * The callback's onSuccess fires only when the data is Boolean true. A false value,
     * non-Boolean data or a transport error all call onFailure.
     */
    public void consumeVoucher(Long voucherId, final TicketLoadCallback callback) {
        ConsumeVoucherRequest req = new ConsumeVoucherRequest();
        req.setToken(UserSession.getPlatformToken2());
        req.setVoucherId(voucherId);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(req);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.VoucherVipUrls.getConsumeUrl(),
                builder.build(),
                Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        if (response.getData() instanceof Boolean) {
                            if ((Boolean) response.getData()) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * With no rows, a full-page no-internet or request-error status is shown. With rows, they are
     * kept and the footer gets non-clickable retry text in a 14-size style.
     */
    private void showLoadError() {
        footerView.setVisibility(View.GONE);
        if (adapter == null || adapter.getCount() == 0) {
            if (!NetworkMonitor.isNetworkAvailable(footerView.getContext())) {
                loadErrorHelper.showNoInternet();
            } else {
                loadErrorHelper.showRequestError();
            }
        } else {
            footerView.setMoreTextClickable(false);
            footerView.showRetryText(footerView.getContext().getResources().getString(R.string.load_error_status));
            footerView.setMoreTextStyle(context.getResources().getColor(R.color.foot_view_txt_color), 14, null, 0);
        }
        setLoading(false);
    }

}
