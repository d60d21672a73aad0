/*
 * Builds and binds a card header whose first resource is a GameCardDto2, choosing between an
 * advert title row and a plain title row. createView and onCardHeaderCreated inflate the layout
 * and cache its views; bindData then fills the chosen row. For region or friend cards, the plain
 * row swaps its text subtitle for a row of up to three avatars plus text. Both the advert row and
 * the avatar row are ViewStubs, inflated on first use and kept for later binds. The CardCallback
 * given through setCallback is forwarded to every changeTitleRight call, so it should be set
 * before binding.
 */
package com.nearme.play.card.impl.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.AdvertTitleChangeManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameCardDto2;

import java.util.List;

import app.render.ViewHelper;
import app.util.DisplayUtils;
import app.image.ImageLoader;
import callback.CardItemCallback;

public class NewThreeGameSpecialCardHeader extends BaseCardHeader {
    private View mCardTitleContainer;
    private View mCardAdvertTitleContainer;
    private AdvertTitleChangeManager mAdvertTitleManager;
    private TextView containerTitle;
    private TextView containerTitleOther;
    private TextView containerSubTitle;
    private ViewStub mAdvertViewStub;
    private ViewStub subTitleAvatarViewStub;
    private ConstraintLayout subTitleAvatarContainer;
    /**
     * Stays null until setCallback is called; bindData passes it along either way.
     */
    private CardCallback cardCallback;

    public NewThreeGameSpecialCardHeader(Context context) {
        super(context);
    }

    /**
     * Returns true when the resource list is non-empty and its first entry is a GameCardDto2.
     * Unlike a position-based check, it shows the header at any position inside a multi-card.
     * Failing cases set the header GONE; success resets it to VISIBLE for recycled views.
     */
    private boolean canShowPreCondition(View headView, CardDto cardDto) {
        List<ResourceDto> resourceDtos = cardDto.getResourceDtoList();
        int posInMultCard = 0;
        if (resourceDtos == null || resourceDtos.size() == 0) {
            headView.setVisibility(View.GONE);
            return false;
        }

        ResourceDto firstItem = cardDto.getResourceDtoList().get(posInMultCard);
        if (!(firstItem instanceof GameCardDto2)) {
            headView.setVisibility(View.GONE);
            return false;
        }

        headView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public View createView(int cardCode) {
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
        //头像，名字，文案
        subTitleAvatarViewStub = cardHeadView.findViewById(R.id.card_sub_title_with_avatars);
        ViewHelper.applyLayout(cardHeadView, getLayout(), true);
    }

    @Override
    public void bindData(View headView, CardDto cardDto, CardItemCallback callback) {
        if (!canShowPreCondition(headView, cardDto)) {
            return;
        }
        List<ResourceDto> resources = cardDto.getResourceDtoList();
        // The cast depends on the instanceof check in canShowPreCondition.
        GameCardDto2 mansoryGameCardDto = (GameCardDto2) resources.get(0);
        // Only displayTitleType 1 uses the advert row.
        boolean isAdvertCard = mansoryGameCardDto.getDisplayTitleType() == 1;
        if (isAdvertCard) {
            // Inflates the advert stub and builds its manager on first use, before the advert
            // views are looked up.
            initAdvertTitle();
            TextView advertMore = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
            TextView advertTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
            QgCardUtils.changeTitleRight(cardDto, mansoryGameCardDto.getShowCount(), advertMore, callback, cardCallback);
            BasicCommonCardUtil.setTitleText(mansoryGameCardDto.getTitle(), advertTitle);
            QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);
        } else {
            QgCardUtils.changeTitleRight(cardDto, mansoryGameCardDto.getShowCount(), containerTitleOther, callback, cardCallback);
            BasicCommonCardUtil.setTitleText(mansoryGameCardDto.getTitle(), containerTitle);
            // For region or friend subtypes, the avatar row replaces the plain subtitle. When that
            // method takes its no-avatar branch, it hides the avatar row as well, so neither
            // subtitle view is shown.
            if (BasicCommonCardUtil.isRegionOrFriendCard(mansoryGameCardDto.getCardSubType())) {
                //显示头像
                setSubTitleTextWithAvatars(mansoryGameCardDto.getSubTitle(), mansoryGameCardDto.getSubTitleAvatars(), getSubTitleAvatarContainer(), containerTitle, mCardTitleContainer);
                containerSubTitle.setVisibility(View.GONE);
            } else {
                // Uses the non-inflating getter, so cards that never need avatars never inflate
                // the stub; it only hides a row inflated by an earlier bind.
                if (getSubTitleAvatarContainerMaybeMull() != null) {
                    getSubTitleAvatarContainerMaybeMull().setVisibility(View.GONE);
                }
                BasicCommonCardUtil.setSubTitleText(mansoryGameCardDto.getSubTitle(), containerSubTitle, mCardTitleContainer);
            }
        }

        // mCardAdvertTitleContainer is still null here if no advert card has been bound by this
        // header.
        AdvertTitleChangeManager.Companion.toggleVisibility(isAdvertCard, mCardTitleContainer, mCardAdvertTitleContainer);
    }

