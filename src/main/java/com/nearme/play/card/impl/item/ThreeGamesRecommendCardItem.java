/*
 * Shows one game of a card's game list in one slot, with its icon, title, subtitle and corner
 * label, and can rotate the slot to the next page of games. createView must run first, because
 * bindView and the reset methods use the root and child views it finds. bindView copies the card's
 * game list, points the slot at the game at its own position, and fills the views through
 * bindContainerItemView. onClickChangeBtn moves the shared index mCurrPosition forward one page
 * within that copy and redraws through animation callbacks, while getExposureData reports the
 * games in the current window. Both label views come from ViewStubs that are inflated only when a
 * label must actually be drawn.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.OnGameChangeListener;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.CardChangeAnimatorUtil;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import callback.CardChangeListener;
import callback.CardItemCallback;

/**
 * Each instance drives a single slot, and the slot index is the position passed to bindView and
 * onClickChangeBtn.
 */
public class ThreeGamesRecommendCardItem extends CardItem {

    /**
     * The cast in the constructor throws ClassCastException unless the view is a
     * COUIShadowCardView; it is the inflation parent and is hidden when the card data cannot be
     * shown.
     */
    private final COUIShadowCardView mContainerView;
    private QgTextView mTitleTv;
    private QgTextView mSubTitleTv;
    /**
     * Both label fields stay null until their ViewStub is inflated by getLabelView or
     * getFullLabelView.
     */
    private COUITagView mLabelView;
    private COUITagView mFullLabelView;
    private QgRoundedImageView mIconIv;
    private Context mContext;
    private CardItemCallback mCallback;
    /**
     * Index into mGameList of the game on screen; it starts at the slot position and moves forward
     * by mShowGameNum on each change.
     */
    private int mCurrPosition;
    private ViewStub mLabelViewStub;
    private ViewStub mFullLabelViewStub;
    private final OnGameChangeListener onGameChangeListener;
    private int mShowApkOpenType;
    private List<GameDto> mGameList;
    /**
     * When this is 1, corner markers give way to the welfare label, and non-advert icon clicks
     * carry code "9000".
     */
    private int mCanJumpDetail;
    /**
     * 每次展示几个游戏
     */
    protected int mShowGameNum;
    /**
     * 上一次展示的游戏
     */
    private int mPrePosition;

    public ThreeGamesRecommendCardItem(View containerView, OnGameChangeListener onGameChangeListener) {
        this.mContainerView = (COUIShadowCardView) containerView;
        this.onGameChangeListener = onGameChangeListener;
    }

