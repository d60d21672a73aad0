/*
 * Shows the user's growth records under a header that holds the avatar, nickname, growth value and
 * level name. onSafeCreate builds the views and header, starts a UserInfoHelper whose
 * onUserInfoLoaded callback fills avatar and nickname, and loads the first page. onResume
 * refreshes the level name and growth value each time the screen comes back. Pages pass through
 * PagingHelper, loadPage's connectivity check and AssignmentDataManager.getGrowthDetails. Each
 * returned PageRsp is set or appended with the type code in typeTwo, and its end flag hides the
 * footer. The list stays disabled until a page with data arrives, and onDestroy releases the
 * helper and undoes the event bus registration.
 */
package com.nearme.play.module.myproperty;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cf.ActivityUtils;
import util.DensityUtils;
import app.imageloader.NetworkUtils;

import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.userGrowth.MyGrowthRsp;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.ucenter.UserInfoHelper;
import com.nearme.play.view.component.RecyclerListSwitchView;

import ef.PageListener;
import ef.PagingHelper;

import app.image.ImageLoader;

import java.util.List;

import app.webcache.key.CacheEntryKey;

import nd.EmptyStateView;
import nd.EmptyStateView.STATE;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import qi.DetailAdapter;

import uk.BannerItem;

import vc.GameSession;
import vc.TaskItem;

import vf.LevelPresenter;

public class GrowthDetailActivity extends BaseStatActivity implements UserInfoHelper.Listener {

    private RelativeLayout loadingLayout;
    private View loadingView;
    private DetailAdapter adapter;
    private RecyclerListSwitchView recyclerView;
    private PagingHelper pageHelper;
    private View tipView;
    private EmptyStateView stateLayout;
    private LevelPresenter presenter;
    private TextView growthLabel;
    private TextView growthValue;
    private TextView levelLabel;
    private ImageView avatarView;
    private UserInfoHelper userInfoHelper;
    private String levelName;

    private int typeOne = 0;
    /**
     * Value 1 is passed as the type code with every growth page handed to the adapter.
     */
    private int typeTwo = 1;
    private int typeThree = 2;


    /**
     * PagingHelper calls this for further pages with its own page number and size.
     */
    private PageListener pageListener = new PageListener() {
        @Override
        public void onPageChanged(int pageNo, int pageSize, boolean firstPage) {
            loadPage(pageNo, pageSize);
        }
    };

