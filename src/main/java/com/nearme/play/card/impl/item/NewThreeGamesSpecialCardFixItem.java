/*
 * Draws one cell of a three-column game grid inside a shared container view. createView inflates
 * the cell against the container without attaching it. bindView then picks the game at the cell's
 * position from a GameCardDto2, hides the cell or the whole container when data is missing, and
 * places the cell with dp margins. The label, full label and play button sit in ViewStubs that the
 * getX accessors inflate lazily, while the MaybeNull twins return the field without inflating, so
 * hiding never forces inflation. Per-bind settings are kept in fields that the click listeners
 * read at click time and that getExposureData uses.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;
import app.util.DisplayUtils;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;

public class NewThreeGamesSpecialCardFixItem extends CardItem {
    private QgRoundedImageView mIconIv;
    private QgTextView mTitleTv;
    private QgTextView mSubTitleTv;
    private COUITagView mLabelView;
    private COUITagView mFullLabelView;
    private COUIInstallLoadProgress mBtn;
    private ViewStub mLabelViewStub;
    private ViewStub mFullLabelViewStub;
    private ViewStub mBtnViewStub;

    /**
     * The shared parent. It is hidden for a wrong DTO type or an empty game list, and it serves as
     * the inflation parent so the cell root gets its layout params.
     */
    private final View mContainerView;
    private CardItemCallback mCallback;
    /**
     * 是否展示在详情页跳转
     */
    private int mCanJumpDetail;

    /**
     * 是否展示开始按钮, 1 表示展示
     */
    private int mShowPlayButton;
    /**
     * Read only when the icon of a download-type game is clicked, where it goes to
     * GameDownloadUtils.getGameClickExtra.
     */
    private int mShowApkOpenType;

    /**
     * Filled on each bind and read only by getExposureData.
     */
    private List<GameDto> mGameList;
    /**
     * Comes from the card's tab index. Cells at or beyond it are hidden, and it caps the number of
     * exposure entries.
     */
    protected int mShowGameNum;
    /**
     * Set in createView. resetLabelView and setMargin dereference it, so they work only after
     * createView.
     */
    private Context mContext;


    public NewThreeGamesSpecialCardFixItem(View containerItem) {
        this.mContainerView = containerItem;
    }

    /**
     * The guards run in order: a wrong DTO type or an empty list hides the whole container, while
     * a position past the shown count or past the list hides only this cell. For example, with tab
     * index 6 and 4 games, positions 0 to 3 bind, 4 and 5 are hidden by the size check, and 6 and
     * above by the count check.
     */
    @Override
    public void bindView(View view, int position, ResourceDto resourceDto, CardItemCallback listener) {
        if (!(resourceDto instanceof GameCardDto2)) {
            mContainerView.setVisibility(View.GONE);
            return;
        }
        GameCardDto2 gameCardDto = (GameCardDto2) resourceDto;
        mShowGameNum = gameCardDto.getTabIndex();
        if (position >= mShowGameNum) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        List<GameDto> gameDtos = gameCardDto.getGameDtos();
        if (gameDtos == null || gameDtos.isEmpty()) {
            if (mContainerView != null) {
                mContainerView.setVisibility(View.GONE);
            }
            return;
        }
        if (gameDtos.size() <= position) {
            mItemRoot.setVisibility(View.GONE);
            return;
        }
        this.mCanJumpDetail = gameCardDto.getCanJumpDetail();
        // The limit count doubles as the play-button switch: a value of 1 shows the button and
        // uses the taller 173 dp row step in bindContainerItemView.
        this.mShowPlayButton = gameCardDto.getLimitCount();
        this.mShowApkOpenType = gameCardDto.getShowApkOpenType();
        this.mCallback = listener;
        // A new list is built on every bind, so later structural changes to the DTO's list don't
        // alter what getExposureData reports.
        mGameList = new ArrayList<>();
        mGameList.addAll(gameDtos);
        if (null != mContainerView) {
            // The long press passes the whole card DTO rather than this cell's game. Returning
            // false leaves the press unconsumed, so a click may still follow.
            mItemRoot.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onItemLongClick(mItemRoot, gameCardDto);
                }
                return false;
            });
        }
        bindContainerItemView(gameDtos.get(position), position);
    }

    /**
     * Hides the cell when the game has no GameInfo. Otherwise it refreshes the label, icon and
     * title, then the button, with resource type 4 selecting the download path throughout.
     */
    private void bindContainerItemView(GameDto gameDto, int position) {
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            mItemRoot.setVisibility(View.GONE);
            return;
        }
        mItemRoot.setVisibility(View.VISIBLE);

        boolean isDownloadType = gameInfo.getResourceType() == 4;
        resetLabelView(gameDto);
        resetIcon(gameDto, isDownloadType);
        resetTitle(gameDto, isDownloadType);
        if (mShowPlayButton == 1) {
            BasicCommonCardUtil.setBtnVisibility(getBtn(), View.VISIBLE);
            // Column is position % 3 and row is position / 3, giving left = 12 + 108·column and
            // top = 173·row (140·row without the button), in dp. For example, position 4 gives
            // left 120 and top 173 (or 140).
            setMargin(mItemRoot, 12 + (position % 3) * 108, (float) (173 * (position / 3)), 0, 0);
            resetBtn(gameDto, isDownloadType);
        } else {
            setMargin(mItemRoot, 12 + (position % 3) * 108, (float) (140 * (position / 3)), 0, 0);
            // The MaybeNull accessor keeps a never-shown button uninflated, so the utility
            // receives null in that case.
            BasicCommonCardUtil.setBtnVisibility(getBtnMaybeNull(), View.GONE);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated button is cached in mBtn and every
     * later call returns it.
     */
    private COUIInstallLoadProgress getBtn() {
        if (mBtn == null) {
            mBtn = (COUIInstallLoadProgress) mBtnViewStub.inflate();
        }
        return mBtn;
    }

    private COUIInstallLoadProgress getBtnMaybeNull() {
        return mBtn;
    }

    /**
     * Sets card code "7" on the passed DTO itself and returns that same instance.
     */
    private GameDto getCommonGameDto(GameDto gameDto) {
        gameDto.setGameCardCode("7");
        return gameDto;
    }

    private COUITagView getFullLabelView() {
        if (mFullLabelView == null) {
            mFullLabelView = (COUITagView) mFullLabelViewStub.inflate();
        }
        return mFullLabelView;
    }

    private COUITagView getFullLabelViewMaybeNull() {
        return mFullLabelView;
    }

    private COUITagView getLabelView() {
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        return mLabelView;
    }

    private COUITagView getLabelViewMaybeNull() {
        return mLabelView;
    }

    /**
     * Download games are handed to GameDownloadUtils in download mode. Other games first get their
     * text and progress reset. The click listener is set after the utility call, so any listener
     * that call installs on the button is replaced by one that sends the "7"-tagged DTO with a
     * null extra.
     */
    private void resetBtn(GameDto gameDto, boolean isDownloadType) {
        if (isDownloadType) {
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, getBtn(), gameDto, true);
        } else {
            getBtn().setTextId(R.string.card_text_play);
            getBtn().setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, getBtn(), gameDto, false);
            getBtn().setOnClickListener(v -> {
                if (mCallback == null) {
                    return;
                }
                GameDto newGameDto = getCommonGameDto(gameDto);
                mCallback.onItemClick(v, null, newGameDto, null);
            });
        }
    }

    /**
     * The click handler captures isDownloadType but reads mCallback, mCanJumpDetail and
     * mShowApkOpenType at click time, so it sees the latest bind's values. Download games get an
     * extra built from the open type; other games get extra code "9000" when jump-detail is 1, and
     * a null extra otherwise.
     */
    private void resetIcon(GameDto gameDto, boolean isDownloadType) {
        GameInfo gameInfo = gameDto.getGameInfo();
        ColorDrawable defaultDrawable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(mIconIv, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), defaultDrawable);
        mIconIv.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            GameDto newGameDto = getCommonGameDto(gameDto);
            if (isDownloadType) {
                CardItemCallback.ClickExtra extra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                mCallback.onItemClick(v, null, newGameDto, extra);
            } else {
                if (mCanJumpDetail == 1) {
                    CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
                    extra.setCode("9000");
                    mCallback.onItemClick(v, null, newGameDto, extra);
                } else {
                    mCallback.onItemClick(v, null, newGameDto, null);
                }
            }
        });
    }

    /**
     * Takes the text and color from the first corner mark only, treating empty values as null.
     * When jump-detail is 1, corner marks are ignored: the small label shows the welfare text
     * while now is at or before the welfare's last valid time, and otherwise both labels are
     * hidden. When jump-detail is not 1, text longer than 2 characters ("ABC") goes to the full
     * label and shorter text ("AB") goes to the small one, with the other label hidden. A stub is
     * inflated only for non-empty text or color.
     */
    @SuppressLint("ResourceType")
    private void resetLabelView(GameDto gameDto) {
        String cornerText = null;
        String color = null;
        if (gameDto.getCornerMarkerDtoList() != null && !gameDto.getCornerMarkerDtoList().isEmpty()) {
            cornerText = !TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getCode()) ? gameDto.getCornerMarkerDtoList().get(0).getCode() : null;
            color = !TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getLabel()) ? gameDto.getCornerMarkerDtoList().get(0).getLabel() : null;
        }
        if (mCanJumpDetail == 1) {
            if (gameDto.isHasWelfare() && gameDto.getWelfareLastValidTime() != null && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()) {
                BasicCommonCardUtil.setCornerText(getLabelView(), mContext.getResources().getString(R.string.game_welfare_label));
                // A color resource id is read through getString here, which is the call the
                // ResourceType lint suppression on this method covers.
                BasicCommonCardUtil.setLabelBg(getLabelView(), mContext.getResources().getString(R.color.yellow_FB6A35));
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
            } else {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
            }
        } else {
            if (cornerText != null && cornerText.length() > 2) {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
                if (!TextUtils.isEmpty(cornerText)) {
                    BasicCommonCardUtil.setCornerText(getFullLabelView(), cornerText);
                } else {
                    BasicCommonCardUtil.setCornerText(getFullLabelViewMaybeNull(), cornerText);
                }

                if (!TextUtils.isEmpty(color)) {
                    BasicCommonCardUtil.setLabelBg(getFullLabelView(), color);
                } else {
                    BasicCommonCardUtil.setLabelBg(getFullLabelViewMaybeNull(), color);
                }
            } else {
                BasicCommonCardUtil.setLabelVisibility(getFullLabelViewMaybeNull(), View.GONE);
                if (!TextUtils.isEmpty(cornerText)) {
                    BasicCommonCardUtil.setCornerText(getLabelView(), cornerText);
                } else {
                    BasicCommonCardUtil.setCornerText(getLabelViewMaybeNull(), cornerText);
                }

                if (!TextUtils.isEmpty(color)) {
                    BasicCommonCardUtil.setLabelBg(getLabelView(), color);
                } else {
                    BasicCommonCardUtil.setLabelBg(getLabelViewMaybeNull(), color);
                }
            }
        }
    }

    /**
     * For download games, the subtitle gets download styling, the cell click is cleared, and the
     * current card code is copied into the download card code. Other games get a subtitle tag from
     * the picture display info and a cell click that sends the "7"-tagged DTO.
     */
    private void resetTitle(GameDto gameDto, boolean isDownloadType) {
        GameInfo gameInfo = gameDto.getGameInfo();
        mTitleTv.setText(gameInfo.getDisplayName());
        mSubTitleTv.setText(gameDto.getGameShowInfo());
        if (isDownloadType) {
            GameDownloadUtils.setSubTextDownload(mSubTitleTv, 12);
            mItemRoot.setOnClickListener(null);
            gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
        } else {
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), mSubTitleTv, 12);
            mItemRoot.setOnClickListener(v -> {
                if (mCallback == null) {
                    return;
                }
                GameDto newGameDto = getCommonGameDto(gameDto);
                mCallback.onItemClick(v, null, newGameDto, null);
            });
        }
    }

    @Override
    public View createView(Context context, int cardCode) {
        this.mContext = context;
        mItemRoot = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.three_games_special_item, (ViewGroup) mContainerView, false);
        mIconIv = (QgRoundedImageView) mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleTv = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleTv = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mLabelViewStub = (ViewStub) mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mFullLabelViewStub = (ViewStub) mItemRoot.findViewById(R.id.card_game_list_item_label_full_view_stub);
        mBtnViewStub = (ViewStub) mItemRoot.findViewById(R.id.card_game_list_item_btn_view_stub);
        ViewHelper.applyPressFeedback(mIconIv, mIconIv, true);
        return mItemRoot;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int index, int pageCode, int positionInPage) {
        List<ExposureInfo> exposureList = new ArrayList<>();
        if (mGameList == null || mGameList.isEmpty()) {
            return exposureList;
        }

        // Emits mShowGameNum entries, at most the list size, starting at index and wrapping
        // modulo the list size. For example, with 5 games, index 3 and 3 shown, the games are 3, 4, 0.
        if (index < mGameList.size()) {
            for (int i = 0; i < Math.min(mShowGameNum, mGameList.size()); i++) {
                // The first ExposureInfo argument is the loop counter i, not the list index of the
                // game.
                ExposureInfo exposureInfo = new ExposureInfo(i, mGameList.get((index + i) % mGameList.size()));
                exposureList.add(exposureInfo);
            }
        }
        return exposureList;
    }

    /**
     * 设置边距，单位dp
     */
    public void setMargin(View view, float left, float top, float right, float bottom) {
        // The cast holds only when the view's params are FrameLayout.LayoutParams, meaning the
        // cell was inflated against a FrameLayout container.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(DisplayUtils.dpToPxByResources(mContext.getResources(), left), DisplayUtils.dpToPxByResources(mContext.getResources(), top), DisplayUtils.dpToPxByResources(mContext.getResources(), right), DisplayUtils.dpToPxByResources(mContext.getResources(), bottom));
        view.setLayoutParams(params);
    }
}
