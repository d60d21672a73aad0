/*
 * Shows rank entries in an auto horizontal scroll container and keeps the header's subtitle in
 * step with the entry the container snaps to. On bind the card lets the base bind header and body,
 * then gives the body cardCallback. When the container snaps, onSnap looks up the entry at that
 * index in the stored CardDto. For a RankCardDto2 it calls cardCallback with the entry's resource
 * expand value as the status. The callback passes that status to the header's changeTitle, which
 * shows a clickable subtitle for status 2 or 4 and resets the subtitle for any other status.
 */
package com.nearme.play.card.impl.card;

import app.render.ViewHelper;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.item.RankHorizontalScrollItem;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.RankCardDto2;

import java.util.List;

import app.util.DisplayUtils;

import app.card3.BaseCardView;
import app.card3.SnapListener;

import app.card.carousel.AutoHorizontalScrollContainer;

import callback.CardItemCallback;

public class RankHorizontalScrollCard extends BaseCard {
    private CardCallback cardCallback;

    public RankHorizontalScrollCard(Context context) {
        super(context);
        // Casts the header without a check, which holds because onCreateCardHeader returns a
        // RankHorizontalScrollCardHeader. The view argument is not used.
        cardCallback = (status, view, resourceDto, cardItemClickCallback) -> {
            RankHorizontalScrollCardHeader cardHeaderView = (RankHorizontalScrollCardHeader) getCardHeader();
            cardHeaderView.changeTitle(resourceDto, status,cardItemClickCallback);
        };

    }

