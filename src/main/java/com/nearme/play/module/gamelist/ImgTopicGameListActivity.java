/*
 * Shows a topic game list whose header can arrive through a shared-element window transition from
 * the previous screen. A caller stores a TopicPageAnimInfo with the static setTopicPageAnimInfo
 * before launch, and onCreate copies it into the instance and decides on the transition before
 * super.onCreate builds the window. onSafeCreate then installs the transition set,
 * initIntentParams binds the header views, banner images and four game items, and initPresenter
 * wires a CardListController whose callback puts a banner header card in front of the first page.
 * Scrolling fades the toolbar, back button and header background in as the big image head leaves
 * the screen.
 */
package com.nearme.play.module.gamelist;

import com.nearme.play.R;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.item.TopicMultiGameCardItem;
import com.nearme.play.common.model.data.entity.TopicPageAnimInfo;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import app.instance.ServiceLocator;
import game.view.GameDataSource;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import banner.CardPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;
import app.util.ThreadUtils;

import app.image.ImageLoader;

import imageload.ImageLoadListener;

import sn.CardListController;

import log.Logger2;

/**
 * 自定义TopicGameListActivity 支持头部动态变换
 */
public class ImgTopicGameListActivity extends BaseCardListActivity {
    /**
     * Static hand-off slot shared by every instance. initIntentData reads it once per creation,
     * and onDestroy clears it unless the UI mode changed.
     */
    private static TopicPageAnimInfo pendingTopicPageAnimInfo;
    /**
     * UI mode recorded through setUiModeCache. onDestroy compares it with the configuration's
     * current uiMode, and zero counts as nothing recorded.
     */
    private static int uiModeCache;

    /**
     * Scroll distance in pixels (100dp, set in initIntentParams) that the head must pass before
     * the header starts to fade.
     */
    private int titleOffsetTop;
    /**
     * Pixel distance (103dp) over which the fade fraction rises from 0 to 1 once titleOffsetTop is
     * passed.
     */
    private int titleFadeRange;

    private String titleText;
    private String desc;

    private String mainBodyPicUrl;
    private String basePicUrl;

    private View bannerView;
    private QgTextView titleBig;
    private QgTextView titleSmall;

    private View headerBackView;
    private View bigImgHeadView;

    private View backButtonView;
    private View toolbarView;

    /**
     * The data source gets only this weak reference, so cardCallback must keep the callback
     * strongly reachable until onDestroy.
     */
    private WeakReference<FutureCallback<CardPage>> weakCallbackRef;
    private FutureCallback<CardPage> cardCallback;
    /**
     * Request type of the latest load, set in onLoad and passed to renderView for whichever
     * response arrives.
     */
    private CardListReqType reqType;
    /**
     * False while a shared-element transition runs. onSuccess then parks the render in
     * pendingAnimAction until the delayed runnable sets this back to true.
     */
    private boolean transitionIdle = true;

    private TopicPageAnimInfo topicPageAnimInfo;

    private View headerLoadingView;

    /**
     * Baseline subtracted from the head's screen Y. At zero the offset is simply the negated Y.
     */
    private final int initialOffset = 0;
    private boolean useSharedTransition = false;
    private BannerCardTransition bannerCardTransition;
    /**
     * Holders for four fixed game item views, filled in initIntentParams and bound to the first
     * four entries of the info's resList.
     */
    private final List<TopicMultiGameCardItem.TopicMultiGameCardChildItem> childItems = new ArrayList<>();

