/*
 * Shows one module's pages as tabs inside a pager. onSafeCreate reads the scene id, page id and
 * page index from the intent, builds the views in a loading state, and asks DynamicTabDataLoader
 * for the module. The loader answers through onLoadData or onLoadFailure. onLoadData turns each
 * returned page into a PageItem and packs them with layout settings into a CardListArguments
 * bundle, and setupPager hosts a DynamicTabBaseFragment built from that bundle. Stat page info
 * comes from whatever fragment that base fragment currently shows.
 */
package com.nearme.play.module.dynamictab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import java.util.ArrayList;
import java.util.List;

import app.net.request.ApiUrls;

import app.util.NetworkMonitor;

import app.util.DisplayUtils;

import app.stat2.StatPageProvider;

import app.webcache.key.CacheEntryKey;

import card.CardListArguments;

import log.Logger2;

public class DynamicTabActivity extends BaseStatActivity implements DynamicTabDataLoader.LoadCallback{

    private static final String TAG = DynamicTabActivity.class.getSimpleName();

    private QgViewPager viewPager;

    private LoadErrorViewHelper errorHelper;

    /**
     * Page index from the page_index extra; it is sent to the server as pos in the request's ext
     * JSON.
     */
    private int currentIndex = 0;

    private DynamicTabDataLoader loader;

    private LinearLayout loadingView;

    /**
     * Pages held by the pager adapter; setupPager adds the base fragment, and getCount and getItem
     * read straight from this list.
     */
    List<Fragment> fragments = new ArrayList<>();

    private FragmentPagerAdapter pagerAdapter = null;

    private DynamicTabBaseFragment baseFragment;

    private int sceneId;

    /**
     * Must parse as an integer, both for the request and for matching the current tab in
     * onLoadData.
     */
    String pageId;

    private void initLoader() {
        // Created before requestData runs, because requestData and the retry button both go
        // through this loader.
        loader = new DynamicTabDataLoader(this);
        //加载数据
        requestData();
    }