    @Override
    public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback cardItemClickCallback) {
        super.bindData(holder, dto, cardItemClickCallback);
        {
            // On the first bind, any snap that happens inside the base bind finds cardCallback
            // still null and does nothing. Later binds reuse the callback already set.
            HorizontalScrollCardBody cardBody = (HorizontalScrollCardBody) getCardBody();
            cardBody.setCardCallback(cardCallback);
        }
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalScrollCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new RankHorizontalScrollCardHeader(getContext());
    }

    static class RankHorizontalScrollCardHeader extends BaseCardHeader {

        private TextView mCardTitle;
        private TextView mSubCardTitle;

        public RankHorizontalScrollCardHeader(Context context) {
            super(context);
        }

        /**
         * 绑定数据并设置卡片标题
         */
        @Override
        public void bindData(View headView, CardDto cardDto, CardItemCallback cardItemClickCallback) {
            // Hides the header when there are no entries. The title is only set when ext holds
            // cardTitle, so otherwise text from an earlier bind stays. getExt must not be null,
            // and mCardTitle must already have been set by onCardHeaderCreated.
            final List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            if (resourceDtoList == null || resourceDtoList.size() == 0) {
                headView.setVisibility(View.GONE);
            } else {
                headView.setVisibility(View.VISIBLE);
                if(cardDto.getExt().containsKey("cardTitle")){
                    mCardTitle.setText((String) cardDto.getExt().get("cardTitle"));
                }

            }
        }

        protected void changeTitle(ResourceDto resourceDto, int status, CardItemCallback itemCallback) {
            // Entries that are not RankCardDto2 leave the subtitle unchanged.
            if (resourceDto instanceof RankCardDto2) {
                RankCardDto2 dto = (RankCardDto2) resourceDto;
                /*
                 * 如果是状态2,和状态4时设置副标题按钮状态
                 */
                if (status == 2 || status == 4) {
                    mSubCardTitle.setVisibility(View.VISIBLE);
                    // The text comes from QgCardUtils.getChangeTitleRight, using the status and
                    // the entry's expand description.
                    mSubCardTitle.setText(QgCardUtils.getChangeTitleRight(getContext(), status, dto.getResourceExpandDesc()));
                    mSubCardTitle.setTextSize(14.0f);
                    mSubCardTitle.setTextColor(getContext().getResources().getColor(R.color.black_55));
                    COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), mSubCardTitle);
                    mSubCardTitle.setClickable(true);
                    /*点击之后的点击事件的处理*/
                    mSubCardTitle.setOnClickListener(view -> {
                        if (itemCallback != null) {
                            // The click is forwarded with only the view and the entry. A null
                            // itemCallback, as happens before any item is bound, makes the
                            // subtitle click do nothing.
                            itemCallback.onItemClick(view, null, dto, null);
                        }
                    });
                    ViewHelper.bindTouchEffect(mSubCardTitle, getLayout(), true);
                } else {
                    /*不是2和4时清空副标题并恢复默认样式*/
                    mSubCardTitle.setCompoundDrawables(null, null, null, null);
                    // Undoes the status 2/4 styling: drawables removed, text emptied,
                    // TextAppearance_UpdatedDaily restored, clicks disabled and the right margin
                    // set to 16 dp. Visibility is left as it was.
                    mSubCardTitle.setText("");
                    mSubCardTitle.setTextAppearance(getContext(), R.style.TextAppearance_UpdatedDaily);
                    mSubCardTitle.setClickable(false);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mSubCardTitle.getLayoutParams();
                    marginLayoutParams.rightMargin = DisplayUtils.dpToPxByContext(getContext(), 16);
                    mSubCardTitle.setLayoutParams(marginLayoutParams);
                }
            }
        }

        /**
         * 直接渲染出相关的RootView
         */
        @Override
        public View createView(int viewType) {
            // Inflated with getLayout as the parent for layout params but not attached, since
            // attachToRoot is false. The view is kept in mHeadView.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false);
            return mHeadView;
        }

        /**
         * 内容构建完成，可以进行相关的View的赋值和绑定
         */
        @Override
        public void onCardHeaderCreated(View mHeadView) {
            {
                // Both TextViews are looked up here, and bindData and changeTitle dereference
                // them, so this must run before either of those.
                mSubCardTitle = (TextView) mHeadView.findViewById(R.id.card_other_title);
            }
            {
                mCardTitle = (TextView) mHeadView.findViewById(R.id.card_title);
            }
            ViewHelper.bindTouchEffect(mHeadView, getLayout(), true);
        }
    }

    static class HorizontalScrollCardBody extends QgCardBody implements SnapListener {
        private AutoHorizontalScrollContainer mContainer;
        private CardDto mCardDto;
        /**
         * Set by the outer card after each bind. It is null until then, and in that case onSnap
         * stops before calling it.
         */
        private CardCallback cardCallback;
        /**
         * Holds the callback from the most recent onBindItemView, which onSnap passes on. It is
         * null before any item is bound.
         */
        private CardItemCallback cardItemClickCallback;

        public HorizontalScrollCardBody(Context context) {
            super(context);
        }

        @Override
        public void onBindItemView(CardItem cardItem, View bodyView, int position, ResourceDto resourceDto, CardItemCallback cardItemClickCallback) {
            super.onBindItemView(cardItem, bodyView, position, resourceDto, cardItemClickCallback);
            this.cardItemClickCallback = cardItemClickCallback;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }

        @Override
        public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback cardItemClickCallback) {
            // Stored before the base bind so that a snap during binding already sees this card's
            // entries.
            mCardDto = dto;
            super.bindData(holder, dto, cardItemClickCallback);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.AUTO_HORIZONTAL_SCROLL_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            return new RankHorizontalScrollItem();
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
            // Requires the container to be AutoHorizontalScrollContainer; the four padding values are
            // converted from dp to pixels.
            mContainer = (AutoHorizontalScrollContainer) baseCardView;
            Resources resources = getContext().getResources();
            mContainer.onPaddingChanged(DisplayUtils.dpToPxByResources(resources, 328.0f), DisplayUtils.dpToPxByResources(resources, 476.0f),
                    DisplayUtils.dpToPxByResources(resources, 344.0f), DisplayUtils.dpToPxByResources(resources, 484.0f));
            // The body registers itself as snap listener, then calls onSnap(0) to sync the header
            // with the first entry. That call only has an effect if mCardDto and cardCallback are
            // already set.
            mContainer.setSnapListener(this);
            onSnap(0);
        }

        @Override
        public void onSnap(int index) {
            if (mCardDto == null || mContainer == null) {
                return;
            }
            List<ResourceDto> resourceDtoList = mCardDto.getResourceDtoList();
            if (resourceDtoList == null || resourceDtoList.isEmpty()) {
                return;
            }
            // Indexes past the end are ignored: with 3 entries, index 2 is used and index 3
            // returns early.
            if (index > (resourceDtoList.size() - 1)) {
                return;
            }
            final ResourceDto resourceDto = resourceDtoList.get(index);
            if (resourceDto instanceof RankCardDto2) {
                RankCardDto2 rankCardDto2 = (RankCardDto2) resourceDto;
                if (cardCallback != null) {
                    // getResourceExpand becomes the status argument, so its value picks the
                    // subtitle branch in changeTitle. The view argument is null.
                    cardCallback.handleBindOrClick(rankCardDto2.getResourceExpand(), null, rankCardDto2, cardItemClickCallback);
                }
            }

        }

        public void setCardCallback(CardCallback cardCallback) {
            this.cardCallback = cardCallback;
        }

        @Override
        public void notifyPreCreateCardItem() {
            // Prepares the scroll container before items are created, only when it is a
            // AutoHorizontalScrollContainer.
            if (container instanceof AutoHorizontalScrollContainer) {
                ((AutoHorizontalScrollContainer) container).prepareIdle();
            }
        }

        @Override
        public int getCardCode() {
            return 25;
        }
    }
}