    /**
     * Render parked by onSuccess while the transition is busy. The runnable posted in
     * onTransitionStart runs it 300 ms after the transition starts.
     */
    private Runnable pendingAnimAction;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // The cast requires the recycler to use a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int position = layoutManager.findFirstVisibleItemPosition();
            // While adapter item 0 is the first visible one, the fade is derived from its
            // position. Past it, the header chrome is forced fully opaque and the status bar
            // non-transparent.
            if (position == 0 && recyclerView.getChildAt(0) != null) {
                updateHeaderFade();
            } else if (position > 0) {
                headerBackView.setAlpha(1f);
                toolbarView.getBackground().mutate().setAlpha(255);
                backButtonView.setAlpha(1f);
                SystemBarUtil.setTransparentStatusBar(ImgTopicGameListActivity.this, false);
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Fades the header chrome in as the big image head scrolls above the screen. Example at
     * density 3 (titleOffsetTop 300px, titleFadeRange 309px): head Y = -454 gives realOffset 454
     * and fraction (454-300)/309 ≈ 0.498. The first child's alpha becomes about 0.50 and the
     * toolbar background alpha 127, and the status bar stays transparent because the fraction is
     * not above 0.5.
     */
    private void updateHeaderFade() {
        int[] location = new int[2];
        // The head is looked up lazily and cached. Until it is bound in the recycler, the method
        // returns without changing anything.
        if (this.bigImgHeadView == null) {
            bigImgHeadView = recyclerView.findViewById(com.nearme.play.card.impl.R.id.rl_big_img_head);
            if (bigImgHeadView == null) {
                return;
            }
            ImageView ivBigImg = bigImgHeadView.findViewById(R.id.iv_big_img);
            if (ivBigImg == null) {
                return;
            }
            ivBigImg.setOnTouchListener(null);
        }

        bigImgHeadView.getLocationOnScreen(location);
        int locationY = location[1];
        // A negative Y means the head's top is above the screen, so the real head replaces the
        // banner overlay. Otherwise, with a shared transition, the banner stays visible over the
        // invisible head.
        if (locationY < 0) {
            bannerView.setVisibility(View.GONE);
            if (bigImgHeadView != null) {
                bigImgHeadView.setVisibility(View.VISIBLE);
            }
        } else if (useSharedTransition) {
            bannerView.setVisibility(View.VISIBLE);
            if (bigImgHeadView != null) {
                bigImgHeadView.setVisibility(View.INVISIBLE);
            }
        }
        int realOffset = initialOffset - locationY;

        // Fraction is capped at 1. Below the threshold, everything is reset to the transparent
        // top-of-list state.
        if (realOffset > titleOffsetTop) {
            float temp = (realOffset - titleOffsetTop) * 1.f / titleFadeRange;
            float fraction = Math.min(1f, temp);
            recyclerView.getChildAt(0).setAlpha(1f - fraction);
            headerBackView.setAlpha(fraction);
            toolbarView.getBackground().mutate().setAlpha((int)(255f * fraction));
            backButtonView.setAlpha(fraction);
            Logger2.info("IMG_HEIGHT", "fraction::" + fraction);
            // Past halfway the status bar turns non-transparent. It only turns transparent again
            // through resetHeaderAlpha in the else branch.
            if (fraction > 0.5f) {
                SystemBarUtil.setTransparentStatusBar(this, false);
            }
        } else {
            resetHeaderAlpha();
            recyclerView.getChildAt(0).setAlpha(1f);
        }

        Logger2.info("IMG_HEIGHT",
            locationY + ":::" + realOffset + ":::" + titleOffsetTop + ":::" + titleFadeRange);
    }

    /**
     * Must run before super.onCreate because Window.requestFeature is only allowed before the
     * window's content is set. The static pending info is copied into the instance here.
     */
    private void initIntentData(boolean isFirstInit) {
        topicPageAnimInfo = pendingTopicPageAnimInfo;
        Logger2.info("ImgTopicGameListActivity", "initIntentData topicPageAnimInfo != null : " + (topicPageAnimInfo != null));
        if (topicPageAnimInfo != null) {
            mainBodyPicUrl = topicPageAnimInfo.getMainBodyPic();
            basePicUrl = topicPageAnimInfo.getBasePic();
            titleText = topicPageAnimInfo.getTitle();
            desc = topicPageAnimInfo.getDesc();
        } else {
            titleText = getIntent().getStringExtra("title");
            desc = getIntent().getStringExtra("desc");
        }

        // The transition is chosen only on a fresh creation with info present on API 26+. On
        // recreation, useSharedTransition keeps its default false and transitionIdle stays true,
        // so rendering is never deferred.
        if (topicPageAnimInfo == null) {
            useSharedTransition = false;
        } else if (isFirstInit) {
            transitionIdle = false;
            useSharedTransition = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }

        if (useSharedTransition && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // 开启共享元素过渡动画
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    private void setButtonTextColor(int color) {
        ((TextView)findViewById(R.id.btn_jump_all)).setTextColor(color);
    }

    /**
     * Recycler alpha follows the animator's elapsed fraction, so the list fades from 0 to 1 over
     * the animator's duration.
     */
    private void applyAnimatorAlpha(ValueAnimator valueAnimator) {
        int alpha = (Integer)valueAnimator.getAnimatedValue();
        recyclerView.setAlpha(valueAnimator.getAnimatedFraction());
    }

    /**
     * Fully transparent back button, header background and toolbar background with a transparent
     * status bar: the state while the head is at the top.
     */
    private void resetHeaderAlpha() {
        backButtonView.setAlpha(0);
        headerBackView.setAlpha(0f);
        toolbarView.getBackground().mutate().setAlpha(0);

        SystemBarUtil.setTransparentStatusBar(this, true);
    }

    public static void setUiModeCache(int uiModeCache) {
        ImgTopicGameListActivity.uiModeCache = uiModeCache;
    }

    public static void setTopicPageAnimInfo(TopicPageAnimInfo topicPageAnimInfo) {
        ImgTopicGameListActivity.pendingTopicPageAnimInfo = topicPageAnimInfo;
    }

    /**
     * On API 23+ the list fades in over 400 ms after a render. Below that, no fade runs.
     */
    private void startEnterAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(150, 0);
            valueAnimator.addUpdateListener((animation) -> {
                applyAnimatorAlpha(animation);
            });
            valueAnimator.setDuration(400L);
            valueAnimator.start();
        }
    }

    @Override
    public void onBackPressed() {
        // The banner is shown again so the return transition has its targets on screen.
        // finishAfterTransition then plays the reverse before closing.
        if (useSharedTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bannerView.setVisibility(View.VISIBLE);

            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only a fresh creation (no saved state) counts as the first init that may start a shared
        // transition.
        initIntentData(savedInstanceState == null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }
        if (weakCallbackRef != null) {
            weakCallbackRef.clear();
            weakCallbackRef = null;
            cardCallback = null;
        }
        reqType = null;

        // If a UI mode was cached and differs from the current one, only the cache is updated and
        // the pending info stays for the next instance's initIntentData. Otherwise both the
        // instance and static info are cleared, so a later launch does not pick them up.
        int configUiMode = getResources().getConfiguration().uiMode;
        if (ImgTopicGameListActivity.uiModeCache != 0 && ImgTopicGameListActivity.uiModeCache != configUiMode) {
            setUiModeCache(configUiMode);
        } else {
            topicPageAnimInfo = null;
            setTopicPageAnimInfo(null);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button takes the same path as the back key, including the return
        // transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The transition set must be put on the window before super.onSafeCreate, which runs
        // initIntentParams and builds the views.
        if (useSharedTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bannerCardTransition = new BannerCardTransition();
            bannerCardTransition.setDuration(400);
            bannerCardTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // Marks the transition busy and schedules the idle flag 300 ms later, inside
                    // the 400 ms duration. A page that arrived meanwhile is rendered at that
                    // point.
                    transitionIdle = false;
                    ThreadUtils.postToMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            transitionIdle = true;
                            if (pendingAnimAction != null) {
                                pendingAnimAction.run();
                            }
                        }
                    }, 300);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // When the transition ends, the jump-all button is disabled and the share
                    // entry hidden. The listener then removes itself, so this runs once.
                    COUIButton jumpAllButton = (QgButton)findViewById(R.id.btn_jump_all);
                    LinearLayout shareButton = (LinearLayout)findViewById(R.id.game_list_share);
                    if (jumpAllButton != null) {
                        jumpAllButton.setEnabled(false);
                    }
                    if (shareButton != null) {
                        shareButton.setVisibility(View.GONE);
                    }

                    bannerCardTransition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {}

                @Override
                public void onTransitionPause(Transition transition) {}

                @Override
                public void onTransitionResume(Transition transition) {}
            });

