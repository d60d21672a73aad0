/*
 * Builds the ad-free ticket page with an explanation link and a history link, and keeps the host's
 * ad-free red dot in step with user assets and a prefs exposure flag. onSafeCreateView creates the
 * adapter and helper, wires them to the list and error view, starts the first refresh, and stores
 * the host activity that onResume and onFragmentVisible use. Becoming visible records the
 * exposure, hides the dot, sets the stat module and page, and flushes stats. A retry checks the
 * network before asking the helper to refresh again, and onDestroy releases the helper's tip.
 */
package com.nearme.play.module.myproperty.adfree;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.assets.UserAssetsManager;
import app.stat2.StatCache;
import app.stat2.StatReporter;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

import text.TextViewHelper;

import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.module.myproperty.MeldaTorTicketActivity;
import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

/**
 * Ad-free ticket tab inside MeldaTorTicketActivity. It loads the voucher list through
 * AdFreeTicketHelper and controls the parent's ad-free red dot.
 */
public class AdFreeTicketFragment extends BaseQgFragment implements View.OnClickListener {

    private LoadErrorViewHelper loadErrorHelper;
    protected CacheEntryKey pageInfo;
    /**
     * Set when the page becomes visible. The next onResume then takes the hide branch, which
     * resets this flag to false.
     */
    private boolean hasShown = false;

    /**
     * The error view attaches to the parent of content_view, so this needs rootView from
     * onSafeCreateView.
     */
    private void initLoadErrorView() {
        View contentView = rootView.findViewById(R.id.content_view);
        loadErrorHelper =
                new LoadErrorViewHelper((ViewGroup) contentView.getParent(), v -> onRetryClick(v));
    }

    /**
     * Clears the error state first; without network it shows the no-internet state and skips the
     * refresh.
     */
    private void onRetryClick(View v) {
        loadErrorHelper.clearStatus();
        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            loadErrorHelper.showNoInternet();
            return;
        }
        ticketController.refresh(true);
    }

    public void sendStatExposure() {
        StatReporter.flushStat();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_voucher_max_content:
                Intent intent = new Intent(getContext(), H5WebActivity.class);
                String url = CommonConfigUtil.getAdvertTicketExplainUrl();
                // With an empty configured url, only the title is passed to the web page; without
                // network a suffix is appended to a non-empty url.
                if (!TextUtils.isEmpty(url)) {
                    if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                        url += "&ht=1";
                    }
                    intent.putExtra("url", url);
                }
                intent.putExtra("title", App.getInstance2().getResources().getString(R.string.advert_ticket_explain));
                startActivity(intent);
                AdFreeWidgetStatUtils.INSTANCE.reportNormalJumpClick();
                break;
            case R.id.tv_my_voucher:
                startActivity(new Intent(getContext(), AdFreeTicketHistoryActivity.class));
                AdFreeWidgetStatUtils.INSTANCE.reportInvalidClick();
                break;
            default:
                break;
        }
    }

    private ViewGroup rootView;
    private MeldaTorTicketActivity activity;
    private AdFreeTicketHelper ticketController;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "5041");
    }

    @Override
    public void onDestroy() {
        // The helper is created in onSafeCreateView, so it is null if the view was never built.
        if (ticketController != null) {
            ticketController.releaseTip();
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        // This exposure flag and hasShown together make the next onResume hide the dot rather than
        // show it.
        QuickGamePrefs.setUserAssetsRedPointAdFreeTicketExposure(App.getInstance2(), true);
        hasShown = true;
        UserAssetsManager.getInstance().refreshAdFreeRedPoint();
        // activity is assigned at the end of onSafeCreateView, so this relies on the view having
        // been created.
        activity.hideAdFreeRedDot();

        // Built lazily on the first visible call and reused afterwards.
        if (pageInfo == null) {
            pageInfo = onCreateStatPageInfo();
        }
        if (pageInfo != null) {
            StatCache.getInstance().setModule(pageInfo.url);
            StatCache.getInstance().setPage(pageInfo.method);
            sendStatExposure();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot shows only when assets ask for it, the page was not just shown, and prefs hold
        // no exposure. For example, after onFragmentVisible sets hasShown, the next resume hides
        // the dot and clears the flag.
        if (UserAssetsManager.getInstance().getUserAssets().isShowAdRedPoint()) {
            if (!hasShown && !QuickGamePrefs.getUserAssetsRedPointAdFreeTicketExposure(BaseApp.getInstance())) {
                activity.showAdFreeRedDot();
            } else {
                hasShown = false;
                activity.hideAdFreeRedDot();
            }
        } else {
            hasShown = false;
            activity.hideAdFreeRedDot();
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.qg_myproperty_adfreeticket_fragment, container, false);
        ListView lvContent = rootView.findViewById(R.id.lv_content);
        View fakeHeader = rootView.findViewById(R.id.fake_list_header);
        LinearLayout bottomLayout = rootView.findViewById(R.id.ll_voucher_bottom_layout);
        // On Android 12 and later, the bottom margin becomes 16 dp only under gesture navigation;
        // below that, only when hiding the navigation bar is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android12
            if (getContext() != null && SystemBarUtil.isGestureNavigation(this.getContext())) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 16.0f);
                bottomLayout.setLayoutParams(layoutParams);
            }
        } else {
            if (getContext() != null && SystemBarUtil.isHideNavigationBarEnabled(getContext())){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 16.0f);
                bottomLayout.setLayoutParams(layoutParams);
            }
        }
        TextView txtViewHistory = rootView.findViewById(R.id.tv_my_voucher);
        txtViewHistory.setOnClickListener(this);
        TextViewHelper.applyStyle(txtViewHistory);
        TextView txtViewContent = rootView.findViewById(R.id.tv_voucher_max_content);
        txtViewContent.setOnClickListener(this);
        TextViewHelper.applyStyle(txtViewContent);

        AdFreeTicketAdapter adapter = new AdFreeTicketAdapter(rootView.getContext());
        lvContent.setAdapter(adapter);
        initLoadErrorView();
        ticketController = new AdFreeTicketHelper();
        // The helper receives the list, adapter, error helper and fake header before its first
        // refresh.
        ticketController.init(getContext(), lvContent, adapter, loadErrorHelper, 1,
                fakeHeader);
        //刷新广告免卡列表
        ticketController.refresh(true);
        // The adapter uses the helper only when a use button is tapped, so setting it after the
        // refresh starts still comes before any claim.
        adapter.setTicketController(ticketController);
        // The cast ties this fragment to MeldaTorTicketActivity and throws if another activity
        // hosts it; the red-dot calls go through this reference.
        activity = (MeldaTorTicketActivity) getActivity();
        return rootView;
    }
}
