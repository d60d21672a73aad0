/*
 * Shows one game from a GameCardDto2's game list in a fixed grid slot, four slots per row, with
 * icon, corner label, title, subtitle and an optional play or download button. createView must run
 * first because it sets mContext and caches the child views that every later bind reads. bindView
 * checks the resource with canShowPreCondition, copies the game list and stores the slot count,
 * then fills the slot from the game at its own position. onClickChangeBtn moves that index forward
 * by the slot count, wrapping around the list, and refills the views through an animation
 * callback. Click listeners read mCallback and mShowApkOpenType when the click happens, so they
 * always use the latest bound values.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;
import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.OnGameChangeListener;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.CardChangeAnimatorUtil;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import callback.CardChangeListener;
import callback.CardItemCallback;

public class HorizontalBasicCommonCardItem extends CardItem {
    /**
     * Parent card view: the whole card is hidden through it when the resource is not a
     * GameCardDto2 or has no games, and it is the parent used to build the item's layout params.
     */
    private final View mContainerView;
    private final OnGameChangeListener onGameChangeListener;
    private CardItemCallback mCallback;
    private Context mContext;
    /**
     * Private copy of the resource's game list made in bindView; paging and exposure index into
     * it.
     */
    private List<GameDto> mGameList;

    private QgImageView mIconView;
    /**
     * The label and button stubs are inflated only on first use through getLabelView and getBtn,
     * so mLabelView and mBtnView may stay null.
     */
    private ViewStub mLabelViewStub;
    private COUITagView mLabelView;
    private QgTextView mTitleView;
    private QgTextView mSubTitleView;
    private ViewStub mBtnViewStub;
    private COUIInstallLoadProgress mBtnView;

    private int mResourceExpand;
    /**
     * Passed to GameDataUtils.hasDownloadIcon when the subtitle is filled.
     */
    private int mShowGameType;
    private int mShowContainerType;
    /**
     * Read at click time to build the click extra for download cards; refreshed on every change
     * click.
     */
    private int mShowApkOpenType;
    /**
     * Index into mGameList of the game this slot shows; it starts equal to the slot position and
     * then advances by mShowGameNum on each change.
     */
    private int mCurrPosition;
    /**
     * Number of visible slots, taken from getTabIndex; slots at or beyond it are hidden, and it is
     * also the paging stride.
     */
    private int mShowGameNum;

    /**
     * False for recommend positions; otherwise true only when getLimitCount() is exactly 1.
     */
    private boolean isShowPlayButton;

    public HorizontalBasicCommonCardItem(View containerView, OnGameChangeListener onGameChangeListener) {
        mContainerView = containerView;
        this.onGameChangeListener = onGameChangeListener;
    }

    /**
     * Hides the slot when the game has no GameInfo. Otherwise it fills the slot and places it by
     * position, for example position 5 gives column 1 and row 1, a left margin of 93dp, and a top
     * margin of 156dp with a button or 116dp without one.
     */
    private void bindContainerItemView(final GameDto gameDtoTemp, int position) {
        GameInfo gameInfo = gameDtoTemp.getGameInfo();
        if (gameInfo == null) {
            mItemRoot.setVisibility(View.GONE);
            return;
        }
        mItemRoot.setVisibility(View.VISIBLE);

        // 资源类型4为下载卡片
        boolean isDownloadCard = gameInfo.getResourceType() == 4;

        resetLabelView(gameDtoTemp);
        resetIcon(gameDtoTemp, isDownloadCard);
        resetTitle(gameDtoTemp, isDownloadCard);

        // 判断是否显示游戏按钮
        if (isShowPlayButton) {
            // getBtn inflates the button stub here on first display, which resetBtn relies on.
            BasicCommonCardUtil.setBtnVisibility(getBtn(), View.VISIBLE);
            // 每行4个，按列计算左边距、按行计算上边距
            setMargin(mItemRoot, position % 4 * 77f + 16f, position / 4 * 156, 0, 0);
            resetBtn(gameDtoTemp, isDownloadCard);
        } else {
            BasicCommonCardUtil.setBtnVisibility(mBtnView, View.GONE);
            // 每行4个，按列计算左边距、按行计算上边距
            setMargin(mItemRoot, position % 4 * 77f + 16f, position / 4 * 116, 0, 0);
        }
    }

    /**
     * Checks run in order: wrong resource type or an empty list hides the whole card; a position
     * at or past the slot count hides the passed view; a list shorter than the position hides only
     * this item. mShowGameNum is set before the position check, so it is updated even when the
     * check fails.
     */
    private boolean canShowPreCondition(View view, int currentPosition, ResourceDto resourceDto) {
        if (!(resourceDto instanceof GameCardDto2)) {
            mContainerView.setVisibility(View.GONE);
            return false;
        }
        GameCardDto2 preCondition = (GameCardDto2) resourceDto;
        mShowGameNum = preCondition.getTabIndex();
        if (currentPosition >= mShowGameNum) {
            view.setVisibility(View.GONE);
            return false;
        }
        List<GameDto> tempGameList = preCondition.getGameDtos();
        if (tempGameList == null || tempGameList.isEmpty()) {
            mContainerView.setVisibility(View.GONE);
            return false;
        } else if (tempGameList.size() <= currentPosition) {
            mItemRoot.setVisibility(View.GONE);
            return false;
        }
        mContainerView.setVisibility(View.VISIBLE);
        mItemRoot.setVisibility(View.VISIBLE);

        return true;
    }

    private COUIInstallLoadProgress getBtn() {
        if (mBtnView == null) {
            mBtnView = (COUIInstallLoadProgress) mBtnViewStub.inflate();
        }
        return mBtnView;
    }

    private COUITagView getLabelView() {
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        return mLabelView;
    }

    /**
     * Uses only the first corner marker. Its code is shown only when non-empty and at most two
     * characters long, and it is swapped for the new or hot label text when it contains the
     * matching rank string.
     */
    private void resetLabelView(GameDto gameDtoTemp) {
        String topLeftMarkContent = null;
        String topLeftMarkBg = null;
        List<TaskRecordDto> cornerMarkerDtoList = gameDtoTemp.getCornerMarkerDtoList();
        if (cornerMarkerDtoList != null && !cornerMarkerDtoList.isEmpty()) {
            if (!TextUtils.isEmpty(cornerMarkerDtoList.get(0).getCode())) {
                topLeftMarkContent = cornerMarkerDtoList.get(0).getCode();
            }

            if (!TextUtils.isEmpty(cornerMarkerDtoList.get(0).getLabel())) {
                topLeftMarkBg = cornerMarkerDtoList.get(0).getLabel();
            }
        }
        if (TextUtils.isEmpty(topLeftMarkContent) || topLeftMarkContent.length() > 2) {
            // Passes the possibly uninflated mLabelView, so hiding the label never inflates the
            // stub.
            BasicCommonCardUtil.setCornerText(mLabelView, null);
        } else {
            if (topLeftMarkContent.contains(mContext.getString(R.string.new_game_rank))) {
                topLeftMarkContent = mContext.getString(R.string.new_game_label);
            } else if (topLeftMarkContent.contains(mContext.getString(R.string.hot_game_rank))) {
                topLeftMarkContent = mContext.getString(R.string.hot_game_label);
            }
            BasicCommonCardUtil.setCornerText(getLabelView(), topLeftMarkContent);
        }

        // The background comes from the first marker's label even when no text is shown.
        BasicCommonCardUtil.setLabelBg(mLabelView, topLeftMarkBg);
    }

    @Override
    public void bindView(final View view, final int currentPosition, final ResourceDto resourceDto, final CardItemCallback callback) {

        // Nothing is stored when the preconditions fail, so earlier state stays in place.
        if (!canShowPreCondition(view, currentPosition, resourceDto)) return;

        final GameCardDto2 preCondition = (GameCardDto2) resourceDto;

        List<GameDto> tempGameList = preCondition.getGameDtos();

        //推荐位不显示游戏按钮
        if (preCondition.recommendGames()) {
            isShowPlayButton = false;
        } else {
            isShowPlayButton = (preCondition.getLimitCount() == 1);
        }

        mShowContainerType = preCondition.getGameCount();
        mShowGameType = preCondition.getSortIndex();
        mResourceExpand = preCondition.getShowCount();

        mShowApkOpenType = preCondition.getShowApkOpenType();

        mCallback = callback;
        // Copies the list so later changes to the resource's list do not shift paging or exposure.
        mGameList = new ArrayList<>();
        mGameList.addAll(tempGameList);
        mCurrPosition = currentPosition;

        mItemRoot.setOnLongClickListener(v -> {
            if (callback != null)
                callback.onItemLongClick(mItemRoot, preCondition);
            // Returning false leaves the long press unconsumed.
            return false;
        });

        // The slot position is also the first list index, which canShowPreCondition has checked
        // against the list size.
        bindContainerItemView(tempGameList.get(mCurrPosition), currentPosition);
    }

    @Override
    public View createView(Context context, int viewType) {
        mContext = context;

        // Inflated with the container as parent but not attached, so the root gets layout params
        // that setMargin later edits.
        mItemRoot = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.horizontal_basic_card_item, (ViewGroup) mContainerView, false);
        mIconView = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mTitleView = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleView = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mBtnViewStub = mItemRoot.findViewById(R.id.card_game_list_item_btn_view_stub);

        ViewHelper.enableRenderOptimize(mIconView,mIconView,true);
        return mItemRoot;
    }

    @Override
    public List<ExposureInfo> getExposureData(final CardDto cardDto, final int pos, final int showCount, final int directType) {
        List<ExposureInfo> list = new ArrayList<>();
        // Nothing is reported before a bind or when the stored index is past the list end.
        if (mGameList == null || mGameList.isEmpty()) {
            return list;
        }
        if (mCurrPosition >= mGameList.size()) {
            return list;
        }
        // Exposure covers mShowGameNum entries, at most the list size, starting at mCurrPosition
        // and wraps around the list; e.g. position 6 in a 8-game list with 4 shown reports 6, 7, 0, 1.
        for (int i = 0; i < Math.min(mShowGameNum, mGameList.size()); i++) {
            list.add(new ExposureInfo(i, mGameList.get((mCurrPosition + i) % mGameList.size())));
        }
        return list;
    }

    /**
     * Does nothing unless the view exists, the previous animation for this root has ended, and the
     * list holds at least twice the slot count; for example 4 slots need 8 games. With 8 games and
     * 4 slots, slot 2 moves from index 2 to 6 and then back to 2.
     */
    public void onClickChangeBtn(final View view, final int position, final ResourceDto resourceDto, final CardItemCallback callback) {
        if (mItemRoot == null) {
            return;
        }

        // The animation key is the root's hash code, so each slot tracks its own animation.
        String animatorKey = String.valueOf(mItemRoot.hashCode());
        if (!CardChangeAnimatorUtil.getInstance().isAnimatorEnd(animatorKey)) {
            return;
        }

        if (mGameList == null || mGameList.size() < (mShowGameNum) * 2) {
            return;
        }

        if (!(resourceDto instanceof GameCardDto2)) {
            return;
        }

        mShowApkOpenType = ((GameCardDto2) resourceDto).getShowApkOpenType();

        // The index moves even when the new game has no GameInfo; in that case the views keep the
        // old game.
        mCurrPosition = (mCurrPosition + mShowGameNum) % mGameList.size();
        final GameDto gameDto = mGameList.get(mCurrPosition);
        final GameInfo gameInfo = gameDto.getGameInfo();
        //播放切换标题 图标动效
        if (gameInfo != null) {
            CardChangeAnimatorUtil.getInstance().onChangeAnimator(mItemRoot, animatorKey, new CardChangeListener() {
                @Override
                public void onIconChange() {
                    // Rebinding the icon also rebinds the click listeners, so clicks go to the new
                    // game.
                    resetIcon(gameDto, gameInfo.getResourceType() == 4);
                }

                @Override
                public void onItemChange() {
                    boolean isDownloadCard = gameInfo.getResourceType() == 4;
                    resetTitle(gameDto, isDownloadCard);
                    if (isShowPlayButton) {
                        resetBtn(gameDto, isDownloadCard);
                    }
                    resetLabelView(gameDto);

                    //当第一个切换结束时通知父容器
                    if (onGameChangeListener != null && position == 0) {
                        onGameChangeListener.onGameChange();
                    }
                }
            });
        }
        // The click callback fires once per change, from the first item, with a null item.
        if (position == 0 && callback != null) {
            callback.onItemClick(view, null, resourceDto, null);
        }
    }

    /**
     * mBtnView must already be inflated through getBtn, and isDownloadCard is unboxed so it must
     * not be null. Download cards set code 8 and hand the button to GameDownloadUtils. Other games
     * set code 7 when the button is clicked.
     */
    public void resetBtn(final GameDto gameDto, Boolean isDownloadCard) {
        if (isDownloadCard) {
            gameDto.setGameDownloadCardCode("8");
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnView, gameDto, true);
        } else {
            mBtnView.setTextId(R.string.card_text_play);
            // Clears any progress left on the reused button before it shows the play text.
            mBtnView.setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnView, gameDto, false);
            mBtnView.setOnClickListener(v -> {
                if (mCallback != null) {
                    gameDto.setGameCardCode("7");
                    mCallback.onItemClick(v, null, gameDto, null);
                }
            });
        }
    }

    /**
     * The icon loads from the dynamic icon or icon URL over a translucent placeholder, and the
     * root and icon then get listeners bound to this game.
     */
    public void resetIcon(final GameDto gameDto, boolean isDownloadCard) {
        GameInfo gameInfo = gameDto.getGameInfo();
        ColorDrawable iconPlaceHoleDrawable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(mIconView, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), iconPlaceHoleDrawable);

        bindClickListener(mItemRoot, gameDto, isDownloadCard);
        bindClickListener(mIconView, gameDto, isDownloadCard);
    }

    /**
     * Download cards show the download subtitle icon only when hasDownloadIcon allows it;
     * otherwise they clear the compound drawables. In both cases the color and typeface are reset.
     * Other cards get their subtitle tag from picDisplayInfo.
     */
    public void resetTitle(GameDto gameDto, Boolean isDownloadCard) {
        GameInfo gameInfo = gameDto.getGameInfo();
        mTitleView.setText(gameInfo.getDisplayName());
        mSubTitleView.setText(gameDto.getGameShowInfo());

        boolean hasIcon = GameDataUtils.hasDownloadIcon(gameDto, mShowGameType);
        // 下载卡片的话
        if (isDownloadCard) {
            if (hasIcon) {
                GameDownloadUtils.setSubTextDownload(mSubTitleView, 12);
            } else {
                mSubTitleView.setCompoundDrawables(null, null, null, null);
                mSubTitleView.setCompoundDrawablePadding(0);
            }
            mSubTitleView.setTextColor(mContext.getResources().getColor(R.color.black_55));
            mSubTitleView.setTypeface(Typeface.DEFAULT);
        } else {
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), mSubTitleView, 12);
        }
    }

    /**
     * The listener captures the game and card type but reads mCallback and mShowApkOpenType when
     * clicked. It writes code 8 or 7 into the game before calling back, and only download clicks
     * carry a click extra.
     */
    private void bindClickListener(View view, final GameDto gameDto, final boolean isDownloadCard) {
        view.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            if (isDownloadCard) {
                gameDto.setGameDownloadCardCode("8");
                CardItemCallback.ClickExtra clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                mCallback.onItemClick(v, null, gameDto, clickExtra);
            } else {
                gameDto.setGameCardCode("7");
                mCallback.onItemClick(v, null, gameDto, null);
            }
        });
    }

    /**
     * Converts each dp value to pixels with the context resources; the view's layout params must
     * be FrameLayout.LayoutParams or the cast throws ClassCastException.
     */
    public void setMargin(View view, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(
                DisplayUtils.dpToPxByResources(mContext.getResources(), left),
                DisplayUtils.dpToPxByResources(mContext.getResources(), top),
                DisplayUtils.dpToPxByResources(mContext.getResources(), right),
                DisplayUtils.dpToPxByResources(mContext.getResources(), bottom));
        view.setLayoutParams(layoutParams);
    }
}
