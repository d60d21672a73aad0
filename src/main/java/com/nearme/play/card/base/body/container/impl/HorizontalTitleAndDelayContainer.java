/*
 * Builds a horizontally scrolling card around a RecyclerView whose items slide in while the list
 * scrolls, plus two optional add-ons: a widget banner inside the scroll view and a
 * recommended-games card below it. createView must run first, because it inflates the layout and
 * wires the scroll listener; bindData2 then feeds the adapter. The scroll listener and the adapter
 * share the scrolling and scrolledBackward flags: the listener sets them from scroll events and
 * the adapter reads them to choose each attach animation. Exposure reports come from
 * getExposureData2 and from each return to the idle scroll state. The banner and the extra card
 * both resize itemView, and each accounts for the other's height when it computes its targets.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.render.ViewHelper;

import text.TextViewHelper;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalTitleAndScrollView;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.stat.CardStat;
import com.nearme.play.card.impl.util.IRecentPlayAppWidgetBannerMgr;
import com.nearme.play.card.impl.util.LayoutInflaterUtil;
import com.nearme.play.card.impl.util.RecentPlayScrollCardAnimUtil;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.entity.AppConfigState;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import app.util.DisplayUtils;

import log.Logger2;

import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import app.card3.SnapListener;

import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalTitleAndDelayContainer extends BaseCardView {

    QgCardRecyclerView recyclerView;
    HorizontalTitleAndDelayAdapter adapter;
    private HorizontalTitleAndScrollView scrollView;
    List<ResourceDto> resourceDtos;
    /**
     * Made in createView from a color resource and used as the placeholder while a game icon in
     * the extra card loads.
     */
    private ColorDrawable placeholderDrawable;
    CardDto card;
    private int maxCount = 10;
    private FrameLayout appWidgetBanner;
    /**
     * True after showWidgetBanner and false after collapseWidgetBanner; getExposureData2 uses it
     * to flag banner exposure.
     */
    private boolean widgetExpanded;
    /**
     * Chooses between an animated expansion and setting the end heights directly when the widget
     * banner is shown.
     */
    private boolean expandAnimEnabled;
    /**
     * Set on each bind so that the next exposure pass reports the "also play" card again.
     */
    private boolean needReExpose;
    /**
     * Written by the scroll listener and read by the adapter: true while dragging or settling, and
     * false again once the scroll goes idle.
     */
    private Boolean scrolling = false;
    /**
     * Set on every onScrolled callback from the sign of dx, so it reflects the latest scroll step.
     * A negative dx makes new items slide in from the left.
     */
    private Boolean scrolledBackward = false;
    private HorizontalScrollCallback callback;
    private SnapListener snapListener;
    /**
     * Compared with the visible span (last minus first visible position) in onScrollSnap. When the
     * span matches, no snap is reported.
     */
    private int lastSpan;
    /**
     * The first visible position from the previous snap. onScrollSnap uses it to tell a repeated
     * snap at the end of the list from a new one.
     */
    private int lastSelectedPos;
    /**
     * Set while the recommended-games card is shown and cleared when it is removed.
     * getExposureData2 reads it for the re-exposure pass.
     */
    private CardDto recentCard;
    /**
     * Inflated once by showAlsoPlayCard and reused until removeAlsoPlayCard sets it back to null.
     * A null value means the extra card is absent.
     */
    private View alsoPlayCardView;

    /**
     * The adapter is built here, before createView, because createView attaches it to the
     * RecyclerView it finds in the inflated layout.
     */
    public HorizontalTitleAndDelayContainer(Context context, CardBody body, ItemViewListener listener) {
        super(context);
        this.adapter = new HorizontalTitleAndDelayAdapter(context, body, listener);
        this.body = body;
        this.itemListener = listener;
        this.context = context;
    }

    /**
     * Fills one game cell of the extra card. The corner label is handled first, so the label's
     * visibility is settled even when the game has no GameInfo. In that case the method returns
     * before the icon, title and click listener are set.
     */
    private void bindGameItem(LinearLayout rootView, GameDto dto, CardItemCallback cardListener) {
        QgRoundedImageView image = rootView.findViewById(R.id.card_game_list_item_icon);
        QgTextView textView = rootView.findViewById(R.id.card_game_list_item_title);
        ComponentCardLabelView label = rootView.findViewById(R.id.card_game_list_item_label);

        TaskRecordDto labelDto = null;
        // Only the first corner marker counts. A marker whose code is empty hides the label
        // instead of showing it.
        List<TaskRecordDto> list = dto.getCornerMarkerDtoList();
        if (list != null && !list.isEmpty()) {
            if (!TextUtils.isEmpty(list.get(0).getCode())) {
                labelDto = list.get(0);
                // Some cell layouts have no label view. One is then created inside the icon
                // container, so the later bindCornerLabel call has a view to fill.
                if (label == null) {
                    label = LayoutInflaterUtil.getRootViewFirstContainerItemLabel(context, rootView.findViewById(R.id.card_game_list_item_icon_container), true);
                }
                label.setVisibility(View.VISIBLE);
            } else if (label != null) {
                label.setVisibility(View.GONE);
            }
        } else if (label != null) {
            label.setVisibility(View.GONE);
        }

        GameInfo gameInfo = dto.getGameInfo();
        if (gameInfo == null) {
            return;
        }

        GameInfo.setGifIconPicUrl(image, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), placeholderDrawable);
        textView.setText(gameInfo.getDisplayName());
        // bindCornerLabel may hide the label again that was just made visible, when its text is
        // too long.
        if (label != null && labelDto != null) {
            bindCornerLabel(context, labelDto, label);
        }
        rootView.setOnClickListener(v -> onGameItemClick(cardListener, image, dto, v));
    }

    /**
     * Reports exposure for the extra card, with no extra params, through the card callback as a
     * one-item list. It then records a separate stat for the card's close button using the card's
     * page, card, position and code values. A null card reports nothing.
     */
    private void reportExposure(CardDto srcCard, List<ExposureInfo> exposureInfoList) {
        if (srcCard != null) {
            ExposureData exposureData = new ExposureData(null, srcCard);
            List<ExposureData> exposureList = new ArrayList<>();
            exposureData.exposureInfoList = exposureInfoList;
            exposureList.add(exposureData);
            getCardCallback().reportExposure(exposureList);
            CardStat cardStat = getCardCallback().getStat();
            if (cardStat != null) {
                cardStat.exposureRecentAlsoPlayCloseBtn(String.valueOf(srcCard.getPageId()), String.valueOf(srcCard.getCardId()), String.valueOf(srcCard.getSrcCardPos()),
                        String.valueOf(srcCard.getCode()), srcCard.getExperimentId());
            }
        }
    }

    /**
     * Wraps the game name in curly quotes, inserts it into the format string, and colors the
     * quoted part with the prompt color. getBytes uses the default charset, which is UTF-8 on
     * Android. For example, a name of nine CJK characters is 27 bytes, which is over 24, so only
     * its first seven characters plus "..." are kept.
     */
    private SpannableString buildAlsoPlayTitle(String titleFormat, String gameName) {
        if (gameName.getBytes().length > 24) {
            gameName = gameName.substring(0, 7) + "...";
        }
        gameName = "“" + gameName + "”";
        String title = String.format(titleFormat, gameName);
        SpannableString spannableString = new SpannableString(title);
        int firstIndex = title.indexOf("“");
        // The +1 makes the span end just after the closing quote, so both quote marks are colored
        // along with the name.
        int lastIndex = title.indexOf("”") + 1;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(itemView.getResources().getColor(R.color.common_prompt_color));
        spannableString.setSpan(colorSpan, firstIndex, lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Forwards the tap with the icon view as the shared image, so the listener can use it for its
     * transition. Taps are dropped when no listener was given.
     */
    private static void onGameItemClick(CardItemCallback cardListener, QgRoundedImageView img, GameDto gameDto, View v) {
        if (cardListener != null) {
            cardListener.onItemClick(img, null, gameDto, new CardItemCallback.ClickExtra());
        }
    }

    /**
     * Order matters here: the caller's listener runs first, then the card folds away and is
     * removed, and the close-button stat is recorded last. srcCard is the card captured when
     * showAlsoPlayCard set up this listener.
     */
    private void onCloseClick(View.OnClickListener listener, CardDto srcCard, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        removeAlsoPlayCard();
        if (getCardCallback().getStat() != null) {
            getCardCallback().getStat().clickRecentAlsoPlayCloseBtn(String.valueOf(srcCard.getPageId()), String.valueOf(srcCard.getCardId()), String.valueOf(srcCard.getSrcCardPos()),
                    String.valueOf(srcCard.getCode()), srcCard.getExperimentId());
        }
    }

    /**
     * A tap on the banner text and a tap on its button both reach clickAppWidgetBannerAddBtn, each
     * with its own int argument. Nothing happens when no manager instance exists.
     */
    private void onWidgetAddClick(View v) {
        if (IRecentPlayAppWidgetBannerMgr.Companion.getInstance() != null) {
            IRecentPlayAppWidgetBannerMgr.Companion.getInstance().clickAppWidgetBannerAddBtn(context, 1);
        }
    }

    private void onWidgetButtonClick(View v) {
        if (IRecentPlayAppWidgetBannerMgr.Companion.getInstance() != null) {
            IRecentPlayAppWidgetBannerMgr.Companion.getInstance().clickAppWidgetBannerAddBtn(context, 2);
        }
    }

    /**
     * The banner collapses even when no manager instance is available, so the close icon always
     * hides it.
     */
    private void onWidgetCloseClick(View v) {
        if (IRecentPlayAppWidgetBannerMgr.Companion.getInstance() != null) {
            IRecentPlayAppWidgetBannerMgr.Companion.getInstance().clickAppWidgetBannerCloseBtn(3);
        }
        collapseWidgetBanner();
    }

    /**
     * Tells the snap listener which item is now first, after the list settles. For example, with
     * 10 items, lastSelectedPos 6, first 6 and last 9, the end of the list is reached again from
     * the same start, so onSnap(7) is reported instead of 6. lastSelectedPos is then updated to
     * the reported first position, not to the snap value.
     */
    private void onScrollSnap(QgRecyclerView recycler, int firstItemPosition, int lastVisibleItemPosition) {
        Logger2.debug("HorizontalTitleAndDelayContainer", "lastSelectPos=" + this.lastSelectedPos + "firstPos=" + firstItemPosition + "lastPos=" + lastVisibleItemPosition);
        if (this.snapListener == null) {
            return;
        } else if (this.lastSpan == lastVisibleItemPosition - firstItemPosition) {
            return;
        }
        if (recycler != null && recycler.getAdapter() != null) {
            int itemCount = recycler.getAdapter().getItemCount();
            if (this.lastSelectedPos == firstItemPosition && lastVisibleItemPosition == itemCount - 1) {
                this.snapListener.onSnap(firstItemPosition + 1);
            } else {
                this.snapListener.onSnap(firstItemPosition);
            }
        } else {
            this.snapListener.onSnap(firstItemPosition);
        }
        this.lastSelectedPos = firstItemPosition;
    }

    /**
     * Writes straight into the existing layout params of itemView. This needs itemView to be
     * attached to a parent that has already given it params.
     */
    private void setCardHeight(int height) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = height;
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * The raw marker code is mapped to a short label when it contains one of the two rank strings.
     * Any text still longer than two characters is hidden rather than cut. The label background
     * color comes from the marker's label field, and an empty code leaves the label as it was.
     */
    private void bindCornerLabel(Context context, TaskRecordDto dto, ComponentCardLabelView label) {
        String labelText = dto.getCode();
        if (!TextUtils.isEmpty(labelText)) {
            if (labelText.contains(context.getString(R.string.new_game_rank))) {
                labelText = context.getString(R.string.new_game_label);
            } else if (labelText.contains(context.getString(R.string.hot_game_rank))) {
                labelText = context.getString(R.string.hot_game_label);
            }

            if (labelText.length() > 2) {
                label.setVisibility(View.GONE);
            } else {
                label.setText(labelText);
                label.setTextSize(9.f);
                label.setBgColor(dto.getLabel());
                label.setVisibility(View.VISIBLE);
            }
        }
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Folds the banner away. The current scroll view height is the start, and that height minus
     * the banner's height is the target. The extra card's height and its top margin are added to
     * both card heights only while the extra card is present. For example, a 500 px scroll view
     * with a 200 px banner and no extra card folds the scroll view from 500 to 300 and the card
     * from 500 to 300.
     */
    public void collapseWidgetBanner() {
        if (appWidgetBanner != null) {
            int scrollViewHeight = scrollView == null ? 0 : scrollView.getHeight();
            int startScrollViewHeight = scrollViewHeight - appWidgetBanner.getHeight();
            int alsoPlayHeight = alsoPlayCardView == null ? 0 : alsoPlayCardView.getHeight();
            int marginTopPx = alsoPlayHeight == 0 ? 0 : DisplayUtils.dpToPxByResources(context.getResources(), 16.f);
            int endCardHeight = scrollViewHeight + alsoPlayHeight + marginTopPx;
            int startCarHeight = startScrollViewHeight + alsoPlayHeight + marginTopPx;
            RecentPlayScrollCardAnimUtil.INSTANCE.cardFoldAnim(appWidgetBanner, scrollView, itemView, scrollViewHeight, startScrollViewHeight, endCardHeight, startCarHeight);
            widgetExpanded = false;
        }
    }

    public boolean isWidgetExpanded() {
        return widgetExpanded;
    }

    /**
     * Folds and detaches the extra card. The heights passed to cardFoldAnim are built from the dp
     * sizes 164 and 16 plus the current scroll view, card and extra-card heights. Clearing both
     * fields afterwards means the next showAlsoPlayCard inflates a fresh view and plays the expand
     * animation again.
     */
    public void removeAlsoPlayCard() {
        if (alsoPlayCardView == null) {
            return;
        }
        int marginTopPx = DisplayUtils.dpToPxByResources(context.getResources(), 16.f);
        int scrollViewHeight = DisplayUtils.dpToPxByResources(context.getResources(), 164.f) + scrollView.getHeight() + marginTopPx;
        int alsoPlayHeight = itemView.getHeight() - alsoPlayCardView.getHeight() - marginTopPx;
        RecentPlayScrollCardAnimUtil.INSTANCE.cardFoldAnim(alsoPlayCardView, itemView, scrollViewHeight, alsoPlayHeight);
        ((ViewGroup) itemView).removeView(alsoPlayCardView);
        recentCard = null;
        alsoPlayCardView = null;
    }

    /**
     * Shows or refreshes the recommended-games card under the scroll view. A null card or an empty
     * resource list is ignored. When the view already exists it is refilled in place and the card
     * height is set without animation; only the first show animates. The close listener is set
     * again on every call, so it always refers to the latest source card.
     */
    public void showAlsoPlayCard(CardDto srcCard, CardItemCallback cardListener, View.OnClickListener listener) {
        if (srcCard == null) {
            return;
        } else if (srcCard.getResourceDtoList().isEmpty()) {
            return;
        }
        recentCard = srcCard;
        boolean needExpand = false;
        if (alsoPlayCardView == null) {
            alsoPlayCardView = LayoutInflater.from(context).inflate(R.layout.card_recent_play_four_also, null, false);
            needExpand = true;
        }
        QgShadowCardView root = alsoPlayCardView.findViewById(R.id.horizontal_also_play_root);
        root.setBackgroundResource(R.drawable.shape_also_play_card_bg);
        QgTextView titleTv = alsoPlayCardView.findViewById(R.id.card_title);
        String gameName = recentCard.getHeaderMainTitle();
        titleTv.setText(buildAlsoPlayTitle(context.getString(R.string.card_text_also_play_distance), gameName));
        QgTextView subTitle = alsoPlayCardView.findViewById(R.id.card_sub_title);
        subTitle.setText(recentCard.getHeaderSubTitle());
        LinearLayout gameParent = alsoPlayCardView.findViewById(R.id.horizontal_also_play);
        List<ResourceDto> gameList = recentCard.getResourceDtoList();
        // At most four games are shown, and any item that is not a GameDto is skipped. Cells from
        // an earlier call on a reused view are cleared before the row is filled again.
        gameParent.removeAllViews();
        int count = Math.min(gameList.size(), 4);
        for (int i = 0; i < count; i++) {
            ResourceDto dto = gameList.get(i);
            if (dto instanceof GameDto) {
                LinearLayout gameItem = (LinearLayout) LayoutInflaterUtil.createGameBodyItem(context, false);
                int w = DisplayUtils.dpToPxByResources(context.getResources(), 65.f);
                int h = DisplayUtils.dpToPxByResources(context.getResources(), 84.f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                if (i < count - 1) {
                    params.setMargins(0, 0, DisplayUtils.dpToPxByResources(context.getResources(), 12.f), 0);
                }
                bindGameItem(gameItem, (GameDto) dto, cardListener);
                gameParent.addView(gameItem, params);
            }
        }

        int marginTopPx = DisplayUtils.dpToPxByResources(context.getResources(), 16.f);
        // The card height is the 164 dp size plus the current scroll view height, and the end
        // height adds the 16 dp top margin. For example, if 164 dp is 492 px, 16 dp is 48 px and
        // the scroll view is 600 px, the card goes from 1092 to 1140.
        int scrollViewHeight = DisplayUtils.dpToPxByResources(context.getResources(), 164.f) + scrollView.getHeight();
        int startItemViewHeight = scrollViewHeight;
        int endItemViewHeight = startItemViewHeight + marginTopPx;

        LinearLayout.LayoutParams carParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        carParams.setMargins(0, marginTopPx, 0, 0);

        ((ViewGroup) itemView).removeView(alsoPlayCardView);
        ((ViewGroup) itemView).addView(alsoPlayCardView, carParams);
        if (needExpand) {
            RecentPlayScrollCardAnimUtil.INSTANCE.cardExpandAnim(alsoPlayCardView, itemView, startItemViewHeight, endItemViewHeight);
        } else {
            setCardHeight(endItemViewHeight);
        }
        View closeTv = alsoPlayCardView.findViewById(R.id.img_close);
        closeTv.setOnClickListener(v -> onCloseClick(listener, srcCard, v));
    }

    /**
     * The flag is read and cleared by the next getExposureData2. Setting it again makes the extra
     * card report exposure one more time.
     */
    public void setNeedReExpose(boolean needReExpose) {
        this.needReExpose = needReExpose;
    }

    public void setExpandAnimEnabled(boolean enabled) {
        this.expandAnimEnabled = enabled;
    }

    /**
     * Controls the slide-in animation of the list items. The scroll listener sets it back to true
     * each time scrolling goes idle.
     */
    public void setAnimationEnabled(boolean enabled) {
        if (this.adapter == null) {
            return;
        }
        this.adapter.setAnimEnabled(enabled);
    }

    /**
     * Shows the widget banner inside the scroll view. The banner is inflated and added only once,
     * while its text, style and three click listeners are set again on every call. The prompt
     * phrase depends on whether the app config mode is above 1.
     */
    public void showWidgetBanner() {
        if (appWidgetBanner == null) {
            appWidgetBanner = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.banner_recent_play_app_widget, scrollView, false);
            scrollView.addView(appWidgetBanner);
        }
        String tips;
        if (AppConfigState.getInstance().getMode() > 1) {
            tips = "最近爱玩";
        } else {
            tips = "最近在玩";
        }
        String text = String.format(context.getString(R.string.recent_play_widget_banner_content), tips);
        TextView tvContent = appWidgetBanner.findViewById(R.id.widget_banner_content);
        tvContent.setText(text);
        tvContent.setSelected(true);
        ViewHelper.applyBannerStyle(tvContent, appWidgetBanner, false);
        tvContent.setOnClickListener(this::onWidgetAddClick);
        TextView tvButton = appWidgetBanner.findViewById(R.id.widget_banner_btn);
        TextViewHelper.applyStyle(tvButton);
        tvButton.setOnClickListener(this::onWidgetButtonClick);
        ImageView iconClose = appWidgetBanner.findViewById(R.id.widget_banner_close_icon);
        iconClose.setOnClickListener(this::onWidgetCloseClick);

        int bannerContentHeight = DisplayUtils.dpToPxByResources(context.getResources(), 104.f);
        int bannerBottomMargin = DisplayUtils.dpToPxByResources(context.getResources(), 24.f);
        int scrollViewTopMargin = DisplayUtils.dpToPxByResources(context.getResources(), 36.f);

        // Scroll view heights are the 104 dp content plus the 24 dp bottom margin at the start,
        // and 36 dp more at the end. At a density of 1 that is 128 px growing to 164 px. The card
        // heights add the extra card's height and a 16 dp margin only when the extra card has a
        // nonzero height.
        int startScrollViewHeight = bannerContentHeight + bannerBottomMargin;
        int endScrollViewHeight = startScrollViewHeight + scrollViewTopMargin;
        int alsoPlayHeight = alsoPlayCardView == null ? 0 : alsoPlayCardView.getHeight();
        int marginTopPx = alsoPlayHeight == 0 ? 0 : DisplayUtils.dpToPxByResources(context.getResources(), 16.f);

        int startCardHeight = startScrollViewHeight + alsoPlayHeight + marginTopPx;
        int endCardHeight = endScrollViewHeight + alsoPlayHeight + marginTopPx;
        if (expandAnimEnabled) {
            RecentPlayScrollCardAnimUtil.INSTANCE.cardExpandAnim(appWidgetBanner, scrollView, itemView, startScrollViewHeight, endScrollViewHeight, startCardHeight, endCardHeight);
        } else {
            // Without animation, the scroll view and card are set straight to their end heights.
            ViewGroup.MarginLayoutParams svLayoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            svLayoutParams.height = endScrollViewHeight;
            scrollView.setLayoutParams(svLayoutParams);

            ViewGroup.MarginLayoutParams cardLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            cardLayoutParams.height = endCardHeight;
            itemView.setLayoutParams(cardLayoutParams);
        }
        // The flag becomes true as soon as the expansion starts, even when it runs as an
        // animation.
        widgetExpanded = true;
    }

    @Override
    public void bindData2(CardViewHolder holder, CardDto cardDto, CardItemCallback cardListener) {
        this.card = cardDto;
        resourceDtos = cardDto.getResourceDtoList();
        if (resourceDtos != null && resourceDtos.size() != 0) {
            this.getItemView().setVisibility(View.VISIBLE);
        } else {
            this.getItemView().setVisibility(View.GONE);
        }
        this.adapter.setDataList(this.resourceDtos);
        this.adapter.setCardListener(cardListener);
    }

    @Override
    public View createView() {
        // Everything else in this class relies on scrollView, recyclerView and itemView, which are
        // only set here.
        itemView = LayoutInflater.from(context).inflate(
                R.layout.card_horizontal_title_delay_layout_container, body.getLayout(), false);
        scrollView = itemView.findViewById(R.id.horizontal_scroll);
        recyclerView = scrollView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
            // Item alignment mode 1 is the default set here and again at every idle state. The
            // settling state may switch it to 0 near the end of the list.
            recyclerView.setHorizontalItemAlign(1);
            recyclerView.setClearItemAlignOnOverScrolled(true);
        }
        placeholderDrawable = new ColorDrawable(context.getResources().getColor(R.color.game_icon_place_bg));
        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> param, CardDto srcCard) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstItemPosition = 0;
        int lastVisibleItemPosition = -1;
        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        ExposureData exposureData = new ExposureData(param, srcCard);
        if (firstItemPosition >= 0 && lastVisibleItemPosition >= firstItemPosition) {
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            // Each index i in the visible range is passed to the card item of the holder found at
            // the first visible position. Holders that are not this adapter's type add nothing.
            for (int i = firstItemPosition; i <= lastVisibleItemPosition; i++) {
                if (recyclerView.findViewHolderForAdapterPosition(firstItemPosition) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                    HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstItemPosition);
                    if (holder != null) {
                        CardItem cardItem = holder.getCardItem();
                        exposureInfoList.addAll(cardItem.getExposureData(srcCard, i, cardPosition, itemPosition));
                    }
                }
            }
            // The banner flag is attached only when the visible range was non-empty, since it sits
            // inside the range check.
            if (widgetExpanded) {
                HashMap<String, Object> cardParam = new HashMap<>();
                cardParam.put("AppWidgetBanner", true);
                exposureData.cardParam = cardParam;
            }
            exposureData.exposureInfoList = exposureInfoList;
        }

        // The extra card is re-reported at most once per setNeedReExpose(true), because the flag
        // is cleared first. Its count is capped at four, like the cells shown, and uses a card
        // item taken from the body instead of a holder.
        if (recentCard != null && body != null && needReExpose) {
            needReExpose = false;
            int count = Math.min(recentCard.getResourceDtoList().size(), 4);
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                exposureInfoList.addAll(body.getCardItem().getExposureData(recentCard, i, cardPosition, itemPosition));
            }
            reportExposure(recentCard, exposureInfoList);
        }
        return exposureData;
    }

    @Override
    public void onProgress(float progress) {
        scrollView.setRecyclerPadding(DisplayUtils.dpToPxByResources(scrollView.getResources(), progress), scrollView.getRecyclerView().getPaddingTop(), scrollView.getRecyclerView().getPaddingRight(), scrollView.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onProgressEnd(float progress) {
        scrollView.setRecyclerPadding(scrollView.getRecyclerView().getPaddingLeft(), scrollView.getRecyclerView().getPaddingTop(), DisplayUtils.dpToPxByResources(scrollView.getResources(), progress), scrollView.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onProgressStart(float progress) {
        scrollView.setPadding(scrollView.getPaddingLeft(), DisplayUtils.dpToPxByResources(scrollView.getResources(), progress), scrollView.getPaddingRight(), scrollView.getPaddingBottom());
    }

    /**
     * Keeps its own copy of the resource list and binds each item through the ItemViewListener. It
     * also plays a horizontal slide-in when a view is attached during a scroll. It reads the
     * scrolling and scrolledBackward flags of the outer container, so it is an inner class, not a
     * static one.
     */
    public class HorizontalTitleAndDelayAdapter extends RecyclerView.Adapter<HorizontalTitleAndDelayAdapter.TransCardItemViewHolder> {

        private final Context context;
        private final List<ResourceDto> dataList;
        private final CardBody cardProvider;
        private final ItemViewListener itemBinder;
        private CardItemCallback cardListener;
        private boolean animEnabled = true;

        public HorizontalTitleAndDelayAdapter(Context context, CardBody cardProvider, ItemViewListener binder) {
            this.context = context;
            this.cardProvider = cardProvider;
            this.itemBinder = binder;
            this.dataList = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            if (dataList != null && dataList.size() > position) {
                ResourceDto resource = dataList.get(position);
                holder.itemView.setVisibility(View.VISIBLE);
                itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position, resource, cardListener);
                Logger2.info("TAG", "onBindViewHolder title and delay container data size = " + dataList.size() + " position = " + position);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardItem cardItem = cardProvider.getCardItem();
            View view = itemBinder.onCreateItemView(cardItem, viewType);
            itemBinder.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, view);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (animEnabled && scrolling) {
                if (scrolledBackward) {
                    holder.translateAnimator.setFloatValues(-400, 0);
                } else {
                    holder.translateAnimator.setFloatValues(400, 0);
                }
                holder.translateAnimator.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (animEnabled && holder.translateAnimator.isRunning()) {
                holder.translateAnimator.end();
            }
        }

        public void setCardListener(CardItemCallback cardListener) {
            this.cardListener = cardListener;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public void setAnimEnabled(boolean flag) {
            this.animEnabled = flag;
        }


        /**
         * The list is copied, so later changes to the caller's list don't reach the adapter. A
         * null or empty list is ignored, and the old items stay.
         */
        public void setDataList(List<ResourceDto> list) {
            if (list != null && !list.isEmpty()) {
                dataList.clear();
                dataList.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * Pairs the bound view with its CardItem and a translationX animator of 360 ms. The
         * animator's start value is set on each attach.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected CardItem cardItem;
            private final ObjectAnimator translateAnimator;

            public TransCardItemViewHolder(CardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
                translateAnimator = new ObjectAnimator();
                translateAnimator.setTarget(itemView);
                translateAnimator.setDuration(360L);
                translateAnimator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.f));
                translateAnimator.setPropertyName("translationX");
            }

            public CardItem getCardItem() {
                return cardItem;
            }
        }
    }

    /**
     * Tracks the scroll direction for the adapter, and on each state change switches animation,
     * alignment, snap reporting and exposure. Any exception in the state handler is caught and
     * logged, so the rest of that case is skipped. If it is thrown in the idle case, scrolling is
     * left true.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {


        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            Logger2.debug("animation", "onScrolled layout manager = " + HorizontalTitleAndDelayContainer.this.recyclerView.getLayoutManager());
            if (dx < 0) {
                scrolledBackward = true;
            } else {
                scrolledBackward = false;
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recycler, int newState) {
            try {
                QgCardRecyclerView recyclerView = HorizontalTitleAndDelayContainer.this.recyclerView;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Animations are turned back on here, because setAnimationEnabled(false)
                        // from outside lasts only until the next idle state.
                        HorizontalTitleAndDelayContainer.this.setAnimationEnabled(true);
                        recyclerView.setHorizontalItemAlign(1);
                        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                            LinearLayoutManager layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
                            int firstItemPosition, lastVisibleItemPosition;
                            firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // The snap is reported before exposure and before the idle callback,
                            // so lastSelectedPos already holds this settle's position when they
                            // run.
                            onScrollSnap(recycler, firstItemPosition, lastVisibleItemPosition);
                            final List<ExposureData> result = new ArrayList<>();
                            CardDto srcCard = HorizontalTitleAndDelayContainer.this.card;
                            if (srcCard != null) {
                                ExposureData exposureData = new ExposureData(null, srcCard);
                                List<ExposureInfo> exposureList = new ArrayList<>();
                                // As in getExposureData2, every index is paired with the card item
                                // of the holder at the first visible position. An empty visible
                                // range still reports one record with an empty list.
                                for (int i = firstItemPosition ; i <= lastVisibleItemPosition; i++) {
                                    if (recyclerView.findViewHolderForAdapterPosition(firstItemPosition) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                                        HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstItemPosition);
                                        if (holder != null) {
                                            CardItem cardItem = holder.getCardItem();
                                            exposureList.addAll(cardItem.getExposureData(HorizontalTitleAndDelayContainer.this.card, i, cardPosition, itemPosition));
                                        }
                                    }
                                }
                                exposureData.exposureInfoList = exposureList;
                                result.add(exposureData);
                                getCardCallback().reportExposure(result);
                            }
                            if (callback != null) {
                                callback.onHorizontalScrollIdle();
                            }
                        }
                        scrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (callback != null) {
                            callback.onHorizontalScrollDragging();
                        }
                        scrolling = true;
                        break;
                    // While settling, alignment switches to mode 0 once the last resource item is
                    // completely visible, and otherwise stays at mode 1. This check is based on
                    // the bound card's resource list, not on the adapter's item count.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrolling = true;
                        QgLinearLayoutManager qgLayoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
                        if (qgLayoutManager != null) {
                            CardDto srcCard = HorizontalTitleAndDelayContainer.this.card;
                            if (srcCard != null) {
                                List<ResourceDto> resourceDtos = srcCard.getResourceDtoList();
                                if (!resourceDtos.isEmpty()) {
                                    int lastItem = qgLayoutManager.findLastCompletelyVisibleItemPosition();
                                    if (lastItem == resourceDtos.size() - 1) {
                                        recyclerView.setHorizontalItemAlign(0);
                                    } else {
                                        recyclerView.setHorizontalItemAlign(1);
                                    }
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }
        }
    };

    /**
     * Implemented outside this class to hear when horizontal scrolling goes idle or starts
     * dragging. The callback field it would fill is only read here.
     */
    public interface HorizontalScrollCallback {
        void onHorizontalScrollIdle();

        void onHorizontalScrollDragging();
    }
}
