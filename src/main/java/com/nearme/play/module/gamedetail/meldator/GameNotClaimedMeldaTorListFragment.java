/*
 * Shows a game's unclaimed vouchers in a list with a footer, a loading view and a retryable error
 * view. When the view is created, initView reads app_id and ParamsKey from the arguments and wires
 * up the adapter, footer and LoadErrorViewHelper. It then calls loadVouchers, which shows the
 * loading view and asks VoucherApi for unclaimed vouchers, with this fragment as the
 * NotClaimedCallback. onSuccess hides the loading view and either shows the no-coupon status or
 * fills the adapter, and the error view's retry runs loadVouchers again with the stored appId and
 * paramsKey.
 */
package com.nearme.play.module.gamedetail.meldator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.game.instant.platform.proto.response.UserNotClaimedVoucherRsp;
import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.voucher.VoucherApi;

import voucher.ui.UsableVoucherAdapter;
import voucher.ui.NotClaimedCallback;

import app.util.NetworkMonitor;

public class GameNotClaimedMeldaTorListFragment extends BaseQgFragment implements NotClaimedCallback {

    private UsableVoucherAdapter adapter;
    private RecyclerListSwitchView listView;
    private LoadErrorViewHelper errorHelper;
    private View errorContainer;
    private View loadingView;
    private QgTextView footerText;

    /**
     * Read once in initView; stays null when the fragment has no arguments, and then no request is
     * ever sent.
     */
    private String appId;
    private long paramsKey;


    private void loadVouchers() {
        // A non-empty appId must be numeric text or Long.parseLong throws NumberFormatException;
        // an empty or null id skips the request and leaves the loading view hidden.
        if (!TextUtils.isEmpty(appId)) {
            loadingView.setVisibility(View.VISIBLE);
            VoucherApi.queryNotClaimedVouchers(Long.parseLong(appId), paramsKey, this);
        }
    }

    @Override
    public void onSuccess(UserNotClaimedVoucherRsp result, String msg) {
        loadingView.setVisibility(View.GONE);

        // A null response and a null voucher list get the same no-coupon status; a non-null but
        // empty list still goes to the adapter.
        if (result == null) {
            errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_coupons_available));
            return;
        }

        if(result.getVouchers() == null){
            errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_coupons_available));
            return;
        }

        adapter.setVouchers(result.getVouchers());

        // The footer text is filled only after a successful load, so the footer stays blank until
        // then.
        footerText.setText(R.string.ke_coin_list_footer_text);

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
        Bundle bundle = getArguments();
        if (bundle != null) {
            appId = bundle.getString("app_id");
            // A missing ParamsKey defaults to 0 and is passed to the voucher query unchanged.
            paramsKey = bundle.getLong("ParamsKey", 0);
        }

        listView = (RecyclerListSwitchView) view.findViewById(R.id.coupon_list);
        loadingView = view.findViewById(R.id.layout_loading);
        errorContainer = view.findViewById(R.id.layout_error_container);

        adapter = new UsableVoucherAdapter(getContext(),appId);
        listView.setAdapter(adapter);

        // Inflating against listView with attachToRoot false gives the footer the list's layout
        // params without attaching it; addFooterView below attaches it.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_game_ke_coin_tab_footer, listView, false);
        footerText = footerView.findViewById(R.id.game_ke_coin_listview_footer_text);

        //错误布局重试
        errorHelper = new LoadErrorViewHelper((ViewGroup) errorContainer.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVouchers();
            }
        });
        listView.addFooterView(footerView);

        //无网显示
        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            // The load below still runs after this status is shown.
            errorHelper.showNoInternet();
        }

        loadVouchers();

    }

    @Override
    public void onFragmentGone() {

    }

    @Override
    public void onFragmentVisible() {

    }


}