    @Override
    public View createView(Context context, int cardCode) {
        mContext = context;
        // attachToRoot is false, so the caller attaches the returned root.
        mItemRoot = (ConstraintLayout) LayoutInflater.from(mContext).inflate(R.layout.three_games_special_item_without_btn, mContainerView, false);
        mIconIv = (QgRoundedImageView) mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleTv = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleTv = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mFullLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_full_view_stub);
        ViewHelper.bindTouchEffect(mIconIv, mIconIv, true);
        return mItemRoot;
    }

    @Override
    public void bindView(View containerView, int position, ResourceDto itemDto, CardItemCallback callback) {
        // Wrong DTO type hides the whole card container, not just this item.
        if (!(itemDto instanceof GameCardDto2)) {
            mContainerView.setVisibility(View.GONE);
            return;
        }
        GameCardDto2 gameCardDto = (GameCardDto2) itemDto;
        // The tab index serves as the page size; with 3, slots 0 to 2 are shown and slot 3 and
        // above are hidden.
        mShowGameNum = gameCardDto.getTabIndex();
        if (position >= mShowGameNum) {
            containerView.setVisibility(View.GONE);
            return;
        }
        containerView.setVisibility(View.VISIBLE);

        final List<GameDto> gameDtos = gameCardDto.getGameDtos();
        // An empty list hides the entire card, while a short list below hides only this slot.
        if (gameDtos == null || gameDtos.isEmpty()) {
            if (mContainerView != null) {
                mContainerView.setVisibility(View.GONE);
            }
            return;
        }
        // For example, 2 games with 3 slots hides only slot 2 and keeps the card visible.
        if (gameDtos.size() <= position) {
            mItemRoot.setVisibility(View.GONE);
            return;
        }

        mCanJumpDetail = gameCardDto.getCanJumpDetail();
        mShowApkOpenType = gameCardDto.getShowApkOpenType();
        mCallback = callback;
        // Rotation and exposure index into this copy, not into the DTO's list.
        mGameList = new ArrayList<>();
        mGameList.addAll(gameDtos);

        mCurrPosition = position;
        // Resetting both indexes to the slot position makes every fresh bind start again from the
        // first page.
        mPrePosition = mCurrPosition;
        if (mContainerView != null) {
            // Returning false leaves the long click unconsumed.
            mItemRoot.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.onItemLongClick(mItemRoot, gameCardDto);
                }
                return false;
            });
        }
        bindContainerItemView(gameDtos.get(position));
    }

    private void bindContainerItemView(final GameDto dto) {
        GameInfo gameInfo = dto.getGameInfo();
        if (gameInfo == null) {
            mItemRoot.setVisibility(View.GONE);
            return;
        }
        mItemRoot.setVisibility(View.VISIBLE);
        // Resource type 4 marks an advert item, which changes both the click handling and the
        // subtitle.
        boolean isAdvertItem = gameInfo.getResourceType() == 4;
        // 标签
        resetLabelView(dto);

        //icon
        resetIcon(dto, isAdvertItem);

        //标题,副标题
        resetTitle(dto, isAdvertItem);
    }



    private void resetIcon(final GameDto dto, boolean isAdvertItem) {
        GameInfo gameInfo = dto.getGameInfo();
        // Placeholder drawable passed to the icon loader.
        ColorDrawable gameIconColorDraable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(mIconIv, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), gameIconColorDraable);
        // The listener reads mCallback, mCanJumpDetail and mShowApkOpenType when tapped, so values
        // set by a later bind or change apply.
        mIconIv.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            GameDto commonGameDto = getCommonGameDto(dto);
            // There are three click paths: adverts get a download extra built from
            // mShowApkOpenType, detail-enabled games get code "9000", and other games get no
            // extra.
            if (isAdvertItem) {
                CardItemCallback.ClickExtra clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                mCallback.onItemClick(v, null, commonGameDto, clickExtra);
            } else {
                if (mCanJumpDetail == 1) {
                    CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                    clickExtra.setCode("9000");
                    mCallback.onItemClick(v, null, commonGameDto, clickExtra);
                } else {
                    mCallback.onItemClick(v, null, commonGameDto, null);
                }
            }
        });
    }

    /**
     * 标签信息
     */
    @SuppressLint("ResourceType")
    private void resetLabelView(final GameDto dto) {
        // Only the first corner marker is used; its code is the label text and its label field is
        // the background.
        String label = null;
        String labelBg = null;
        if (dto.getCornerMarkerDtoList() != null && !dto.getCornerMarkerDtoList().isEmpty()) {
            if (!TextUtils.isEmpty(dto.getCornerMarkerDtoList().get(0).getCode())) {
                label = dto.getCornerMarkerDtoList().get(0).getCode();
            }
            if (!TextUtils.isEmpty(dto.getCornerMarkerDtoList().get(0).getLabel())) {
                labelBg = dto.getCornerMarkerDtoList().get(0).getLabel();
            }
        }
        // With detail jump on, corner markers are ignored, and the welfare label shows only while
        // the current time is at or before the welfare's last valid time.
        if (mCanJumpDetail == 1) {
            if (dto.isHasWelfare() && dto.getWelfareLastValidTime() != null && System.currentTimeMillis() <= dto.getWelfareLastValidTime()) {
                BasicCommonCardUtil.setCornerText(getLabelView(), mContext.getResources().getString(R.string.game_welfare_label));
                BasicCommonCardUtil.setLabelBg(getLabelView(), mContext.getResources().getString(R.color.yellow_FB6A35));
                // The MaybeNull getters let the code hide a label without inflating its stub just
                // to hide it.
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
            } else {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
            }

        } else {
            // A code longer than 2 characters goes to the full-width label and a shorter one to
            // the small label; for example a 3-character code uses the full view and a 2-character
            // code the small one.
            if (label != null && label.length() > 2) {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
                if (!TextUtils.isEmpty(label)) {
                    BasicCommonCardUtil.setCornerText(getFullLabelView(), label);
                } else {
                    BasicCommonCardUtil.setCornerText(getFullLabelViewMaybeNull(), label);
                }

                if (!TextUtils.isEmpty(labelBg)) {
                    BasicCommonCardUtil.setLabelBg(getFullLabelView(), labelBg);
                } else {
                    BasicCommonCardUtil.setLabelBg(getFullLabelViewMaybeNull(), labelBg);
                }
            } else {
                // This branch also covers a null label; the MaybeNull getter then avoids inflating
                // the small stub for nothing.
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
                if (!TextUtils.isEmpty(label)) {
                    BasicCommonCardUtil.setCornerText(getLabelView(), label);
                } else {
                    BasicCommonCardUtil.setCornerText(getLabelViewMaybeNull(), label);
                }

                if (!TextUtils.isEmpty(labelBg)) {
                    BasicCommonCardUtil.setLabelBg(getLabelView(), labelBg);
                } else {
                    BasicCommonCardUtil.setLabelBg(getLabelViewMaybeNull(), labelBg);
                }
            }
        }
    }

    private void resetTitle(final GameDto dto, boolean isAdvertItem) {
        GameInfo gameDto = dto.getGameInfo();
        mTitleTv.setText(gameDto.getDisplayName());
        mSubTitleTv.setText(dto.getGameShowInfo());
        if (isAdvertItem) {
            // Advert items get a download subtitle and no item-root click listener in this method.
            // A listener set by an earlier bind of a non-advert game is cleared.
            mItemRoot.setOnClickListener(null);
            GameDownloadUtils.setSubTextDownload(mSubTitleTv, 12);
            // Copies the card code as it stands at bind time; a later click overwrites the card
            // code with "7" through getCommonGameDto.
            dto.setGameDownloadCardCode(dto.getGameCardCode());
        } else {
            GameDownloadUtils.setGameSubTitleTag(gameDto.getPicDisplayInfo(), mSubTitleTv, 12);
            mItemRoot.setOnClickListener(v -> {
                if (mCallback == null) {
                    return;
                }
                GameDto commonGameDto = getCommonGameDto(dto);
                mCallback.onItemClick(v, null, commonGameDto, null);
            });
        }
    }

    /**
     * Mutates and returns the same GameDto, so the "7" card code stays on the shared object after
     * the click.
     */
    private GameDto getCommonGameDto(final GameDto dto) {
        dto.setGameCardCode("7");
        return dto;
    }

    private COUITagView getLabelViewMaybeNull() {
        return mLabelView;
    }

    /**
     * ViewStub.inflate may only be called once, so the inflated view is cached in the field for
     * later calls.
     */
    private COUITagView getLabelView() {
        if (mLabelView == null) {
            View stubView = mLabelViewStub.inflate();
            mLabelView = (COUITagView) stubView;
        }
        return mLabelView;
    }

    private COUITagView getFullLabelViewMaybeNull() {
        return mFullLabelView;
    }

    private COUITagView getFullLabelView() {
        if (mFullLabelView == null) {
            View stubView = mFullLabelViewStub.inflate();
            mFullLabelView = (COUITagView) stubView;
        }
        return mFullLabelView;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int adapterPosition, int originCard, int cardCodeInt) {
        List<ExposureInfo> exposureInfos = new ArrayList<>();
        if (mGameList == null || mGameList.isEmpty()) {
            return exposureInfos;
        }
        // An index past the end, which can happen after rebinding with a shorter list, yields no
        // exposure.
        if (mCurrPosition >= mGameList.size()) {
            return exposureInfos;
        }
        //每次曝光几个
        for (int i = 0; i < mShowGameNum; i++) {
            // Indices wrap with modulo; with 5 games, mCurrPosition 4 and 3 per page, the entries
            // use indices 4, 0 and 1.
            exposureInfos.add(new ExposureInfo(i, mGameList.get((mCurrPosition + i) % mGameList.size())));
        }
        // Only adapter positions that are multiples of the page size record the exposed games, so
        // one slot per page reports.
        if (adapterPosition % mShowGameNum == 0) {
            //开始上报
            List<GameDto> gameDtos = mGameList.subList(mPrePosition, Math.min(mPrePosition + mShowGameNum, mGameList.size()));
            ThreeGamesRecommendCardUtil.getInstance().setExposedGameMap(cardDto.getCardId(), gameDtos);
        }
        return exposureInfos;
    }

    public void onClickChangeBtn(View v, ResourceDto itemDto, int position, CardItemCallback callback) {
        // Without createView there is no view to animate.
        if (mItemRoot == null) {
            return;
        }
        String viewKey = String.valueOf(mItemRoot.hashCode());
        // The item root's hash code keys the animation, and taps are ignored while a previous
        // change animation is still running.
        if (!CardChangeAnimatorUtil.getInstance().isAnimatorEnd(viewKey)) {
            return;
        }
        // Rotation needs at least two full pages; with 3 per page that means 6 games.
        if (mGameList == null || mGameList.size() < mShowGameNum * 2) {
            return;
        }
        if (!(itemDto instanceof GameCardDto2)) {
            return;
        }
        GameCardDto2 gameCardDto = (GameCardDto2) itemDto;
        mCanJumpDetail = gameCardDto.getCanJumpDetail();
        mShowApkOpenType = gameCardDto.getShowApkOpenType();
        mPrePosition = mCurrPosition;

        // For example, with 7 games and 3 per page, slot 1 moves from index 1 to 4, then to 0
        // because 7 mod 7 is 0.
        mCurrPosition = (mCurrPosition + mShowGameNum) % mGameList.size();

        final GameDto gameDto = mGameList.get(mCurrPosition);
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo != null) {
            // The icon and the text are redrawn in separate animation callbacks; if gameInfo is
            // null the index still advances but the views keep the old game.
            CardChangeAnimatorUtil.getInstance().onChangeAnimator(mItemRoot, viewKey, new CardChangeListener() {
                @Override
                public void onIconChange() {
                    resetIcon(gameDto, gameInfo.getResourceType() == 4);
                }

                @Override
                public void onItemChange() {
                    resetTitle(gameDto, gameInfo.getResourceType() == 4);
                    resetLabelView(gameDto);
                    // Only slot 0 notifies the listener, so it fires once per page change rather
                    // than once per slot.
                    if (onGameChangeListener != null && position == 0) {
                        onGameChangeListener.onGameChange();
                    }
                }
            });
        }
        // The callback fires only when the new index is a multiple of the page size; with 6 games
        // and 3 per page, slot 0 moves 0, 3, 0, so it alone qualifies.
        if (mCurrPosition % mShowGameNum == 0) {
            callback.onItemClick(v, null, itemDto, null);
        }
    }
}