    /**
     * Inflates the avatar stub on the first call and returns the cached ConstraintLayout
     * afterwards, since a stub cannot be inflated twice.
     */
    private ConstraintLayout getSubTitleAvatarContainer() {
        if (subTitleAvatarContainer == null) {
            subTitleAvatarContainer = (ConstraintLayout) subTitleAvatarViewStub.inflate();
        }
        return subTitleAvatarContainer;
    }

    /**
     * Returns the avatar container or null, and never inflates it.
     */
    private ConstraintLayout getSubTitleAvatarContainerMaybeMull() {
        return subTitleAvatarContainer;
    }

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

    /**
     * Sets the title area and avatar row for one of two cases. An empty subtitle or no avatar URLs
     * gives a 48dp area, with the title's bottom constrained to card_sub_title and no top margin.
     * Otherwise the area is 78dp, the bottom constraint is removed, and the title gets a 16dp top
     * margin. The title's params are cast to ConstraintLayout.LayoutParams, so mTitle must sit
     * inside a ConstraintLayout.
     */
    public void setSubTitleTextWithAvatars(String subTitle, List<String> cardSubTitleAvatars, View subTitleAvatarContainer, TextView mTitle, View mTitleContainer) {
        // 更新标题区域高度与标题位置
        ViewGroup.LayoutParams layoutParams = mTitleContainer.getLayoutParams();
        if (TextUtils.isEmpty(subTitle) || cardSubTitleAvatars == null || cardSubTitleAvatars.isEmpty()) {
            //不显示头像
            subTitleAvatarContainer.setVisibility(View.GONE);
            // Height and constraints are written on every bind because a recycled header may still
            // carry the values from the other case.
            layoutParams.height = DisplayUtils.dpToPxByResources(mTitleContainer.getResources(), 48f);
            mTitleContainer.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams cougs = (ConstraintLayout.LayoutParams) mTitle.getLayoutParams();
            cougs.bottomToTop = R.id.card_sub_title;
            cougs.topMargin = 0;
            mTitle.setLayoutParams(cougs);
        } else {
            //显示头像-换行
            subTitleAvatarContainer.setVisibility(View.VISIBLE);
            layoutParams.height = DisplayUtils.dpToPxByResources(mTitleContainer.getResources(), 78f);
            mTitleContainer.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams cougs = (ConstraintLayout.LayoutParams) mTitle.getLayoutParams();
            cougs.bottomToTop = ConstraintSet.UNSET;
            cougs.topMargin = DisplayUtils.dpToPxByResources(mTitleContainer.getResources(), 16f);
            mTitle.setLayoutParams(cougs);

            //头像加载
            //头像和名字
            COUIRoundImageView[] avatars = new COUIRoundImageView[3];
            avatars[0] = subTitleAvatarContainer.findViewById(R.id.sub_title_avatar_one);
            avatars[1] = subTitleAvatarContainer.findViewById(R.id.sub_title_avatar_two);
            avatars[2] = subTitleAvatarContainer.findViewById(R.id.sub_title_avatar_three);
            TextView subTitleTextW = subTitleAvatarContainer.findViewById(R.id.sub_title_text);

            //文案
            subTitleTextW.setText(subTitle);
            //填充头像 最多3个
            for (int i = 0; i < 3; i++) {
                if (i < cardSubTitleAvatars.size()) {
                    avatars[i].setVisibility(View.VISIBLE);
                    ImageLoader.loadWithColorPlaceholder(avatars[i], cardSubTitleAvatars.get(i));
                } else {
                    avatars[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the callback that bindData forwards to QgCardUtils.changeTitleRight.
     */
    public void setCallback(CardCallback cardCallback) {
        this.cardCallback = cardCallback;
    }
}
