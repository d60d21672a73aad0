/*
 * Shows the user's gold total and a paged list of gold detail items, with a header that opens a
 * rule dialog and a right-side title action that reports a click statistic. onSafeCreate registers
 * with the event bus, initData wires the views and asks AssignmentDataManager for the summary and
 * the first detail page, and results come back as AssignmentEvent posts handled on the main thread
 * in onAssignmentEvent. PagingHelper asks for later pages through pageListener into requestPage,
 * and updateList decides between replacing and appending adapter data. The EmptyStateView covers
 * loading, no-network and retry, where retry requests the summary and detail page again. Event bus
 * registration comes before any request and is undone in onDestroy.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cf.NetworkUtils2;

import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.heytap.instant.game.web.proto.userTask.MyGoldDto;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.window.QgAlertDialog;
import com.oplus.play.module.welfare.R;

import ef.PageListener;
import ef.PagingHelper;

import app.imageloader.NetworkUtils;

import java.util.List;

import kv.AssignmentEvent;
import kv.GoldDetailAdapter;

import ld.StatPageInfo;

import nd.EmptyStateView;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import nd.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldOperationDetailedActivity extends BaseStatActivity {
    private GoldDetailAdapter adapter;
    private TextView titleTv;
    private TextView rightTv;
    private TextView goldTotalTv;
    private LinearLayout ruleContainer;
    private QgAlertDialog.Builder ruleDialog;
    private QgListView listView;
    private AssignmentDataManager presenter;
    private View loadingView;
    private View errorView;
    private QgTextView errorTextView;
    private View tabDivider;
    private PagingHelper loader;
    private EmptyStateView stateLayout;
    private List<MyGoldDetailItemDto> detailItems;
    private String ruleMessage;
    /**
     * PagingHelper calls this when it needs another page; fromCache is ignored, so every page is
     * requested from AssignmentDataManager.
     */
    private PageListener pageListener = new PageListener() {
        @Override
        public void onLoadPage(int pageNum, int pageSize, boolean fromCache) {
            requestPage(pageNum, pageSize);
        }
    };

    protected QgListView getListView() {

        return listView;
    }

    /**
     * Nothing is returned here; the page arrives later as a type 8 AssignmentEvent handled in
     * onAssignmentEvent.
     */
    protected void requestPage(int pageNum, int pageSize) {
        presenter.requestGoldDetail(pageNum, pageSize);
    }

    /**
     * Used only by retry; it requests the summary again together with whatever page number the
     * loader currently holds.
     */
    private void loadFirstPage() {

        presenter.requestMyGold();
        presenter.requestGoldDetail(loader.getPageNum(), loader.getPageSize());
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Registered before initData so the subscriber is already live when initData fires the
        // first requests.
        EventBusHelper.register(this);
        setContentView(R.layout.activity_gold_operation_detail);
        initData();
        setBackBtn();
        loadData();

    }

    private void initData() {
        titleTv = findViewById(R.id.common_title_center_tv);
        rightTv =  findViewById(R.id.right_tv);
        listView = findViewById(R.id.gold_operation_listview);
        loadingView = findViewById(R.id.common_loading_view);
        errorView = findViewById(R.id.common_error_view);
        errorTextView = findViewById(R.id.gold_error);
        tabDivider = findViewById(R.id.tab_divider);
        titleTv.setText(R.string.operation_detail);
        rightTv.setText("订单");
        rightTv.setVisibility(View.VISIBLE);
        adapter = new GoldDetailAdapter(getApplicationContext());
        // Inflated with no parent because the header is attached to the list through addHeaderView
        // below.
        View headView = LayoutInflater.from(this).inflate(R.layout.gold_head_view_layout, null);
        goldTotalTv = headView.findViewById(R.id.gold_total);
        ruleContainer = headView.findViewById(R.id.text);
        // The dialog shows whatever ruleMessage holds at click time, so its text stays empty until
        // a successful type 6 summary event has arrived.
        ruleContainer.setOnClickListener(v -> {
            ruleDialog = new QgAlertDialog.Builder(this);
            ruleDialog.setTitle(R.string.operation_detail_rule)
                    .setMessage(ruleMessage)
                    .setNegativeButton(R.string.operation_detail_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
            ruleDialog.show();
        });
        // With no network this only shows a toast and returns before reporting; otherwise it
        // reports the click event with the current page and module ids.
        rightTv.setOnClickListener((v) -> {
            if (!NetworkUtils.isNetworkAvailable(GoldOperationDetailedActivity.this)) {
                ToastUtils.show("无网络连接");
                return;
            }

            StatReporter.getInstance().newEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON,
                    StatReporter.commonParams(true))
                    .put("page_id", String.valueOf(StatManager.getInstance().getPageId()))
                    .put("module_id", StatManager.getInstance().getModuleId())
                    .put("kind", "19")
                    .put("type", "0")
                    .report();
        });
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        stateLayout = new EmptyStateView((ViewGroup) listView.getParent(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }

        });
        // This replaces the view built just above, so the error view's parent owns the state
        // layout and its click goes through the same retry path with loading feedback.
        stateLayout = new EmptyStateView((ViewGroup) errorView.getParent(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }

        });
        // Picks the initial state only; the requests below are issued whether or not the network
        // is available.
        if (NetworkUtils.isNetworkAvailable(GoldOperationDetailedActivity.this)) {
            stateLayout.showLoading();
        } else {
            stateLayout.showNoNetwork();
        }

        // Paging starts at page 1 and advances one page per load; the page size is whatever
        // PagingHelper supplies.
        loader = new PagingHelper.Builder(getListView(), pageListener, tabDivider)
                .setStartPage(1).setStep(1).build();
        presenter = AssignmentDataManager.getInstance();
        presenter.requestMyGold();
        presenter.requestGoldDetail(loader.getPageNum(), loader.getPageSize());
    }


    /**
     * A non-null list ends the loader's loading state, then replaces adapter data when the loader
     * is on its first page and appends otherwise, e.g. page 1 sets its items and page 2 adds its
     * items after them. A null list shows the no-more footer with a blank text and does not call
     * loadFinished.
     */
    private void updateList(List<MyGoldDetailItemDto> list) {
        if (list != null) {
            loader.loadFinished();
            if (loader.isFirstPage()) {
                adapter.setData(list);
            } else {
                adapter.appendData(list);
            }
        } else {
            loader.showNoMoreFooter();
            loader.setFooterText(" ");
        }
    }

    /**
     * Hides the state layout first so only one state is shown; connectivity here is checked with
     * NetworkUtils2.isConnected rather than the NetworkUtils check used elsewhere.
     */
    private void onRetryClick(View view) {

        stateLayout.hide();
        if (NetworkUtils2.isConnected(GoldOperationDetailedActivity.this)) {
            stateLayout.showLoading();
            loadFirstPage();
        } else {
            stateLayout.showNoNetwork();
        }
    }

    private void loadData() {
        requestPage(loader.getPageNum(), loader.getPageSize());
    }

    /**
     * Delivered on the main thread so views can be touched directly; event types other than 6 and
     * 8 fall through the switch with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {

            // gold summary: total amount and rule message
            case 6:
                if (event.isSuccess()) {
                    MyGoldDto goldDto = null;
                    if (event.getData() instanceof MyGoldDto) {
                        goldDto = (MyGoldDto) event.getData();
                    }
                    if (goldDto != null) {
                        goldTotalTv.setText(String.valueOf(goldDto.getTotalAmount()));
                        // A null message leaves the rule text empty.
                        ruleMessage = goldDto.getMessage();
                    }
                }
                break;
            // one page of gold detail items
            case 8:
                if (event.isSuccess()) {
                    stateLayout.hide();
                    // The payload is treated as the detail list; a null payload reaches updateList
                    // as the end of data.
                    detailItems = (List<MyGoldDetailItemDto>) event.getData();
                    updateList(detailItems);
                    // This check runs after the data has been applied, so items already added stay
                    // in the adapter while the no-network view is shown.
                    if (!NetworkUtils.isNetworkAvailable(GoldOperationDetailedActivity.this)) {
                        stateLayout.showNoNetwork();
                    } else if (detailItems == null || detailItems.size() < 20) {
                        stateLayout.hide();
                        if (adapter.getCount() > 0) {
                            if (detailItems == null) {
                                loader.showNoMoreFooter();
                                loader.setFooterText("仅展示最近三个月积分交易明细");
                            } else if (detailItems.size() < 20) {
                                loader.showNoMoreFooter();
                                loader.setFooterText("仅展示最近三个月积分交易明细");
                            }
                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A full page of 20 or more hides the error text and leaves the footer
                        // alone so further pages can load.
                        errorTextView.setVisibility(View.GONE);
                    }
                } else {
                    // On failure loadFinished releases the loader's loading state; when online the
                    // error text replaces the state layout, and when offline the no-network view
                    // is shown.
                    loader.loadFinished();
                    if (NetworkUtils.isNetworkAvailable(GoldOperationDetailedActivity.this)) {
                        stateLayout.hide();
                        errorTextView.setVisibility(View.VISIBLE);
                    } else {
                        stateLayout.showNoNetwork();
                    }
                }
                break;
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("50", "5136");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further AssignmentEvent posts from reaching this destroyed activity
        // and its views.
        EventBusHelper.unregister(this);
    }
}