    private void initHeader() {
        // The header is inflated against the list for layout parameters without being attached,
        // then added as the list header. Its four views are filled later by the user, growth and
        // level callbacks.
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.page_my_asset_header, recyclerView, false);
        avatarView = itemView.findViewById(R.id.image_view);
        growthLabel = itemView.findViewById(R.id.my_asset_header_total);
        growthValue = itemView.findViewById(R.id.my_asset_header_growth);
        levelLabel = itemView.findViewById(R.id.text_view_2);
        recyclerView.addHeaderView(itemView);
    }

    private void requestDetails(int pageNo, int pageSize) {
        // Only the first page shows the loading layout and loading state. The success handler also
        // hides loadingView.
        if (pageHelper.isFirstPage()) {
            loadingLayout.setVisibility(View.VISIBLE);
            stateLayout.showLoading();
        }
        if (Build.VERSION.SDK_INT < 31){
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        AssignmentDataManager.getGrowthDetails(pageNo, pageSize, new AssignmentDataManager.GrowthCallback() {
            @Override
            public void onSuccess(PageRsp details, String msg) {
                if (!ActivityUtils.isActivityAlive(GrowthDetailActivity.this)) {
                    if (Build.VERSION.SDK_INT < 31){
                        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    }
                    return;
                }

                loadingLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // A null response resets the adapter's growth data, shows no data and disables the
                // list.
                if (details == null) {
                    adapter.resetGrowthData();
                    stateLayout.setState(STATE.NO_DATA.setErrorDesc(R.string.common_no_data));
                    //no data or error
                    recyclerView.setEnabled(false);
                } else {
                    List growthDetail = details.getDatas();
                    if (growthDetail != null) {
                        stateLayout.hideState();
                        pageHelper.onDataLoaded();
                        // The first page replaces the rows and later pages append, each tagged
                        // with type code 1.
                        if (pageHelper.isFirstPage()) {
                            adapter.setGrowthData(growthDetail, typeTwo);
                        } else {
                            adapter.appendGrowthData(growthDetail, typeTwo);
                        }
                        recyclerView.setEnabled(true);
                    } else {
                        // A page with a null data list after earlier rows counts as the end and
                        // gets the no-more-data footer. With no rows at all, the no-data state
                        // shows and the list is disabled.
                        if (adapter.getCount() > 0) {
                            pageHelper.hideFooter();
                            pageHelper.showFooter(getResources().getString(R.string.growth_no_more_data));
                        } else {
                            adapter.clearGrowthData();
                            stateLayout.setState(STATE.NO_DATA.setErrorDesc(R.string.common_no_data));
                            recyclerView.setEnabled(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The response's end flag hides the footer once any rows exist, including
                    // right after a page that brought data.
                    if (details.getEnd() && adapter.getCount() > 0) {
                        pageHelper.hideFooter();
                    }
                }
                if (Build.VERSION.SDK_INT < 31){
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }

            @Override
            public void onFailure() {
                // Failure clears the growth rows and disables the list along with showing the
                // request-error state. The footer is hidden and then shown again with blank text.
                if (Build.VERSION.SDK_INT < 31){
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
                adapter.clearGrowthData();
                pageHelper.hideFooter();
                loadingLayout.setVisibility(View.GONE);
                stateLayout.setState(STATE.REQUEST_ERROR);
                recyclerView.setEnabled(false);
                pageHelper.showFooter(" ");
            }
        });
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
        loadingLayout = findViewById(R.id.loading_layout);
        // Start page 0 and page size 0 go to the helper and reach getGrowthDetails as they are.
        // onRetryClick sets the same two values again.
        pageHelper = new PagingHelper.Builder(recyclerView, pageListener)
                .setStartPage(0)
                .setPageSize(0).build();
        tipView = findViewById(R.id.text_view_1);
        stateLayout = new EmptyStateView((ViewGroup) tipView.getParent(), this::onRetryClick);
        adapter = new DetailAdapter(this);
        initHeader();
        recyclerView.setAdapter(adapter);
        // The list stays disabled until a page with data arrives.
        recyclerView.setEnabled(false);
    }

    private void onRetryClick(View v) {
        // Retry does nothing while the no-data state shows. Any other state resets paging to page
        // 0 and size 0 before reloading.
        if (stateLayout.getState() == STATE.NO_DATA) {
            return;
        }
        pageHelper.reset();
        pageHelper.setPageNo(0);
        pageHelper.setPageSize(0);
        loadData();

    }

    private void loadData() {
        loadPage(pageHelper.getPageNo(), pageHelper.getPageSize());
    }

    private void showNoInternetIfEmpty() {
        if (adapter.getCount() == 0) {
            stateLayout.setState(STATE.NO_INTERNET);
        }
    }

    private void loadGrowth() {
        // Fills only the header's growth value. A failure or a null response leaves the previous
        // text.
        AssignmentDataManager.getGrowthValue(new AssignmentDataManager.GrowthValueCallback() {
            @Override
            public void onSuccess(MyGrowthRsp myGrowth, String msg) {
                if (!ActivityUtils.isActivityAlive(GrowthDetailActivity.this)) {
                    return;
                }
                if (myGrowth != null) {
                    growthValue.setText(String.valueOf(myGrowth.getGrowth()));
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void loadLevel() {
        // Keeps the level name and shows it in the header; failures change nothing.
        LevelPresenter.getInstance().requestUserLevel(new LevelPresenter.LevelCallback() {
            @Override
            public void onSuccess(UserLevelRsp data) {
                if (!ActivityUtils.isActivityAlive(GrowthDetailActivity.this)) {
                    return;
                }
                if (data != null) {
                    levelName = data.getLevelName();
                    levelLabel.setText(data.getLevelName());
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void initData() {
        presenter = LevelPresenter.getInstance();
        presenter.init();
        // The helper reports through the Listener methods, of which only onUserInfoLoaded acts
        // here. onDestroy releases it.
        userInfoHelper = new UserInfoHelper(this);
        userInfoHelper.load();
    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recycler_view;
    }

    @Override
    public void onTaskListLoaded(List<TaskItem> data) {
    }

    @Override
    public void onBannerLoaded(List<BannerItem> data) {

    }

    @Override
    public void onUserInfoLoaded(GameSession user) {
        if (user != null) {
            // A null user leaves the header unchanged. The default avatar drawable is handed to
            // the loader along with the avatar URL.
            ImageLoader.loadImageWithDrawable(avatarView, user.getAvatarUrl(), ContextCompat.getDrawable(this, R.drawable.avatar_default));
            growthLabel.setText(user.getNickName());
        }
    }

    protected void loadPage(int pageNo, int pageSize) {
        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            // Without network the growth rows are cleared, so the no-internet state shows.
            adapter.clearGrowthData();
            showNoInternetIfEmpty();
        } else {
            requestDetails(pageNo, pageSize);
            tipView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // The null check covers a destroy that comes before initData has created the helper.
        if (userInfoHelper != null) {
            userInfoHelper.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the level name and growth value refresh each time the screen
        // comes back.
        loadLevel();
        loadGrowth();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        setContentView(R.layout.activity_growth_detail);
        setBackBtn();
        setTitle(R.string.my_asset_growth);
        initViews();
        initData();
        // Must come after initViews, which creates the pageHelper that loadData reads.
        loadData();
        DensityUtils.adaptDensity(this);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }
}
