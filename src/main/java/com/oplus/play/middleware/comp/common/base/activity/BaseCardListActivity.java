package com.oplus.play.middleware.comp.common.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import banner.CardPage;

import com.nearme.play.R;
import com.nearme.play.card.base.dto.card.CardDto;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import sn.CardListController;

/**
 * 卡片列表页的父类：读取打开页面时带的参数，建好标题栏与列表，子类在initPresenter()中创建cardPresenter加载卡片
 */
public abstract class BaseCardListActivity extends BaseStatActivity {

    protected CardListController cardPresenter;
    protected RecyclerListSwitchView2 recyclerView;
    /** The view above the list that the card list controller keeps its header state in. */
    protected View emptyView;
    /** The view whose parent shows the load error state. */
    protected View loadingView;
    /** The same view as emptyView, under the name some screens use. */
    protected View labelContainer;
    /** The same view as loadingView, under the name some screens use. */
    protected View swipeRefreshLayout;

    /** "id": the list's id on the server. */
    protected String pageId;
    /** "name": the list's name, shown as the title. */
    protected String pageName;
    /** "type": the kind of list. */
    protected int pageType;
    /** "datasrc": which list screen the link chose. */
    protected String dataSource;
    protected String tagId;
    protected String contentId;
    /** "displayTitleType": how the cards show their titles; 0 leaves each card's own. */
    protected int displayTitleType;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(getLayoutResId());
        readIntentParams();
        initIntentParams();
        initViews();
        initPresenter();
        if (cardPresenter != null) {
            cardPresenter.applyIntentParams(getIntent());
            cardPresenter.onCreate2(savedInstanceState);
            cardPresenter.loadFirstPage(savedInstanceState);
        }
    }

    private void readIntentParams() {
        pageId = getIntent().getStringExtra("id");
        pageName = getIntent().getStringExtra("name");
        pageType = getIntent().getIntExtra("type", 0);
        dataSource = getIntent().getStringExtra("datasrc");
        tagId = getIntent().getStringExtra("tagId");
        contentId = getIntent().getStringExtra("contentId");
        displayTitleType = getIntent().getIntExtra("displayTitleType", 0);
    }

    /**
     * 页面布局，需含标题栏与列表
     */
    protected int getLayoutResId() {
        return R.layout.activity_card_list;
    }

    /**
     * Reads what the screen needs from the intent beyond the common parameters; by default sets the
     * list's name as the title.
     */
    protected void initIntentParams() {
        if (!TextUtils.isEmpty(pageName)) {
            setTitle(pageName);
        }
    }

    /**
     * 查找列表与标题栏控件
     */
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.label_container);
        loadingView = findViewById(R.id.loading_view);
        labelContainer = emptyView;
        swipeRefreshLayout = loadingView;
        setBackBtn();
        setupScrollView(recyclerView);
    }

    /**
     * 创建cardPresenter
     */
    protected abstract void initPresenter();

    public String getPageId() {
        return pageId;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Gives every card of the page the title type the list was opened with; 0 leaves the page as
     * it came.
     */
    protected CardPage applyDisplayTitleType(CardPage cardPage, int displayTitleType) {
        if (cardPage == null || displayTitleType == 0 || cardPage.getCards() == null) {
            return cardPage;
        }
        for (CardDto cardDto : cardPage.getCards()) {
            if (cardDto != null) {
                cardDto.setDisplayTitleType(displayTitleType);
            }
        }
        return cardPage;
    }
}