    private void setupPager(Bundle intent) {
        baseFragment = new DynamicTabBaseFragment();
        baseFragment.setArguments(intent);

        fragments.add(baseFragment);

        FragmentManager fm = getSupportFragmentManager();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page reaches the resumed
        // state.
        pagerAdapter = new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int index) {
                return fragments.get(index);
            }

        };

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Starts in the loading state: the spinner is shown and the pager stays hidden until
     * onLoadData reveals it. The error helper is attached to the parent of the content view, and
     * its retry button repeats requestData.
     */
    private void initViews() {
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        viewPager = findViewById(R.id.qg_view_pager);
        viewPager.setVisibility(View.GONE);
        ViewGroup container = findViewById(R.id.content);
        errorHelper = new LoadErrorViewHelper((ViewGroup) container.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        });

    }

    private void requestData() {
        // Without a network the no-internet status is shown and nothing is sent. If pageId is
        // empty the loader returns without calling back, so the loading view stays up.
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            errorHelper.showNoInternet();
            return;
        }
        loader.requestModule(sceneId, pageId, currentIndex, ApiUrls.LegacySceneUrls.getSceneQueryUrl());
    }

    @Override
    public void onLoadData(ModuleItemRsp itemRsp) {
        loadingView.setVisibility(View.GONE);
        errorHelper.clearStatus();
        viewPager.setVisibility(View.VISIBLE);

        CardListArguments arguments = new CardListArguments(new Bundle());
        ArrayList<PageItem> dataList = new ArrayList<>();
        List<ModulePageRsp> modulePageRspList = itemRsp.getModulePageRsps();
        Logger2.info(TAG, "moduleItemRsp = " + itemRsp);
        for (ModulePageRsp rsp : modulePageRspList){
            Logger2.info(TAG, "pageId = " + rsp.getPageId() + ", name = " + rsp.getName());
        }

        // A single page has no tab strip, so its top margin is 0; otherwise the margin is the
        // header height minus 10dp. For example, a 150px header at density 3, where 10dp is 30px,
        // gives 120px.
        int actualFeedTopMargin = modulePageRspList.size() == 1? 0 : getResources().getDimensionPixelSize(R.dimen.card_list_header_height) - DisplayUtils.dpToPxByResources(App.getInstance().getResources(), 10);

        int pos = 0;

        // A lone page titles the screen with its own name; several pages use the module name.
        if (modulePageRspList.size() == 1) {
            setTitle(modulePageRspList.get(0).getName());
        } else {
            setTitle(itemRsp.getModuleName());
        }

        for (int i = 0; i < modulePageRspList.size(); i++){
            ModulePageRsp rsp = modulePageRspList.get(i);
            Logger2.info(TAG, "pageId = " + rsp.getPageId() + ", name = " + rsp.getName());
            // Selects the tab whose page id equals the requested one; if none matches, pos stays 0
            // and the first tab is shown. The null check comes first because comparing with an int
            // unboxes getPageId.
            if (rsp.getPageId() != null && rsp.getPageId() == Integer.parseInt(pageId)) {
                pos = i;
            }
            PageItem pageItem = new PageItem(rsp.getPageId(), rsp.getName(), rsp.getIcon(), rsp.getIconPress(),
                    rsp.getDarkIcon(), rsp.getDarkIconPress(), String.valueOf(rsp.getPageId()), rsp.getPageType(), rsp.getSort(),
                    rsp.getPreCache(), rsp.getExtContentId(), rsp.getName(), rsp.getBubbleType(), rsp.getPageRefresh(), 0L,
                    rsp.getExpItemId(), rsp.getSubPageType() == null? 0 : rsp.getSubPageType(), 0L);
            dataList.add(pageItem);
        }

        // The tab tag and the module id both take the module item's id; DynamicTabBaseFragment
        // reads the module id back for its stat info.
        arguments.setCardListFootMargin(true)
                .setTabTag(String.valueOf(itemRsp.getId()))
                .setModuleId(String.valueOf(itemRsp.getId()))
                .setNeedSetCardListBackground(false)
                .setTabContainerTopMargin(actualFeedTopMargin)
                .setAppBarTopMargin(0)
                .setTabCurrentPage(pos)
                .setTabType(2);

        arguments.setLayersData(dataList);

        Logger2.info(TAG, "onLoadData getBundle = " + arguments.getBundle());

        setupPager(arguments.getBundle());

    }

    @Override
    public void onLoadFailure(LoadErrorViewHelper.ErrorStatus errorStatus) {
        Logger2.error(TAG, "onLoadFailure");
        loadingView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        errorHelper.showStatus(errorStatus);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // There is no base fragment until onLoadData has built the pager, so no stat info is
        // produced before then.
        if(baseFragment == null || baseFragment.getPagerAdapter() == null){
            Logger2.error(TAG,"onCreateStatPageInfo dynamicTabBaseFragment is null.");
            return null;
        }
        Fragment currentFragment =  baseFragment.getCurrentFragment();
        // Only a shown fragment that implements StatPageProvider supplies stat info; anything else
        // yields null.
        if (currentFragment instanceof StatPageProvider) {
            return ((StatPageProvider)currentFragment).onCreateStatPageInfo();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.info(TAG, "onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.info(TAG, "onResume()");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Intent extras are read before initViews and initLoader because the first request uses
        // sceneId, pageId and currentIndex.
        setContentView(R.layout.activity_dynamic_tab);
        setBackBtn();
        Intent intent = getIntent();
        if(intent != null){
            currentIndex = intent.getIntExtra("page_index",0);
            sceneId = intent.getIntExtra("sceneId",0);
            pageId = intent.getStringExtra("pageId");
            Logger2.info(TAG, "currentItem == " + currentIndex + " sceneId = " + sceneId +" pageId = "+pageId);
        }

        initViews();
        initLoader();
    }

}
