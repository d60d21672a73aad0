/*
 * Builds the recent-play card. It has a header with a main title and a tappable sub title, above a
 * horizontally scrolling body of RecentPlayCardItem views in a HorizontalTitleAndDelayContainer.
 * When that container is created, the inner body stores it in the card's mContainer. The card's
 * public methods use that reference to show or remove the also-play card and to collapse the
 * widget banner, and they do nothing until such a container exists. Each body bind may show the
 * widget banner while it is not expanded, if the banner manager asks for it, and always marks the
 * container for re-exposure.
 */
package com.nearme.play.card.impl.card;

import app.render.ViewHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.COUIRecyclerView;

import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleAndDelayContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.RecentPlayCardItem;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.IRecentPlayAppWidgetBannerMgr;

import java.util.List;

import callback.CardItemCallback;

public class RecentPlayScrollCard extends BaseCard {
    private final String TAG = "RecentPlayScrollCard";
    /**
     * Sent as the target argument of onHeaderActionClick when the header's sub title is tapped.
     */
    public static final String JUMP2RECENTPLAY = "oap://qg/recent/play";
    /**
     * Set only by HorizontalScrollCardBody.onContainerCreated, and only for a
     * HorizontalTitleAndDelayContainer. It stays null before that, so every instanceof check below
     * is false and the calls are skipped.
     */
    private BaseCardView mContainer;


    public RecentPlayScrollCard(Context context) {
        super(context);
    }

    /**
     * Returns null until the body's container has been created and stored.
     */
    public BaseCardView getContainer() {
        return mContainer;
    }


    /**
     * Forwards the DTO, item callback and button listener to the container's also-play card.
     * Nothing happens while mContainer is null or of another type.
     */
    public void notifyAlsoPlayCardData(CardDto cardDto, CardItemCallback resIntent, View.OnClickListener btnClick){
        if(mContainer instanceof HorizontalTitleAndDelayContainer){
            ((HorizontalTitleAndDelayContainer) mContainer).showAlsoPlayCard(cardDto,resIntent, btnClick);
        }
    }

    /**
     * Collapses the widget banner only when it is currently expanded. A collapsed banner or a
     * missing container is left as it is.
     */
    public void notifyRecentPlayCardBanner(){
        if(mContainer instanceof HorizontalTitleAndDelayContainer){
            HorizontalTitleAndDelayContainer container = (HorizontalTitleAndDelayContainer) mContainer;
            if(container.isWidgetExpanded()){
                container.collapseWidgetBanner();
            }
        }
    }

