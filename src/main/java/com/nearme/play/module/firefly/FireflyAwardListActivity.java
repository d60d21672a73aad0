/*
 * Shows glowworm award entries in a two-column grid that pages both forward and backward around
 * the entry the user came from. The entries live in FireflyRepository, which this activity
 * observes. FireflyPresenter is asked for the first list or for the page beyond a given period,
 * and update() appends or prepends the reversed results according to the result code, where 1
 * means forward. The header and bottom bar show the repository's current item via dismiss().
 * Unless the screen was opened through the OAPS deep link, entry and exit use a shared-element
 * transition anchored on floatingView.
 */
package com.nearme.play.module.firefly;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.nearme.play.R;
import com.nearme.play.card.impl.util.CardLottieJsonManager;
import com.nearme.play.module.firefly.adapter.FireflyAwardAdapter;
import com.nearme.play.view.swipe.SwipeToLoadLayout;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import app.net.request.ErrorInfo;

import app.util.DisplayUtils;

import app.stat2.StatManager;

import app.convert.TransferUtil;

import app.webcache.key.CacheEntryKey;

import app.image.ImageLoader;

import app.transition.GlowwormResult;
import app.transition.FireflyListTransition;
import app.transition.FireflyRepository;
import app.transition.FireflyListener;
import app.transition.FireflyItemHost;

import theme.DarkModeHelper;
import log.Logger2;

