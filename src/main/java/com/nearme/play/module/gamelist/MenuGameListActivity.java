/*
 * Shows a game list as a large banner header above a paged card list, with a title that collapses
 * into the toolbar as the header scrolls away. initViews turns fixed dp distances into pixel
 * thresholds and initPresenter inflates the header. initPresenter also wires a paging
 * CardListController whose loader requests cards from GameDataSource through a weakly held
 * callback. That callback fills the header from the first card's BannerDto, removes that card,
 * renders the rest and publishes the game list to StatContext. While a finger moves,
 * updateHeaderOnScroll maps the header's on-screen offset to progress values that restyle the
 * views; on release, animateHeader finishes the collapse or expansion with animators, and the
 * RecyclerView scroll listener snaps the fully collapsed or fully expanded look.
 */
package com.nearme.play.module.gamelist;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.R;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.host.StatContext;
import app.image.ImageLoader;
import app.instance.ServiceLocator;
import app.util.DisplayUtils;
import app.util.JsonUtils;

import buoy.FloatTagManager;

import banner.CardPage;

import game.view.GameDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import imageload.ImageLoadListener;
import sn.CardListController;

import log.Logger2;

public class MenuGameListActivity extends BaseCardListActivity implements View.OnClickListener {
    private QgImageView bannerImage;
    private static final String TAG = "menu_game_list";
    private QgImageView bannerBlurImage;
    private View headerView;
    private QgTextView descTextView;
    private QgTextView titleTextView;
    private QgTextView subTitleTextView;
    private RelativeLayout bigTitleLayout;
    private RelativeLayout titleLayout;
    private String listTitle;
    private View toolbarBackground;
    private LinearLayout titleContainer;
    private View maskView;
    private QgImageView navBackIcon;
    private QgTextView toolbarTitle;
    private QgImageView navCloseIcon;
    /**
     * Passed to the data request; the strong reference in cardListCallback keeps the callback
     * reachable until onDestroy clears both, after which get() on this reference returns null.
     */
    private WeakReference<FutureCallback<CardPage>> weakCallback;

    private FutureCallback<CardPage> cardListCallback;

    /**
     * Request type of the most recent load, stored by the loader and handed back to renderView
     * when that load's response arrives.
     */
    private CardListReqType reqType;


    /**
     * Pixel distances computed once in initViews from dp values; they stay zero until then, so
     * scroll and touch handling rely on initViews having run first.
     */
    private float headerScrollRange = 0;
    private float scrollUpThreshold = 0;
    private float minTitleOffset = 0;
    private float descFadeDistance = 0;
    private float bottomMarginMax = 0;
    private float titleBottomOffset = 0;
    private float leftMarginShift = 0;
    private float titleAnimRange = 0;

