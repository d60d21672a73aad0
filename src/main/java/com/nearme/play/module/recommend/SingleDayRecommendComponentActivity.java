/*
 * Shows one daily-recommendation page. It reads an id, an optional image URL and an origin flag
 * from the launching intent, fetches a snippet for that id, and renders the snippet's components
 * in a scrolling list with a header image and a footer game card. initViews must run before
 * loadRecommend, because loadRecommend uses the views, adapter, header and footer built there;
 * onSafeCreate calls them in that order, and onRetry reruns loadRecommend. Scrolling drives shared
 * state: updateHeaderScroll fades the toolbar, background and shadow in by how far the header
 * image has moved, and onScroll slides the bottom bar with ValueAnimators guarded by the
 * bottomAnimating, bottomHidden and reachedThreshold flags. Exposure statistics are uploaded when
 * a game bottom is parsed and again on each resume.
 */
package com.nearme.play.module.recommend;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;
import com.nearme.play.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.preview.components.widget.ComponentRootLayout;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.bottom.card.BottomScrollController;
import app.image.ImageLoader;
import app.snippet.SnippetParser;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;
import stat.BottomClickStat;
import daily.recommend.ImageBoundsTransition;
import engine.manager.GameClickRecorder;
import imageload.ImageLoadListener;
import log.Logger2;
import app.preview.adapter.ComponentListAdapter;
import app.snippet.item.ListItem;
import app.snippet.item.SnippetData;
import theme.DarkModeHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list's scroll and touch listener, as the click listener of the close and
 * more buttons, and as the bottom controller's visibility listener.
 */
