/*
 * Shows the vouchers already claimed for a game, using the same layout, footer and error handling
 * as the unclaimed list. initView wires up the list, the VoucherListAdapter, the footer and the
 * LoadErrorViewHelper, then calls loadVouchers. loadVouchers reads app_id from the arguments on
 * every call and asks VoucherApi for claimed vouchers, with this fragment as the
 * VoucherListCallback. onSuccess hides the loading view and either shows the no-coupon status or
 * hands the vouchers to the adapter, and the error view's retry reruns loadVouchers.
 */
package com.nearme.play.module.gamedetail.meldator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.game.instant.platform.proto.response.UserGameVoucherListRsp;
import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.voucher.VoucherApi;

import voucher.ui.VoucherListAdapter;
import voucher.ui.VoucherListCallback;

import app.util.NetworkMonitor;

public class GameReceivedMeldaTorListFragment extends BaseQgFragment implements VoucherListCallback {

    private VoucherListAdapter adapter;
    private RecyclerListSwitchView listView;
    private LoadErrorViewHelper errorHelper;
    private View errorContainer;
    private View loadingView;
    private QgTextView footerText;

    private void loadVouchers() {
        // The arguments are read again on every call instead of being cached in a field, so each
        // retry uses the app_id the bundle holds at that moment.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String appId = bundle.getString("app_id");
            loadingView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(appId)) {
                // Only the app id is sent, with no ParamsKey; app_id must be numeric text or
                // Long.parseLong throws NumberFormatException.
                VoucherApi.queryClaimedVouchers(Long.parseLong(appId), this);
            }
        }
    }

    @Override
    public void onSuccess(UserGameVoucherListRsp result, String msg) {
        loadingView.setVisibility(View.GONE);

        // A null response and a null list both give the no-coupon status; an empty but non-null
        // list still reaches the adapter.
        if (result == null) {
            errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_coupons_available));
            return;
        }

        if(result.getVouchers() == null){
            errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_coupons_available));
            return;
        }
        adapter.setVouchers(result.getVouchers());

        // getResources() throws IllegalStateException once the fragment is detached, so this check
        // stops a late response from crashing.
        if(getContext() !=null){
            footerText.setText(getResources().getString(R.string.ke_coin_list_footer_text));
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @androidx.annotation.Nullable
    @Override
    public View onSafeCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coupon_list, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void initView(View view) {
        listView = (RecyclerListSwitchView) view.findViewById(R.id.coupon_list);
        loadingView = view.findViewById(R.id.layout_loading);
        errorContainer = view.findViewById(R.id.layout_error_container);

        // This adapter takes only a context, with no app id.
        adapter = new VoucherListAdapter(getContext());
        listView.setAdapter(adapter);


        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_game_ke_coin_tab_footer, listView, false);
        footerText = footerView.findViewById(R.id.game_ke_coin_listview_footer_text);

        // The footer is added before any data loads, so it shows with empty text until a load
        // succeeds.
        listView.addFooterView(footerView);

        //错误布局重试
        errorHelper = new LoadErrorViewHelper((ViewGroup) errorContainer.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVouchers();
            }
        });

        //无网显示
        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            // The load below still runs after this status is shown.
            errorHelper.showNoInternet();
        }

        // The first load starts during view creation, which is why loadingView, errorHelper and
        // footerText are all assigned above before any callback can use them.
        loadVouchers();

    }

    @Override
    public void onFragmentGone() {

    }

    @Override
    public void onFragmentVisible() {

    }


}
