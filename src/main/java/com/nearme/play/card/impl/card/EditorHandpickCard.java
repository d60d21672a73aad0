/*
 * Card with a looping, focus-enabled horizontal recycler body and a header that adds a period
 * badge beside the title. When the body's container is created, the body stores it in the outer
 * card. createView then uses that stored reference to turn off item clicks during over-scroll and
 * slow scroll. The header hides itself when there are no resources and shows the badge only for a
 * positive period. It shows the right-hand title with a header-action click unless the
 * resource-expand value is 1.
 */
package com.nearme.play.card.impl.card;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.RecyclerHorizontalScrollFocusContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.EditorHandpickCardItem;
import com.nearme.play.card.impl.util.COUIUtils;

import java.util.List;

import app.card3.BaseCardView;
import app.util.DisplayUtils;

import callback.CardItemCallback;

public class EditorHandpickCard extends BaseCard {
    /**
     * Set by the body's onContainerCreated; it stays null for other container types, and
     * createView then skips the recycler settings.
     */
    private RecyclerHorizontalScrollFocusContainer titleAndDelayContainer;

    public EditorHandpickCard(Context context) {
        super(context);
    }

    @Override
    public View createView(int newState0) {
        View view = super.createView(newState0);
        // The recycler settings apply only if the container reference has been set by the time the
        // base view is built.
        if (titleAndDelayContainer != null) {
            COUIRecyclerView recyclerView = titleAndDelayContainer.getRecyclerView();
            recyclerView.setItemClickableWhileOverScrolling(false);
            recyclerView.setItemClickableWhileSlowScrolling(false);
        }
        return view;
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalScrollCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new EditorHandpickCardHeader(getContext());
    }

    /**
     * Non-static so onContainerCreated can store the container in the outer card.
     */
    class HorizontalScrollCardBody extends QgCardBody {

        public HorizontalScrollCardBody(Context context) {
            super(context);
        }

        @Override
        public int getCardCode() {
            return 50;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.RECYCLER_HORIZONTAL_SCROLL_FOCUS_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            // Assumes the container is a RecyclerHorizontalScrollFocusContainer; each item
            // receives the container itself.
            RecyclerHorizontalScrollFocusContainer container = (RecyclerHorizontalScrollFocusContainer) getContainer();
            return new EditorHandpickCardItem(container);
        }

        @Override
        public void onItemViewCreated(CardItem  cardItem, int position) {

        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardItemCallback cardItemCallback) {
            super.bindData(holder, cardDto, cardItemCallback);
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            if (container instanceof RecyclerHorizontalScrollFocusContainer) {
                // Besides being recorded, the container gets looping and focus turned on.
                titleAndDelayContainer = (RecyclerHorizontalScrollFocusContainer) container;
                titleAndDelayContainer.setLoopEnabled(true);
                titleAndDelayContainer.setFocusEnabled(true);
            }
        }
    }

    static class EditorHandpickCardHeader extends BaseCardHeader {

        private TextView mCardTitle;//标题
        private TextView tvPeriod;
        private TextView mSubCardTitle;//更多

        public EditorHandpickCardHeader(Context context) {
            super(context);
        }

        @Override
        public View createView(int i) {
            return  (mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false));
        }

        @Override
        public void onCardHeaderCreated(View headerView) {
            mCardTitle = headerView.findViewById(R.id.card_title);
            mSubCardTitle = headerView.findViewById(R.id.card_other_title);
            // The badge is built in code with the header view's context rather than inflated.
            Context context = mHeadView.getContext();
            tvPeriod = new TextView(context);
            tvPeriod.setBackgroundResource(R.drawable.bg_editor_handpick_period);
            tvPeriod.setTextColor(Color.WHITE);
            tvPeriod.setGravity(Gravity.CENTER_VERTICAL);
            // setForceDarkAllowed exists only from Android Q onward, so older versions skip the
            // call; newer ones keep the badge's white text and drawable under forced dark mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tvPeriod.setForceDarkAllowed(false);
            }
            // Sizes are given in dp and converted to pixels: height 16, minimum width 37,
            // horizontal padding 3, start margin 4 and text size 10.
            int periodHeight = DisplayUtils.dpToPxByResources(context.getResources(), 16);
            int periodMinWidth = DisplayUtils.dpToPxByResources(context.getResources(), 37);
            int periodPadding = DisplayUtils.dpToPxByResources(context.getResources(), 3);
            int periodMarginStart = DisplayUtils.dpToPxByResources(context.getResources(), 4);
            int textSize = DisplayUtils.dpToPxByResources(context.getResources(), 10);
            // Constraints place the badge right after card_title and align its top and bottom with
            // the title.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    periodHeight);
            params.startToEnd = R.id.card_title;
            params.topToTop = R.id.card_title;
            params.bottomToBottom = R.id.card_title;
            params.leftMargin = periodMarginStart;
            tvPeriod.setMinWidth(periodMinWidth);
            tvPeriod.setPadding(periodPadding,0,periodPadding,0);
            // The badge is added to the title container so its constraints against card_title can
            // apply.
            ViewGroup group = mHeadView.findViewById(R.id.card_title_container);
            group.addView(tvPeriod, params);
            // textSize is already in pixels, so COMPLEX_UNIT_PX prevents a second scaling; for
            // example, 10dp becomes 30px at density 3.
            tvPeriod.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

            ViewHelper.adaptView(mSubCardTitle, getLayout(), false);
            ViewHelper.adaptView(headerView, getLayout(), false);
        }

        @Override
        public void bindData(View headView, CardDto cardDto, CardItemCallback callback) {
            List<ResourceDto> list = cardDto.getResourceDtoList();
            // No resources hides the header and skips all further binding.
            if (null == list || list.size() == 0){
                mHeadView.setVisibility(View.GONE);
                return;
            }
            mHeadView.setVisibility(View.VISIBLE);

            Integer period = cardDto.getPeriod();
            // Only a positive period shows the badge, formatted through the
            // _editor_handpick_period string; zero or a negative value hides it.
            if (period > 0) {
                tvPeriod.setVisibility(View.VISIBLE);
                tvPeriod.setText(tvPeriod.getContext().getString(R.string._editor_handpick_period,period));
            } else {
                tvPeriod.setVisibility(View.GONE);
            }

            // The right-hand text comes from the resource-expand description, and the main title
            // comes from the header main title.
            String title = cardDto.getResourceExpandDesc();
            setCardTitle(cardDto.getHeaderMainTitle(),title);

            // A resource-expand value of 1 hides the right-hand title; any other value shows it
            // and wires a click that reports the header action together with the card.
            if (cardDto.getResourceExpand().intValue() == 1){
                mSubCardTitle.setVisibility(View.GONE);
            } else {
                mSubCardTitle.setVisibility(View.VISIBLE);
                mSubCardTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback){
                            callback.onHeaderActionClick(v, cardDto.getHeaderAction(), cardDto);
                        }
                    }
                });
            }
        }

        /**
         * Sets both titles and applies the shared more-style resource to the right-hand title on
         * every call.
         */
        public void setCardTitle(String title, String rightTitle){
            mCardTitle.setText(title);
            mSubCardTitle.setText(rightTitle);
            COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), mSubCardTitle);
        }
    }
}
