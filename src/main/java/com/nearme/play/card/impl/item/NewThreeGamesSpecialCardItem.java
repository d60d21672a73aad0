/*
 * Renders one game tile in a grid of three columns and places it by margins computed from its
 * index. bindView checks the resource, keeps its own copy of the card's game list and shows the
 * game at the tile's index. onClickChangeBtn moves the tile's current position forward by one
 * batch and swaps the content through an animator; getExposureData reports the games starting at
 * that same position. The label views and the play button sit in ViewStubs that are inflated only
 * on first use, and the "MaybeNull" getters return them only once inflated. createView must run
 * before bindView, because binding uses the views and the context it stores.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.CardChangeAnimatorUtil;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import callback.CardChangeListener;
import callback.CardItemCallback;

/**
 * One instance per tile; the card binds it again for each resource, so every field below is reset
 * on each bind.
 */
public class NewThreeGamesSpecialCardItem extends CardItem {

    private QgRoundedImageView mIconIv;
    private QgTextView mTitleTv;
    private QgTextView mSubTitleTv;
    private ViewStub mBtnViewStub;

    private COUITagView mLabelView;
    private ViewStub mLabelViewStub;
    private COUITagView mFullLabelView;
    private ViewStub mFullLabelViewStub;

    private COUIInstallLoadProgress mBtn;

    /**
     * Parent used only for inflation; it is hidden as a whole when the resource type or game list
     * is unusable.
     */
    private final View mContainerView;
    private Context mContext;
    private CardItemCallback mCallback;
    /**
     * Index into mGameList of the game now shown; it starts at the item index and onClickChangeBtn
     * moves it forward by mShowGameNum.
     */
    private int mCurrPosition;


    /**
     * Copied from the card's limit count; the value 1 shows the play button and switches to the
     * taller row spacing.
     */
    private int mShowPlayButton;
    private List<GameDto> mGameList;
    /**
     * When this is 1, the welfare label replaces corner markers and a non-web icon click carries
     * the "9000" click extra.
     */
    private int mCanJumpDetail;
    private int mShowApkOpenType;
    /**
     * Taken from the card's tab index and used as the number of tiles shown at once, which is also
     * the rotation step.
     */
    protected int mShowGameNum;

    public NewThreeGamesSpecialCardItem(View containerView) {
        mContainerView = containerView;
    }

