/*
 * Shows the user's asset summary (avatar, nickname, level, growth value, gold, coin and coupon
 * balances) in a list header, above a paged list of records that a popup menu switches between.
 * onSafeCreate registers on the event bus, builds the popup items before the views that take them,
 * adds the header before setting the adapter, starts the wallet controller and then loads tab 0.
 * Header values arrive asynchronously: onResume requests level, growth and balances, onUserInfo
 * fills avatar and name, and onAssignmentEvent fills the gold total. Paging runs through
 * pageListener, which forwards each page request to loadTabData for the tab held in currentTab, so
 * every tab loader shares one PagingHelper, one adapter and the same progress and empty views.
 */
package com.nearme.play.module.myproperty;

import com.nearme.play.R;
import app.stat2.StatManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import app.imageloader.NetworkUtils;

import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.userGrowth.MyGrowthRsp;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.heytap.instant.game.web.proto.userTask.MyGoldDto;
import com.heytap.nearx.uikit.widget.poplist.NearPopupListWindow;
import com.heytap.nearx.uikit.widget.poplist.PopupListItem;
import com.nearme.play.app.App;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.ucenter.WalletController;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.view.component.RecyclerListSwitchView;
import com.nearme.widget.roundedimageview.RoundedImageView;

import paging.PageListener;
import paging.PagingHelper;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import core.AppConfig;
import core.EmptyStateView;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter.PropertyAdapter;

import app.webcache.key.CacheEntryKey;

import task.TaskItem;

import model.GameSession;
import model.PropertyInfo;
import model.PropertyItem;

import app.card.AssignmentEvent;
import userinfo.UserInfoManager;

/**
 * Listens to clicks on the header entrances itself and receives WalletController.Listener
 * callbacks; it is registered on the event bus for the whole time between onSafeCreate and
 * onDestroy.
 */
@Deprecated
public class MinePropertyActivity extends BaseStatActivity implements View.OnClickListener, WalletController.Listener{
    private RoundedImageView avatarView;
    private QgTextView nameView;
    private QgTextView levelView;
    private QgTextView goldAmountView;
    private QgTextView growthView;
    private QgTextView couponView;
    private QgTextView coinView;
    private QgTextView emptyView;
    private View placeholderView;
    private View loadingView;
    private RelativeLayout progressLayout;
    /**
     * Both dialogs are created on the first click of their entrance and reused on later clicks.
     */
    private dialog.PropertyDialog goldDialog;
    private dialog.PropertyDialog experienceDialog;
    private List<PopupListItem> popupItems;
    private PropertyAdapter adapter;
    private PagingHelper pageHelper;
    private UserInfoManager userInfoManager;
    private WalletController walletController;

    /**
     * Parsed lazily from AppConfig JSON on the first click; if the JSON or the parse result is
     * null the field stays null, the click does nothing, and parsing is tried again on the next
     * click.
     */
    private PropertyInfo coinInfo;
    private PropertyInfo growthInfo;
    private NearPopupListWindow popupWindow;
    private RecyclerListSwitchView listView;
    private EmptyStateView statusView;

    /**
     * Decides which list pageListener loads for later pages; written by the popup click handler
     * and by loadTabData.
     */
    private int currentTab = 0;
    /**
     * These four indices double as the list type handed to the adapter and as the tab passed to
     * loadTab; 0 to 3 line up with the popup positions and the loadTabData cases.
     */
    private int typeAllIndex = 0;
    private int typeSecondIndex = 1;
    private int typeThirdIndex = 2;
    private int typeFourthIndex = 3;
    /**
     * Filled by loadUserLevel and sent as user_level in click stats; stays null until a level
     * request succeeds.
     */
    private String levelName;

