package com.nearme.play.module.firefly;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.nearme.play.R;
import com.nearme.play.card.impl.util.CardLottieJsonManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.image.ImageLoader;
import app.stat2.StatCache;
import app.transition.FireflyRepository;
import app.transition.GlowwormResult;
import app.webcache.key.CacheEntryKey;
import log.Logger2;

/**
 * The periods of the firefly event, one page each, paged sideways. The periods come from
 * {@link FireflyRepository}, which the caller has loaded around the period to open; nearing
 * either end of the list loads the next periods. Each period's front picture (a Lottie animation)
 * is shown with its neighbours' beside it, and slides into place when the page changes.
 */
public class FireflyDetailActivity extends BaseStatActivity implements Observer {

    private static final String TAG = "FireflyDetailActivity";

    private RecyclerView pager;
    private FireflyListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView titleView;
    private FireflyDetailAnimHelper animHelper;
    private int shownIndex = -1;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.firefly_activity);
        FrameLayout root = (FrameLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        FireflyRepository repository = FireflyRepository.getInstance();
        repository.setMode(getIntent().getIntExtra("key_firefly_mode", 0));
        repository.setCurrentIndexByPeriod(getIntent().getIntExtra("key_firefly_period", 0));
        repository.addObserver(this);

        animHelper = new FireflyDetailAnimHelper(new LottieAnimationView(this),
                new LottieAnimationView(this), new LottieAnimationView(this));
        root.addView(animHelper.previousView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(animHelper.currentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(animHelper.nextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(this);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        root.addView(titleView, titleParams);

        // The pager's pages are blank: it takes the swipes above the pictures.
        pager = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        adapter = new FireflyListAdapter();
        pager.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageSelected(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int index = repository.getCurrentIndex();
        layoutManager.scrollToPosition(index);
        pager.post(() -> onPageSelected(index));
    }

    private void onPageSelected(int index) {
        if (index < 0 || index == shownIndex) {
            return;
        }
        FireflyRepository repository = FireflyRepository.getInstance();
        boolean forward = index > shownIndex;
        shownIndex = index;
        repository.setCurrentIndex(index);
        repository.loadMore(forward);

        List<GlowwormInfoRsp> items = repository.getItems();
        GlowwormInfoRsp item = repository.getCurrentItem();
        if (item == null) {
            return;
        }
        Logger2.log(TAG, "period " + item.getPeriods() + " of " + item.getPeriodsSum());
        titleView.setText(item.getAwardsName());
        animHelper.show(index > 0 ? items.get(index - 1) : null, item,
                index + 1 < items.size() ? items.get(index + 1) : null, pager.getWidth(), forward);
    }

    /**
     * Periods loaded before the shown one move it further down the list: the pager keeps showing
     * the same period.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof GlowwormResult) {
            int count = ((GlowwormResult) data).getItems().size();
            adapter.notifyItemRangeInserted(0, count);
            shownIndex = FireflyRepository.getInstance().getCurrentIndex();
            layoutManager.scrollToPosition(shownIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatCache.getInstance().setModule("130");
        StatCache.getInstance().setPage("1301");
    }

    @Override
    protected void onDestroy() {
        FireflyRepository.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("130", "1301");
    }

    /**
     * Shows the front pictures of the previous, current and next period side by side and slides
     * them to their places when the page changes.
     */
    public static class FireflyDetailAnimHelper {

        private static final long SLIDE_DURATION = 300L;

        final LottieAnimationView previousView;
        final LottieAnimationView currentView;
        final LottieAnimationView nextView;
        private ValueAnimator animator;

        FireflyDetailAnimHelper(LottieAnimationView previousView, LottieAnimationView currentView,
                                LottieAnimationView nextView) {
            this.previousView = previousView;
            this.currentView = currentView;
            this.nextView = nextView;
        }

        /**
         * The pictures start a page width away on the side the user swiped from and end with the
         * current one in the middle and its neighbours a page width to each side.
         */
        void show(GlowwormInfoRsp previous, GlowwormInfoRsp current, GlowwormInfoRsp next, int width,
                  boolean forward) {
            bind(previousView, previous);
            bind(currentView, current);
            bind(nextView, next);
            int offset = forward ? width : -width;
            previousView.setTranslationX(offset - width);
            currentView.setTranslationX(offset);
            nextView.setTranslationX(offset + width);
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(SLIDE_DURATION);
            animator.addUpdateListener(new FireflyAnimationUpdater(this, previousView, -width,
                    currentView, 0, nextView, width));
            animator.start();
        }

        /**
         * The front picture's animation comes from the JSON the repository preloaded for it; while
         * that is missing the static picture is shown.
         */
        private static void bind(LottieAnimationView view, GlowwormInfoRsp item) {
            view.cancelAnimation();
            if (item == null) {
                view.setImageDrawable(null);
                return;
            }
            String json = CardLottieJsonManager.getInstance().getCardJson(String.valueOf(1038),
                    item.getFrontPictureUrl());
            if (TextUtils.isEmpty(json)) {
                ImageLoader.loadWithColorPlaceholder(view, item.getFrontStaticUrl());
            } else {
                view.setAnimationFromJson(json, String.valueOf(item.getId()));
                view.playAnimation();
            }
        }

        /**
         * Moves each view from where it stands toward its end position by the animation's
         * fraction; at the end each stands at its position.
         */
        static void updateLottieViews(FireflyDetailAnimHelper helper, LottieAnimationView firstView,
                                      int firstValue, LottieAnimationView secondView, int secondValue,
                                      LottieAnimationView thirdView, int thirdValue,
                                      ValueAnimator valueAnimator) {
            float fraction = valueAnimator.getAnimatedFraction();
            slide(firstView, firstValue, fraction);
            slide(secondView, secondValue, fraction);
            slide(thirdView, thirdValue, fraction);
        }

        private static void slide(LottieAnimationView view, int end, float fraction) {
            float x = view.getTranslationX();
            view.setTranslationX(x + (end - x) * fraction);
        }
    }
}