    @Override
    public View createView(Context context, int type) {
        mContext = context;
        // Inflating against the container with attachToRoot false gives the tile the container's
        // layout params; setMargin casts these to FrameLayout.LayoutParams, so the container must
        // be a FrameLayout.
        mItemRoot = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.three_games_special_item, (ViewGroup) mContainerView, false);
        mIconIv = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleTv = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleTv = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mFullLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_full_view_stub);
        mBtnViewStub = mItemRoot.findViewById(R.id.card_game_list_item_btn_view_stub);
        ViewHelper.setPressFeedback(mIconIv, mIconIv, true);
        return mItemRoot;
    }

    @Override
    public void bindView(View itemView, int index, ResourceDto resourceDto, CardItemCallback callback) {
        // A resource of the wrong type hides the whole container, not just this tile.
        if (!(resourceDto instanceof GameCardDto2)) {
            mContainerView.setVisibility(View.GONE);
            return;
        }
        GameCardDto2 gameCardDto = (GameCardDto2) resourceDto;
        // Tiles at or beyond the tab index are hidden; with a tab index of 6, tiles 6, 7 and 8 are
        // GONE.
        mShowGameNum = gameCardDto.getTabIndex();
        if (index >= mShowGameNum) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        List<GameDto> gameList = gameCardDto.getGameDtos();
        // With no games, the whole card container is hidden.
        if (gameList == null || gameList.isEmpty()) {
            if (mContainerView != null) {
                mContainerView.setVisibility(View.GONE);
            }
            return;
        }
        // If the list is shorter than this tile's index, only this tile is hidden.
        if (gameList.size() <= index) {
            mItemRoot.setVisibility(View.GONE);
            return;
        }
        mCanJumpDetail = gameCardDto.getCanJumpDetail();
        mShowPlayButton = gameCardDto.getLimitCount();
        mShowApkOpenType = gameCardDto.getShowApkOpenType();
        mCallback = callback;
        // A fresh shallow copy on each bind, so rotation works on a list this tile owns; the
        // GameDto objects are still shared with the card.
        mGameList = new ArrayList<>();
        mGameList.addAll(gameList);
        mCurrPosition = index;
        if (mContainerView != null) {
            // Returning false leaves the long press unconsumed.
            mItemRoot.setOnLongClickListener(view -> {
                if (callback != null) {
                    callback.onItemLongClick(mItemRoot, gameCardDto);
                }
                return false;
            });
        }
        // mCurrPosition equals index at this point, so the first bind shows the game at the tile's
        // own slot.
        bindContainerItemView(gameList.get(mCurrPosition), index);

    }

    private void bindContainerItemView(GameDto gameDto, int index) {
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) { // 数据有问题
            mItemRoot.setVisibility(View.GONE);
            return;
        }
        mItemRoot.setVisibility(View.VISIBLE);
        // Resource type 4 counts as a web game, which changes the subtitle, the click handling and
        // the button binding.
        boolean isWebGame = gameInfo.getResourceType() == 4;
        resetLabelView(gameDto);
        resetIcon(gameDto, isWebGame);
        resetTitle(gameDto, isWebGame);

        // Margins are in dp: left is (index % 3) * 108 + 12 and top is (index / 3) times the row
        // height, 173 with the button and 140 without. For index 4 that gives left 120 and top 173
        // or 140.
        if (mShowPlayButton == 1) {
            BasicCommonCardUtil.setBtnVisibility(getBtn(), View.VISIBLE);
            setMargin(mItemRoot, (index%3) * 108 + 12, (index/3) * 173, 0f, 0f);
            resetBtn(gameDto, isWebGame);
        } else {
            setMargin(mItemRoot, (index%3) * 108 + 12, (index/3) * 140, 0f, 0f);
            // The MaybeNull getter is used so that hiding never inflates a button that was never
            // shown.
            BasicCommonCardUtil.setBtnVisibility(getBtnMaybeNull(), View.GONE);
        }

    }

    /**
     * The first corner marker supplies the title (its code) and the background color (its label).
     * In detail mode, markers are ignored and only a welfare label that has not yet expired is
     * shown. Otherwise a title longer than two characters goes to the full-width label and a
     * shorter one to the small label; "HD" takes the small label and "New" the full one.
     */
    @SuppressLint("ResourceType")
    private void resetLabelView(GameDto gameDto) {
        // 角标
        String markerTitle = null;
        String markerBgColor = null;
        if (gameDto.getCornerMarkerDtoList() != null && !gameDto.getCornerMarkerDtoList().isEmpty()) {
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getCode())) {
                markerTitle = gameDto.getCornerMarkerDtoList().get(0).getCode();
            }
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getLabel())) {
                markerBgColor = gameDto.getCornerMarkerDtoList().get(0).getLabel();
            }
        }
        if (mCanJumpDetail == 1) {
            if (gameDto.isHasWelfare() && gameDto.getWelfareLastValidTime() != null
                    && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()) {
                BasicCommonCardUtil.setCornerText(getLabelView(), mContext.getResources().getString(R.string.game_welfare_label));
                // setLabelBg takes the color as a string, so the color resource is read through
                // getString; this is the call the ResourceType suppression covers.
                BasicCommonCardUtil.setLabelBg(getLabelView(),
                        mContext.getResources().getString(R.color.yellow_FB6A35));
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
            } else {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
            }
        } else { // 不显示福利标签
            if (markerTitle != null && markerTitle.length() > 2) {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
                if (!TextUtils.isEmpty(markerTitle)) {
                    BasicCommonCardUtil.setCornerText(getFullLabelView(), markerTitle);
                } else {
                    BasicCommonCardUtil.setCornerText(getFullLabelViewMaybeNull(), markerTitle);
                }
                if (!TextUtils.isEmpty(markerBgColor)) {
                    BasicCommonCardUtil.setLabelBg(getFullLabelView(), markerBgColor);
                } else {
                    BasicCommonCardUtil.setLabelBg(getFullLabelViewMaybeNull(), markerBgColor);
                }
            } else {
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
                // An empty title goes through the MaybeNull getter, so a label that was never
                // inflated stays uninflated.
                if (!TextUtils.isEmpty(markerTitle)) {
                    BasicCommonCardUtil.setCornerText(getLabelView(), markerTitle);
                } else {
                    BasicCommonCardUtil.setCornerText(getLabelViewMaybeNull(), markerTitle);
                }
                if (!TextUtils.isEmpty(markerBgColor)) {
                    BasicCommonCardUtil.setLabelBg(getLabelView(), markerBgColor);
                } else {
                    BasicCommonCardUtil.setLabelBg(getLabelViewMaybeNull(), markerBgColor);
                }
            }
        }
    }


    /**
     * A color drawable is the placeholder while the icon loads. The icon click picks its extra by
     * case: web games get one built from mShowApkOpenType, detail mode gets code "9000", and all
     * others get none.
     */
    private void resetIcon(final GameDto gameDto, final boolean isWebGame) {
        GameInfo gameInfo = gameDto.getGameInfo();
        ColorDrawable defaultDrawable = new ColorDrawable(218103808);
        GameInfo.setGifIconPicUrl(mIconIv, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(),
                defaultDrawable);
        // The listener is replaced on every reset, so it always captures the game now shown.
        mIconIv.setOnClickListener(view -> {
            if (mCallback == null) return;
            GameDto commonGameDto = getCommonGameDto(gameDto);
            if (isWebGame) {
                CardItemCallback.ClickExtra gameClickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                mCallback.onItemClick(view, null, commonGameDto, gameClickExtra);
            } else if (mCanJumpDetail == 1) { // 跳转游戏详情
                CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                String code = "9000";
                clickExtra.setCode(code);
                mCallback.onItemClick(view, null, commonGameDto, clickExtra);
            } else {
                mCallback.onItemClick(view, null, commonGameDto, null);
            }

        });
    }

    /**
     * 重置标题
     */
    private void resetTitle(GameDto gameDto, boolean isWebGame) {
        // Web games clear the root click listener, so only the icon and the button respond; other
        // games make the whole tile clickable.
        GameInfo gameInfo = gameDto.getGameInfo();
        mTitleTv.setText(gameInfo.getDisplayName());
        mSubTitleTv.setText(gameDto.getGameShowInfo());
        if (isWebGame) {
            GameDownloadUtils.setSubTextDownload(mSubTitleTv, 12);
            mItemRoot.setOnClickListener(null);
            // Copies the dto's current card code into its download card code field.
            gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
        } else {
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), mSubTitleTv, 12);
            mItemRoot.setOnClickListener(view -> {
                if (mCallback == null) return;
                GameDto commonGameDto = getCommonGameDto(gameDto);
                mCallback.onItemClick(view, null, commonGameDto, null);
            });
        }
    }

    /**
     * ViewStub.inflate may be called only once; caching the result in mBtn keeps later calls on
     * the inflated view.
     */
    private COUIInstallLoadProgress getBtn() {
        if (mBtn == null) {
            mBtn = (COUIInstallLoadProgress) mBtnViewStub.inflate();
        }
        return mBtn;
    }

    @Nullable
    private COUIInstallLoadProgress getBtnMaybeNull() {
        return mBtn;
    }

    /**
     * 重置按钮
     */
    private void resetBtn(GameDto gameDto, boolean isWebGame) {
        if (isWebGame) {
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, getBtn(), gameDto, true);
            return;
        }
        getBtn().setTextId(R.string.card_text_play);
        getBtn().setProgress(0);
        GameDownloadUtils.setNearInstallLoadProgress(mCallback, getBtn(), gameDto, false);
        getBtn().setOnClickListener(view -> {
            if (mCallback == null) return;
            GameDto commonGameDto = getCommonGameDto(gameDto);
            mCallback.onItemClick(view, null, commonGameDto, null);
        });
    }

    /**
     * Changes the dto in place by setting card code "7"; because mGameList shares these objects,
     * the change is visible through the list as well.
     */
    private GameDto getCommonGameDto(GameDto gameDto) {
        String cardCode = "7";
        gameDto.setGameCardCode(cardCode);
        return gameDto;
    }

    private COUITagView getLabelView() {
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        return mLabelView;
    }

    @Nullable
    private COUITagView getLabelViewMaybeNull() {
        return mLabelView;
    }

    private COUITagView getFullLabelView() {
        if (mFullLabelView == null) {
            mFullLabelView = (COUITagView) mFullLabelViewStub.inflate();
        }
        return mFullLabelView;
    }

    @Nullable
    private COUITagView getFullLabelViewMaybeNull() {
        return mFullLabelView;
    }

    /**
     * Returns early if the view was never created, if this tile's animation (keyed by the root's
     * hash code) is still running, if there are fewer than two batches of games (3 per batch needs
     * at least 6), or if the resource has the wrong type.
     */
    public void onClickChangeBtn(View view, ResourceDto resourceDto, CardItemCallback callback) {
        if (mItemRoot == null) {
            return;
        }
        String animatorTag = String.valueOf(mItemRoot.hashCode());
        if (!CardChangeAnimatorUtil.getInstance().isAnimatorEnd(animatorTag)) {
            return;
        }
        if (mGameList == null || mGameList.size() < mShowGameNum * 2) {
            return;
        }
        if (!(resourceDto instanceof GameCardDto2)) {
            return;
        }
        GameCardDto2 gameCardDto = (GameCardDto2) resourceDto;
        mCanJumpDetail = gameCardDto.getCanJumpDetail();
        mShowApkOpenType = gameCardDto.getShowApkOpenType();
        // Rotates with wrap-around: with 7 games, 3 per batch and position 2, the position goes to
        // 5, then 1, then 4.
        mCurrPosition = (mCurrPosition + mShowGameNum) % mGameList.size();
        GameDto gameDto = mGameList.get(mCurrPosition);
        GameInfo info = gameDto.getGameInfo();
        if (info != null) {
            CardChangeAnimatorUtil.getInstance().onChangeAnimator(mItemRoot, animatorTag, new CardChangeListener() {
                @Override
                public void onItemChange() {
                    boolean isWebGame = info.getResourceType() == 4;
                    // The text, the button (only when it is shown) and the labels are updated in
                    // one callback; the icon is updated separately in onIconChange.
                    resetTitle(gameDto, isWebGame);
                    if (mShowPlayButton == 1) {
                        resetBtn(gameDto, isWebGame);
                    }
                    resetLabelView(gameDto);
                }

                @Override
                public void onIconChange() {
                    resetIcon(gameDto, info.getResourceType() == 4);
                }
            });
        }
        // Only a tile whose new position is a multiple of mShowGameNum reports the change, passing
        // the whole card resource; for new positions 3, 4 and 5 only position 3 reports. This runs
        // even when the new game has no info.
        if (mCurrPosition % mShowGameNum == 0) {
            callback.onItemClick(view, null, resourceDto, null);
        }
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int cardPosition, int pageId, int id) {
        List<ExposureInfo> list = new ArrayList<>();
        // Reports the mShowGameNum games, at most the list size, starting at the current position,
        // wrapping around, so exposure follows the batch on screen.
        if (mGameList == null || mGameList.isEmpty() || mCurrPosition >= mGameList.size()) {
            return list;
        }
        for (int i = 0; i < Math.min(mShowGameNum, mGameList.size()); i++) {
            // Position 5 with 7 games and 3 per batch reports indices 5, 6 and 0 as exposure
            // entries 0, 1 and 2.
            list.add(new ExposureInfo(i, mGameList.get((mCurrPosition + i) % mGameList.size())));
        }
        return list;
    }

    public void setMargin(View v, float left, float top, float right, float bottom) {
        // 按 dp 设置边距并更新 LayoutParams
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        // Each side is converted from dp to pixels separately before the margins are set.
        layoutParams.setMargins(DisplayUtils.dpToPxByResources(
                        mContext.getResources(), left), DisplayUtils.dpToPxByResources(mContext.getResources(), top),
                DisplayUtils.dpToPxByResources(mContext.getResources(), right), DisplayUtils.dpToPxByResources(mContext.getResources(), bottom));
        // Setting the params again is what makes the view lay out with the new margins.
        v.setLayoutParams(layoutParams);
    }
}
