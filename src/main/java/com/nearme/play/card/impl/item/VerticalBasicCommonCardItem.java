/*
 * Renders one game row of a vertical game-list card and lets a "change" action rotate that row
 * through a longer game list. createView inflates the row and caches its child views. bindView
 * first calls canShowPreCondition to decide whether this position should appear, then copies card
 * settings into fields and fills the row through bindContainerItemView, which runs resetTitle,
 * resetBtn, resetIcon and resetLabelView. Three optional views sit behind ViewStubs and are
 * inflated on first use; the paths that hide them pass the raw field instead of the getter, so an
 * uninflated stub stays uninflated. onClickChangeBtn advances mCurrPosition by mShowGameNum and
 * replays the reset methods inside an animator callback, while getExposureData reports the games
 * visible from mCurrPosition. createView must run before bindView, because every reset method uses
 * the cached views and mContext.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.content.ContextCompat;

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
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.util.DisplayUtils;

import log.Logger2;

import callback.CardChangeListener;
import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;

public class VerticalBasicCommonCardItem extends CardItem {
    public static final String TAG = VerticalBasicCommonCardItem.class.getSimpleName();

    /**
     * Compared against mShowContainerType, which bindView fills from getGameCount. The vertical
     * value turns on the detail label and the "9000" click code; elsewhere the code tests the
     * literal 1.
     */
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    protected static final int LIST_ORIENTATION_VERTICAL = 2;

    /**
     * Outer card view passed in. It is hidden when the dto is not a GameCardDto2 or its game list
     * is empty, and shown again on a successful precondition check.
     */
    private final View mContainerView;
    /**
     * Private copy of the card's games made in bindView. onClickChangeBtn rotates through it and
     * getExposureData reads it.
     */
    protected List<GameDto> mGameList;
    /**
     * Index in mGameList of the game this row currently shows. It starts at the bind position and
     * grows by mShowGameNum, modulo the list size, on each change.
     */
    private int mCurrPosition;
    /**
     * Number of visible rows, read from getTabIndex. Positions at or beyond it are hidden, and it
     * is the step size for each change.
     */
    private int mShowGameNum;
    private CardItemCallback mCallback;

    private final ViewGroup mContainerLayout;

    private QgRoundedImageView mIconView;
    private QgTextView mTitleView;
    private QgTextView mSubTitleView;
    private COUITagView mLabel0View;
    private ViewStub mLabel0ViewStub;
    private COUITagView mLabelView;
    private ViewStub mLabelViewStub;
    private COUIInstallLoadProgress mBtnView;

    private Context mContext;
    private QgTextView mSubGameTitleView;
    private ViewStub mSubGameTitleViewStub;
    /**
     * Holds getGameCount. A value of 1 picks card code "7", any other value picks "8", and
     * LIST_ORIENTATION_VERTICAL enables the detail label.
     */
    private int mShowContainerType;
    private int mCanJumpDetail;
    private List<Integer> mGameShowTypeList;
    /**
     * Read inside the download click listener at click time, so a value refreshed by
     * onClickChangeBtn applies to listeners that already exist.
     */
    private int mShowApkOpenType;

    public VerticalBasicCommonCardItem(View ContainerView) {
        this.mContainerView = ContainerView;
        // Parent that createView uses for layout params. The row is not attached to it there.
        this.mContainerLayout = (ViewGroup) this.mContainerView.findViewById(R.id.card_component_content);
    }

    /**
     * A game without GameInfo hides only this row. Every reset method below dereferences GameInfo,
     * so this guard must come first.
     */
    private void bindContainerItemView(final GameDto gameDto) {
        GameInfo baseGameInfo = gameDto.getGameInfo();
        if (baseGameInfo == null) {
            mItemRoot.setVisibility(View.GONE);
            return;
        } else {
            mItemRoot.setVisibility(View.VISIBLE);
        }
        // Resource type 4 selects the download path in every reset method.
        boolean isDownloadGame = baseGameInfo.getResourceType() == 4;
        resetTitle(gameDto, isDownloadGame);
        resetBtn(gameDto, isDownloadGame);
        resetIcon(gameDto, isDownloadGame);
        resetLabelView(gameDto);
    }

    /**
     * Checks run in order and hide different views. A non-GameCardDto2 dto or an empty list hides
     * the whole card. A position of mShowGameNum or more hides rootView. A position past the list
     * hides just this row. Example: tabIndex 3 with 2 games gives position 2 a hidden row and
     * position 3 a hidden rootView. mShowGameNum is stored even when a later check fails.
     */
    private boolean canShowPreCondition(View rootView, int position, ResourceDto dto) {
        if (!(dto instanceof GameCardDto2)) {
            mContainerView.setVisibility(View.GONE);
            return false;
        }

        GameCardDto2 gameCardDto = (GameCardDto2) dto;
        mShowGameNum = gameCardDto.getTabIndex();
        if (position >= mShowGameNum) {
            rootView.setVisibility(View.GONE);
            return false;
        }

        List<GameDto> gameDtos = gameCardDto.getGameDtos();
        if (gameDtos == null || gameDtos.isEmpty()) {
            mContainerView.setVisibility(View.GONE);
            return false;
        }

        if (gameDtos.size() <= position) {
            mItemRoot.setVisibility(View.GONE);
            return false;
        } else {
            // Both views are made visible again, since an earlier bind of this item may have set
            // them GONE.
            mContainerView.setVisibility(View.VISIBLE);
            mItemRoot.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * The stub is inflated once and the result cached. A ViewStub cannot inflate a second time, so
     * later calls must reuse the field.
     */
    private COUITagView getLabel0View() {
        if (mLabel0View == null) {
            mLabel0View = (COUITagView) mLabel0ViewStub.inflate();
        }
        return mLabel0View;
    }

    private COUITagView getLabelView() {
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        return mLabelView;
    }

    private QgTextView getSubGameTitleView() {
        if (mSubGameTitleView == null) {
            mSubGameTitleView = (QgTextView) mSubGameTitleViewStub.inflate();
        }

        return mSubGameTitleView;
    }

    /**
     * The text and size are reset on every call because the same button is reused when the row
     * changes games.
     */
    private void resetBtn(final GameDto gameDto, boolean isDownloadGame) {
        mBtnView.setTextId(R.string.card_text_play);
        mBtnView.setTextSize(DisplayUtils.dpToPxByResources(mContext.getResources(), 14));

        if (isDownloadGame) {
            // Download games get card code "8" and are handed to GameDownloadUtils with the
            // download flag set.
            gameDto.setGameDownloadCardCode("8");
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnView, gameDto, true);
        } else {
            // Progress is cleared first so a value left over from a previous game does not show.
            // The card code is chosen at click time: a mShowContainerType of 1 gives "7", anything
            // else gives "8".
            mBtnView.setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnView, gameDto, false);
            mBtnView.setOnClickListener(v -> {
                if (mCallback != null) {
                    gameDto.setGameCardCode(mShowContainerType == 1 ? "7" : "8");
                    mCallback.onItemClick(v, null, gameDto, null);
                }
            });
        }
    }

    /**
     * Passes both the dynamic and the static icon URL, with a placeholder ColorDrawable. The same
     * click handler goes on the whole row and on the icon.
     */
    private void resetIcon(final GameDto gameDto, boolean isDownloadGame) {
        GameInfo baseGameInfo = gameDto.getGameInfo();
        ColorDrawable placeholderDrawable = new ColorDrawable(0x0d000000);
        GameInfo.setGifIconPicUrl(mIconView, baseGameInfo.getDynamicIcon(), baseGameInfo.getIconUrl(), placeholderDrawable);
        bindClickListener(mItemRoot, gameDto, isDownloadGame);
        bindClickListener(mIconView, gameDto, isDownloadGame);
    }

    /**
     * Label text comes from the first corner marker's code and the color from its label field. In
     * vertical mode with mCanJumpDetail == 1 these are replaced by the detail label in blue, and
     * the welfare tag may appear. The label is then dropped when both texts are long. Example: a
     * 7-character name with a 6-character label clears it, while a 6-character name keeps it.
     */
    private void resetLabelView(final GameDto gameDto) {
        GameInfo baseGameInfo = gameDto.getGameInfo();
        String label = null;
        String color = null;

        List<TaskRecordDto> cornerMarkerDtoList = gameDto.getCornerMarkerDtoList();
        if (null != cornerMarkerDtoList && cornerMarkerDtoList.size() > 0) {
            if (!TextUtils.isEmpty(cornerMarkerDtoList.get(0).getCode())) {
                label = cornerMarkerDtoList.get(0).getCode();
            }
            if (!TextUtils.isEmpty(cornerMarkerDtoList.get(0).getLabel())) {
                color = cornerMarkerDtoList.get(0).getLabel();
            }
        }

        if (mShowContainerType == LIST_ORIENTATION_VERTICAL && mCanJumpDetail == 1) {
            // Welfare counts as valid while the current epoch milliseconds are at or before
            // getWelfareLastValidTime.
            if (gameDto.isHasWelfare() && gameDto.getWelfareLastValidTime() != null && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()) {
                Logger2.info(TAG, "福利 label === > " + gameDto.getGameInfo().getDisplayName());
                setCorner0Text(getLabel0View(), mTitleView, mContext.getResources().getString(R.string.game_welfare_label));
                // Masking removes the alpha byte before hex formatting. Example: 0xFF3366CC
                // becomes "#3366CC".
                BasicCommonCardUtil.setLabelBg(getLabel0View(), String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(mContext, R.color.coui_color_orange_light))));
            } else {
                // The raw field is used so that hiding never inflates the stub. setCorner0Text
                // returns early when the view is null.
                setCorner0Text(mLabel0View, mTitleView, null);
            }
            label = mContext.getResources().getString(R.string.game_detail_label);
            color = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(mContext, R.color.coui_color_blue)));
        } else {
            setCorner0Text(mLabel0View, mTitleView, null);
        }

        boolean bLabelModify = false;
        if (!TextUtils.isEmpty(baseGameInfo.getDisplayName()) && baseGameInfo.getDisplayName().length() > 6) {
            if (label != null && label.length() > 5) {
                bLabelModify = true;
            }
        }
        if (bLabelModify) {
            // This passes the raw field and returns before the label background is set.
            BasicCommonCardUtil.setCornerText(mLabelView, null);
            return;
        }

        BasicCommonCardUtil.setCornerText(getLabelView(), label);
        BasicCommonCardUtil.setLabelBg(getLabelView(), color);
    }

    /**
     * The compound drawable is set or cleared on every call, because the subtitle view is reused
     * when the row switches between download and other games.
     */
    private void resetTitle(final GameDto gameDto, boolean isDownloadGame) {
        GameInfo baseGameInfo = gameDto.getGameInfo();
        mTitleView.setText(baseGameInfo.getDisplayName());

        // The show type is derived from the resource type and the card's show-type list, and is
        // then reused by setBasicTvDesc.
        int gameShowType = GameDownloadUtils.getGameShowType(baseGameInfo.getResourceType(), mGameShowTypeList);
        boolean hasDownloadIcon = GameDataUtils.hasDownloadIcon(gameDto, gameShowType);
        if (isDownloadGame) {
            if (hasDownloadIcon) {
                Drawable drawable = mContext.getDrawable(R.drawable.card_item_game_download);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSubTitleView.setCompoundDrawables(drawable, null, null, null);
                mSubTitleView.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(mSubTitleView.getContext().getResources(), 4));
            } else {
                mSubTitleView.setCompoundDrawables(null, null, null, null);
                mSubTitleView.setCompoundDrawablePadding(0);
            }
        } else {
            mSubTitleView.setCompoundDrawables(null, null, null, null);
            mSubTitleView.setCompoundDrawablePadding(0);
        }

        setBasicTvDesc(gameShowType, gameDto);
    }

    /**
     * The download flag is captured when the listener is bound, but mCallback, mShowContainerType,
     * mCanJumpDetail and mShowApkOpenType are read at click time.
     */
    public void bindClickListener(View view, final GameDto gameDto, final boolean isDownloadGame) {
        view.setOnClickListener(v -> {
            if (mCallback != null) {
                if (isDownloadGame) {
                    gameDto.setGameDownloadCardCode("8");
                    CardItemCallback.ClickExtra clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                    mCallback.onItemClick(v, null, gameDto, clickExtra);
                } else {
                    gameDto.setGameCardCode(mShowContainerType == 1 ? "7" : "8");
                    if (mShowContainerType == LIST_ORIENTATION_VERTICAL && mCanJumpDetail == 1) {
                        CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                        // Code "9000" is sent under the same condition that makes resetLabelView
                        // show the detail label.
                        clickExtra.setCode("9000");
                        mCallback.onItemClick(v, null, gameDto, clickExtra);
                    } else {
                        mCallback.onItemClick(v, null, gameDto, null);
                    }
                }
            }
        });
    }

    /**
     * Card-level fields must be set before bindContainerItemView, because the reset methods read
     * mShowContainerType, mCanJumpDetail and mGameShowTypeList.
     */
    @Override
    public void bindView(View rootView, int position, ResourceDto dto, CardItemCallback callback) {
        if (!canShowPreCondition(rootView, position, dto)) {
            return;
        }

        GameCardDto2 gameCardDto = (GameCardDto2) dto;
        List<GameDto> gameDtos = gameCardDto.getGameDtos();
        mCanJumpDetail = gameCardDto.getCanJumpDetail();
        mShowContainerType = gameCardDto.getGameCount();
        mShowApkOpenType = gameCardDto.getShowApkOpenType();
        mGameShowTypeList = gameCardDto.getGameShowTypeList();
        mCallback = callback;

        // A new list is built, so rotation works on its own list object instead of the dto's.
        mGameList = new ArrayList<>();
        mGameList.addAll(gameDtos);
        mCurrPosition = position;
        GameDto gameDto = gameDtos.get(position);

        if (mContainerView != null) {
            // The long press passes the whole card dto, not the game, and returns false, so the
            // event is not consumed.
            mItemRoot.setOnLongClickListener(v -> {
                if (callback != null) {
                    Logger2.debug(TAG, "setOnLongClickListener");
                    callback.onItemLongClick(mItemRoot, gameCardDto);
                }
                return false;
            });
        }
        bindContainerItemView(gameDto);
    }

    @Override
    public View createView(Context context, int viewType) {
        mContext = context;
        // The container layout supplies layout params, and attachToRoot false leaves adding the
        // view to the caller.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.new_vertical_basic_card_item, mContainerLayout, false);
        mIconView = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleView = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleView = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mLabel0ViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label0_view_stub);
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mBtnView = mItemRoot.findViewById(R.id.card_game_list_item_progress);
        mSubGameTitleViewStub = mItemRoot.findViewById(R.id.card_game_download_list_item_sub_title_view_stub);
        return mItemRoot;
    }

    /**
     * Emits mShowGameNum entries starting at mCurrPosition and wrapping around. Example: 5 games,
     * mCurrPosition 3 and mShowGameNum 3 give the games at indices 3, 4 and 0, numbered 0 to 2.
     * The cardDto, areaId, posId and position arguments are not read.
     */
    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int areaId, int posId, int position) {
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        if (mGameList == null || mGameList.isEmpty()) {
            return exposureInfoList;
        }

        if (mCurrPosition < mGameList.size()) {
            for (int index = 0; index < mShowGameNum; index++) {
                exposureInfoList.add(new ExposureInfo(index, mGameList.get((mCurrPosition + index) % mGameList.size())));
            }
        }
        return exposureInfoList;
    }

    /**
     * Exits early when there is no view, when this row's animation is still running, when there
     * are fewer than twice mShowGameNum games, or when the dto is not a GameCardDto2. Example: 6
     * games with mShowGameNum 3 move row 1 from index 1 to 4, then back to 1.
     */
    public void onClickChangeBtn(final View clickView, ResourceDto dto, CardItemCallback callback) {
        if (mItemRoot == null) {
            return;
        }

        // The animation state is keyed by the root view's hash, so each row tracks its own running
        // animation.
        String tag = String.valueOf(mItemRoot.hashCode());
        if (!CardChangeAnimatorUtil.getInstance().isAnimatorEnd(tag)) {
            return;
        }

        if (mGameList == null || mGameList.size() < mShowGameNum * 2) {
            return;
        }

        if (!(dto instanceof GameCardDto2)) {
            return;
        }
        GameCardDto2 cardDto = (GameCardDto2) dto;
        mShowApkOpenType = cardDto.getShowApkOpenType();
        mCurrPosition = (mCurrPosition + mShowGameNum) % mGameList.size();

        final GameDto gameDto = mGameList.get(mCurrPosition);
        final GameInfo baseGameInfo = gameDto.getGameInfo();
        // When the new game has no GameInfo, the index still advances but the row keeps showing
        // its old content.
        if (baseGameInfo != null) {
            // Text, button and label update in onItemChange, and the icon updates separately in
            // onIconChange, at points the animator chooses.
            CardChangeAnimatorUtil.getInstance().onChangeAnimator(mItemRoot, tag, new CardChangeListener() {
                @Override
                public void onItemChange() {
                    boolean isDownloadGame = baseGameInfo.getResourceType() == 4;
                    resetTitle(gameDto, isDownloadGame);
                    resetBtn(gameDto, isDownloadGame);
                    resetLabelView(gameDto);
                }

                @Override
                public void onIconChange() {
                    boolean isDownloadGame = baseGameInfo.getResourceType() == 4;
                    resetIcon(gameDto, isDownloadGame);
                }
            });
        }
        // Fires the card-level click only for rows whose new index is a multiple of mShowGameNum.
        // Example: 6 games with mShowGameNum 3 move row 0 from 0 to 3, which fires, while row 1
        // goes from 1 to 4, which does not.
        if (mCurrPosition % mShowGameNum == 0) {
            callback.onItemClick(clickView, null, dto, null);
        }
    }

    /**
     * The new show config needs a summary show type and more than one show type. The old config
     * matches the two combined one-word show types.
     */
    public void setBasicTvDesc(int gameShowType, GameDto gameDto) {
        boolean showSubTitle;
        if (gameDto.isNewGameShowConfig()) {
            showSubTitle = GameDataUtils.hasSummaryShowType(gameDto) && GameDataUtils.getGameShowTypeCount(gameDto) > 1;
        } else {
            showSubTitle = gameShowType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD.getIntType()
                    || gameShowType == GameShowType.TAG_AND_ONLINE_COUNT_ONE_WORD.getIntType();
        }
        if (showSubTitle) {
            // The getter inflates the stub only when a summary is going to be shown. The hiding
            // branch passes the raw field.
            BasicCommonCardUtil.setSubGameTitleText(getSubGameTitleView(), gameDto.getGameInfo().getSummary(), mIconView);
        } else {
            BasicCommonCardUtil.setSubGameTitleText(mSubGameTitleView, null, mIconView);
        }
        mSubTitleView.setText(gameDto.getGameShowInfo());
    }

    /**
     * A null view means the stub was never inflated, so there is nothing to hide. The title width
     * is capped at 118dp without the tag and at 80dp with it, which leaves room for the tag.
     */
    public void setCorner0Text(COUITagView view, QgTextView titleView, String text) {
        if (view == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            titleView.setMaxWidth(DisplayUtils.dpToPxByResources(mContext.getResources(), 118));
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTagText(text);
            titleView.setMaxWidth(DisplayUtils.dpToPxByResources(mContext.getResources(), 80));
        }
    }

}
