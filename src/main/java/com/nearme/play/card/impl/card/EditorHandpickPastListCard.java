/*
 * A list card whose header shows a title and reshapes its shadowed frame according to the card's
 * position in a multi-card group. The body puts one NewGameRecordCardItem per resource into a
 * vertical title-plus-recycler container. The header builds its view in createView and looks up
 * its child views in onCardHeaderCreated. Both must run before bindData, which uses those fields
 * and hides the whole header when the card carries no resources. ignoreHeightChange does nothing.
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
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.NewGameRecordCardItem;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.util.DisplayUtils;

import java.util.List;

public class EditorHandpickPastListCard extends BaseCard {

    public EditorHandpickPastListCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        // The body decides the container layout, the item type and the card code. The header is
        // supplied separately by onCreateCardHeader.
        return new NewGameRecordCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new EditorHandpickPastListCardHeader(getContext());
    }

    static class NewGameRecordCardBody extends QgCardBody {

        public NewGameRecordCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.VERTICAL_TITLE_AND_RECYCLER_VIEW_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            // Every item is built with the flag set to true. Its meaning lives in
            // NewGameRecordCardItem.
            return new NewGameRecordCardItem(true);
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {

        }

        @Override
        public int getCardCode() {
            // Card code reported by this body to the base card classes.
            return 53;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {

        }

        @Override
        public void onBindItemView(CardItem item, View itemView, int pos, ResourceDto resourceDto, CardItemCallback itemCallback) {
            // Adds nothing to the parent binding. It is kept as an explicit override.
            super.onBindItemView(item, itemView, pos, resourceDto, itemCallback);
        }
    }

    static class EditorHandpickPastListCardHeader extends BaseCardHeader {

        private TextView mCardTitle;
        private View mTitleUpTimeLine;
        private COUIShadowCardView mCouiShadowCardView;

        public EditorHandpickPastListCardHeader(Context context) {
            super(context);
        }

        @Override
        public void bindData(View header, CardDto cardDto, CardItemCallback statCardItemCallback) {
            List<ResourceDto> list = cardDto.getResourceDtoList();
            // A null or empty resource list hides the header only. The title text and frame
            // styling from an earlier bind stay on the view.
            if (list == null || list.size() == 0) {
                mHeadView.setVisibility(View.GONE);
            } else {
                mHeadView.setVisibility(View.VISIBLE);
                // For the first card in the group, the line above the title is transparent and
                // only the bottom corners are squared. The bottom shadow is hidden and an 8dp top
                // margin is applied, while the top corners and top shadow keep their current
                // setting. Any other position colours the line, squares all four corners and hides
                // both shadows.
                if (cardDto.getPosInMultCard() == 0) {
                    mTitleUpTimeLine.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    mCouiShadowCardView.setCardBLCornerRadius(0);
                    mCouiShadowCardView.setCardBRCornerRadius(0);
                    mCouiShadowCardView.setHideBottomShadow(true);
                    ((LinearLayout.LayoutParams)mCouiShadowCardView.getLayoutParams()).topMargin = DisplayUtils.dpToPxByResources(getContext().getResources(),8);
                } else {
                    mTitleUpTimeLine.setBackgroundColor(getContext().getResources().getColor(R.color.time_line_color));
                    mCouiShadowCardView.setCardBLCornerRadius(0);
                    mCouiShadowCardView.setCardBRCornerRadius(0);
                    mCouiShadowCardView.setCardTLCornerRadius(0);
                    mCouiShadowCardView.setCardTRCornerRadius(0);
                    mCouiShadowCardView.setHideBottomShadow(true);
                    mCouiShadowCardView.setHideTopShadow(true);
                }
                // The title is written only when the header is shown.
                mCardTitle.setText(cardDto.getHeaderMainTitle());
            }
        }

        @Override
        public void onCardHeaderCreated(View headView) {
            // These lookups fill the fields that bindData dereferences. They must succeed before
            // the first bind.
            mCouiShadowCardView = headView.findViewById(R.id.card_header_view);
            mCardTitle = headView.findViewById(R.id.card_title);
            mTitleUpTimeLine  = headView.findViewById(R.id.title_up_time_line);
        }

        @Override
        public View createView(int cardCode) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // The layout is inflated against getLayout() for its layout params but not attached.
            // It is kept in mHeadView so bindData can toggle its visibility.
            mHeadView = layoutInflater.inflate(R.layout.card_vertical_title, getLayout(), false);
            return mHeadView;
        }

    }

    /**
     * Intentionally empty. Calling it has no effect on this card.
     */
    public void ignoreHeightChange() {
    }

}