public class SingleDayRecommendComponentActivity extends BaseStatActivity implements AbsListView.OnScrollListener, View.OnTouchListener, View.OnClickListener, BottomScrollController.VisibilityListener {
    private QgTextView gameNameView;
    private QgTextView gameSummaryView;
    private QgRoundedImageView gameIconView;
    private ImageView headerImageView;
    private ColorDrawable placeholderDrawable;
    private LinearLayout bottomContainer;
    private RelativeLayout gameCardLayout;
    private Bottom bottomItem;
    private BottomScrollController bottomController;
    private Button actionButton;
    private List<ListItem> recommendItems;
    private View shadowView;
    private ComponentRootLayout componentRoot;
    private RelativeLayout headerLayout;
    private View backgroundView;
    /**
     * Base offset for the scroll math, fixed at 0: scrollThreshold is 0 plus 50dp, and the current
     * scroll is 0 minus the header image's screen top.
     */
    private final int initialState = 0;
    /**
     * Pixels the header image must scroll before the toolbar starts to fade in; 50dp, so 150 px at
     * density 3.
     */
    private int scrollThreshold;
    /**
     * Pixels of further scrolling over which the toolbar alpha goes from 0 to 1; 210dp, so 630 px
     * at density 3.
     */
    private int fadeDistance;
    private String comeFrom;
    private String textId;
    private ComponentListAdapter adapter;
    private String imageUrl;
    private RoundedImageView backgroundImage;
    private LoadErrorViewHelper loadErrorHelper;
    /**
     * True when the list's first child sits exactly at top 0. It is updated only in image-header
     * mode and read by onBackPressed and onTouch; it starts as false, so unboxing never sees null.
     */
    private Boolean atTop = false;
    /**
     * Y of the previous touch event; onTouch compares each move against it.
     */
    float lastTouchY;
    private boolean firstTouch = true;
    /**
     * Cleared when the intent carries no image URL; that skips the background bitmap load and the
     * shared-element transition, and keeps updateHeaderScroll from showing the floating layer.
     */
    private boolean hasImageUrl = true;
    private RelativeLayout floatingLayout;
    private View headerView;
    private View footerView;
    /**
     * When false, onScroll skips the header fade and never updates atTop.
     */
    private boolean useImageHeader = true;
    private SnippetData snippetData;
    private SingleDayRecommendManager recommendManager;
    private ImageBoundsTransition sharedElementTransition;
    /**
     * True from the start of showBottomBar until hideBottomBar's last frame, so onScroll does not
     * start a second show while the bar is moved.
     */
    private boolean bottomAnimating = false;
    /**
     * Set when showBottomBar's animation ends; onScroll runs hideBottomBar only while it is set,
     * and hideBottomBar clears it.
     */
    private boolean bottomHidden = false;
    /**
     * Set by onScroll once the footer position is visible, cleared when showBottomBar finishes.
     */
    private boolean reachedThreshold = false;
    /**
     * Header image looked up lazily on the first updateHeaderScroll, then reused.
     */
    private ImageView headerImageCache;
    /**
     * Kept with gameAppId so onResume can resend the game exposure with the same ids.
     */
    private Long gameVersionId;
    private Long gameAppId;
    private boolean hasGameExposure = false;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    /**
     * Creates a fresh manager and registers it on the lifecycle for each call, including retries.
     * With a network, it attaches header, footer and adapter to the list and requests the snippet,
     * and the callback fills in the views. Without one, it hides the list, bottom bar, floating
     * layer and game card and shows the no-internet view, whose retry goes through onRetry.
     */
    private void loadRecommend() {
        recommendManager = new SingleDayRecommendManager();
        getLifecycle().addObserver(recommendManager);
        if (NetworkMonitor.isNetworkAvailable(getContext())) {
            componentRoot.setVisibility(View.VISIBLE);
            loadErrorHelper.clearStatus();
            componentRoot.addFooterView(footerView);
            componentRoot.addHeaderView(headerView);
            componentRoot.setAdapter(adapter);
            // The controller exists only after a load that found a network, so the lifecycle
            // methods check it for null.
            bottomController = new BottomScrollController(this);
            bottomController.setListener(this);
            // The id extra must parse as a long; Long.valueOf throws NumberFormatException
            // otherwise, null included.
            recommendManager.requestSnippet(Long.valueOf(textId), new SingleDayRecommendManager.SnippetCallback() {
                @Override
                public void onSuccess(Snippet snippet, String gameId) {
                    if (snippet != null) {
                        // From here the parsed snippet replaces the callback's argument, so the
                        // header, footer and title below read snippetData's copy.
                        snippetData = SnippetParser.parseSnippet(snippet);
                        boolean hasBottoms = false;

                        if (snippetData != null && snippetData.getSnippet() != null) {
                            snippet = snippetData.getSnippet();

                            if (snippet.getBody() != null && snippet.getBody().getComponents() != null) {
                                if (snippet.getBody().getComponents().size() > 0) {
                                    // The first body component picks the header mode: an
                                    // ImageComponent supplies the header image and leaves the
                                    // toolbar transparent until the user scrolls; otherwise the
                                    // intent's image URL is used if present; with neither, the
                                    // list is pushed below the toolbar and the toolbar is fully
                                    // opaque.
                                    Component component = snippet.getBody().getComponents().get(0);

                                    if (component instanceof ImageComponent) {
                                        ImageComponent imageComponent = (ImageComponent) component;
                                        headerLayout.setAlpha(0f);
                                        // mutate() gives this view its own drawable state, so the
                                        // alpha change does not spread to other users of the same
                                        // background drawable.
                                        backgroundView.getBackground().mutate().setAlpha(0);
                                        useImageHeader = true;
                                        headerImageView.setVisibility(View.VISIBLE);
                                        floatingLayout.setVisibility(View.GONE);
                                        ImageLoader.loadImageWithDrawable(headerImageView, imageComponent.getProps().getImageUrl(), placeholderDrawable);
                                    } else if (hasImageUrl) {
                                        headerImageView.setVisibility(View.VISIBLE);
                                        ImageLoader.loadImageWithDrawable(headerImageView, imageUrl, placeholderDrawable);
                                    } else {
                                        useImageHeader = false;
                                        // Toolbar height plus status bar: at density 3 with a 72
                                        // px status bar, 44dp is 132 px, so the top margin is 204
                                        // px.
                                        int topMargin = DisplayUtils.dpToPxByResources(getResources(), 44) + SystemBarUtil.getStatusBarHeight(getContext());
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) componentRoot.getLayoutParams();
                                        params.topMargin = topMargin;
                                        componentRoot.setLayoutParams(params);
                                        headerLayout.setAlpha(1f);
                                        backgroundView.getBackground().mutate().setAlpha(255);
                                    }
                                }
                            }

                            if (snippet.getFooter() != null && snippet.getFooter().getBottoms() != null && snippet.getFooter().getBottoms().size() > 0) {
                                // Only the first footer bottom is used, and only an ItemBottom
                                // with a game DTO fills the game card; any other bottom leaves
                                // hasBottoms false.
                                bottomItem = snippet.getFooter().getBottoms().get(0);

                                if (bottomItem instanceof ItemBottom) {
                                    ItemBottom item = (ItemBottom) bottomItem;

                                    if (item.getProps() != null && item.getProps().getGameDto() != null) {
                                        gameCardLayout.setVisibility(View.VISIBLE);
                                        GameInfo.setGifIconPicUrl(gameIconView, item.getProps().getGameDto().getDynamicIcon(), item.getProps().getGameDto().getIconUrl(), placeholderDrawable);
                                        gameNameView.setText(item.getProps().getGameDto().getName());
                                        gameSummaryView.setText(item.getProps().getGameDto().getSummary());

                                        // Online games get the "more" label and style. Offline
                                        // games get the off-line label, and onGameClick checks the
                                        // state again and shows a toast instead.
                                        if (item.getProps().getGameOnlineState()) {
                                            actionButton.setText(R.string.game_more);
                                            actionButton.setTextColor(getContext().getResources().getColor(R.color.game_more_text_color_nouite));
                                            actionButton.setBackground(getDrawable(R.drawable.game_btn_more_bg));
                                        } else {
                                            actionButton.setText(R.string.app_off_line);
                                            actionButton.setTextColor(getContext().getResources().getColor(R.color.text_color));
                                            actionButton.setBackgroundResource(R.drawable.game_btn_ongoing_bg);
                                        }

                                        // The GameInfo is converted once here and captured by the
                                        // click lambda, so each click records this snapshot.
                                        GameInfo gameInfo = GameDtoMapper.convertGameDtoWithoutCard(item.getProps().getGameDto()).getGameInfo();

                                        actionButton.setOnClickListener((view) -> onGameClick(item, gameId, gameInfo, view));
                                    } else {
                                        gameCardLayout.setVisibility(View.GONE);
                                    }

                                    // hasBottoms needs both props and a game DTO; the bottom bar,
                                    // exposure and slide logic below depend on it.
                                    hasBottoms = item.getProps() != null && item.getProps().getGameDto() != null;

                                    if (hasBottoms) {
                                        hasGameExposure = true;
                                        gameVersionId = item.getProps().getGameDto().getvId();
                                        gameAppId = item.getProps().getGameDto().getAppId();
                                        // The exposure payload holds one position entry: item id
                                        // is the game's vId and row id its appId, both turned into
                                        // strings and encoded as opt_obj. onResume sends the same
                                        // event again from the saved ids.
                                        List<StatPositionData> paramList = new ArrayList();
                                        StatPositionData itemData = new StatPositionData();
                                        itemData.setItemId(item.getProps().getGameDto().getvId() + "");
                                        itemData.setRowId(item.getProps().getGameDto().getAppId() + "");
                                        paramList.add(itemData);
                                        String optObj = StatReporter.encodeFull(paramList);
                                        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                                                .put("module_id", "40")
                                                .put("page_id", "403")
                                                .put("opt_obj", optObj)
                                                .put("text_id", String.valueOf(textId))
                                                .upload();
                                    }
                                }
                            }

                            if (hasBottoms) {
                                // The bar is shown and then rises and fades in. A fixed bottom
                                // hides the footer card; a non-fixed one keeps the card, and
                                // onScroll slides the bar only when isFixedBottom reports false.
                                bottomController.showBottom(bottomContainer, bottomItem, snippetData.getExtras(), String.valueOf(textId), gameId, "40", "403");
                                fadeInBottomBar(bottomContainer);

                                if (bottomItem.getProps().isFixed()) {
                                    gameCardLayout.setVisibility(View.GONE);
                                } else {
                                    gameCardLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            if (snippet.getHeader() != null && !TextUtils.isEmpty(snippet.getHeader().getTitle())) {
                                setTitle(snippet.getHeader().getTitle());
                            }
                        }

                        // Without bottoms the controller is marked finished; onScroll's slide
                        // logic runs only while bottomController.finished is false.
                        bottomController.setVisibility(hasBottoms);

                        if (!hasBottoms) {
                            bottomController.markFinished();
                        }

                        // snippet here is the parsed copy when parsing produced one, or else the
                        // callback's original argument. Items are copied into a new list, so
                        // removing the header item leaves snippetData's own list as it was.
                        if (snippetData != null && snippetData.getItemList() != null && snippet.getBody() != null) {
                            List<Component> components = snippet.getBody().getComponents();
                            Component component = components != null && !components.isEmpty() ? components.get(0) : null;
                            recommendItems = new ArrayList();

                            for (int i = 0; i < snippetData.getItemList().size(); ++i) {
                                recommendItems.add(snippetData.getItemList().get(i));
                            }

                            // The image component is shown as the list header, not as a list item
                            if (component instanceof ImageComponent) {
                                recommendItems.remove(0);
                            }

                            adapter.setData(recommendItems);
                        }
                    } else {
                        // A null snippet, like onFailure, only hides the footer game card; the
                        // list stays attached but empty.
                        gameCardLayout.setVisibility(View.GONE);
                    }
                }

                // Online games send a bottom-click stat and are recorded with GameClickRecorder.
                // Offline games only show a long toast. A null item or null props does nothing
                // beyond the click throttle.
                private void onGameClick(ItemBottom item, String gameId, GameInfo gameInfo, View view) {
                    InputMethodUtil.disableClickTemporarily(view);

                    if (item != null && item.getProps() != null) {
                        if (item.getProps().getGameOnlineState()) {
                            BottomClickStat.report(item, String.valueOf(textId), gameId, "40", "403");
                            GameClickRecorder.INSTANCE.addGame(gameInfo);
                        } else {
                            Toast.makeText(getContext(), R.string.game_off_line_toast, Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    gameCardLayout.setVisibility(View.GONE);
                }
            });
        } else {
            componentRoot.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            floatingLayout.setVisibility(View.GONE);
            gameCardLayout.setVisibility(View.GONE);
            loadErrorHelper.showNoInternet();
        }
    }

    /**
     * Reads the extras "come" (origin flag), "id" and "imageUrl", binds views, hides the toolbar
     * parts until scrolling, and builds the adapter, header and footer that loadRecommend
     * attaches.
     */
    private void initViews() {
        // Opaque white is used as the image placeholder.
        placeholderDrawable = new ColorDrawable(Color.WHITE);
        Intent intent = getIntent();
        comeFrom = intent.getStringExtra("come");
        textId = intent.getStringExtra("id");
        imageUrl = intent.getStringExtra("imageUrl");

        // A missing or empty URL turns off both the image-URL and the image-header modes.
        if (TextUtils.isEmpty(imageUrl)) {
            hasImageUrl = false;
            useImageHeader = false;
        }

        backgroundImage = (RoundedImageView) findViewById(R.id.background_iamge_fl);

        if (hasImageUrl) {
            // The bitmap is set on backgroundImage only when loading completes; a failed load
            // leaves the view as it was.
            ImageLoader.loadBitmap(getContext(), imageUrl, backgroundImage.getWidth(), backgroundImage.getHeight(), new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String string) {
                }

                @Override
                public boolean onLoadingFailed(String string, Exception exception) {
                    return false;
                }

                @Override
                public boolean onLoadingComplete(String string, Bitmap bitmap) {
                    backgroundImage.setImageBitmap(bitmap);
                    return false;
                }
            });
        }

        // At density 3 this gives scrollThreshold 150 px and fadeDistance 630 px.
        scrollThreshold = initialState + DisplayUtils.dpToPxByResources(getResources(), 50);
        fadeDistance = DisplayUtils.dpToPxByResources(getResources(), 210);
        headerLayout = findViewById(R.id.header_container);
        backgroundView = findViewById(R.id.coui_appbar_bg);
        componentRoot = findViewById(R.id.list_content);
        bottomContainer = findViewById(R.id.bottom_layout);
        floatingLayout = findViewById(R.id.floating_container);
        View errorView = findViewById(R.id.recommend_activity_errorview);
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) errorView, (v) -> {
            onRetry(v);
        });
        shadowView = findViewById(R.id.coui_appbar_shadow);
        // Shadow, toolbar and toolbar background start fully transparent; updateHeaderScroll fades
        // them in. The bottom bar stays invisible until fadeInBottomBar drives its alpha.
        shadowView.setAlpha(0f);
        headerLayout.setAlpha(0f);
        bottomContainer.setAlpha(0f);
        backgroundView.getBackground().mutate().setAlpha(0);

        SystemBarUtil.setTransparentStatusBar(this, true);
        componentRoot.setDivider(null);

        // Origin "0" shows the floating layer and hides the list at alpha 0, so
        // animateComponentRoot can fade it in after the enter transition. Origin "1" hides the
        // floating layer. Any other value keeps the layout's defaults.
        if (!TextUtils.isEmpty(comeFrom)) {
            if (comeFrom.equals("1")) {
                floatingLayout.setVisibility(View.GONE);
            } else if (comeFrom.equals("0")) {
                floatingLayout.setVisibility(View.VISIBLE);
                componentRoot.setAlpha(0f);
            }
        }

        TextView closeBtn = (QgTextView) findViewById(R.id.qg_in_square_activity_close);
        ImageView moreIv = (QgImageView) findViewById(R.id.qg_in_square_activity_more);
        closeBtn.setOnClickListener(this);
        moreIv.setOnClickListener(this);

        // The shared-element enter transition is used only with an image URL. When it ends it
        // removes its own listener, so it fires once, and slides the list in.
        if (hasImageUrl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedElementTransition = new ImageBoundsTransition();
            sharedElementTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    sharedElementTransition.removeListener(this);
                    animateComponentRoot();
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
            // The transition targets views by transition name, taken from the string resource.
            sharedElementTransition.addTarget(getResources().getString(R.string.transition_name_image));
            getWindow().setSharedElementEnterTransition(sharedElementTransition);
        }

        SnippetParser.init(this);
        adapter = new ComponentListAdapter(this, componentRoot);
        // Inflated with the list as parent only for layout params (attach is false); loadRecommend
        // adds them to the list.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.daily_recommendation_header_view, componentRoot, false);
        headerImageView = headerView.findViewById(R.id.daily_recommendation_header_image);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.daily_recommendation_footer_view, componentRoot, false);
        gameCardLayout = footerView.findViewById(R.id.daily_recommendation_resign_card_entrance);
        gameIconView = footerView.findViewById(R.id.daily_recommendation_game_icon);
        gameNameView = footerView.findViewById(R.id.daily_recommendation_game_name);
        gameSummaryView = footerView.findViewById(com.nearme.play.card.impl.R.id.tv_sub_title);
        actionButton = footerView.findViewById(R.id.daily_recommendation_game_btn);
        // Scroll events drive the header fade and bottom bar; touch events drive
        // pull-down-to-close.
        componentRoot.addScrollListener(this);
        componentRoot.setOnTouchListener(this);
    }

    /**
     * Clears the error view, then either shows no-internet again or reloads everything through
     * loadRecommend.
     */
    private void onRetry(View view) {
        loadErrorHelper.clearStatus();

        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            loadErrorHelper.showNoInternet();
        } else {
            loadRecommend();
        }
    }

    /**
     * Frame handler for showBottomBar: moves the bar down by up to 89dp. The last frame yields
     * exactly the end value, so the check runs once; it marks the bar hidden, resets
     * reachedThreshold and cancels the animator.
     */
    private void updateBottomTranslation(View contentView, ValueAnimator animator1, ValueAnimator animator2) {
        int translation = (Integer) animator2.getAnimatedValue();
        contentView.setTranslationY((float) translation);

        if (translation == DisplayUtils.dpToPxByResources(getResources(), 89)) {
            this.reachedThreshold = false;
            this.bottomHidden = true;
            animator1.cancel();
        }
    }

    /**
     * Frame handler for fadeInBottomBar: translation runs from 50dp to 0 while alpha follows the
     * fraction; halfway, alpha is 0.5 and the offset is 25dp.
     */
    private static void updateHeaderFade(View contentView, ValueAnimator animator1, ValueAnimator animator2) {
        int translation = (Integer) animator2.getAnimatedValue();
        contentView.setTranslationY((float) translation);
        contentView.setAlpha(animator2.getAnimatedFraction());

        if (translation == 0) {
            animator1.cancel();
        }
    }

    /**
     * Frame handler for hideBottomBar: on reaching 0 it clears bottomAnimating, so onScroll may
     * start another showBottomBar.
     */
    private void updateBottomHide(View contentView, ValueAnimator animator1, ValueAnimator animator2) {
        int translation = (Integer) animator2.getAnimatedValue();
        contentView.setTranslationY((float) translation);

        if (translation == 0) {
            this.bottomAnimating = false;
            animator1.cancel();
        }
    }

    /**
     * Translation here is in raw pixels, 150 to 0, not dp; alpha follows the animated fraction, so
     * the list fades in as it rises.
     */
    private void updateComponentRootTranslation(ValueAnimator animator1, ValueAnimator animator2) {
        int translation = (Integer) animator2.getAnimatedValue();
        componentRoot.setTranslationY((float) translation);
        componentRoot.setAlpha(animator2.getAnimatedFraction());

        if (translation == 0) {
            animator1.cancel();
        }
    }

    /**
     * Sets bottomAnimating before starting, so repeated scroll events do not stack animators; the
     * flag stays set until hideBottomBar finishes.
     */
    private void showBottomBar(View contentView) {
        if (contentView != null) {
            bottomAnimating = true;
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, DisplayUtils.dpToPxByResources(getResources(), 89)});
            animator.addUpdateListener((animation) -> {
                updateBottomTranslation(contentView, animator, animation);
            });
            animator.setDuration(200L);
            animator.start();
        }
    }

    /**
     * A 100 ms rise-and-fade used once the bottom bar is first shown.
     */
    private void fadeInBottomBar(View contentView) {
        if (contentView != null) {
            ValueAnimator fadeInBottomAnimation = ValueAnimator.ofInt(new int[]{DisplayUtils.dpToPxByResources(getResources(), 50), 0});
            fadeInBottomAnimation.addUpdateListener((animation) -> {
                updateHeaderFade(contentView, fadeInBottomAnimation, animation);
            });
            fadeInBottomAnimation.setDuration(100L);
            fadeInBottomAnimation.start();
        }
    }

    /**
     * Clears bottomHidden at once, so onScroll does not start it again on the next event, and
     * animates from 89dp back to 0 over 200 ms.
     */
    private void hideBottomBar(View contentView) {
        if (contentView != null) {
            bottomHidden = false;
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{DisplayUtils.dpToPxByResources(getResources(), 89), 0});
            animator.addUpdateListener((animation) -> {
                updateBottomHide(contentView, animator, animation);
            });
            animator.setDuration(200L);
            animator.start();
        }
    }

    /**
     * Runs after the shared-element enter transition: 200 ms from 150 px below to rest.
     */
    private void animateComponentRoot() {
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{150, 0});
        animator.addUpdateListener((animation) -> {
            updateComponentRootTranslation(animator, animation);
        });
        animator.setDuration(200L);
        animator.start();
    }

    // Fades the toolbar in once the header image has scrolled past the threshold.
    public void updateHeaderScroll() {

        // getLocationOnScreen writes x then y, so location[1] is the image's top in screen pixels.
        int[] location = new int[2];

        if (headerImageCache == null) {
            headerImageCache = headerView.findViewById(R.id.daily_recommendation_header_image);
        }

        if (headerImageCache == null) {
            return;
        }

        headerImageCache.getLocationOnScreen(location);
        int headerTop = location[1];

        // Once the image top is above the screen, the floating layer is hidden and the inline
        // image shown. Otherwise, with an image URL, the floating layer is shown and the inline
        // image is INVISIBLE, which keeps its layout space.
        if (headerTop < 0) {
            floatingLayout.setVisibility(View.GONE);

            if (headerImageCache != null) {
                headerImageCache.setVisibility(View.VISIBLE);
            }
        } else {
            if (hasImageUrl) {
                floatingLayout.setVisibility(View.VISIBLE);

                if (headerImageCache != null) {
                    headerImageCache.setVisibility(View.INVISIBLE);
                }
            }
        }

        // At density 3 with headerTop -465, currentScroll is 465, the fraction is (465-150)/630 =
        // 0.5 and the background alpha is 127. The status bar stops being transparent only above
        // 0.5.
        int currentScroll = initialState - headerTop;

        if (currentScroll > scrollThreshold) {
            float fraction = Math.min(1.0f, (float) (currentScroll - scrollThreshold) * 1.0f / (float) fadeDistance);
            headerLayout.setAlpha(fraction);
            backgroundView.getBackground().mutate().setAlpha((int) ((float) 255 * fraction));
            shadowView.setAlpha(fraction);
            Logger2.d("TAG", "fraction: " + fraction);

            if (fraction > 0.5f) {
                SystemBarUtil.setTransparentStatusBar(this, false);
            }
        } else {
            shadowView.setAlpha(0f);
            headerLayout.setAlpha(0f);
            backgroundView.getBackground().mutate().setAlpha(0);
            SystemBarUtil.setTransparentStatusBar(this, true);
        }

        Logger2.d("TAG", headerTop + ":::" + currentScroll + ":::" + scrollThreshold + ":::" + fadeDistance);
    }

    /**
     * Called on configuration changes in dark mode. It uses the same button background as the
     * light theme; only the text colors differ.
     */
    public void applyDarkTheme() {
        COUIToolbar toolBar = getToolBar();

        if (toolBar != null) {
            TextView toolbarTitle = (TextView) toolBar.getTitleView();
            toolbarTitle.setTextColor(getResources().getColor(R.color.white));
            toolBar.setNavigationIcon(com.nearme.play.card.impl.R.drawable.coui_back_arrow);
        }

        gameCardLayout.setBackgroundResource(R.drawable.coui_special_card_background_dark);
        gameNameView.setTextColor(getResources().getColor(R.color.coui_color_title_neutral_dark));
        gameSummaryView.setTextColor(getResources().getColor(R.color.coui_color_label_secondary_dark));
        actionButton.setBackground(getDrawable(R.drawable.game_btn_more_bg));
        actionButton.setTextColor(getResources().getColor(R.color.qgBlack));
    }

    public void applyLightTheme() {
        COUIToolbar toolBar = getToolBar();

        if (toolBar != null) {
            TextView toolbarTitle = (TextView) toolBar.getTitleView();
            toolbarTitle.setTextColor(getResources().getColor(R.color.qgBlack));
            toolBar.setNavigationIcon(com.nearme.play.card.impl.R.drawable.coui_back_arrow);
        }

        gameCardLayout.setBackgroundResource(R.drawable.coui_special_card_background_light);
        gameNameView.setTextColor(getResources().getColor(R.color.coui_color_title_neutral));
        gameSummaryView.setTextColor(getResources().getColor(R.color.coui_color_label_secondary));
        actionButton.setBackground(getDrawable(R.drawable.game_btn_more_bg));
        actionButton.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onBackPressed() {
        // At the top of the list on Lollipop or later, the floating layer is shown again and the
        // shared-element return transition runs; otherwise the page finishes plainly.
        if (atTop && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            floatingLayout.setVisibility(View.VISIBLE);
            this.finishAfterTransition();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the close and the more button just go back.
        if (id == R.id.qg_in_square_activity_close || id == R.id.qg_in_square_activity_more) {
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        floatingLayout.setVisibility(View.GONE);

        if (DarkModeHelper.isDarkMode(this)) {
            if (bottomController != null) {
                bottomController.showCard();
            }
            applyDarkTheme();
        } else {
            if (bottomController != null) {
                bottomController.hideCard();
            }
            applyLightTheme();
        }
    }

    @Override
    protected void onDestroy() {
        // Lifecycle events go to the bottom controller only when one was created.
        super.onDestroy();

        if (bottomController != null) {
            bottomController.onDetachCard();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (bottomController != null) {
            bottomController.onAttachCard();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page exposure is sent on each resume. The game exposure repeats with the saved ids
        // once a game bottom has been parsed.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .put("module_id", "40")
                .put("page_id", "403")
                .upload();

        if (hasGameExposure) {
            List<StatPositionData> paramList = new ArrayList();
            StatPositionData itemData = new StatPositionData();
            itemData.setItemId(gameVersionId + "");
            itemData.setRowId(gameAppId + "");
            paramList.add(itemData);
            String optObj = StatReporter.encodeFull(paramList);
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                    .put("module_id", "40")
                    .put("page_id", "403")
                    .put("opt_obj", optObj)
                    .put("text_id", String.valueOf(textId))
                    .upload();
        }

        if (bottomController != null) {
            bottomController.onRecycleCard();
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and initViews must run before
        // loadRecommend.
        setContentView(R.layout.single_day_recommend_layout);
        initViews();
        loadRecommend();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header fade runs only while the header is the first visible position and children
        // exist, and only in image-header mode.
        if (firstVisibleItem == 0) {
            if (view.getChildAt(0) != null) {
                if (useImageHeader) {
                    updateHeaderScroll();
                    View firstChild = componentRoot.getChildAt(0);
                    atTop = firstChild != null && firstChild.getTop() == 0;
                }
            }
        }

        if (bottomController != null) {
            // When the controller computes a scroll of 0, the bar logic is skipped.
            if (bottomController.computeScrollY(view) == 0) {
                return;
            }

            if (!bottomController.finished && !bottomController.isFixedBottom(bottomItem)) {
                if (recommendItems != null) {
                    // With n items, both tests reduce to firstVisibleItem + visibleItemCount - 1
                    // >= n + 1, the last visible position reaching past the items. With n=5,
                    // first=3 and count=4, the last is 6, so the bar slides; with count=3 the last
                    // is 5 and a hidden bar slides back.
                    if (recommendItems.size() + 1 != -1 && recommendItems.size() + 1 - 1 <= (firstVisibleItem + visibleItemCount) - 2) {
                        reachedThreshold = true;
                    }

                    if (recommendItems.size() + 1 != -1 && recommendItems.size() + 1 <= (firstVisibleItem + visibleItemCount) - 1 && reachedThreshold) {
                        if (!this.bottomAnimating) {
                            showBottomBar(bottomContainer);
                        }
                    } else if (bottomHidden) {
                        hideBottomBar(bottomContainer);
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The first event of each gesture only sets the starting Y, so the first move has
        // something to compare against.
        if (firstTouch || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = motionEvent.getY();
            firstTouch = false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = motionEvent.getY();

            // Dragging down while the list is at the top closes the page
            if (currentY > lastTouchY + DisplayUtils.dpToPxByResources(getResources(), 10)) {
                if (atTop) {
                    if ("0".equals(comeFrom)) {
                        onBackPressed();
                    }
                }
            }

            // Storing each move keeps the comparison per event, so only a quick downward step
            // triggers it.
            lastTouchY = currentY;
        }

        // Returning false lets the list keep handling the touch for scrolling.
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }
}