    /**
     * PagingHelper calls this for each further page; the refresh flag is ignored and the page
     * always goes to the tab in currentTab.
     */
    private PageListener pageListener = new PageListener() {
        @Override
        public void onLoadPage(int pageNum, int pageSize, boolean refresh) {
            loadTabData(currentTab, pageNum, pageSize);
        }
    };
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Registered first so no AssignmentEvent is missed once loading starts; onDestroy
        // unregisters it.
        EventBusHelper.register(this);
        setContentView(R.layout.activity_me_property);
        setBackBtn();
        setTitle(R.string.me_property);
        // Must run before initViews, which hands popupItems to the popup window.
        initPopupItems();
        initViews();
        initData();
        // First load is the all-records tab on the helper's start page, which initViews sets to 1.
        loadTab(0);
    }
    private void initHeaderView() {
        // Inflated against listView without attaching so the header gets list layout params, then
        // added explicitly as a header at the end.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_my_property, listView, false);

        avatarView = header.findViewById(R.id.image_avatar);
        nameView = header.findViewById(R.id.tv_name);
        levelView = header.findViewById(R.id.tv_level);
        View goldLayout = header.findViewById(R.id.layout_entrance_gold);
        View experienceLayout = header.findViewById(R.id.layout_entrance_experience);
        View coupon = header.findViewById(R.id.layout_entrance_coupon);
        View coin = header.findViewById(R.id.layout_entrance_coin);
        goldAmountView = header.findViewById(R.id.text_balance);
        growthView = header.findViewById(R.id.tv_experience);
        couponView = header.findViewById(R.id.text_coupon_balance);
        coinView = header.findViewById(R.id.text_coin_balance);
        goldLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        coupon.setOnClickListener(this);
        coin.setOnClickListener(this);
        RelativeLayout anchorLayout = header.findViewById(R.id.rl_layout_anchor);
        LinearLayout levelLayout = header.findViewById(R.id.layout_level);
        // popupWindow is assigned later in initViews, but the header cannot be clicked before
        // initViews returns, so it is set by the time this runs.
        anchorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.show(v);
            }
        });

        listView.addHeaderView(header);
    }
    private void refreshBalance() {
        // A null balance is shown as "0"; on failure the coin text is set to "0" and the coupon
        // text keeps whatever it showed before.
        AssignmentDataManager.requestBalance(new AssignmentDataManager.BalanceCallback() {
            @Override
            public void onSuccess(String coinBalance, String couponBalance) {
                // The callback can return after the activity has finished, so the alive check
                // keeps it from writing into views of a dead screen.
                if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                    return;
                }
                if (coinBalance != null) {
                    coinView.setText(coinBalance);
                } else {
                    coinView.setText("0");
                }
                if (couponBalance != null) {
                    couponView.setText(couponBalance);
                } else {
                    couponView.setText("0");
                }
            }

            @Override
            public void onFailure() {
                if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                    return;
                }
                coinView.setText("0");
            }
        });
    }

    private void loadGoldDetails(int pageNum, int pageSize) {
        // The full-screen loading indicators and the hidden empty text apply only to the first
        // page; later pages load without them.
        if (pageHelper.isFirstPage()) {
            progressLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Over-scroll is turned off while the request is in flight and set back to ALWAYS when the
        // response is handled.
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        AssignmentDataManager.requestGoldDetails(pageNum, pageSize, new AssignmentDataManager.GoldDetailCallback() {
            @Override
            public void onSuccess(List<MyGoldDetailItemDto> goldDetails, String msg) {
                if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                    listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    return;
                }
                progressLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // A first page replaces the adapter's gold records, later pages are appended to
                // them.
                if (goldDetails != null) {
                    emptyView.setVisibility(View.GONE);
                    pageHelper.onLoadSuccess();
                    if (pageHelper.isFirstPage()) {
                        adapter.setGoldDetails(goldDetails, typeAllIndex);
                    } else {
                        adapter.addGoldDetails(goldDetails, typeAllIndex);
                    }
                } else {
                    // A null list clears the gold records, shows the empty text if the adapter
                    // then holds nothing, and stops paging with a blank footer.
                    adapter.clearGoldDetails();
                    if (adapter.getCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    pageHelper.markEnd();
                    pageHelper.setFooterText(" ");
                }
                // With network and rows present, a null list or a page under 20 items counts as
                // the last page and the fixed end footer replaces the blank one; for example 12
                // items ends paging with that footer, while 20 items leaves paging open for the
                // next page.
                if (NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    if (adapter.getCount() > 0) {
                        if (goldDetails == null) {
                            pageHelper.markEnd();
                            pageHelper.setFooterText("\u4ec5\u5c55\u793a\u6700\u8fd1\u4e09\u4e2a\u6708\u4ea4\u6613\u660e\u7ec6");
                        } else if (goldDetails.size() < 20) {
                            pageHelper.markEnd();
                            pageHelper.setFooterText("\u4ec5\u5c55\u793a\u6700\u8fd1\u4e09\u4e2a\u6708\u4ea4\u6613\u660e\u7ec6");
                        }
                    }
                }
                listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }

            @Override
            public void onFailure() {
                if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                    return;
                }
                progressLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                pageHelper.setFooterText(" ");
                pageHelper.markEnd();

                listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        });
    }
    /**
     * Same flow as loadGoldDetails, but the items come from PageRsp.getDatas and the server's end
     * flag also stops paging.
     */
    private void loadCoinPage(int pageNum, int pageSize) {
        if (pageHelper.isFirstPage()) {
            progressLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        AssignmentDataManager.requestCoinPage(pageNum, pageSize, new AssignmentDataManager.CoinPageCallback() {
            @Override
            public void onSuccess(PageRsp coinPageRsp, String msg) {
                if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                    listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    return;
                }
                progressLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // A null response clears the coin items and shows the empty text without changing
                // paging state.
                if (coinPageRsp == null) {
                    adapter.clearCoinItems();
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    List propertyItems = coinPageRsp.getDatas();
                    if (propertyItems != null) {
                        emptyView.setVisibility(View.GONE);
                        pageHelper.onLoadSuccess();
                        if (pageHelper.isFirstPage()) {
                            adapter.setCoinItems(propertyItems, typeSecondIndex);
                        } else {
                            adapter.addCoinItems(propertyItems, typeSecondIndex);
                        }
                    } else {
                        // Null data clears the coin items; an empty adapter shows the empty text,
                        // otherwise paging ends with the fixed end footer, and
                        // notifyDataSetChanged redraws the list after the clear.
                        adapter.clearCoinItems();
                        if (adapter.getCount() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            pageHelper.markEnd();
                            pageHelper.setFooterText("\u4ec5\u5c55\u793a\u6700\u8fd1\u4e09\u4e2a\u6708\u4ea4\u6613\u660e\u7ec6");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // The server's end flag stops paging only when the list has rows, so an empty list
                // keeps the empty text without an end marker.
                if (coinPageRsp != null && coinPageRsp.getEnd() && adapter.getCount() > 0) {
                    pageHelper.markEnd();
                }
                listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }

            @Override
            public void onFailure() {
                // On failure the coin items are cleared, paging is stopped with a blank footer and
                // the empty text is shown.
                listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                adapter.clearCoinItems();
                pageHelper.markEnd();
                progressLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                pageHelper.setFooterText(" ");
            }
        });
    }
    /**
     * Order matters: the popup click handler maps position 0 to all records, 1 to coin and 2 to
     * coupons; every item is created enabled.
     */
    private void initPopupItems() {
        popupItems = new ArrayList();
        popupItems.add(new PopupListItem(getString(R.string.str_popup_show_all), true));
        popupItems.add(new PopupListItem(getString(R.string.str_popup_show_coin), true));
        popupItems.add(new PopupListItem(getString(R.string.str_popup_show_coupons), true));
    }
    private void initViews() {
        listView = (RecyclerListSwitchView) findViewById(R.id.scroll_view);
        loadingView = findViewById(R.id.progress_icon);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        emptyView = (QgTextView) findViewById(R.id.text_empty);
        placeholderView = findViewById(R.id.refresh_anim);
        // The empty-state view is attached to the placeholder's parent, and its retry action goes
        // to onRefresh.
        statusView = new EmptyStateView((ViewGroup) placeholderView.getParent(), v -> onRefresh(v));
        adapter = new PropertyAdapter(this);
        // Starts at page 1 for the all-records tab; the coin and coupon tabs switch the helper to
        // start at page 0 in the popup click handler.
        pageHelper = new PagingHelper.Builder(listView, pageListener).setStartPage(1).setPageIndex(1).build();

        initHeaderView();
        listView.setAdapter(adapter);

        popupWindow = new NearPopupListWindow(this);
        popupWindow.setItemList(popupItems);
        popupWindow.setDismissTouchOutside(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window closes only for enabled items, but the tab switch below runs either
                // way.
                if (popupItems.get(position).isEnable()) {
                    popupWindow.dismiss();
                }
                // Each case sets currentTab before loading so later pages from pageListener go to
                // the same tab, and resets the helper before loadTab so getPageNum returns the new
                // start page; for example choosing coin requests page 0 first, while choosing all
                // requests page 1.
                switch (position){
                    case 0:
                        currentTab = 0;
                        pageHelper.reset();
                        pageHelper.setStartPage(1);
                        pageHelper.setPageIndex(1);
                        loadTab(typeAllIndex);
                        break;
                    case 1:
                        currentTab = 1;
                        pageHelper.reset();
                        pageHelper.setStartPage(0);
                        pageHelper.setPageIndex(0);
                        loadTab(typeSecondIndex);
                        break;
                    case 2:
                        currentTab = 2;
                        pageHelper.reset();
                        pageHelper.setStartPage(0);
                        pageHelper.setPageIndex(0);
                        loadTab(typeThirdIndex);
                        break;
                    case 3:
                        currentTab = 3;
                        pageHelper.reset();
                        pageHelper.setStartPage(0);
                        pageHelper.setPageIndex(0);
                        loadTab(typeFourthIndex);
                        break;
                }
            }
        });
    }
    private void onRefresh(View v) {
        // Retry builds a fresh helper at page 1 and reloads the all-records tab whatever tab was
        // shown; loadTabData then sets currentTab back to 0.
        pageHelper = new PagingHelper.Builder(listView, pageListener).setStartPage(1).setPageIndex(1).build();
        loadTab(0);
    }
    private void loadTab(int index) {
        // Uses the helper's current page number and size, so callers must reset or rebuild the
        // helper first to get the start page.
        loadTabData(index, pageHelper.getPageNum(), pageHelper.getPageSize());
    }
    /**
     * Same flow as loadCouponPage's coin counterpart, and also makes the list visible when data
     * arrives.
     */
    private void loadCouponPage(int pageNum, int pageSize) {
        if (pageHelper.isFirstPage()) {
            progressLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        AssignmentDataManager.requestCouponPage(pageNum, pageSize, new AssignmentDataManager.CouponPageCallback() {
            @Override
            public void onSuccess(PageRsp couponPageRsp, String msg) {
                if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                    listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    return;
                }
                progressLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                if (couponPageRsp == null) {
                    adapter.clearCouponItems();
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    List propertyItems = couponPageRsp.getDatas();
                    if (propertyItems != null) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        pageHelper.onLoadSuccess();
                        if (pageHelper.isFirstPage()) {
                            adapter.setCouponItems(propertyItems, typeThirdIndex);
                        } else {
                            adapter.addCouponItems(propertyItems, typeThirdIndex);
                        }
                    } else {
                        // Null data clears the coupon items, shows the empty text if nothing is
                        // left, and always ends paging with the fixed end footer, even when the
                        // list is empty.
                        adapter.clearCouponItems();
                        if (adapter.getCount() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        pageHelper.setFooterText("\u4ec5\u5c55\u793a\u6700\u8fd1\u4e09\u4e2a\u6708\u4ea4\u6613\u660e\u7ec6");
                        pageHelper.markEnd();
                    }
                    // The server's end flag stops paging only when the adapter has rows.
                    if (couponPageRsp.getEnd() && adapter.getCount() > 0) {
                        pageHelper.markEnd();
                    }
                }
                listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }

            @Override
            public void onFailure() {
                listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                // On failure the coupon items are cleared, the empty text is shown and paging
                // stops with a blank footer.
                adapter.clearCouponItems();
                progressLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                pageHelper.setFooterText(" ");
                pageHelper.markEnd();
            }
        });
    }
    private void showNetworkErrorIfEmpty() {
        // The no-internet state replaces the list only when there is nothing to show; rows already
        // loaded stay visible.
        if (adapter.getCount() == 0) {
           statusView.showState(EmptyStateView.State.NO_INTERNET);
        }
    }
    /**
     * Shows the growth value as text; a null response or a failure leaves the previous text in
     * place.
     */
    private void loadGrowth() {
        AssignmentDataManager.requestGrowth(new AssignmentDataManager.GrowthCallback() {
            @Override
            public void onSuccess(MyGrowthRsp userLevelInfo, String msg) {
                if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                    return;
                }

                if (userLevelInfo != null)     {
                    growthView.setText(String.valueOf(userLevelInfo.getGrowth()));
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
    /**
     * Besides showing the level name, caches it in levelName for the click stats in reportClick.
     */
    private void loadUserLevel() {
        UserInfoManager.getInstance().requestUserLevel(new UserInfoManager.LevelCallback() {
            @Override
            public void onSuccess(UserLevelRsp userLevelRsp) {
                if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                    return;
                }
                if (userLevelRsp != null) {
                    levelName = userLevelRsp.getLevelName();
                    levelView.setText(userLevelRsp.getLevelName());
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
    private void reportClick(String contDesc) {
        // Every header click sends the same fixed module, page and content fields; only user_level
        // and rela_cont_desc vary, and experiment_id is always null.
        StatManager.getInstance()
                .event(StatEvent.CHINA_RES_CLICK, StatReporter.getStatCategory(true))
                .put("mod_id", "50")
                .put("page_id", "514")
                .put("experiment_id", null)
                .put("user_level", levelName)
                .put("cont_type", "widget")
                .put("cont_desc", "user_asset")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", contDesc)
                .put("click_pattern", "click")
                .report();
    }
    /**
     * The wallet controller gets this activity as its listener; it is started after initViews so
     * callbacks such as onUserInfo find the header views already bound.
     */
    private void initData() {
        userInfoManager = UserInfoManager.getInstance();
        userInfoManager.init();
        walletController = new WalletController(this);
        walletController.start();
    }
    @Override
    public void onUserInfo(GameSession userInfo) {
        // Only a non-null session updates the header, falling back to the default avatar drawable
        // as placeholder while the image loads.
        if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
            return;
        }
        if (userInfo != null) {
            ImageLoader.loadImageWithPlaceholder(avatarView, userInfo.getAvatar(), R.drawable.user_default);
            nameView.setText(userInfo.getNickName());
        }
    }
    @Override
    protected int getScrollViewResId() {
        return R.id.scroll_view;
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    @Override
    public void onTaskListLoaded(List<TaskItem> taskItems) {

    }

    @Override
    public void onPropertyListLoaded(List<PropertyItem> propList) {

    }

    /**
     * Each case records the tab in currentTab; without network it clears that tab's items and
     * shows the no-internet state only if the adapter is then empty, and with network it starts
     * the request and hides the placeholder. Tab 3 only records the index.
     */
    protected void loadTabData(int tabIndex, int pageNum, int pageSize) {
        switch (tabIndex){
            case 0:
                currentTab = 0;
                if(!NetworkUtils.isNetworkAvailable(App.getInstance())){
                    adapter.clearGoldDetails();
                    showNetworkErrorIfEmpty();
                }else {
                    loadGoldDetails(pageNum, pageSize);
                    placeholderView.setVisibility(View.GONE);
                }
                break;
            case 1:
                currentTab = 1;
                if(!NetworkUtils.isNetworkAvailable(App.getInstance())){
                    adapter.clearCoinItems();
                    showNetworkErrorIfEmpty();
                }else {
                    loadCoinPage(pageNum, pageSize);
                    placeholderView.setVisibility(View.GONE);
                }
                break;
            case 2:
                currentTab = 2;
                if(!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    adapter.clearCouponItems();
                    showNetworkErrorIfEmpty();
                }else {
                    loadCouponPage(pageNum, pageSize);
                    placeholderView.setVisibility(View.GONE);
                }
                break;
            case 3:
                currentTab = 3;
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // GOLD
            case R.id.layout_entrance_gold: {
                // The gold info is parsed on the first click that finds config JSON; the first
                // click builds the dialog, later clicks reshow it, and a click while it is already
                // showing returns before any stat is reported.
                if (coinInfo == null) {
                    String goldJson = AppConfig.getGoldJson();
                    if (goldJson != null) {
                        coinInfo = AssignmentDataManager.parsePropertyInfo(goldJson);
                    }
                }
                if (coinInfo == null) {
                    return;
                }
                if (goldDialog == null) {
                    goldDialog = new dialog.PropertyDialog(MinePropertyActivity.this, coinInfo);
                } else {
                    if (goldDialog.getDialog().isShowing()) {
                        return;
                    }
                    goldDialog.getDialog().show();
                }
                reportClick("coin");
                Logger2.debug("MinePropertyActivity", " mine property gold ");
                break;
            }
            // EXPERIENCE
            case R.id.layout_entrance_experience: {
                // Same lazy parse and dialog reuse as the gold entrance, using the experience JSON
                // and growthInfo.
                if (growthInfo == null) {
                    String experienceJson = AppConfig.getExperienceJson();
                    if (experienceJson != null) {
                        growthInfo = AssignmentDataManager.parsePropertyInfo(experienceJson);
                    }
                }
                if (growthInfo == null) {
                    return;
                }
                if (experienceDialog == null) {
                    experienceDialog = new dialog.PropertyDialog(MinePropertyActivity.this, growthInfo);
                } else {
                    if (experienceDialog.getDialog().isShowing()) {
                        return;
                    }
                    experienceDialog.getDialog().show();
                }
                reportClick("growth_exp");
                Logger2.debug("MinePropertyActivity", " mine property experience ");
                break;
            }
                // Voucher
            case R.id.layout_entrance_coupon:
                // Opens the ticket screen as a new activity, then records the click.
                startActivity(new Intent(MinePropertyActivity.this, MeldaTorTicketActivity.class));
                reportClick("currency_vou");
                Logger2.debug("MinePropertyActivity", " mine property lovely gold ");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus after the base teardown; the wallet controller is
        // released only if initData created it.
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (walletController != null) {
            walletController.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        // Only a successful event of type 6 whose data is a MyGoldDto updates the gold text; any
        // other data type fails the instanceof check and is ignored.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            // gold balance result
            case 6: {
                if (event.isSuccess()) {
                    if (!ActivityStateUtil.isActivityAlive(MinePropertyActivity.this)) {
                        return;
                    }
                    MyGoldDto rsp = event.getData() instanceof MyGoldDto ? ((MyGoldDto) event.getData()) : null;
                    if (rsp != null) {
                        goldAmountView.setText(String.valueOf(rsp.getTotalAmount()));
                    }
                }
            }
            break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so level, growth and balances changed elsewhere
        // show up without reloading the list.
        super.onResume();
        loadUserLevel();
        loadGrowth();
        refreshBalance();
    }
}
