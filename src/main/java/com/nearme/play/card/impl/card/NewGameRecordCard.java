/*
 * Lists game records in a vertical container under a header that changes shape with the card's
 * position in a multi-card group. The header inflates its layout in createView and looks up its
 * child views in onCardHeaderCreated. bindData relies on those fields, so it must run after both.
 * The body uses a title-plus-list container, sets its tip text once created, and exposes that
 * container through getContainer.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.VerticalTitleAndRecyclerViewContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.NewGameRecordCardItem;

import java.util.List;

import app.util.DisplayUtils;

import app.card3.BaseCardView;

import callback.CardItemCallback;

public class NewGameRecordCard extends BaseCard {

    /**
     * Held as the concrete container so setTipText can be called, but returned through
     * getContainer as a BaseCardView; null until onContainerCreated sees a matching container.
     */
    private VerticalTitleAndRecyclerViewContainer mContainer;

    public BaseCardView getContainer() {
        return mContainer;
    }

    public NewGameRecordCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new NewGameRecordCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new NewGameRecordHeader(getContext());
    }

    /**
     * mHeadView is set in createView, and the three fields are set in onCardHeaderCreated.
     * bindData dereferences them without checks, so calling it first would throw
     * NullPointerException.
     */
    static class NewGameRecordHeader extends BaseCardHeader {

        private COUIShadowCardView mCouiShadowCardView;
        private TextView mCardTitle;
        private View mTitleUpTimeLine;

        public NewGameRecordHeader(Context context) {
            super(context);
        }

        @Override
        public View createView(int type) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_vertical_title, getLayout(), false);
            return mHeadView;
        }

        @Override
        public void bindData(View view, CardDto dto, CardItemCallback cardCallback) {
            // Pixel values for a 16dp corner radius and an 8dp top margin, for example 48px and
            // 24px at density 3.0.
            int roundSize = DisplayUtils.dpToPxByResources(view.getResources(), 16.0f);
            int defaultSize = DisplayUtils.dpToPxByResources(view.getResources(), 8.0f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCouiShadowCardView.getLayoutParams();
            List<ResourceDto> resourceDtoList = dto.getResourceDtoList();
            // A null or empty resource list hides the whole header, leaving the title and shadow
            // settings untouched.
            if (resourceDtoList == null || resourceDtoList.size() == 0) {
                mHeadView.setVisibility(View.GONE);
            } else {
                mHeadView.setVisibility(View.VISIBLE);
                // The first card in the group gets rounded top corners, a visible top shadow and
                // an 8dp gap. Later cards get square corners, no top shadow, no gap and a coloured
                // time-line strip, so they join the card above.
                if (dto.getPosInMultCard() == 0) {
                    mTitleUpTimeLine.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    mCouiShadowCardView.invalidate();
                    mCouiShadowCardView.setCardTLCornerRadius(roundSize);
                    mCouiShadowCardView.setCardTRCornerRadius(roundSize);
                    mCouiShadowCardView.setHideTopShadow(false);
                    layoutParams.topMargin = defaultSize;
                } else {
                    mTitleUpTimeLine.setBackgroundColor(getContext().getResources().getColor(R.color.time_line_color));
                    mCouiShadowCardView.setCardTLCornerRadius(0);
                    mCouiShadowCardView.setCardTRCornerRadius(0);
                    mCouiShadowCardView.setHideTopShadow(true);
                    layoutParams.topMargin = 0;

                }
                // The bottom shadow is hidden in both branches.
                mCouiShadowCardView.setHideBottomShadow(true);
                // The params object is modified in place and set back so the new top margin is
                // applied.
                mCouiShadowCardView.setLayoutParams(layoutParams);
                mCardTitle.setText(dto.getHeaderMainTitle());
            }

        }

        @Override
        public void onCardHeaderCreated(View headView) {
            // Lookups go through mHeadView rather than the headView argument, so createView must
            // already have run.
            mCouiShadowCardView = (COUIShadowCardView) mHeadView.findViewById(R.id.card_header_view);
            mCardTitle = (TextView) mHeadView.findViewById(R.id.card_title);
            mTitleUpTimeLine = mHeadView.findViewById(R.id.title_up_time_line);
        }
    }

    class NewGameRecordCardBody extends QgCardBody {

        public NewGameRecordCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.VERTICAL_TITLE_AND_RECYCLER_VIEW_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            // Creates a new item on each call, always with the argument false.
            return new NewGameRecordCardItem(false);
        }

        @Override
        public void onBindItemView(CardItem cardItem, View itemView, int index, ResourceDto data, CardItemCallback cardCallback) {
            super.onBindItemView(cardItem, itemView, index, data, cardCallback);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            if (this.container instanceof VerticalTitleAndRecyclerViewContainer) {
                NewGameRecordCard.this.mContainer = (VerticalTitleAndRecyclerViewContainer) this.container;
                // Only set when the container is a VerticalTitleAndRecyclerViewContainer;
                // otherwise mContainer stays null.
                NewGameRecordCard.this.mContainer.setTipText(getContext().getResources().getString(R.string.new_game_record_tips));
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
        }

        @Override
        public int getCardCode() {
            // Constant card code for this card type.
            return 41;
        }
    }
}