    /**
     * Same guard as the methods above: nothing is removed before a
     * HorizontalTitleAndDelayContainer has been stored.
     */
    public void removeAlsoPlayCard() {
        if(mContainer instanceof HorizontalTitleAndDelayContainer){
            ((HorizontalTitleAndDelayContainer) mContainer).removeAlsoPlayCard();
        }
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalScrollCardBody(getContext());
    }


    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new RecentHeader(getContext());
    }


    /**
     * Header whose createView and onCardHeaderCreated must run before bindData, because
     * setCardTitle and the click listener use the two TextViews looked up in onCardHeaderCreated.
     */
    static class RecentHeader extends BaseCardHeader{
        private TextView mSubCardTitle;
        private TextView mCardTitle;

        public RecentHeader(Context context) {
            super(context);
        }

        @Override
        public void bindData(View view, CardDto cardDto, CardItemCallback callback) {
            //若后台未返回数据，则隐藏标题
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // Null and empty lists are treated alike. VISIBLE is set again here because an earlier
            // bind of the same view may have hidden it.
            if(resourceDtoList != null && !resourceDtoList.isEmpty()){
                view.setVisibility(View.VISIBLE);
                //默认值
                if (TextUtils.isEmpty(cardDto.getHeaderMainTitle()) && getContext() != null) {
                    // The default title is written back into cardDto, so later binds of the same
                    // DTO find a non-empty title and skip this step.
                    cardDto.setHeaderMainTitle(getContext().getResources().getString(R.string.recent_play));
                }
                setCardTitle(cardDto.getHeaderMainTitle(), getContext().getResources().getString(R.string.card_text_more));
                // The listener is replaced on every bind, so a tap reports the DTO of the latest
                // bind together with JUMP2RECENTPLAY.
                mSubCardTitle.setOnClickListener(v -> callback.onHeaderActionClick(v,JUMP2RECENTPLAY,cardDto));
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public View createView(int viewType) {
            // Inflated against getLayout() only for layout parameters, without attaching. The view
            // is also kept in mHeadView.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View headerView) {
            mCardTitle = headerView.findViewById(R.id.card_title);
            mSubCardTitle = headerView.findViewById(R.id.card_other_title);
            // Touch feedback is applied to both the sub title and the whole header view.
            ViewHelper.applyTouchEffect(mSubCardTitle, getLayout(), true);
            ViewHelper.applyTouchEffect(headerView, getLayout(), true);
        }

        public void setCardTitle(String mainTitle, String subTitle) {
            // An empty main title leaves whatever text the view already shows, while the sub title
            // is overwritten on every call.
            if (!TextUtils.isEmpty(mainTitle)) {
                mCardTitle.setText(mainTitle);
            }
            mSubCardTitle.setText(subTitle);
            // Runs after the sub title text is set, on every call.
            COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(),mSubCardTitle);
        }
    }


    /**
     * Non-static inner class so that onContainerCreated can write the outer card's mContainer.
     */
    class HorizontalScrollCardBody extends QgCardBody implements HorizontalTitleAndDelayContainer.HorizontalScrollCallback {

        public HorizontalScrollCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_TITLE_AND_DELAY_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new RecentPlayCardItem(getLayout());
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            // Setup runs only for a HorizontalTitleAndDelayContainer. Any other container type
            // gets no progress values or click settings, and mContainer stays null.
            if (container instanceof HorizontalTitleAndDelayContainer) {
                mContainer = container;
                container.onProgress(12.0F);
                container.onProgressEnd(12.0F);
                COUIRecyclerView recyclerView = ((HorizontalTitleAndDelayContainer) container).getRecyclerView();
                // Item clicks are ignored while the list over-scrolls or scrolls slowly.
                recyclerView.setItemClickableWhileOverScrolling(false);
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto data, CardItemCallback callback) {
            // super.bindData runs first, so the banner and the re-expose flag are handled after
            // the shared binding.
            super.bindData(holder, data, callback);
            if(container instanceof  HorizontalTitleAndDelayContainer){
                HorizontalTitleAndDelayContainer container = (HorizontalTitleAndDelayContainer) this.container;
                //小部件未展开时，按需显示小部件横幅
                if(!container.isWidgetExpanded()){
                    // If there is no manager instance, no banner is shown and the flow goes
                    // straight to the re-expose flag.
                    if(IRecentPlayAppWidgetBannerMgr.Companion.getInstance()!=null){
                        if(IRecentPlayAppWidgetBannerMgr.Companion.getInstance().isShowRecentPlayAppWidgetBanner()){
                            container.showWidgetBanner();
                        }
                    }
                }

                // Set on every bind of this container type, whatever the banner outcome.
                container.setNeedReExpose(true);
            }
        }

        /**
         * Each card body shown here returns a different code: 4 here, then 10, 11, 13, 2, 23, 7, 0
         * and 14 in the other cards.
         */
        @Override
        public int getCardCode() {
            return 4;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Only RecentPlayCardItem gets the corner value 14. Other item types are left
            // unchanged.
            if (cardItem instanceof RecentPlayCardItem) {
                ((RecentPlayCardItem) cardItem).setImageCorner(14);
            }
        }

        @Override
        public void onBindItemView(CardItem cardItem, View itemView, int position, ResourceDto resourceDto, CardItemCallback callback) {
            super.onBindItemView(cardItem, itemView, position, resourceDto, callback);

        }

        @Override
        public void onHorizontalScrollIdle() {
        }

        @Override
        public void onHorizontalScrollDragging() {
        }
    }
}