            // Targets are transition names read from string resources: six elements animate with
            // the banner transition and one with the list item transition.
            bannerCardTransition.addTarget(getResources().getString(2131820729));
            bannerCardTransition.addTarget(getResources().getString(2131820727));
            bannerCardTransition.addTarget(getResources().getString(2131820730));
            bannerCardTransition.addTarget(getResources().getString(2131820733));
            bannerCardTransition.addTarget(getResources().getString(2131820732));
            bannerCardTransition.addTarget(getResources().getString(2131820731));

            Transition transition = new ListItemTransition();
            transition.addTarget(getResources().getString(2131820728));

            // Both transitions run together in one set with a 400 ms duration as the
            // shared-element enter transition.
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.setDuration(400);
            transitionSet.addTransition(bannerCardTransition);
            transitionSet.addTransition(transition);

            getWindow().setSharedElementEnterTransition(transitionSet);
        }
        super.onSafeCreate(savedInstanceState);

        // Without a transition the banner overlay is hidden for good, and only the list's own head
        // shows.
        if (!useSharedTransition) {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initIntentParams() {
        // Fade thresholds are converted from dp to pixels once, for updateHeaderFade.
        titleOffsetTop = 0 + DisplayUtils.dpToPxByResources(getResources(), 100);
        titleFadeRange = DisplayUtils.dpToPxByResources(getResources(), 103);

        bannerView = findViewById(com.nearme.play.card.impl.R.id.banner);
        titleBig = findViewById(R.id.tv_title_big);
        titleSmall = findViewById(R.id.tv_title_small);
        headerBackView = findViewById(R.id.ll_header_back);
        toolbarView = findViewById(R.id.toolbar);

        // Top padding of the status bar height keeps toolbar content below the transparent status
        // bar.
        toolbarView.setPadding(0, SystemBarUtil.getStatusBarHeight(this), 0, 0);

        backButtonView = findViewById(R.id.close_item_btn);

        childItems.add(new TopicMultiGameCardItem.TopicMultiGameCardChildItem((ViewGroup)findViewById(R.id.game_item_first)));
        childItems.add(new TopicMultiGameCardItem.TopicMultiGameCardChildItem((ViewGroup)findViewById(R.id.game_item_second)));
        childItems.add(new TopicMultiGameCardItem.TopicMultiGameCardChildItem((ViewGroup)findViewById(R.id.game_item_third)));
        childItems.add(new TopicMultiGameCardItem.TopicMultiGameCardChildItem((ViewGroup)findViewById(R.id.game_item_forth)));

        // The info's resList must hold at least four games, since each of the four holders is
        // bound by index.
        if (topicPageAnimInfo != null) {
            List<GameDto> resList = topicPageAnimInfo.getResList();
            for (int i = 0; i < childItems.size(); i++) {
                childItems.get(i).bindView(resList.get(i), null, false);
            }
        }

        titleBig.setText(titleText);
        titleSmall.setText(desc);

        if (useSharedTransition) {
            ImageView ivShareBgPic = (ImageView)bannerView.findViewById(R.id.app_channel_share_bg_pic);
            // The main body picture goes into the banner's share image once loaded, sized by the
            // view's current width and height.
            ImageLoader.loadBitmap(getContext(), mainBodyPicUrl, ivShareBgPic.getWidth(), ivShareBgPic.getHeight(),
                new ImageLoadListener() {
                    @Override
                    public boolean onLoadingComplete(String url, Bitmap bitmap) {
                        ivShareBgPic.setImageBitmap(bitmap);
                        return false;
                    }

                    @Override
                    public boolean onLoadingFailed(String imageUrl, Exception cause) {
                        return false;
                    }

                    @Override
                    public void onLoadingStarted(String imageUrl) {

                    }
                });

            ImageView bgView = (ImageView)this.bannerView.findViewById(R.id.banner_bg);
            // Light gray placeholder until the base picture loads.
            bgView.setImageDrawable(new ColorDrawable(0xFFF1F1F1));

            ImageLoader.loadBitmap(getContext(), basePicUrl, bgView.getWidth(), bgView.getHeight(),
                new ImageLoadListener() {
                    @Override
                    public boolean onLoadingComplete(String url, Bitmap bitmap) {
                        bgView.setImageBitmap(bitmap);
                        return false;
                    }

                    @Override
                    public boolean onLoadingFailed(String imageUrl, Exception cause) {
                        return false;
                    }

                    @Override
                    public void onLoadingStarted(String imageUrl) {

                    }
                });
            // A color taken for the base picture becomes the jump-all button's text color.
            ImageLoader.loadColorOrCachedCategory(this, basePicUrl, null, bgView.getWidth(), bgView.getHeight(),
                categoryColor -> {
                    ImgTopicGameListActivity.this.setButtonTextColor(categoryColor);
                });
        }

        // The header starts transparent before super.initIntentParams continues setting up the
        // list.
        resetHeaderAlpha();
        super.initIntentParams();

        if (topicPageAnimInfo != null) {
            setTitle(titleText);
        }
    }

    @Override
    protected void initPresenter() {
        // The scroll listener drives updateHeaderFade for every scroll step.
        recyclerView.addOnScrollListener(scrollListener);

        cardCallback = new FutureCallback<CardPage>() {

            // Deferred path used via pendingAnimAction. Unlike the direct path, it always starts
            // the enter animation.
            private void renderPage(CardPage cardPage) {
                if (cardPresenter != null) {
                    cardPresenter.renderView(cardPage, reqType);
                    startEnterAnimation();
                }
            }

            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                // Only when paging is active and info is present is a banner built from the info
                // put first. If card 0 has svrCode 1011, its first resource is overwritten or a
                // banner is inserted before it; an empty resource list is left as is. Otherwise a
                // new card (svrCode 1011, code 23) is inserted, e.g. [X] becomes [header, X].
                if (cardPresenter != null && cardPresenter.getPagingHelper().isActive()) {
                    List<CardDto> cardList = cardPage.getCards();

                    if (cardList != null && !cardList.isEmpty() && topicPageAnimInfo != null) {
                        CardDto cardDto = cardList.get(0);
                        if (cardDto != null) {
                            if (cardDto.getSvrCode() == 1011) {
                                List<ResourceDto> dtoList = cardDto.getResourceDtoList();
                                if (!dtoList.isEmpty()) {
                                    ResourceDto resourceDto = dtoList.get(0);
                                    if (resourceDto instanceof BannerDto) {
                                        BannerDto dto = (BannerDto)resourceDto;
                                        dto.setMainBodyPic(topicPageAnimInfo.getMainBodyPic());
                                        dto.setBasePic(topicPageAnimInfo.getBasePic());
                                        dto.setTitle(topicPageAnimInfo.getTitle());
                                        dto.setDesc(topicPageAnimInfo.getDesc());
                                    } else {
                                        BannerDto dto = new BannerDto();
                                        dto.setBasePic(topicPageAnimInfo.getBasePic());
                                        dto.setMainBodyPic(topicPageAnimInfo.getMainBodyPic());
                                        dto.setTitle(topicPageAnimInfo.getTitle());
                                        dto.setDesc(topicPageAnimInfo.getDesc());
                                        dtoList.add(0, dto);
                                    }
                                }
                            } else {
                                CardDto headerCardDto = new CardDto();
                                headerCardDto.setSvrCode(1011);
                                headerCardDto.setCode(23);
                                ArrayList<ResourceDto> dtoList = new ArrayList<>();
                                BannerDto dto = new BannerDto();
                                dto.setBasePic(topicPageAnimInfo.getBasePic());
                                dto.setMainBodyPic(topicPageAnimInfo.getMainBodyPic());
                                dto.setTitle(topicPageAnimInfo.getTitle());
                                dto.setDesc(topicPageAnimInfo.getDesc());
                                dtoList.add(0, dto);

                                headerCardDto.setResourceDtoList(dtoList);
                                cardList.add(0, headerCardDto);
                            }
                        }
                    }
                }

                // The first-page loading view is hidden on every success, including deferred
                // renders.
                if (headerLoadingView != null) {
                    headerLoadingView.setVisibility(View.GONE);
                }
                if (cardPresenter != null) {
                    // While the transition runs, rendering now would disturb it. Only the latest
                    // page is kept, since each new one replaces pendingAnimAction.
                    if (useSharedTransition && !transitionIdle) {
                        // render once the shared element transition has settled
                        pendingAnimAction = () -> renderPage(cardPage);
                    } else {
                        cardPresenter.renderView(cardPage, reqType);
                        // On the direct path, the enter animation runs only if paging is still
                        // active after rendering.
                        if (cardPresenter.getPagingHelper().isActive()) {
                            startEnterAnimation();
                        }
                    }

                }

                Logger2.info(
                    "qg_card_list",
                    "返回专题列表数据" + " listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                Logger2.info(
                    "qg_card_list",
                    "返回专题列表数据" + " listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // Failure shows the controller's error view with an empty message.
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                    Logger2.error(
                        "qg_card_list", "fetch topic game list onFailure " + t.getMessage());
                }
            }
        };
        weakCallbackRef = new WeakReference<>(cardCallback);
        cardPresenter = new CardListController(getContext(), recyclerView, emptyView, loadingView,
            new CardListController.CardLoader() {
                @Override
                public void onLoad(int pageNo, int pageSize, CardListReqType type) {
                    // Loads are skipped once the activity is no longer alive, so no request goes
                    // out for a closing screen.
                    if (!ActivityStateUtil.isActivityAlive(getContext())) {
                        return;
                    }

                    Logger2.info(
                        "qg_card_list",
                        "开始请求专题列表数据" + " listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);

                    reqType = type;

                    // The first page shows the header loading view only without a transition. With
                    // one, the banner already fills the header.
                    if (pageNo == 0 && !useSharedTransition) {
                        headerLoadingView = findViewById(R.id.loading_view);
                        headerLoadingView.setVisibility(View.VISIBLE);
                    }

                    // Page type is fixed at 1. The response comes back through the weak reference
                    // held in weakCallbackRef.
                    ServiceLocator.getInstance(GameDataSource.class).requestGameTags(1, getPageId(), contentId, pageNo, pageSize,
                        weakCallbackRef, cardPresenter.getRequestParams());
                }
            },
            CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        // With info present, the error view is pushed down by 66 * 3 = 198 so it sits below the
        // banner header.
        if (topicPageAnimInfo != null) {
            cardPresenter.getErrorViewHelper().applyTopMargin(66f * 3f);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 加载进入动画
        AnimationSet animationSet = new AnimationSet(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animationSet.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(600);
        animationSet.addAnimation(alphaAnimation);

        TranslateAnimation translateAnimation =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, .15f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(400);
        animationSet.addAnimation(translateAnimation);

        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(animationSet, .1f);
        recyclerView.setLayoutAnimation(layoutAnimationController);
    }

    @Override
    protected void setupScrollView(View contentView) {
    }

    @Override
    protected int getLayoutResId() {
        return 2131492980;
    }
}
