/*
 * Tag card made of a custom header and a horizontal tag body. The header inflates a shared title
 * layout and hides itself when the card has no resources. Otherwise it fills its title, subtitle
 * and right-hand text from the first resource when that resource is a CardGroupDto, and the
 * group's count picks the right-hand style. The body builds each ClassifyTagCardItem around the
 * item view of its HorizontalTagCardPart container and fixes the element count at 12.
 */
package com.nearme.play.card.impl.card;

import app.render.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.ClassifyTagCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.CardGroupDto;

import java.util.List;

import app.card.carousel.HorizontalTagCardPart;
import app.card3.BaseCardView;

import callback.CardItemCallback;

public class ClassifyTagCard extends BaseCard {

    public ClassifyTagCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new ClassifyTagCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new ClassifyTagHeader(getContext());
    }

    static class ClassifyTagHeader extends BaseCardHeader{

        private TextView containerTitle;//标题
        private TextView containerSubTitle;//副标题
        private TextView containerTitleOther;//更多
        private View mCardTitleContainer;//卡片标题区域的

        public ClassifyTagHeader(Context context) {
            super(context);
        }

        @Override
        public View createView(int i) {
            // The inflated view is kept in mHeadView and also returned; attachToRoot is false, so
            // adding it to the layout is left to the caller.
            return  (mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false));
        }

        @Override
        public void onCardHeaderCreated(View headerView) {
            // Looks up the views that bindData fills later.
            containerTitle = (TextView) headerView.findViewById(R.id.card_title);
            containerTitleOther = (TextView) headerView.findViewById(R.id.card_other_title);
            containerSubTitle = (TextView) headerView.findViewById(R.id.card_sub_title);
            mCardTitleContainer = headerView.findViewById(R.id.card_title_container);
            ViewHelper.adaptView(headerView, getLayout(), true);
        }

        @Override
        public void bindData(View headView, CardDto cardDto, CardItemCallback callback) {
            // A null or empty list hides the whole header and returns before any title is touched.
            List<ResourceDto> list = cardDto.getResourceDtoList();
            if (null == list || list.size() == 0){
                headView.setVisibility(View.GONE);
                return ;
            }
            headView.setVisibility(View.VISIBLE);
            String headerTitle = cardDto.getHeaderMainTitle();
            if (TextUtils.isEmpty(headerTitle)&&getContext()!=null){
                cardDto.setHeaderMainTitle(headerTitle);
            }
            // Only the first resource drives the header; if it is not a CardGroupDto, the header
            // stays visible and the title views are left unchanged.
            ResourceDto dto = list.get(0);
            if (dto instanceof CardGroupDto){
                CardGroupDto groupDto = (CardGroupDto) dto;
                BasicCommonCardUtil.setTitleText(groupDto.getTitle(), containerTitle);
                // The group's count is passed as the type selector for changeTitleRight.
                changeTitleRight(groupDto, groupDto.getCount(), containerTitleOther, callback);
                BasicCommonCardUtil.setSubTitleText(groupDto.getSubTitle(), containerSubTitle, mCardTitleContainer);
            }
        }

        /**
         * Styles the right-hand text by type: 0 shows it at 12sp in black_30 without changing its
         * text. 1 hides it. 2 and 4 show text from QgCardUtils at 14sp in black_55, with a click
         * that reports the header resource. Any other value leaves the view untouched.
         */
        @SuppressLint({"ResourceAsColor", "NewApi", "UseCompatLoadingForDrawables"})
        protected void changeTitleRight(ResourceDto headerInfo, int changeTitleType, TextView textView, CardItemCallback callback) {
            if (null == textView){
                return;
            }
            // headerInfo must be a CardGroupDto; bindData calls this only after its instanceof
            // check.
            CardGroupDto dto = (CardGroupDto)headerInfo;
            switch (changeTitleType){
                case 0:
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextSize(12.0F);
                    textView.setTextColor(getContext().getResources().getColor(R.color.black_30));
                    break;
                case 1:
                    textView.setVisibility(View.GONE);
                    break;
                case 2:
                case 4:
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(QgCardUtils.getChangeTitleRight(getContext(), changeTitleType, dto.getExtraInfo()));
                    textView.setTextSize(14.0F);
                    textView.setTextColor(getContext().getResources().getColor(R.color.black_55));
                    COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), textView);
                    // A new listener is set on every bind; with a null callback, clicks do
                    // nothing.
                    textView.setOnClickListener(v -> {
                        if (null != callback){
                            callback.onItemClick(v, null, headerInfo, null);
                        }
                    });
                    ViewHelper.adaptView(textView, getLayout(), true);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 分类Card
     */
    static class ClassifyTagCardBody extends QgCardBody {

        public ClassifyTagCardBody(Context context) {
            super(context);
        }

        @Override
        public int getCardCode() {
            return 49;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_HORIZONTAL_COMP_TAG_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            // Assumes the container is a HorizontalTagCardPart that already exists; each item is
            // built around that container's item view.
            HorizontalTagCardPart horizontalTagCardPart = (HorizontalTagCardPart) getContainer();
            return new ClassifyTagCardItem(horizontalTagCardPart.getItemView());
        }

        @Override
        public void onItemViewCreated(CardItem  cardItem, int position) {

        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Fixes the linear container at 12 elements.
            return 12;
        }

        @Override
        public int getViewHolderMarginTop() {
            // Returns 70 as the view holder's top margin.
            return 70;
        }
    }
}
