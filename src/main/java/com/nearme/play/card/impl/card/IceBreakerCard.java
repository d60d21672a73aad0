/*
 * Builds a horizontally scrolling card of IceBreakerCardItem entries inside a
 * HorizontalAnimationContainer. A scroll listener owned by the card reads the first child's left
 * edge on each scroll. It turns the offset of up to 200 px into an interpolated progress for the
 * items on either side of the boundary through onChangeCardItem. When a scroll jumps past 200 px,
 * short 100 ms ValueAnimators replay the remaining offset so the blend still completes. preLeft
 * carries the last in-range offset from one onScrolled call to the next.
 */
package com.nearme.play.card.impl.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.carousel.HorizontalAnimationContainer;
import app.card3.BaseCardView;
import log.Logger2;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.NotRecycleCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.IceBreakerCardItem;

/**
 * 破冰卡片
 *
 */
public class IceBreakerCard extends BaseCard {

    public static final String TAG = "IceBreakerCard";
    /**
     * Scroll offset in pixels over which neighbouring items are blended. The progress input is
     * (offset / 2) * 0.01, so an offset of 200 maps to 1.0.
     */
    public static final int MAX_CHANGE_DISTANCE = 200;

    public IceBreakerCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new IceBreakCardBody(getContext());
    }


    /**
     * One instance per card, so every container this card attaches it to shares the same preLeft.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Cubic path from (0,0) to (1,1) with control points (0,0) and (0.1,1). Progress therefore
        // rises steeply for small offsets and levels off near 1.
        final Interpolator pathInterpolator = PathInterpolatorCompat.create(0, 0f, .1f, 1);
        // Last offset seen inside the 0..200 band, or a value set after a catch-up animation. It
        // decides whether a jump past 200 px still needs one.
        private int preLeft;

        // Returns quietly when no holder is laid out at position, so neighbours such as position
        // -1 are skipped. Holders are cast to NotRecycleCardItemViewHolder, and only
        // IceBreakerCardItem items are updated.
        private void onChangeCardItem(RecyclerView recyclerView, int position, int positionOffsetPixels, boolean leftSide) {
            RecyclerView.ViewHolder child = recyclerView.findViewHolderForAdapterPosition(position);
            if (child != null) {
                CardItem cardItem = ((NotRecycleCardItemAdapter.NotRecycleCardItemViewHolder) child).getCardItem();
                if (cardItem instanceof IceBreakerCardItem) {
                    IceBreakerCardItem iceBreakerCardItem = (IceBreakerCardItem) cardItem;
                    // Integer division comes first. An offset of 101 gives 50 * 0.01 = 0.5, and
                    // 200 gives 1.0 before interpolation.
                    float progress = pathInterpolator.getInterpolation((positionOffsetPixels / 2) * 0.01f);
                    // Offsets above 200 compute a progress but never apply it.
                    if (positionOffsetPixels <= MAX_CHANGE_DISTANCE) {
                        iceBreakerCardItem.onChangeCardItem(progress, leftSide);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                final int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                final int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                final View firstVisibleView = recyclerView.getChildAt(0);
                int left = firstVisibleView.getLeft();
                // A negative left means the first child is partly scrolled off the start. Zero or
                // more means no offset, handled in the final else.
                if (left < 0) {
                    int positionOffsetPixels = -left;
                    if (positionOffsetPixels > MAX_CHANGE_DISTANCE) {
                        // Offset jumped past 200 px. The handling depends on whether the first
                        // visible item is also the first completely visible one.
                        if (firstVisibleItemPosition == firstCompletelyVisibleItemPosition) {
                            // Example: preLeft 170 followed by an offset of 230 animates 170 to
                            // 200 on the first completely visible item (left side) and the next
                            // one. preLeft is then pinned to 200 so the animation is not repeated.
                            if (preLeft > 150.0 && preLeft < MAX_CHANGE_DISTANCE) {
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(preLeft, MAX_CHANGE_DISTANCE);
                                valueAnimator.setDuration(100);
                                valueAnimator.addUpdateListener((animation -> {
                                    int checkAnim = (int) animation.getAnimatedValue();
                                    onChangeCardItem(recyclerView, firstCompletelyVisibleItemPosition, checkAnim, true);
                                    onChangeCardItem(recyclerView, firstCompletelyVisibleItemPosition + 1, checkAnim, false);
                                }));
                                valueAnimator.start();
                                preLeft = MAX_CHANGE_DISTANCE;
                            }
                        } else {
                            // Only for scrolling back toward the start. With preLeft 30 (under 200
                            // / 4 = 50), the animation runs from 170 to 200, and preLeft is reset
                            // to 0.
                            if (dx < 0) {
                                if (preLeft > 0 && preLeft < MAX_CHANGE_DISTANCE / 4.0) {
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(MAX_CHANGE_DISTANCE - preLeft, MAX_CHANGE_DISTANCE);
                                    valueAnimator.setDuration(100);
                                    valueAnimator.addUpdateListener((animation -> {
                                        int checkAnim = (int) animation.getAnimatedValue();
                                        onChangeCardItem(recyclerView, firstVisibleItemPosition, checkAnim, true);
                                        onChangeCardItem(recyclerView, firstVisibleItemPosition + 1, checkAnim, false);
                                    }));
                                    valueAnimator.start();
                                    preLeft = 0;
                                }
                            }
                        }

                    } else {
                        // Within range, the item before the boundary and the one two after are
                        // pinned to the full 200. The two items at the boundary get the live
                        // offset, and the next one is the left-side item.
                        onChangeCardItem(recyclerView, firstVisibleItemPosition - 1, MAX_CHANGE_DISTANCE, false);
                        onChangeCardItem(recyclerView, firstVisibleItemPosition, positionOffsetPixels, false);
                        onChangeCardItem(recyclerView, firstVisibleItemPosition + 1, positionOffsetPixels, true);
                        onChangeCardItem(recyclerView, firstVisibleItemPosition + 2, MAX_CHANGE_DISTANCE, false);
                        preLeft = positionOffsetPixels;
                    }
                } else {
                    // No offset: the first visible item is shown fully as the left side and the
                    // next item at full change.
                    onChangeCardItem(recyclerView, firstVisibleItemPosition, MAX_CHANGE_DISTANCE, true);
                    onChangeCardItem(recyclerView, firstVisibleItemPosition + 1, MAX_CHANGE_DISTANCE, false);
                }
                Logger2.log(TAG, "onScrolled getLeft " + left + " firstVisibleItemPosition " + firstVisibleItemPosition + " firstCompletelyVisibleItemPosition " + firstCompletelyVisibleItemPosition + " lastVisibleItemPosition " + lastVisibleItemPosition + " lastCompletelyVisibleItemPosition " + lastCompletelyVisibleItemPosition);
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }
    };

    class IceBreakCardBody extends QgCardBody {

        public IceBreakCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_ANIMATION_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            return new IceBreakerCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
            if (baseCardView instanceof HorizontalAnimationContainer) {

                // Configures the body's container field rather than baseCardView, after the
                // instanceof check on baseCardView.
                HorizontalAnimationContainer container = ((HorizontalAnimationContainer) IceBreakCardBody.this.container);
                // The container is set up with an 8 dp item space and paddings of 16 and 8 dp.
                // The scroll listener is attached here so it is attached once per created
                // container.
                container.setVisibleCount(8);
                container.onProgress(16);
                container.onProgressEnd(8);
                container.onProgressStart(8);
                RecyclerView recyclerView = container.getRecyclerView();
                recyclerView.addOnScrollListener(mOnScrollListener);

            }

        }

        @Override
        public View onCreateItemView(CardItem cardItem, int position) {
            // Only delegates to the base implementation.
            return super.onCreateItemView(cardItem, position);
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {
        }

        @Override
        public int getCardCode() {
            // Card code returned for this ice-breaker body.
            return 52;
        }

    }
}
