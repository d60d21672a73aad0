/*
 * Lists the user's gold transactions as a paged list. A header shows the total gold and a link to
 * a rules dialog, and the title's right button opens an orders web page. Data is requested through
 * AssignmentManager and returns as AssignmentEvent posts on the EventBus: type 6 fills the total
 * and the rule text, and type 8 delivers one page of items. PageLoadHelper calls pageListener when
 * more rows are needed, and showItems either replaces or appends rows and ends paging on a short
 * page. LoadStateHelper switches between loading, no-network and hidden over the content.
 */
package com.nearme.play.module.assignment;

import android.annotation.SuppressLint;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatManager;
import app.stat2.StatCache;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.heytap.instant.game.web.proto.userTask.MyGoldDto;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.R;
import app.webcache.key.CacheEntryKey;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.nearme.play.common.util.ConfigUtil;
import com.nearme.play.common.util.LoadStateHelper;
import com.nearme.play.common.util.PageNavigator;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.nearme.play.framework.util.NetworkHelper;
import com.nearme.play.framework.util.paging.OnPageLoadListener;
import com.nearme.play.framework.util.paging.PageLoadHelper;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldOperationDetailedActivity extends BaseStatActivity {
    private AssignmentManager presenter;
    private QgListView listView;
    private GoldDetailAdapter adapter;
    private TextView titleText;
    private TextView rightText;
    private PageLoadHelper pager;
    private View loadingView;
    private View errorView;
    private LoadStateHelper stateView;
    private TextView totalText;
    private LinearLayout ruleLayout;
    /**
     * Filled by the type 6 event; until it arrives, the rules dialog has no message.
     */
    private String ruleMessage;
    private List<MyGoldDetailItemDto> items;
    private QgTextView errorText;
    private com.brivozo.a.c_2.a_2 ruleDialog;
    private View tabDivider;

    /**
     * Bridges the pager to the request; isDiff is not used.
     */
    private OnPageLoadListener pageListener = new OnPageLoadListener() {
        @Override
        public void onLoadPage(int page, int pageSize, boolean isDiff) {
            loadPage(page, pageSize);
        }
    };

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "5136");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Registered before the views issue their first requests, so early results are not missed.
        EventBusHelper.register(this);
        setContentView(R.layout.activity_gold_operation_detail);
        initViews();
        setBackBtn();
        loadInitialPage();
    }

    private void initViews() {
        titleText = findViewById(R.id.common_title_center_tv);
        rightText = findViewById(R.id.right_tv);
        listView = findViewById(R.id.gold_operation_listview);
        loadingView = findViewById(R.id.common_loading_view);
        errorView = findViewById(R.id.common_error_view);
        errorText = findViewById(R.id.gold_error);
        tabDivider = findViewById(R.id.tab_divider);

        titleText.setText(R.string.operation_detail);
        rightText.setText("订单");
        rightText.setVisibility(View.VISIBLE);

        adapter = new GoldDetailAdapter(getApplicationContext());

        View headView = LayoutInflater.from(this).inflate(R.layout.gold_head_view_layout, null);
        totalText = headView.findViewById(R.id.gold_total);
        ruleLayout = headView.findViewById(R.id.text);
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so it shows the rule text as of that tap.
                ruleDialog = new com.brivozo.a.c_2.a_2(GoldOperationDetailedActivity.this);
                ruleDialog.a(R.string.operation_detail_rule)
                    .b(ruleMessage)
                    .b(R.string.operation_detail_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).b();
                ruleDialog.c();
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, only a toast is shown: no statistics are reported and no page
                // is opened.
                if (!NetworkUtil.isNetworkAvailable(GoldOperationDetailedActivity.this)) {
                    ToastHelper.show("无网络连接");
                    return;
                }
                StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                    .put("page_id", String.valueOf(StatCache.getInstance().getPage()))
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("kind", "19")
                    .put("type", "0")
                    .report();

                PageNavigator.openWebView(GoldOperationDetailedActivity.this, ConfigUtil.getOrderUrl(), "订单");
            }
        });

        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        stateView = new LoadStateHelper((ViewGroup) listView.getParent(), v -> onRefreshClick(v));
        // This replaces the helper made on the line before, so state is shown on the error view's
        // parent.
        stateView = new LoadStateHelper((ViewGroup) errorView.getParent(), v -> onRefreshClick(v));
        // The loading view gets a white background so it covers the list behind it.
        loadingView.setBackgroundColor(Color.WHITE);

        // The initial state depends on connectivity at creation time; later events update it.
        if (NetworkUtil.isNetworkAvailable(this)) {
            stateView.showLoading();
        } else {
            stateView.showNoNetwork();
        }

        errorView.setOnClickListener(v -> onErrorClick(v));

        // Pages are numbered from 1 and increase by 1, so the first request asks for page 1.
        pager = new PageLoadHelper.Builder(getListView(), pageListener, tabDivider).setStartIndex(1).setIndexStep(1).build();
        presenter = AssignmentManager.getInstance(this);
        presenter.requestMyGold();
        presenter.requestGoldDetails(adapter, pager.getPageIndex(), pager.getPageSize());
    }

    /**
     * The state is hidden first so that exactly one of loading or no-network ends up showing.
     */
    private void onRefreshClick(View v) {
        stateView.hide();
        if (NetworkHelper.isConnected(this)) {
            stateView.showLoading();
            loadData();
        } else {
            stateView.showNoNetwork();
        }
    }

    /**
     * Offline taps on the error view do nothing, with no feedback.
     */
    private void onErrorClick(View v) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            loadData();
        }
    }

    private void loadData() {
        presenter.requestMyGold();
        presenter.requestGoldDetails(adapter, pager.getPageIndex(), pager.getPageSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getType()) {
            // A failed total request is ignored and the header keeps its previous values.
            case 6:
                MyGoldDto dto = null;
                if (event.isSuccess()) {

                    if (event.getData() instanceof MyGoldDto) {
                        dto = (MyGoldDto) event.getData();
                    }

                    // A null message leaves the rule text empty.
                    if (dto != null) {
                        totalText.setText(String.valueOf(dto.getTotalAmount()));
                        ruleMessage = dto.getMessage();
                    }
                }
                break;
            case 8:
                if (event.isSuccess()) {
                    stateView.hide();
                    // The payload is cast without a type check and is assumed to be a list of
                    // detail items.
                    items = (List<MyGoldDetailItemDto>) event.getData();
                    showItems(items);
                    // The items are already applied before this check, so losing the network still
                    // shows the no-network state over them.
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        if (items == null) {
                            stateView.hide();
                            errorText.setVisibility(View.VISIBLE);
                        } else {
                            errorText.setVisibility(View.GONE);
                        }
                    } else {
                        stateView.showNoNetwork();
                    }
                } else {
                    // Loading is ended on failure so the pager can request the same page again
                    // later.
                    pager.finishLoading();
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        stateView.hide();
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        stateView.showNoNetwork();
                    }
                }
                break;
        }
    }

    @SuppressLint("LongLogTag")
    private void showItems(List<MyGoldDetailItemDto> items) {
        // On page 1 with 20 items, the rows are replaced and paging continues. On page 2 with 7
        // items, they are appended, paging stops and the three-month footer appears. A null list
        // stops paging with a blank footer.
        if (items != null) {
            pager.finishLoading();
            if (pager.isFirstPage()) {
                adapter.setData(items);
            } else {
                adapter.addData(items);
            }
            // Fewer than 20 items is taken to mean the last page.
            if (items.size() < 20) {
                pager.setNoMoreData();
                pager.setFooterText("仅展示最近三个月金币交易明细");
            }
        } else {
            pager.setNoMoreData();
            pager.setFooterText(" ");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    protected QgListView getListView() {
        return listView;
    }

    /**
     * Serves both the pager's callback and the first load, using the same adapter.
     */
    protected void loadPage(int page, int pageSize) {
        presenter.requestGoldDetails(adapter, page, pageSize);
    }

    private void loadInitialPage() {
        loadPage(pager.getPageIndex(), pager.getPageSize());
    }
}