public class FireflyAwardListActivity extends BaseStatActivity implements SwipeToLoadLayout.OnRefreshListener, SwipeToLoadLayout.OnLoadMoreListener, FireflyPresenter.FireflyAwardObserver,
        View.OnClickListener, FireflyItemHost {

    private RecyclerView recyclerView;

    private FireflyPresenter presenter;

    private FireflyAwardAdapter adapter;

    /**
     * Direction code passed to loadAwardPage: 1 for the page after the last entry, 2 for the page
     * before the first. This matches the split between 1 and other codes in appendAwards and
     * resetLoadingFlag.
     */
    private int currentPage = 1;

    private LoadErrorViewHelper errorHelper;

    private ImageView backButton, closeButton;

    private LottieAnimationView backgroundAnimation;

    private LottieAnimationView frontAnimation;

    private ImageView gameIconView;

    private TextView periodText;

    private TextView periodsSumText;

    private TextView gameNameText;

    private View headerView;

    private TextView headerPeriodText;

    private TextView bottomPeriodText;

    private TextView awardsNameText;

    private ImageView pictureView;

    private View floatingView;

    private GridLayoutManager layoutManager;

    /**
     * Set by the scroll listener so that only one load per direction is in flight;
     * resetLoadingFlag clears them on a result or an error.
     */
    private boolean loadingNext;

    private boolean loadingPrevious;

    /**
     * True when the activity was started with the form_oaps_deep_link extra; then there is no
     * shared transition and no initial scroll, and back simply finishes.
     */
    private boolean fromOapsDeepLink;

    private FireflyListTransition sharedTransition;

    private int topPadding;

    /**
     * False until the first onResume, so the adapter is refreshed only on later resumes.
     */
    private boolean resumed;

    /**
     * Shows the loading state and fetches the first list; the result arrives in update() or
     * onAwardError().
     */
    private void reloadFirstPage() {
        errorHelper.showLoading();
        presenter.loadAwardList();
    }

    private void bindFrontAnimation(LottieAnimationView target, GlowwormInfoRsp data) {
        // Looks up cached Lottie JSON keyed by the front picture url. With no JSON the static
        // front image is loaded instead; an exception while applying the JSON is printed and
        // ignored.
        String json = CardLottieJsonManager.getInstance().getCardJson(String.valueOf(1038),
                data.getFrontPictureUrl());
        Logger2.debug("FireflyAwardListActivity", "萤火虫合集  getPeriods = " + data.getPeriods() + "，" +
                "  getFrontPictureUrl = " + data.getFrontPictureUrl() +
                ", getFrontStaticUrl = " + data.getFrontStaticUrl());
        if (json == null || TextUtils.isEmpty(json)) {
            ImageLoader.loadWithColorPlaceholder(target, data.getFrontStaticUrl());
        } else {
            try {
                target.setAnimationFromJson(json, String.valueOf(data.getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void appendAwards(List<GlowwormInfoRsp> list,int code) {
        // Results with code 1 go to the end of the grid; other codes go to the start.
        if(code == 1){
            //如果加载到最后一页，添加一个空数据在adapter的数据集末尾，增加空线
            if (FireflyRepository.getInstance().isReachedEnd() &&
                    adapter.getItems().get(adapter.getItemCount() - 1).getPeriods() != null) {
                if (list == null){
                    list = new ArrayList<>();
                }
                GlowwormInfoRsp glowwormInfo = new GlowwormInfoRsp();
                list.add(glowwormInfo);
            }
            adapter.appendItems(list);
        } else {
            adapter.prependItems(list);
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage(false);
    }

    @Override
    public void finishAfterTransition() {
        super.finishAfterTransition();
    }

    private void loadNextPage(boolean loadmore) {
        currentPage = 1;
        // The last entry may be the blank closing entry, whose period is null, so in that case the
        // one before it supplies the period to page from.
        GlowwormInfoRsp loadedInfoRsp = adapter.getItems().get(adapter.getItemCount() - 1);
        if (loadedInfoRsp.getPeriods() == null) {
            loadedInfoRsp = adapter.getItems().get(adapter.getItemCount() - 2);
        }
        if (FireflyRepository.getInstance().isReachedEnd()) {
            return;
        }
        presenter.loadAwardPage(loadedInfoRsp.getPeriods(), currentPage);
    }

    private void loadPreviousPage(boolean showLoadMore) {
        currentPage = 2;
        // Nothing is requested once the repository reports its start; otherwise the first entry's
        // period anchors the backward page.
        if (FireflyRepository.getInstance().isReachedStart()) {
            return;
        }
        GlowwormInfoRsp loadedInfoRsp = adapter.getItems().get(0);
        presenter.loadAwardPage(loadedInfoRsp.getPeriods(), currentPage);
    }

    private void scrollToCurrentAward() {
        // Only on the transition path: the grid jumps to the repository's current entry, and
        // floatingView moves to the anchor view's screen position so that the shared element
        // starts over that cell.
        if (!fromOapsDeepLink) {
            int currentIndex = FireflyRepository.getInstance().getCurrentIndex();
            recyclerView.scrollToPosition(adapter.computePosition(currentIndex));
            View view = adapter.getAnchorView();
            if (view != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                floatingView.setTranslationX(location[0]);
                floatingView.setTranslationY(location[1]);
                dismiss();
            }
        }
    }

    private void resetLoadingFlag(int code) {
        if (code == 1) {
            loadingNext = false;
        } else {
            loadingPrevious = false;
        }
    }

    private String formatPeriod(int period) {
        // Pads to two digits: 7 gives "07", and 12 stays "12".
        return (period < 10 ? "0" : "") + period;
    }

    private void initRecyclerView() {
        // Registered before any load, so results from reloadFirstPage or from the scroll loads
        // reach update().
        FireflyRepository.getInstance().addObserver(this);
        layoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        presenter = new FireflyPresenter(this);
        List<GlowwormInfoRsp> list = new ArrayList<>(presenter.getAwardList());
        // The presenter's list is reversed for display, which is the same order update() gives
        // each new page.
        Collections.reverse(list);

        if (list.size() != 0){
            // A non-empty list that already reaches the end gets the blank closing entry here, as
            // appendAwards would add it after a final load.
            if (FireflyRepository.getInstance().isReachedEnd()) {
                //an empty item serves as the closing divider
                list.add(new GlowwormInfoRsp());
            }
        }

        adapter = new FireflyAwardAdapter(this, list, this, fromOapsDeepLink);
        recyclerView.setAdapter(adapter);
        // With nothing cached the first page is fetched; otherwise the grid scrolls to the current
        // entry.
        if (list.size() == 0) {
            reloadFirstPage();
        } else {
            scrollToCurrentAward();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down with 7 or fewer items after the last visible one requests the
                // next page. For example, 40 items with item 33 last visible leaves 7, so the next
                // page loads.
                if (dy > 0) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int delta = 7;
                    if (adapter.getItemCount() - lastVisibleItem <= delta &&
                            !loadingNext && !FireflyRepository.getInstance().isReachedEnd()) {
                        loadingNext = true;
                        loadNextPage(true);
                    }
                } else {
                    // Any other scroll, including the dy of 0 that RecyclerView reports after a
                    // layout, loads the previous page when the first visible item is within 6 of
                    // the top.
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int delta = 6;
                    if (firstVisibleItem <= delta && !loadingPrevious && !FireflyRepository.getInstance().isReachedStart()) {
                        loadingPrevious = true;
                        loadPreviousPage(true);

                    }
                }
            }
        });
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        fromOapsDeepLink = getIntent().getBooleanExtra("form_oaps_deep_link", false);
    }

    private void initHeaderViews() {
        // Screen height plus status bar height minus 396.7dp, used as the header's top padding.
        topPadding = ScreenUtils.getScreenHeight(this) + SystemBarUtil.getStatusBarHeight(this) -  DisplayUtils.dpToPxByResources(getResources(), 396.7f);

        periodText = (TextView) findViewById(R.id.firefly_period);
        periodsSumText = (TextView) findViewById(R.id.firefly_gmae_periods_sum);
        headerView = findViewById(R.id.header_content);

        headerView.setPaddingRelative(0, topPadding, 0, 0);
        headerView.setAlpha(1);

        LottieAnimationView title = (LottieAnimationView) findViewById(R.id.header_title);
        title.setImageAssetsFolder("firefly_imgs");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The title asset follows the screen's width-to-height ratio: the small title is used when
        // the ratio is nearer 9/16 (0.5625) than 0.45. For example, 1080x2400 gives 0.45 and the
        // regular title, while 1080x1920 gives 0.5625 and the small one.
        float rate = displayMetrics.widthPixels * 1.0f / displayMetrics.heightPixels;

        String rotateAnimation = Math.abs(0.45f - rate) > Math.abs(9 / 16f - rate) ?
                "firefly_title_small.json" : "firefly_title.json";
        title.setAnimation(rotateAnimation);

        backgroundAnimation = findViewById(R.id.header_background_animation);
        headerPeriodText = headerView.findViewById(R.id.firefly_award_list_period);
        awardsNameText = headerView.findViewById(R.id.firefly_award_list_award_name);
        gameNameText = headerView.findViewById(R.id.firefly_award_list_game_name);
        String backgroundJson = DarkModeHelper.isDarkMode(this) ? "firefly_detail_enter_bg_dark.json" : "firefly_detail_enter_bg.json";
        backgroundAnimation.setAnimation(backgroundJson);
        frontAnimation = (LottieAnimationView) findViewById(R.id.firefly_front_animation);
        pictureView = (ImageView) findViewById(R.id.header_awards_picture);

        int maxFrontAnimationHeight = 800;
        // Uses the same arithmetic as topPadding, but with 800dp, as the front animation's top
        // margin. For example, a 2400px screen at density 3 is 800dp tall, which leaves just the
        // status bar height.
        int frontTopMargin = ScreenUtils.getScreenHeight(this) + SystemBarUtil.getStatusBarHeight(this) - DisplayUtils.dpToPxByResources(getResources(), maxFrontAnimationHeight);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frontAnimation.getLayoutParams();
        params.topMargin = frontTopMargin;
        frontAnimation.setLayoutParams(params);

        bottomPeriodText = findViewById(R.id.bottom_info_period);
        gameIconView = (ImageView) findViewById(R.id.firefly_game_icon);
        gameIconView.setAlpha(1);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.award_recycler_view);
        floatingView = findViewById(R.id.floating_view);
        View content = findViewById(R.id.content);
        // The error view sits in the content view's parent, and its retry button reloads the first
        // page.
        errorHelper = new LoadErrorViewHelper((ViewGroup) content.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
        closeButton = findViewById(R.id.background_close);
        backButton = findViewById(R.id.firefly_bottom_back);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Content taps reach onClick too, but they match no case there.
        content.setOnClickListener(this);
    }

    private void finishWithTransition() {
        finishAfterTransition();
    }

    @Override
    public View getItemView() {
        return floatingView;
    }

    @Override
    public void dismiss() {
        GlowwormInfoRsp currentItem = FireflyRepository.getInstance().getCurrentItem();
        if (currentItem == null) {
            return;
        }
        bindFrontAnimation(frontAnimation, currentItem);
        periodText.setText(formatPeriod(currentItem.getPeriods()));
        awardsNameText.setText(currentItem.getAwardsName());
        if (currentItem.getGameDto() != null) {
            gameNameText.setText(currentItem.getGameDto().getName());
        }
        bottomPeriodText.setText(formatPeriod(currentItem.getPeriods()));

        ImageLoader.loadWithColorPlaceholder(pictureView, currentItem.getPictureUrl());
        if (currentItem.getGameDto() != null) {
            ImageLoader.loadWithColorPlaceholder(gameIconView, currentItem.getGameDto().getIconUrl());
        }

        headerPeriodText.setText(formatPeriod(currentItem.getPeriods()));
        periodsSumText.setText(formatPeriod(currentItem.getPeriodsSum()));
    }

    @Override
    public void onBackPressed() {
        try {
            // Transition exit: the first fully visible entry becomes the current item,
            // floatingView is placed over it, and the activity finishes after a short delay.
            if (!fromOapsDeepLink){
                if (adapter.getItems().size() == 0) {
                    return;
                }
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // so the value is clamped to 0.
                int position = Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition());
                GlowwormInfoRsp info = adapter.getItems().get(position);
                // The blank closing entry has no period and cannot become the current item.
                if (info.getPeriods() == null) {
                    return;
                }
                FireflyRepository.getInstance().setCurrentIndexByPeriod(adapter.getItems().get(position).getPeriods());
                FireflyRepository repository = FireflyRepository.getInstance();
                FireflyListener listener = repository.getListener();
                if (listener != null) {
                    listener.onListExit();
                }
                View view = layoutManager.findViewByPosition(position);
                // If the entry's view is not laid out there is no position to animate from, so
                // back does nothing further.
                if (view == null) {
                    return;
                }
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                dismiss();
                Logger2.debug("FireflyAwardViewHolder", location[0] + "::" + location[1]);
                floatingView.setTranslationY(location[1]);
                floatingView.setTranslationX(location[0] + DisplayUtils.dpToPxByResources(view.getResources(), 4));
                repository.setMode(0);

                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,StatManager.getEventType(true))
                        .put("page_id", "1303")
                        .put("module_id", "130")
                        .put("experiment_id", null)
                        .put("type", "0")
                        .put("kind", "40")
                        .upload();

                // Finishing is posted 50ms later instead of running at once, after floatingView
                // has been moved and filled.
                backButton.postDelayed(() -> finishWithTransition(), 50);
            }else{
                // From the deep link there is no shared element to return to, so a plain finish is
                // used.
                finish();
            }
        } catch (Exception e) {
            // Any exception during exit is printed, and the back press is otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.background_close:
                onBackPressed();
                break;
            case R.id.firefly_bottom_back:
                // From the deep link, the bottom back button opens game detail instead of leaving.
                if (fromOapsDeepLink) {
                    TransferUtil.openGameDetail(this, "0", "");
                } else {
                    onBackPressed();
                }
            default:
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Fixed module and page ids, the same values sent as module_id and page_id with the exit
        // event.
        return new CacheEntryKey("130", "1303");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeObserver();
        }
        if (sharedTransition != null) {
            sharedTransition = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-aligns the grid and the floating view with the repository's current
        // entry.
        scrollToCurrentAward();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads the page before the first entry.
        loadPreviousPage(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, which follows onSafeCreate; later resumes redraw all items from
        // the adapter's data.
        if (resumed) {
            adapter.notifyDataSetChanged();
        } else {
            resumed = true;
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Order matters here. The deep-link flag must be read before the adapter and scroll setup,
        // the views must exist before initRecyclerView uses floatingView and errorHelper, and
        // dismiss() needs the header views from initHeaderViews.
        setContentView(R.layout.activity_firefly_award_list_layout);
        readIntentExtras();
        initViews();
        initRecyclerView();
        initHeaderViews();
        dismiss();
        floatingView.setVisibility(View.GONE);
        // The shared-element enter transition targets views with the firefly transition name, and
        // it is set only on API 21 and later when the screen was not opened from the deep link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !fromOapsDeepLink){
            sharedTransition = new FireflyListTransition();
            Logger2.debug("FireflyMain2ListTransition", "addListener");
            sharedTransition.addTarget(getResources().getString(R.string.firefly_transition_name));
            getWindow().setSharedElementEnterTransition(sharedTransition);
        }
    }


    @Override
    public void update(Observable observable, Object arg) {
        // The observable passes a GlowwormResult; its code picks which loading flag to clear and
        // which end of the grid to add to.
        GlowwormResult awardList = (GlowwormResult)arg;
        List<GlowwormInfoRsp> list = awardList.getItems();

        resetLoadingFlag(awardList.getCode());
        errorHelper.clearStatus();
        Collections.reverse(list);
        appendAwards(list,awardList.getCode());
    }

    @Override
    public void onAwardError(ErrorInfo error,int code) {

        // The no-internet state is shown only while the grid is empty; otherwise the loaded
        // entries stay and the error shows nothing.
        if (adapter.getItems().size() == 0) {
            errorHelper.showNoInternet();
            // the result of this check is not used
            "-2".equals(error.getCode());
        }
        // Clearing the flag lets the next scroll in that direction try again.
        resetLoadingFlag(code);

    }
}