    /**
     * headerProgress and titleProgress are fractions from 0 to 1 written by updateHeaderOnScroll
     * and used as animator start values; lastScrollOffset is the list offset already applied by
     * animator frames, so each frame scrolls only the difference.
     */
    private float headerProgress = 0;
    private float titleProgress = 0;
    private float lastScrollOffset = 0;
    /**
     * Gate that lets only one collapse animation start: cleared when one starts, set again on its
     * last frame, during mid-range drags and when the header is at rest on release, and cleared by
     * the scroll listener after a downward drag.
     */
    private boolean animationReady = true;
    /**
     * Set from the gesture in onHeaderTouch: true once the finger has moved more than 50 px down
     * from where it touched, false once it has moved more than 50 px up.
     */
    private boolean isDragDown = false;
    private float touchStartY = 0;
    private float touchLastY = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_activity_cardlist;
    }

    /**
     * Called on finger release to finish the header transition from wherever dragging left it. The
     * header's on-screen top decides the direction: farther than minTitleOffset from the screen
     * top starts the collapse, a smaller negative offset starts the expansion, and an offset of
     * zero or a small positive one starts nothing.
     */
    private void animateHeader() {
        int[] location = new int[2];
        headerView.getLocationOnScreen(location);
        int y = location[1];
        if (Math.abs(y) > minTitleOffset) {
            Logger2.debug(TAG," value animator start up isUpScroll = " + animationReady);
            if (animationReady) {
                animationReady = false;

                // Same cubic Bezier easing as the expand branch, applied to both collapse
                // animators.
                PathInterpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                // Nothing runs when the header is already fully collapsed; otherwise both
                // animators start from the progress the drag reached, so a partial drag is
                // continued rather than replayed.
                if (headerProgress < 1f) {
                    Logger2.debug(TAG," value animator start up");
                    // Two animators run side by side: scrollAnimator moves the list and crossfades
                    // the big title against the back icon, while transitionAnimator slides and
                    // restyles the title text.
                    ValueAnimator scrollAnimator = ValueAnimator.ofFloat(headerProgress, 1f);
                    ValueAnimator transitionAnimator = ValueAnimator.ofFloat(titleProgress, 1f);
                    scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame keeps the toolbar transparent and its title hidden; the
                            // opaque toolbar is switched on only on the final frame.
                            float value = (float) animation.getAnimatedValue();
                            toolbarTitle.setVisibility(View.GONE);
                            titleContainer.setBackgroundColor(getResources().getColor(R.color.qg_transparent));
                            toolbarBackground.getBackground().mutate().setAlpha(0);

                            // Bottom margin shrinks linearly from bottomMarginMax to zero as value
                            // goes to 1; with 64 dp at 3 px per dp, value 0.5 gives 96 px.
                            params.bottomMargin = (int) (bottomMarginMax - bottomMarginMax * value);

                            titleLayout.setLayoutParams(params);
                            bigTitleLayout.setAlpha(1 - value);
                            navBackIcon.setAlpha(value);

                            // Target offset is headerScrollRange scaled by value, and only the
                            // change since the previous frame is scrolled; with a range of 864 px,
                            // going from value 0.5 to 0.6 scrolls about 86 px.
                            float scrollOffset = (headerScrollRange) * value;
                            int dy = (int) (scrollOffset - lastScrollOffset);
                            recyclerView.smoothScrollBy(0, dy);
                            lastScrollOffset = scrollOffset;

                            // Last frame: reopens the gate and switches to the collapsed toolbar
                            // with a 16 sp black title and opaque bar, then restores the full
                            // bottom margin for the collapsed layout.
                            if (value == 1f) {
                                animationReady = true;
                                bigTitleLayout.setAlpha(0f);
                                toolbarTitle.setVisibility(View.VISIBLE);
                                titleContainer.setBackgroundColor(getResources().getColor(R.color.qg_white));
                                toolbarBackground.getBackground().mutate().setAlpha(255);
                                SystemBarUtil.setTransparentStatusBar(MenuGameListActivity.this, false);
                                titleTextView.setTextColor(getResources().getColor(R.color.qgBlack));
                                titleTextView.setTextSize(16f);
                                params.bottomMargin = (int) bottomMarginMax;
                                titleLayout.setLayoutParams(params);
                            }
                        }
                    });

                    transitionAnimator.setInterpolator(interpolator);
                    // Duration is the unfinished share of 500 ms; titleProgress 0.4 gives 500 -
                    // 200 = 300 ms.
                    transitionAnimator.setDuration((int) (500 - 500 * titleProgress));
                    transitionAnimator.start();

                    transitionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();

                            // Left margin grows from the 24 dp base by leftMarginShift times
                            // value; at 3 px per dp, value 0.5 gives 72 + 52 = 124 px.
                            params.leftMargin = (int) (leftMarginShift * value + DisplayUtils.dpToPxByResources(getResources(), 24f));
                            titleLayout.setLayoutParams(params);

                            // Text color blends from white to black and size shrinks from 24 to 16
                            // as value goes from 0 to 1; the last frame pins the end values
                            // exactly.
                            int textColor = DisplayUtils.blendColors(value, Color.WHITE, Color.BLACK);
                            titleTextView.setTextColor(textColor);
                            titleTextView.setTextSize(24f - 8 * value);
                            if (value == 1f) {
                                params.leftMargin = (int) (leftMarginShift + DisplayUtils.dpToPxByResources(getResources(), 24f));
                                titleLayout.setLayoutParams(params);
                                titleTextView.setTextSize(16f);
                            }
                        }
                    });

                    scrollAnimator.setInterpolator(interpolator);
                    // Same rule as the title animator, based on headerProgress: 0.8 gives 100 ms.
                    scrollAnimator.setDuration((int) (500 - 500 * headerProgress));
                    scrollAnimator.start();
                }
            }
        } else if (Math.abs(y) <= minTitleOffset && y < 0) {


            Logger2.debug(TAG," value animator start down");
            // Runs from the current headerProgress down to 0, so frame values fall and the
            // computed dy values are negative, scrolling the list back toward the top.
            ValueAnimator headerAnimator = ValueAnimator.ofFloat(headerProgress, 0);
            PathInterpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);

            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            final RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) descTextView.getLayoutParams();

            headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    toolbarTitle.setVisibility(View.GONE);
                    titleContainer.setBackgroundColor(getResources().getColor(R.color.qg_transparent));
                    toolbarBackground.getBackground().mutate().setAlpha(0);

                    params.bottomMargin = (int) (bottomMarginMax - bottomMarginMax * value);
                    // Description margin moves from its 24 dp base downward by titleBottomOffset
                    // times value; at value 0 it is back at 24 dp.
                    descParams.bottomMargin = (int) (DisplayUtils.dpToPxByResources(getResources(), 24f) - titleBottomOffset * value);

                    bigTitleLayout.setAlpha(1 - value);
                    navBackIcon.setAlpha(value);
                    descTextView.setAlpha(1 - value);
                    subTitleTextView.setAlpha(1 - value);



                    float scrollOffset = (headerScrollRange) * value;
                    int dy = (int) (scrollOffset- lastScrollOffset);
                    recyclerView.smoothScrollBy(0, dy);
                    lastScrollOffset = scrollOffset;

                    // Final frame resets margins and alphas to the expanded values and restores
                    // the transparent status bar.
                    if (value == 0f) {
                        params.bottomMargin = DisplayUtils.dpToPxByResources(getResources(), 64f);
                        descParams.bottomMargin =  DisplayUtils.dpToPxByResources(getResources(), 24f);
                        bigTitleLayout.setAlpha(1f);
                        descTextView.setAlpha(1f);
                        subTitleTextView.setAlpha(1f);
                        recyclerView.scrollBy(0, 0);
                        SystemBarUtil.setTransparentStatusBar(MenuGameListActivity.this, true);
                    }
                    // Applied after the final-frame check so the reset margins, not the
                    // interpolated ones, are what the last frame lays out.
                    titleLayout.setLayoutParams(params);
                    descTextView.setLayoutParams(descParams);
                }
            });

            headerAnimator.setInterpolator(interpolator);
            // Duration scales with how far there is to go back: headerProgress 0.3 gives 150 ms.
            headerAnimator.setDuration((int) (500 * headerProgress));
            headerAnimator.start();
        }
    }

    /**
     * Releases the presenter and the callback references so the request holding weakCallback no
     * longer resolves to this activity's callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }
        if (weakCallback != null) {
            weakCallback.clear();
            weakCallback = null;
            cardListCallback = null;
        }
        reqType = null;
    }

    /**
     * Touch listener on the RecyclerView that tracks drag direction, updates the header on every
     * move and starts the settling animation on release.
     */
    private boolean onHeaderTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchLastY = event.getY();
            // Moves within 50 px of the start point in either direction leave isDragDown at its
            // previous value.
            if (touchStartY - touchLastY > 50) {
                isDragDown = false;
            } else if ((touchLastY - touchStartY) > 50) {
                isDragDown = true;
            }
            // Each move event recomputes progress from the header's live position, so the header
            // follows the finger frame by frame.
            updateHeaderOnScroll();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            animateHeader();
            // When the header is exactly at rest or already scrolled past the full range, no
            // animation is needed, so the gate is reopened at once.
            if (headerView.getY() == 0 || Math.abs(headerView.getY()) >= headerScrollRange) {
                animationReady = true;
            }
        }
        // Returning the activity's own touch result tells the RecyclerView whether the event was
        // consumed; when it is false the list still scrolls normally.
        return super.onTouchEvent(event);
    }

    /**
     * Starting look: no mask, transparent toolbar and a transparent status bar over the banner.
     */
    private void resetHeaderState() {
        maskView.setAlpha(0);
        toolbarBackground.getBackground().mutate().setAlpha(0);
        SystemBarUtil.setTransparentStatusBar(this, true);
    }

    /**
     * Maps the header's on-screen offset to progress values and restyles the title, description
     * and toolbar to match.
     */
    private void updateHeaderOnScroll() {
        int[] location = new int[2];
        headerView.getLocationOnScreen(location);
        int y = location[1];
        int absY = Math.abs(y);
        // Worked example at 3 px per dp with a 72 px status bar: headerScrollRange 864,
        // descFadeDistance 432; an offset of -600 gives headerProgress 600/864 ≈ 0.69 and
        // descAlpha min(1, 600/432) = 1.
        headerProgress = Math.min(1f, absY * 1f / headerScrollRange);
        float descAlpha = Math.min(1f, absY * 1f / descFadeDistance);
        // Restyling applies only while the header is above the screen top and not yet beyond the
        // full scroll range.
        if (headerView.getY() < 0 && y < 0) {
            if (y >= 0 - headerScrollRange) {
                // Mid-range: keeps the toolbar transparent, reopens the animation gate and
                // interpolates margins and alphas from headerProgress.
                if (headerProgress < 1f && absY > 0 && absY < headerScrollRange) {
                    animationReady = true;
                    Logger2.debug(TAG," header animator start ");
                    toolbarTitle.setVisibility(View.GONE);
                    titleContainer.setBackgroundColor(getResources().getColor(R.color.qg_transparent));
                    toolbarBackground.getBackground().mutate().setAlpha(0);
                    maskView.setAlpha(0f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                    params.bottomMargin = (int) (bottomMarginMax - bottomMarginMax * headerProgress);
                    if (absY > minTitleOffset) {
                        Logger2.debug(TAG," header animator start 1/3");
                        // Title restyling starts only after minTitleOffset; with minTitleOffset
                        // 360 and titleAnimRange 504, offset 600 gives titleProgress 240/504 ≈
                        // 0.48, text size about 20.2 sp.
                        titleProgress = Math.min(1f, (absY - minTitleOffset) / titleAnimRange);
                        params.leftMargin = (int) (leftMarginShift * titleProgress + DisplayUtils.dpToPxByResources(getResources(), 24f));
                        int textColor = DisplayUtils.blendColors(titleProgress, Color.WHITE, Color.BLACK);
                        titleTextView.setTextColor(textColor);
                        titleTextView.setTextSize(24f - titleProgress * 8);
                    }
                    titleLayout.setLayoutParams(params);
                    bigTitleLayout.setAlpha(1 - headerProgress);
                    navBackIcon.setAlpha(headerProgress);
                } else if (headerProgress >= 1f && absY >= headerScrollRange) {
                    Logger2.debug(TAG," header animator start title name visible");
                    toolbarTitle.setVisibility(View.VISIBLE);
                    titleContainer.setBackgroundColor(getResources().getColor(R.color.qg_white));
                    toolbarBackground.getBackground().mutate().setAlpha(255);
                }
                // Once descAlpha reaches 1 this block stops running, so the description keeps the
                // alpha set by the last move that came before.
                if (descAlpha < 1f) {
                    Logger2.debug(TAG," header animator start des title change");
                    descTextView.setAlpha(1 - descAlpha);
                    subTitleTextView.setAlpha(1 - descAlpha);
                }

                // Description margin follows headerProgress only until the header is fully
                // collapsed.
                if (headerProgress < 1f) {
                    Logger2.debug(TAG," header animator start des title local change");
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descTextView.getLayoutParams();
                    params.bottomMargin = (int) (DisplayUtils.dpToPxByResources(getResources(), 24f) - titleBottomOffset * headerProgress);
                    descTextView.setLayoutParams(params);
                }
            }
        }
        // Once the header is farther up than the whole range, the toolbar is shown opaque
        // regardless of the branch above.
        if (headerView.getY() < 0 - headerScrollRange) {
            Logger2.debug(TAG," header animator start other title visible");
            toolbarTitle.setVisibility(View.VISIBLE);
            titleContainer.setBackgroundColor(getResources().getColor(R.color.qg_white));
            toolbarBackground.getBackground().mutate().setAlpha(255);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Paints the app bar, error view and paging footer with the page background color; each is
     * skipped when its holder is null.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Despite the name, getColor returns a resolved color value, not a resource id.
        int colorResId = ContextCompat.getColor(this, R.color.page_background);
        AppBarLayout appBarLayout = findViewById(com.nearme.play.card.impl.R.id.appbar_layout);
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(colorResId);
        }
        if(cardPresenter != null) {
            cardPresenter.getErrorViewHelper().getErrorView().setBackgroundColor(colorResId);
            cardPresenter.getPagingHelper().getFooterView().setBackgroundColor(colorResId);
        }
    }

    @Override
    protected void setupScrollView(View scroll) {
    }

    @Override
    protected void initPresenter() {
        // Snaps the header to its end states whenever the list scrolls, including scrolls driven
        // by the animators and by flings after release.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != headerView) {
                    // scrollUpThreshold is 1 dp smaller than headerScrollRange, so the collapsed
                    // look is applied just before the header reaches the full range.
                    if (headerView.getY() <= 0 - scrollUpThreshold) {
                        Logger2.debug(TAG," scroll up");
                        bigTitleLayout.setAlpha(0f);
                        toolbarTitle.setVisibility(View.VISIBLE);
                        titleContainer.setBackgroundColor(getResources().getColor(R.color.qg_white));
                        toolbarBackground.getBackground().mutate().setAlpha(255);
                        SystemBarUtil.setTransparentStatusBar(MenuGameListActivity.this, false);
                        titleTextView.setTextColor(getResources().getColor(R.color.qgBlack));
                        titleTextView.setTextSize(16f);
                        maskView.setAlpha(1f);
                    } else if (headerView.getY() >= 0) {
                        // After a downward drag the gate stays closed, so a release right away
                        // does not start a collapse.
                        if (isDragDown) {
                            animationReady = false;
                        }
                        maskView.setAlpha(0f);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) descTextView.getLayoutParams();
                        params.bottomMargin = DisplayUtils.dpToPxByResources(getResources(), 64f);
                        params.leftMargin = DisplayUtils.dpToPxByResources(getResources(), 24f);
                        descParams.bottomMargin =  DisplayUtils.dpToPxByResources(getResources(), 24f);
                        bigTitleLayout.setAlpha(1f);
                        descTextView.setAlpha(1f);
                        subTitleTextView.setAlpha(1f);
                        recyclerView.scrollBy(0, 0);
                        SystemBarUtil.setTransparentStatusBar(MenuGameListActivity.this, true);
                        titleLayout.setLayoutParams(params);
                        titleContainer.setBackgroundColor(getResources().getColor(R.color.qg_transparent));
                        toolbarBackground.getBackground().mutate().setAlpha(0);
                        navBackIcon.setAlpha(0f);
                        descTextView.setLayoutParams(descParams);
                        toolbarTitle.setVisibility(View.GONE);
                        titleTextView.setTextColor(getResources().getColor(R.color.white));
                        titleTextView.setTextSize(24f);
                    }
                }
            }
        });
        // Page name comes from the launching intent's "name" extra.
        pageName = getIntent().getStringExtra("name");

        // Inflated without a parent; it is attached as the adapter's header view at the end of
        // this method.
        headerView = LayoutInflater.from(this).inflate(R.layout.menu_header_banner, null, false);
        bannerImage = headerView.findViewById(R.id.banner_image);
        bannerBlurImage = headerView.findViewById(R.id.banner_blur);
        descTextView = headerView.findViewById(R.id.menu_desc);
        titleTextView = headerView.findViewById(R.id.menu_title);
        subTitleTextView = headerView.findViewById(R.id.menu_subTitle);
        bigTitleLayout = headerView.findViewById(R.id.big_title_layout);
        titleLayout = headerView.findViewById(R.id.title_layout);

        // Stores this page's id and type in QuickGamePrefs before any load is requested.
        QuickGamePrefs.setGameMenuRequestCardListId(getPageId());
        QuickGamePrefs.setGameMenuRequestType(this, getPageType());

        // Handles every page of results; the header and list-info steps apply only to the first
        // page.
        cardListCallback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage result) {
                // Responses that arrive after the activity is gone are dropped.
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                JSONObject reportExposureResultJson = new JSONObject();
                // First page: the leading card supplies the header text and banner image when its
                // first resource is a BannerDto.
                if(cardPresenter != null && cardPresenter.getPagingHelper().isFirstPage()) {
                    List<CardDto> cardList = result.getCards();
                    if (cardList != null && cardList.size() > 0) {
                        CardDto cardDto = cardList.get(0);
                        if (cardDto != null) {
                            List<ResourceDto> resourceDtos = cardDto.getResourceDtoList();
                            if (null != resourceDtos && resourceDtos.size() > 0) {
                                ResourceDto resourceDto = resourceDtos.get(0);
                                if (resourceDto instanceof BannerDto) {
                                    BannerDto bannerDto = (BannerDto) resourceDto;
                                    descTextView.setText(bannerDto.getDesc());
                                    titleTextView.setText(bannerDto.getTitle());
                                    toolbarTitle.setText(bannerDto.getTitle());
                                    subTitleTextView.setText(bannerDto.getSubTitle());

                                    listTitle = bannerDto.getTitle();
                                    ImageLoader.loadImageWithCallback(bannerImage, bannerDto.getPicUrl(), new ImageLoadListener() {
                                        @Override
                                        public void onLoadingStarted(String url) {

                                        }

                                        @Override
                                        public boolean onLoadingFailed(String url, Exception e) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadingComplete(String url, Bitmap bitmap) {
                                            bannerImage.setImageBitmap(bitmap);
                                            // Top two gradient stops take the colour of pixel (20,
                                            // 20), so the bitmap must be at least 21 px in each
                                            // dimension; the lower half of the list background
                                            // fades to white.
                                            int startColor = bitmap.getPixel(20, 20);
                                            int endColor = bitmap.getPixel(20, 20);
                                            int[] colors = {startColor, endColor, getResources().getColor(R.color.qg_white), getResources().getColor(R.color.qg_white)};
                                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                            recyclerView.setBackground(gradientDrawable);
                                            // Returning true reports that the bitmap has been
                                            // handled here.
                                            return true;
                                        }
                                    });

                                }
                            }
                        }
                        // The first card is removed whether or not it held a banner, so it is
                        // never rendered as a list card.
                        cardList.remove(0);
                    }
                    // The first page is marked as the end of the list.
                    result.setCards(cardList);
                    result.setEnd(true);
                }
                if(cardPresenter != null) {
                    cardPresenter.renderView(result, reqType);
                    // Builds the list info from the cards left after the header card was removed.
                    if (result != null) {
                        List<CardDto> gameCards = result.getCards();
                        List<String> mGameIds = new ArrayList<>();
                        if (gameCards != null && gameCards.size() > 0) {
                            for (int index = 0; index < gameCards.size(); index++) {
                                List<ResourceDto> resourcesArray = gameCards.get(index).getResourceDtoList();
                                // The first resource of each remaining card is cast to GameDto,
                                // and its package name, display name and icon URL are serialized
                                // as one JSON object.
                                GameDto gameDto = (GameDto) resourcesArray.get(0);
                                Map<String, Object> item = new HashMap<>();
                                item.put("game_pkg", gameDto.getGameInfo().getPkgName());
                                item.put("game_name", gameDto.getGameInfo().getDisplayName());
                                item.put("game_icon", gameDto.getGameInfo().getIconUrl());
                                String gameRet = JsonUtils.toJson(item);
                                mGameIds.add(gameRet);
                            }
                            // List.toString joins the JSON strings as "[a, b]", which makes a JSON
                            // array; when no banner set listTitle, the title is written as the
                            // text null.
                            StringBuilder listStr = new StringBuilder();
                            listStr.append("{")
                                    .append("\"game_list_title\":\"")
                                    .append(listTitle)
                                    .append("\",")
                                    .append("\"game_list\":")
                                    .append(mGameIds)
                                    .append("}");
                            StatContext.setXgameListInfo(listStr.toString());
                            FloatTagManager.INSTANCE.setDisableUi(true);
                        }
                    }
                }

                // Logs the page id, the remaining cards and the end flag for each response.
                Logger2.debug("qg_card_list", "返回游戏单数据 listId =" + MenuGameListActivity.this.getPageId() +
                        ", gameList=" + result.getCards());
                Logger2.debug("qg_card_list", "返回游戏单数据 listId =" + MenuGameListActivity.this.getPageId() +
                        ", isEnd=" + result.isEnd());
            }
            @Override
            public void onFailure(@NonNull Throwable t) {
                // Same liveness check as onSuccess; a live page shows the error view with an empty
                // message.
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                if(cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger2.error("qg_card_list", "fetch menu game list onFailure " + t.getMessage());
            }
        };

        // The controller pages with twice the configured card page size, and each load request
        // receives only weakCallback.
        weakCallback = new WeakReference<>(cardListCallback);
        (cardPresenter = new CardListController(getContext(), recyclerView, emptyView, loadingView, new CardListController.CardLoader() {
            @Override
            public void onLoad(int pageNo, int pageSize, CardListReqType reqType) {
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                Logger2.debug("qg_card_list", "开始请求游戏单列表数据 listId =" + MenuGameListActivity.this.getPageId() + ", pageNo =" +
                        pageNo + ", pageSize=" + pageSize);
                // Saved so onSuccess can hand the same request type to renderView.
                MenuGameListActivity.this.reqType = reqType;
                ServiceLocator.getInstance(GameDataSource.class).requestGameTags(getPageType(), getPageId(), contentId, 0, 13, weakCallback, cardPresenter.getRequestParams());
            }
        }, CommonConfigUtil.getCardPageSize() * 2)).setActivity(this);

        ((QgCardAdapter) recyclerView.getAdapter()).setHeaderView(headerView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        super.initViews();
        // Finds the toolbar views, attaches the close and back handlers, then derives every pixel
        // threshold used by the header logic.
        toolbarBackground = findViewById(R.id.play_titlebar);
        titleContainer = findViewById(com.nearme.play.card.impl.R.id.title_container);
        maskView = findViewById(R.id.scroll_mask);
        navBackIcon = findViewById(R.id.icon_left_arrow);
        navCloseIcon = findViewById(R.id.icon_close_button);
        toolbarTitle = findViewById(R.id.title);
        navCloseIcon.setOnClickListener(navClickListener);
        navBackIcon.setOnClickListener(navClickListener);

        resetHeaderState();
        // At 3 px per dp with a 72 px status bar: 1080 - (150 + 72 - 6) = 864 px.
        headerScrollRange = DisplayUtils.dpToPxByResources(getResources(), 360) - (DisplayUtils.dpToPxByResources(getResources(), 50) + SystemBarUtil.getStatusBarHeight(this) - DisplayUtils.dpToPxByResources(getResources(), 2f));
        // Same formula with 1 dp instead of 2 dp: 1080 - (150 + 72 - 3) = 861 px, 1 dp below
        // headerScrollRange.
        scrollUpThreshold = DisplayUtils.dpToPxByResources(getResources(), 360) - (DisplayUtils.dpToPxByResources(getResources(), 50) + SystemBarUtil.getStatusBarHeight(this) - DisplayUtils.dpToPxByResources(getResources(), 1f));
        minTitleOffset = DisplayUtils.dpToPxByResources(getResources(), 120f);
        descFadeDistance = DisplayUtils.dpToPxByResources(getResources(), 144f);
        // Distance over which titleProgress goes from 0 to 1; with the numbers above, 864 - 360 =
        // 504 px.
        titleAnimRange = headerScrollRange - minTitleOffset;

        leftMarginShift = DisplayUtils.dpToPxByResources(getResources(), 35f);

        bottomMarginMax = DisplayUtils.dpToPxByResources(getResources(), 64f);
        titleBottomOffset = DisplayUtils.dpToPxByResources(getResources(), 86f);

        // Routes all list touches through onHeaderTouch.
        recyclerView.setOnTouchListener((v, event) -> onHeaderTouch(v, event));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both the close icon and the back arrow finish the activity.
     */
    private final View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodUtil.disableClickTemporarily(v);
            int id = v.getId();
            if (id == R.id.icon_close_button) {
                finish();
            } else if (id == R.id.icon_left_arrow) {
                finish();
            }
        }
    };
}
