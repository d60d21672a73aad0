package com.nearme.play.module.myproperty.meldator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import text.TextViewHelper;

import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.myproperty.MeldaTorTicketActivity;
import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.assets.UserAssetsManager;

import app.util.NetworkMonitor;
import app.util.DisplayUtils;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatReporter;

import coupon.adapter.CoinTicketAdapter;
import coupon.adapter.MeldaTorTicketPresenter;

import app.webcache.key.CacheEntryKey;

/**
 * Tab page listing Ke coin tickets. It drives the red dot on the host activity and reports page
 * statistics when it becomes visible.
 */
public class MeldaTorTicketFragment extends BaseQgFragment implements View.OnClickListener {

    protected CacheEntryKey statPageInfo;
    private ViewGroup rootView;
    private ListView listView;
    private CoinTicketAdapter adapter;
    private LoadErrorViewHelper loadErrorHelper;
    private MeldaTorTicketPresenter presenter;
    private MeldaTorTicketActivity ticketActivity;
    private boolean visibleFlag = false;
    private boolean pageActive;


    private void initLoadError() {
        View bindView = rootView.findViewById(R.id.card_list_view);
        // Retry rechecks the network first, so tapping retry while offline shows the no-internet
        // state again instead of sending a request.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) bindView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadErrorHelper.clearStatus();
                if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                    loadErrorHelper.showNoInternet();
                    return;
                }
                presenter.refresh(true);
            }
        });
    }

    public void reportPageStat() {
        StatReporter.flushStat();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The view IDs are swapped relative to their names. history_btn opens the explanation
        // page, and explain_btn opens the history.
        if (id == R.id.history_btn) {// 可币说明
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            intent.putExtra("url",
                    "https://static.example/activity/intro/index.html?ht=0&c=0");
            intent.putExtra("title", "可币说明");
            startActivity(intent);
        } else if (id == R.id.explain_btn) {// 可币历史记录

            Intent intent = new Intent(getContext(), MeldaTorTicketHistoryActivity.class);
            startActivity(intent);
            // Statistic IDs match those returned by onCreateStatPageInfo: module 50 and page 509.
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                    .put("page_id", "509")
                    .put("module_id", "50")
                    .put("type", "0")
                    .put("kind", "35")
                    .report();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "509");
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Records that the red dot has been seen, so onResume will not show it again.
        QuickGamePrefs.setUserAssetsRedPointMeldaTorTicketExposure(App.getInstance2(), true);
        this.visibleFlag = true;
        UserAssetsManager.getInstance().refresh();
        ticketActivity.hideMeldaTorRedDot();

        // Built lazily on first visibility. After that, module and page are set before the flush
        // so the report carries this page.
        if (this.statPageInfo == null) {
            this.statPageInfo = onCreateStatPageInfo();
        }
        if (statPageInfo != null) {
            StatCache.getInstance().setModule(this.statPageInfo.url);
            StatCache.getInstance().setPage(this.statPageInfo.method);
            reportPageStat();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pageActive = false;
        presenter.setExpireHeaderEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red dot is shown only when assets ask for it, the page has not just been made
        // visible, and exposure is not yet recorded. Otherwise visibleFlag is consumed and reset
        // so the next resume checks again.
        if(UserAssetsManager.getInstance().getUserAssets().isShowMeldaTorRedPoint() && !visibleFlag && !QuickGamePrefs.getUserAssetsRedPointMeldaTorTicketExposure(BaseApp.getInstance())) {
            ticketActivity.showMeldaTorRedDot();
        } else {
            this.visibleFlag = false;
            ticketActivity.hideMeldaTorRedDot();
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_meldator_ticket, container, false);

        listView = rootView.findViewById(R.id.rl_listview);
        // 顶部提示视图
        View tipView = rootView.findViewById(R.id.tipView);
        // 底部布局
        LinearLayout bottomLayout = rootView.findViewById(R.id.v_bottom);
        // 调整底部布局边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (getContext() != null && SystemBarUtil.isGestureNavigation(getContext())) {
                // Android 12及以上使用手势导航时，底部距离添加16dp，避免显示不全
                ViewGroup.MarginLayoutParams marginBottom = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                marginBottom.bottomMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 16);
                bottomLayout.setLayoutParams(marginBottom);
            }
        } else {
            if (getContext() != null && SystemBarUtil.isHideNavigationBarEnabled(getContext())) {
                ViewGroup.MarginLayoutParams marginBottom = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                marginBottom.bottomMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 16);
                bottomLayout.setLayoutParams(marginBottom);
            }
        }

        // 可币历史记录按钮
        QgTextView historyBtn = (QgTextView) rootView.findViewById(R.id.explain_btn);
        historyBtn.setOnClickListener(this);
        TextViewHelper.applyStyle(historyBtn);
        // 可币说明按钮
        QgTextView explainBtn = (QgTextView) rootView.findViewById(R.id.history_btn);
        explainBtn.setOnClickListener(this);
        TextViewHelper.applyStyle(explainBtn);
        adapter = new CoinTicketAdapter(rootView.getContext());
        listView.setAdapter(adapter);
        // onFragmentVisible and onResume call ticketActivity, so the host must be a
        // MeldaTorTicketActivity and this must be set before they run.
        ticketActivity = (MeldaTorTicketActivity) getActivity();
        // Must run after the adapter is set and before the presenter is initialised, because the
        // presenter receives loadErrorHelper.
        initLoadError();

        presenter = new MeldaTorTicketPresenter();
        // Type 1 is passed to the presenter along with the tip view. The first load is a full
        // refresh.
        presenter.init(getContext(), listView, adapter, loadErrorHelper, 1, tipView);
        presenter.refresh(true);
        pageActive = true;
        presenter.setExpireHeaderEnabled(true);
        return rootView;
    }
}
