/*
 * Builds and binds a card header whose first resource is a GameCardDto2, showing either a plain
 * title and subtitle row or an advert-style title row. createView inflates the layout, and
 * onCardHeaderCreated caches the title views and the advert ViewStub. bindData relies on those
 * cached fields: it checks the preconditions and then fills one of the two rows. The advert row is
 * inflated from its stub only the first time an advert card is bound, and its
 * AdvertTitleChangeManager is built once and reused. The header hides itself whenever the card's
 * position inside a multi-card is not 0.
 */
package com.nearme.play.card.impl.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.AdvertTitleChangeManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameCardDto2;

import java.util.List;

import callback.CardItemCallback;

public class NewThreeGameSpecialCardFixHeader extends BaseCardHeader {
    private View mCardTitleContainer;
    private View mCardAdvertTitleContainer;
    private AdvertTitleChangeManager mAdvertTitleManager;
    private TextView containerTitle;
    private TextView containerTitleOther;
    private TextView containerSubTitle;
    private ViewStub mAdvertViewStub;

    public NewThreeGameSpecialCardFixHeader(Context context) {
        super(context);
    }

    /**
     * Returns true only when the resource list is non-empty, the card is at position 0 of its
     * multi-card, and the first resource is a GameCardDto2. Each failing case sets the header
     * GONE. The success case sets it back to VISIBLE, so a recycled header hidden by an earlier
     * bind shows again.
     */
    private boolean canShowPreCondition(View headView, CardDto cardDto) {
        List<ResourceDto> resourceDtos = cardDto.getResourceDtoList();
        int posInMultCard = 0;
        if (resourceDtos == null || resourceDtos.size() == 0) {
            headView.setVisibility(View.GONE);
            return false;
        }
        if (cardDto.getPosInMultCard() != 0) {
            headView.setVisibility(View.GONE);
            return false;
        }

        ResourceDto firstItem = resourceDtos.get(posInMultCard);
        if (!(firstItem instanceof GameCardDto2)) {
            headView.setVisibility(View.GONE);
            return false;
        }

        headView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public View createView(int cardCode) {
        // With attachToRoot false, getLayout() only supplies layout params; the caller adds the
        // returned view itself.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title_viewstub, getLayout(), false);
        return mHeadView;
    }

    @Override
    public void onCardHeaderCreated(View cardHeadView) {
        containerTitle = cardHeadView.findViewById(R.id.card_title);
        containerTitleOther = cardHeadView.findViewById(R.id.card_other_title);
        containerSubTitle = cardHeadView.findViewById(R.id.card_sub_title);
        mCardTitleContainer = cardHeadView.findViewById(R.id.card_title_container);
        mAdvertViewStub = cardHeadView.findViewById(R.id.card_advert_title_container);
        cardHeadView.setClickable(false);
    }

    @Override
    public void bindData(View headView, CardDto cardDto, CardItemCallback callback) {
        if (!canShowPreCondition(headView, cardDto)) {
            return;
        }
        List<ResourceDto> resources = cardDto.getResourceDtoList();
        // The cast relies on canShowPreCondition having just checked that index 0 is a
        // GameCardDto2.
        GameCardDto2 mansoryGameCardDto = (GameCardDto2) resources.get(0);
        // Only displayTitleType 1 selects the advert row; any other value, for example 0, falls
        // through to the plain title row.
        boolean isAdvertCard = mansoryGameCardDto.getDisplayTitleType() == 1;
        if(isAdvertCard){
            // Must run before the lookups below, because mCardAdvertTitleContainer exists only
            // after the stub has been inflated.
            initAdvertTitle();
            TextView advertMore = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
            TextView advertTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
            QgCardUtils.changeTitleRight(cardDto, mansoryGameCardDto.getShowCount(), advertMore, callback);
            BasicCommonCardUtil.setTitleText(mansoryGameCardDto.getTitle(),advertTitle);
            QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);

        }else {
            QgCardUtils.changeTitleRight(cardDto, mansoryGameCardDto.getShowCount(), containerTitleOther, callback);
            BasicCommonCardUtil.setTitleText(mansoryGameCardDto.getTitle(), containerTitle);
            BasicCommonCardUtil.setSubTitleText(mansoryGameCardDto.getSubTitle(), containerSubTitle, mCardTitleContainer);
        }

        // Called after either branch so that only one row stays visible. If this header has never
        // bound an advert card, mCardAdvertTitleContainer is still null when it is passed here.
        AdvertTitleChangeManager.Companion.toggleVisibility(isAdvertCard,mCardTitleContainer,mCardAdvertTitleContainer);
    }

    /**
     * A ViewStub can be inflated only once, so the null check keeps later advert binds from
     * inflating it again. The manager is created after the container because it takes the inflated
     * view, and it is handed to the base class through setAdvertTitleManager.
     */
    private void initAdvertTitle() {
        if (mCardAdvertTitleContainer == null) {
            //延迟加载
            mCardAdvertTitleContainer = mAdvertViewStub.inflate();
        }
        if (mAdvertTitleManager == null) {
            mAdvertTitleManager = new AdvertTitleChangeManager(mCardAdvertTitleContainer, mCardTitleContainer);
            setAdvertTitleManager(mAdvertTitleManager);
        }
    }
}
