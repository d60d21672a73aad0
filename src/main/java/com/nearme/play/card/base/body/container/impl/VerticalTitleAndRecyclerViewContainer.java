/*
 * Shows a card's resources as a vertical list that starts collapsed to three rows with a "more"
 * footer and grows to full height when the footer is tapped. bindData2 stores the CardDto, chooses
 * the list height, styles the shadow card by the card's place in a multi-card group and hands the
 * resources to the inner adapter. The adapter turns each resource into a row through the
 * ItemViewListener, and each row's CardItem builds the exposure entries that getExposureData2
 * gathers for on-screen rows. The expanded flag links a footer tap to the bind that follows it.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.MoreResourceDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.base.view.VerticalTitleAndRecyclerView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.DisplayUtils;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ItemViewListener;
import log.Logger2;
import text.TextViewHelper;

public class VerticalTitleAndRecyclerViewContainer extends BaseCardView {
    CardDto cardDto;
    QgCardRecyclerView recyclerView;
    private QgTextView maxDayTips;
    private FrameLayout container;
    private View footView, timeLine;
    List<ResourceDto> resourceDtoList;
    VerticalTitleAndRecyclerViewAdapter adapter ;
    /**
     * Set only by a footer tap and reset at the end of each bindData2, so it keeps the full height
     * for exactly one bind after the tap.
     */
    private boolean expanded;
    private int maxCount = 10;

    /**
     * The adapter is built here, before createView, so that createView can attach it to the list
     * as soon as the list view is found.
     */
    public VerticalTitleAndRecyclerViewContainer(Context context, CardBody body, ItemViewListener itemCallback) {
        super(context);
        adapter = new VerticalTitleAndRecyclerViewAdapter(context, body, itemCallback);
        this.body = body;
        itemListener = itemCallback;
        this.context = context;
    }

    @Override
    public View createView() {
        // Inflated without attaching to the body layout; the caller adds the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_vertical_title_layout_container, body.getLayout(), false);
        this.itemView = view;
        recyclerView = view.findViewById(R.id.recycler_view);
        maxDayTips = view.findViewById(R.id.max_day_tips);
        footView = view.findViewById(R.id.card_footview);
        TextViewHelper.applyStyle((TextView) this.itemView.findViewById(R.id.more_tips));
        container = view.findViewById(R.id.container);
        timeLine = view.findViewById(R.id.time_line);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // Must come after footView is found, since setTipText reads resources from it; passing an
        // empty text collapses the tips to zero height.
        setTipText("");
        return view;
    }

    @Override
    public void bindData2(CardViewHolder holder, CardDto cardDto, CardItemCallback callback) {
        this.cardDto = cardDto;
        resourceDtoList = cardDto.getResourceDtoList();
        // A null or empty list hides the whole card and skips the rest of binding, so the adapter
        // keeps whatever it showed before.
        if (resourceDtoList == null || resourceDtoList.size() == 0) {
            getItemView().setVisibility(View.GONE);
            return;
        }
        getItemView().setVisibility(View.VISIBLE);
        // After a footer tap the height set by the tap is left alone. Otherwise more than three
        // resources show three rows plus the footer (3 × 72 dp = 216 dp), and three or fewer use
        // wrap_content through the value 99.
        if (!expanded) {
            if (resourceDtoList != null && resourceDtoList.size() > 3) {
                footView.setVisibility(View.VISIBLE);
                setRecyclerHeight(3);
            } else {
                footView.setVisibility(View.GONE);
                setRecyclerHeight(99);
            }
        }
        expanded = false;

        COUIShadowCardView viewGroup = ((COUIShadowCardView) container);
        // 16 dp radius for rounded corners, converted to pixels once and used by every branch
        // below.
        int px = DisplayUtils.dpToPxByResources(context.getResources(), 16);
        // First in the group: the top corners are square and the top shadow is hidden. If the card
        // is also last, the bottom is rounded with its shadow and an 8 margin; if not, the bottom
        // joins the next card with square corners, no shadow and margin 0.
        if (cardDto.getPosInMultCard() == 0) {
            if (!cardDto.isLastInMultCard()) {
                viewGroup.setCardBLCornerRadius(0);
                viewGroup.setCardBRCornerRadius(0);
                viewGroup.setHideBottomShadow(true);
                cardDto.setBodyMarginBottom(0);
            } else {
                viewGroup.setCardBLCornerRadius(px);
                viewGroup.setCardBRCornerRadius(px);
                viewGroup.setHideBottomShadow(false);
                cardDto.setBodyMarginBottom(8);
            }
            viewGroup.setHideTopShadow(true);
            viewGroup.setCardTLCornerRadius(0);
            viewGroup.setCardTRCornerRadius(0);
        } else if (cardDto.isLastInMultCard()) {
            viewGroup.setCardTLCornerRadius(0);
            viewGroup.setCardTRCornerRadius(0);
            viewGroup.setCardBLCornerRadius(px);
            viewGroup.setCardBRCornerRadius(px);
            viewGroup.setHideTopShadow(true);
            viewGroup.setHideBottomShadow(false);
            cardDto.setBodyMarginBottom(8);
        } else {
            viewGroup.setCardBLCornerRadius(0);
            viewGroup.setCardBRCornerRadius(0);
            viewGroup.setCardTLCornerRadius(0);
            viewGroup.setCardTRCornerRadius(0);
            viewGroup.setHideBottomShadow(true);
            viewGroup.setHideTopShadow(true);
            cardDto.setBodyMarginBottom(0);
        }
        // The tips view shows only on the group's last card, where the timeline is made invisible
        // but still keeps its space.
        if (cardDto.isLastInMultCard()) {
            maxDayTips.setVisibility(View.VISIBLE);
            timeLine.setVisibility(View.INVISIBLE);
        } else {
            maxDayTips.setVisibility(View.GONE);
            timeLine.setVisibility(View.VISIBLE);
        }
        adapter.setDataList(resourceDtoList);
        adapter.setBindListener(callback);

        // A tap shows every row, marks the dto as changed, reports the "new_game_card_more"
        // action, then asks the card callback to refresh; expanded must be set before that refresh
        // so the next bind keeps the full height.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                footView.setVisibility(View.GONE);
                setRecyclerHeight(99);
                expanded = true;
                cardDto.setChanged(true);
                callback.onHeaderActionClick(view, "new_game_card_more", cardDto);
                VerticalTitleAndRecyclerViewContainer.this.cardCallback.notifyCardChanged();
            }
        });
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> posInfo, CardDto cardDto) {
        // Without a QgLinearLayoutManager the range stays 0..-1, so no entries are built and
        // exposureInfoList stays null.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstPos = 0;
        int lastPos = -1;
        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstPos = linearLayoutManager.findFirstVisibleItemPosition();
            lastPos = linearLayoutManager.findLastVisibleItemPosition();
            // end the exposed range before the first item that is not on screen
            for (int i = firstPos; i <= lastPos; i++) {
                // Looks up the laid-out view for adapter position i.
                View rootView = linearLayoutManager.findViewByPosition(i);
                Rect rect = new Rect();
                boolean localVisibleRect = rootView.getGlobalVisibleRect(rect);
                // Example: visible range 2..5 and the view at 4 has no global visible area, so
                // lastPos becomes 3. If the view at firstPos itself fails, the range still keeps
                // that one position.
                if (!localVisibleRect){
                    int lastVisible = i - 1;
                    if (lastVisible < firstPos){
                        lastPos = firstPos;
                    }else {
                        lastPos = lastVisible;
                    }
                    break;
                }
            }

        }
        Rect localVisibleRect = new Rect();
        // Checked once, before the entries are built, and used only to decide on the footer entry.
        boolean visible = footView.getGlobalVisibleRect(localVisibleRect);
        ExposureData exposureData = new ExposureData(posInfo, cardDto);
        List<ExposureInfo> exposureInfoList = null;
        if (firstPos >= 0 && lastPos >= firstPos) {
            exposureInfoList = new ArrayList<ExposureInfo>();
            for (int i = firstPos; i <= lastPos; i++) {
                // Each position i in the range is passed to the CardItem of the holder found at
                // firstPos, which builds that position's entries from the dto's resource list.
                if (recyclerView.findViewHolderForAdapterPosition(firstPos) instanceof VerticalTitleAndRecyclerViewContainer.VerticalTitleAndRecyclerViewAdapter.TransCardItemViewHolder){
                    VerticalTitleAndRecyclerViewAdapter.TransCardItemViewHolder viewHolder = (VerticalTitleAndRecyclerViewAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstPos);
                    if (viewHolder != null) {
                        exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(cardDto,i, cardPosition, itemPosition));
                    }
                }
            }
            // the visible "more" footer is reported as an extra entry
            if (visible && exposureInfoList.size() > 0){
                // The extra entry has position 0 and wraps the first gathered entry's resource in
                // a MoreResourceDto.
                ExposureInfo exposureInfo = exposureInfoList.get(0);
                exposureInfoList.add( new ExposureInfo(0, new MoreResourceDto(exposureInfo.getResourceDto())));
            }
            exposureData.exposureInfoList = exposureInfoList;
        }

        return exposureData;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy4() {

    }

    @Override
    public void onProgress(float progress) {
        // The progress value is read as dp and becomes the list's left padding; the other three
        // paddings keep their current values.
        VerticalTitleAndRecyclerView container = ((VerticalTitleAndRecyclerView)itemView);
        container.setRecyclerPadding( DisplayUtils.dpToPxByResources(container.getResources(),progress),
                container.getRecyclerView().getPaddingTop(),
                container.getRecyclerView().getPaddingRight(),
                container.getRecyclerView().getPaddingBottom(),
                false);
    }

    @Override
    public void onProgressEnd(float progress) {
        // As in onProgress, but the progress sets the right padding and the left one is kept.
        VerticalTitleAndRecyclerView container = ((VerticalTitleAndRecyclerView)itemView);
        container.setRecyclerPadding( container.getRecyclerView().getPaddingLeft(),
                container.getRecyclerView().getPaddingTop(),
                DisplayUtils.dpToPxByResources(container.getResources(),progress),
                container.getRecyclerView().getPaddingBottom(),
                false);
    }

    @Override
    public void onProgressStart(float progress) {
        // Here the progress sets the top padding of the whole card view, not of the list.
        itemView.setPadding(
                itemView.getPaddingLeft(),
                DisplayUtils.dpToPxByResources(itemView.getResources(),progress),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }

    /**
     * Empty text gives zero height and an 8 dp bottom margin; any other text uses wrap_content and
     * a 20 dp margin.
     */
    public void setTipText(String text) {
        maxDayTips.setText(text);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) maxDayTips.getLayoutParams();
        params.bottomMargin = DisplayUtils.dpToPxByResources(footView.getResources(), TextUtils.isEmpty(text) ? 8 : 20);
        params.height = TextUtils.isEmpty(text) ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        maxDayTips.setLayoutParams(params);
    }

    /**
     * Values below 4 fix the height at 72 dp per row, for example 2 gives 144 dp; 4 or more use
     * wrap_content so every row shows.
     */
    public void setRecyclerHeight(int maxNum) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (maxNum < 4) {
            layoutParams.height =  DisplayUtils.dpToPxByResources(context.getResources(), maxNum*72);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(layoutParams);
    }

    public class VerticalTitleAndRecyclerViewAdapter extends RecyclerView.Adapter<VerticalTitleAndRecyclerViewAdapter.TransCardItemViewHolder> {

        private final Context context;
        private final CardBody cardItemProvider;
        private final List<ResourceDto> dataList;
        private final ItemViewListener itemCallback;
        private CardItemCallback bindListener;

        public VerticalTitleAndRecyclerViewAdapter(Context context, CardBody cardItemProvider, ItemViewListener itemCallback) {
            this.context = context;
            this.cardItemProvider = cardItemProvider;
            this.itemCallback = itemCallback;
            this.dataList = new ArrayList<ResourceDto>();
        }

        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder gets the CardItem returned by the body at that moment, and the same
            // CardItem is later used for both binding and exposure.
            CardItem cardItem = cardItemProvider.getCardItem();
            View view = itemCallback.onCreateItemView(cardItem, viewType);
            itemCallback.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, view);
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            // A position past the end of the data hides the row but keeps its space, and binding
            // is skipped.
            if (dataList != null && dataList.size() > position) {
                ResourceDto resourceDto = dataList.get(position);
                holder.itemView.setVisibility(View.VISIBLE);
                itemCallback.onBindItemView(holder.getCardItem(), holder.itemView, position, resourceDto, bindListener);
                Logger2.debug("TAG","onBindViewHolder title and delay container data size = " + dataList.size() + " position = " + position);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        public void setBindListener(CardItemCallback bindListener) {
            this.bindListener = bindListener;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * A null or empty list is ignored and the previous rows stay. Otherwise the rows are
         * copied into the adapter's own list, so later changes to the caller's list do not show
         * until the next call.
         */
        public void setDataList(List<ResourceDto> dataList) {
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }

        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected CardItem cardItem;
            public TransCardItemViewHolder(CardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
            }

            public CardItem getCardItem() {
                return cardItem;
            }
        }
    }
}
