/*
 * Binds one row of a vertical game-list card. Each row shows a game with its icon, title,
 * subtitle, corner labels and install or play button; when the title-right action is the
 * change-batch type, a second layout inflated from a stub also holds the next game, so the row can
 * be swapped by an animation. createView must run first, and bindView is then called once per row
 * position; position 0 resets the card-wide game queue, header and exposure data before the rows
 * are bound. Pressing the change button pads the queue and starts the replace animator with this
 * item as its callback, and animatorEnd rotates the front batch of mGameList to its end and binds
 * it into the rows. Download state is kept in step through the callback's onDownloadAction, and
 * games queued for display are accumulated in mStatGameList for getExposureData.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;
import com.nearme.play.card.base.R$color;
import com.nearme.play.card.base.R$drawable;
import com.nearme.play.card.base.R$id;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardFrameLayout;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadReplaceAnimator;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import util.DensityUtils;

import log.Logger2;

import model.GameListDto;
import model.TagInfo;
import model.ResponseInfo;

import game.GameInfo;

import callback.CardItemCallback;

/**
 * Implements the replace-animator callback so the animator started by onClickChange can report
 * back through animatorStart and animatorEnd.
 */
public class VerticalBasicCommonCardLargeNumItem extends CardItem implements GameDownloadReplaceAnimator.ReplaceAnimatorCallBack {
    public static final String LABEL_CONTENT_IS_PK = "PK";
    public static final String TAG = VerticalBasicCommonCardLargeNumItem.class.getSimpleName();
    /**
     * Title-right action types switched on by changeTitleRight; the value 3, change-batch, is also
     * tested as a literal in bindView and initData to decide whether the second layout and the
     * batch rotation are used.
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_CHANGE = 3;
    public static final int TITLE_RIGHT_CLICK_TYPE_MORE = 2;
    public static final int TITLE_RIGHT_CLICK_TYPE_NONE = 1;
    public static final int TITLE_RIGHT_CLICK_TYPE_NORMAL = 0;
    public static final int TITLE_RIGHT_CLICK_TYPE_RESOURCE_EXPAND = 4;
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    protected static final int LIST_ORIENTATION_VERTICAL = 2;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_PLAY_NUM = 2;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_TAG = 1;
    private GameDownloadReplaceAnimator mBaseReplaceAnimator;
    private NearInstallLoadProgress mBtnInstallLoadProgress;
    private NearInstallLoadProgress mBtnSecondInstallLoadProgress;
    protected LinearLayout mContentChangeContainer;
    protected CardFrameLayout mContentContainer;
    private Context mContext;
    /**
     * Working queue of the card's games: reloaded from the card data when position 0 is bound,
     * padded by onClickChange and rotated by changeData so that the next batch sits at the front.
     */
    protected List<ResponseInfo> mGameList;
    private List<Integer> mGameShowTypeList;
    private boolean hasChangeGameBtn;
    private QgRoundedImageView mIcon;
    private Drawable mIconDefaultDrawable;
    private ComponentCardLabelView mLabel;
    private ComponentCardLabelView mLabel0;
    private LinearLayout mLlContainerSubTitleContainer;
    private CardItemCallback mCallback;
    private int mCanJumpDetail;
    private RelativeLayout mContainerFirst;
    private RelativeLayout mContainerSecond;
    /**
     * Enclosing card view given to the constructor; the header title views and the content
     * container are looked up in it, not in the row's own layout.
     */
    private final View mContainerView;
    private QgRoundedImageView mSecondIcon;
    private ComponentCardLabelView mSecondLabel;
    private ComponentCardLabelView mSecondLabel0;
    private QgTextView mSecondSubGameTitle;
    private QgTextView mSecondSubTitle;
    private QgTextView mSecondTitle;
    private int mShowApkOpenType;
    /**
     * Copied from the card data on each bind; 1 makes getCommonGameDto tag clicks with position
     * type 7, and 2 together with mCanJumpDetail equal to 1 switches rows to detail mode with
     * welfare and detail labels.
     */
    private int mShowContainerType;
    /**
     * Number of rows the card shows; rows at or beyond it are hidden, and the batch sizes in the
     * change logic are multiples of it.
     */
    private int mShowGameNum;
    /**
     * Games reported by getExposureData; cleared when position 0 is bound, then appended to on the
     * initial load and on each batch change, so it grows with every change until the next full
     * rebind.
     */
    protected List<ResponseInfo> mStatGameList;
    private QgTextView mSubGameTitle;
    private QgTextView mSubTitle;
    private QgTextView mTitle;
    private TextView mTvContainerSubTitle;
    private TextView mTvContainerTitle;
    private TextView mTvContainerTitleOther;
    /**
     * Set by onClickChange and cleared on the position-0 bind, so animatorEnd rotates data only
     * for animations started by the change button.
     */
    private boolean isUserClickChange;
    private boolean isClickChange = false;
    private ViewStub viewStubSecond;

    /**
     * Only stores the card view; every row view is created later in createView.
     */
    public VerticalBasicCommonCardLargeNumItem(View viewContainer) {
        super();
        mContainerView = viewContainer;
    }

    /**
     * Applies one alpha to the title, subtitles, both labels and the button of a layout, skipping
     * null views. The int is widened to a float, so callers pass 1 for opaque and 0 for fully
     * transparent; the icon and the container keep their own alpha.
     */
    private void bindContainerAlpha(
            QgTextView qgTextView,
            QgTextView qgTextView2,
            ComponentCardLabelView componentCardLabelView,
            ComponentCardLabelView componentCardLabelView2,
            NearInstallLoadProgress nearInstallLoadProgress,
            QgTextView qgTextView3, int position) {
        if (qgTextView != null) {
            qgTextView.setAlpha(position);
        }
        if (componentCardLabelView != null) {
            componentCardLabelView.setAlpha(position);
        }
        if (qgTextView2 != null) {
            qgTextView2.setAlpha(position);
        }
        if (componentCardLabelView2 != null) {
            componentCardLabelView2.setAlpha(position);
        }
        if (nearInstallLoadProgress != null) {
            nearInstallLoadProgress.setAlpha(position);
        }
        if (qgTextView3 != null) {
            qgTextView3.setAlpha(position);
        }
    }

    /**
     * Moves the first mShowGameNum games of the queue to its end, syncing each one's download
     * state, records them for exposure and binds them into the rows. For example, with 3 shown and
     * a queue A B C D E F, the games A B C are removed and appended, giving D E F A B C, and A B C
     * are passed to clickReplaceData. The queue must hold at least mShowGameNum entries, which
     * onClickChange ensures before it starts the animation.
     */
    private void changeData() {
        List<ResponseInfo> mStartGameList = new ArrayList<>();
        List<ResponseInfo> mEndGameList = new ArrayList<>();
        for (int i = 0; i < mShowGameNum; i++) {
            // Both lists receive the same games; removeAll then drops every equal entry from the
            // queue before addAll appends the batch once.
            mEndGameList.add(mGameList.get(i));
            mStartGameList.add(mGameList.get(i));
            syncGamesDownload(mGameList.get(i).getGameInfo().getPkgName());
        }
        mGameList.removeAll(mStartGameList);
        mGameList.addAll(mEndGameList);

        // 用于曝光的数据，需要累加
        mStatGameList.addAll(mEndGameList);
        clickReplaceData(mEndGameList);
    }

    /**
     * Rebinds each row of the content container with one game of the batch, row i taking game i.
     * The animator's change-container flag picks the layout: true fills the first layout, false
     * the second. A null, empty or short batch leaves the rows unchanged.
     */
    private void clickReplaceData(List<ResponseInfo> gameDtoList) {
        Logger2.debug(TAG, "clickReplaceData ");
        if (gameDtoList != null && gameDtoList.size() > 0) {
            if (gameDtoList.size() < mShowGameNum) {
                return;
            }
            for (int i = 0; i < mShowGameNum; i++) {
                // The content container must have at least mShowGameNum children, each a
                // FrameLayout row, for the cast and the view lookups to succeed.
                FrameLayout containerView = (FrameLayout) mContentContainer.getChildAt(i);
                if (mBaseReplaceAnimator.getIsChangeContainer()) {
                    QgRoundedImageView imgIcon = containerView.findViewById(R.id.card_game_list_item_icon);
                    QgTextView tvSubTitle = containerView.findViewById(R.id.card_game_list_item_sub_title);
                    QgTextView tvTitle = containerView.findViewById(R.id.card_game_list_item_title);
                    ComponentCardLabelView corner = containerView.findViewById(R.id.card_game_list_item_label);
                    ComponentCardLabelView corner0 = containerView.findViewById(R.id.card_game_list_item_label0);
                    RelativeLayout container_first = containerView.findViewById(R.id.card_game_list_container_first);
                    NearInstallLoadProgress install = containerView.findViewById(R.id.card_game_list_item_progress);
                    QgTextView subGameTitle = containerView.findViewById(R.id.card_game_download_list_item_sub_title);
                    // The alpha argument 0 leaves the newly bound text, labels and button
                    // transparent.
                    bindContainerView(container_first, tvTitle, tvSubTitle, corner0, corner, imgIcon, gameDtoList.get(i), 0, install, subGameTitle);
                } else {
                    QgRoundedImageView imgSecondIcon = containerView.findViewById(R.id.card_game_list_item_icon_second);
                    QgTextView tvSecondSubTitle = containerView.findViewById(R.id.card_game_list_item_sub_title_second);
                    QgTextView tvSecondTitle = containerView.findViewById(R.id.card_game_list_item_title_second);
                    ComponentCardLabelView secondCorner = containerView.findViewById(R.id.card_game_list_item_label_second);
                    ComponentCardLabelView secondCorner0 = containerView.findViewById(R.id.card_game_list_item_label0_second);
                    RelativeLayout container_second = containerView.findViewById(R.id.card_game_list_container_second);
                    NearInstallLoadProgress install_second = containerView.findViewById(R.id.card_game_list_item_progress_second);
                    QgTextView secondSubTitle = containerView.findViewById(R.id.card_game_download_list_item_sub_title_second);
                    bindContainerView(container_second, tvSecondTitle, tvSecondSubTitle, secondCorner0, secondCorner, imgSecondIcon, gameDtoList.get(i), 0, install_second, secondSubTitle);
                }
            }
        }
    }

    /**
     * Tags the game with a position type for the click report, 7 when the container type is 1 and
     * 8 otherwise, and returns the same object, so the passed game itself is changed.
     */
    private ResponseInfo getCommonGameDto(ResponseInfo commonDto) {
        ResponseInfo gameDto = commonDto;
        String position = "8";
        if (mShowContainerType == 1) {
            position = "7";
        }
        gameDto.setPositionType(position);
        return commonDto;
    }

    /**
     * Prepares exposure and download data after position 0 is bound. Change-batch cards go through
     * replaceInitData, which records only the first two batches; other cards record every game in
     * the list and sync the download state of each package.
     */
    private void initData(GameListDto gameList) {
        if (null != gameList) {
            if (gameList.getTitleRightClickType() == 3) {
                // 用于曝光的数据，需要累加
                replaceInitData(gameList.getGameList());
            } else {
                List<ResponseInfo> gameDtoList = gameList.getGameList();
                if (gameDtoList != null && gameDtoList.size() > 0) {
                    mStatGameList.addAll(gameDtoList);
                    for (int i = 0; i < gameDtoList.size(); i++) {
                        syncGamesDownload(gameDtoList.get(i).getGameInfo().getPkgName());
                    }
                }
            }
        }
    }

    /**
     * Inflates the second-layout stub once and caches its views; the null check on mSecondIcon
     * prevents a second inflate, which a ViewStub does not allow after it has replaced itself. The
     * second button gets the same play text and 14sp size as the first.
     */
    private void initSecondLayout() {
        if (mSecondIcon != null) {
            return;
        }
        viewStubSecond.inflate();
        mContainerSecond = (RelativeLayout) mItemRoot.findViewById(R.id.card_game_list_container_second);
        mSecondIcon = (QgRoundedImageView) mItemRoot.findViewById(R.id.card_game_list_item_icon_second);
        mSecondTitle = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_title_second);
        mSecondSubTitle = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_sub_title_second);
        mSecondLabel = (ComponentCardLabelView) mItemRoot.findViewById(R.id.card_game_list_item_label_second);
        mSecondLabel0 = (ComponentCardLabelView) mItemRoot.findViewById(R.id.card_game_list_item_label0_second);
        mBtnSecondInstallLoadProgress = (NearInstallLoadProgress) mItemRoot.findViewById(R.id.card_game_list_item_progress_second);
        mSecondSubGameTitle = (QgTextView) mItemRoot.findViewById(R.id.card_game_download_list_item_sub_title_second);
        mBtnSecondInstallLoadProgress.setTextId(R.string.card_text_play);
        mBtnSecondInstallLoadProgress.setTextSize(display.DisplayUtils.sp2px(14));
    }

    /**
     * Hands a button to the callback as download action 1, together with the game, a hash used as
     * the instance key and whether the game is an APK; without a callback nothing happens.
     * gameInfo is left out of the map when it is null, because ConcurrentHashMap rejects null
     * values.
     */
    private void setNearInstallLoadProgress(NearInstallLoadProgress nearInstallLoadProgress, ResponseInfo dto, GameInfo gameInfo, int instance, boolean isApk) {
        if (mCallback != null) {
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
            if (null != gameInfo) {
                map.put("gameInfo", gameInfo);
            }
            map.put("nearInstallLoadProgress", nearInstallLoadProgress);
            map.put("hashCode", instance);
            map.put("isApk", isApk);
            mCallback.onDownloadAction(mContext, 1, dto, map);
        }
    }

    /**
     * Asks the callback for download action 0 with only the package name, so that package's
     * download state is synced; skipped when there is no callback or the name is empty.
     */
    private void syncGamesDownload(String pkgName) {
        if (mCallback != null && !TextUtils.isEmpty(pkgName)) {
            ConcurrentHashMap<String, Object> extra = new ConcurrentHashMap<>();
            extra.put("pkgName", pkgName);
            mCallback.onDownloadAction(mContext, 0, null, extra);
        }
    }

    /**
     * Called by the replace animator; the data rotation runs only when the animation came from the
     * change button and no rebind has cleared isUserClickChange since.
     */
    @Override
    public void animatorEnd() {
        Logger2.debug(TAG, "animatorEnd isUserClickChange = " + isUserClickChange);
        if (isUserClickChange) {
            changeData();
        }
    }

    @Override
    public void animatorStart() {

    }


    /**
     * Fills one layout of a row with a game and wires its clicks; the same method serves the first
     * and second layouts and the rows rebound after a batch change. isFirst is the alpha applied
     * at the end, 1 for visible and 0 for hidden. Nothing is bound when the game has no GameInfo.
     */
    public void bindContainerView(RelativeLayout container, QgTextView tvTitle, QgTextView tvSubTitle, ComponentCardLabelView corner0, ComponentCardLabelView corner, QgImageView imgIcon, ResponseInfo dto, int isFirst, NearInstallLoadProgress install, QgTextView subGameText) {
        Logger2.debug(TAG, "bindContainerView gameDto = " + dto.getGameInfo().getName());
        GameInfo gameInfo = dto.getGameInfo();
        int hashCode = dto.hashCode();
        if (gameInfo != null) {
            tvTitle.setText(gameInfo.getName());
            boolean specialCornerView = false;
            String cornerText = null;
            String cornerColor = null;
            // Game type 4 is treated as an APK: its subtitle gets a download icon, the dto is
            // marked with source type 8, and the button is registered with isApk true. Only the
            // other branch sets a click listener on the button.
            if (gameInfo.getGameType() == 4) {
                // Context.getDrawable(int) exists only from API 21, so older devices show no
                // download icon.
                if (Build.VERSION.SDK_INT >= 21) {
                    Drawable drawableLeft = mContext.getDrawable(R.drawable.card_item_game_download);
                    drawableLeft.setBounds(0, 0,
                            drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tvSubTitle.setCompoundDrawables(drawableLeft, null, null, null);
                    tvSubTitle.setCompoundDrawablePadding(
                            DensityUtils.dp2px(tvSubTitle.getContext().getResources(), 4));
                }
                dto.setSourceType("8");
                setNearInstallLoadProgress(install, dto, gameInfo, hashCode, true);
            } else {
                // Views are reused, so the icon, padding, button text and progress left by an
                // earlier type-4 game are reset here.
                tvSubTitle.setCompoundDrawables(null, null, null, null);
                tvSubTitle.setCompoundDrawablePadding(0);
                install.setTextId(R.string.card_text_play);
                install.setProgress(0);
                setNearInstallLoadProgress(install, dto, gameInfo, hashCode, false);

                // 设置点击事件
                install.setOnClickListener(imgView -> {
                    if (mCallback != null) {
                        ResponseInfo commonDto = getCommonGameDto(dto);
                        mCallback.onItemClick(imgView, null, commonDto, null);
                    }
                });
            }
            // Only the first tag supplies the corner label; its name and color are read
            // separately, so a tag with an empty name but a color still passes the color on.
            if (dto.getTagList() != null && dto.getTagList().size() > 0) {
                if (!TextUtils.isEmpty(((TagInfo) dto.getTagList().get(0)).getName())) {
                    cornerText = ((TagInfo) dto.getTagList().get(0)).getName();
                }
                if (!TextUtils.isEmpty(((TagInfo) dto.getTagList().get(0)).getColor())) {
                    cornerColor = ((TagInfo) dto.getTagList().get(0)).getColor();
                }
            }
            GameDownloadUtils.setBasicTvDesc(tvSubTitle, subGameText, imgIcon, GameDownloadUtils.getGameShowType(gameInfo.getGameType(), mGameShowTypeList), gameInfo);
            GameInfo.loadIcon(imgIcon, gameInfo.getIconUrl(), gameInfo.getBigIconUrl(), mIconDefaultDrawable);
            //调整布局适应福利标签
            LinearLayout.LayoutParams tvTitleLayoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            // The title width is reset on every bind, so a width narrowed for the welfare label on
            // a reused view returns to 118dp; setCorner0Text lowers it to 80dp afterwards when the
            // label is shown.
            tvTitleLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tvTitle.setMaxWidth(DensityUtils.dp2px(mContext.getResources(), 118));
            tvTitle.setLayoutParams(tvTitleLayoutParams);
            // Detail mode: the welfare label shows until its end time has passed, and the corner
            // label is forced to the detail text and color whatever the tag said.
            if (mShowContainerType == 2 && mCanJumpDetail == 1) {
                //展示福利标签
                if (dto.isWelfare() && dto.getWelfareEndTime() != null && (System.currentTimeMillis() <= dto.getWelfareEndTime())) {
                    Logger2.warn(TAG, "福利 label === > " + dto.getGameInfo().getName());
                    setCorner0Text(corner0, tvTitle, mContext.getResources().getString(R.string.game_welfare_label));
                    setLabel0Bg(corner0, "#FD8326");
                } else if (null != corner0) {
                    corner0.setVisibility(View.GONE);
                }
                //展示详情标签
                cornerText = mContext.getResources().getString(R.string.game_detail_label);
                cornerColor = "#2660F5";
            } else {
                // Outside detail mode the welfare label is hidden in every case.
                corner0.setVisibility(View.GONE);
            }
            // The corner label is hidden when both the game name (over 6 characters) and the
            // corner text (over 5) are long. For example, a 7-character name with a 6-character
            // corner text hides it, while a 6-character name keeps it.
            if (!TextUtils.isEmpty(gameInfo.getName()) && gameInfo.getName().length() > 6 && !TextUtils.isEmpty(cornerText) && cornerText.length() > 5) {
                specialCornerView = true;
            }
            if (specialCornerView) {
                corner.setVisibility(View.GONE);
            } else {
                setCornerText(corner, cornerText);
                //动态设置角标的背景色
                setLabelBg(corner, cornerColor);
            }

            // The click extra depends on the game: type 4 uses the extra for the card's APK open
            // type, detail mode sends code 9000, and other games send none. getCommonGameDto runs
            // at click time, so the position type follows the container type at that moment.
            container.setOnClickListener(view -> {
                if (null != mCallback) {
                    ResponseInfo dtoCommon = getCommonGameDto(dto);
                    if (gameInfo.getGameType() == 4) {
                        CardItemCallback.ClickExtra clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        mCallback.onItemClick(view, null, dtoCommon, clickExtra);
                    } else {
                        if (mShowContainerType == 2 && mCanJumpDetail == 1) {
                            CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                            clickExtra.setCode("9000");
                            mCallback.onItemClick(view, null, dtoCommon, clickExtra);
                        } else {
                            mCallback.onItemClick(view, null, dtoCommon, null);
                        }
                    }
                }
            });
            bindContainerAlpha(tvTitle, tvSubTitle, corner, corner0, install, subGameText, isFirst);
        }
    }

    /**
     * Binds one row position of the card. Rows at or past mShowGameNum are hidden; otherwise the
     * card settings are copied into fields, the callback is stored, and the game at the same
     * position is bound to the first layout. On change-batch cards the second layout is inflated
     * and filled with the game from getSecondGameDto.
     */
    @Override
    public void bindView(View view, int position, ResourceDto resourcesDto, CardItemCallback callback) {
        if (!(resourcesDto instanceof GameListDto)) {
            return;
        }
        GameListDto gameList = (GameListDto) resourcesDto;
        mShowGameNum = gameList.getShowGameNum();
        if (position < mShowGameNum) {
            Logger2.debug(TAG, "bindView 111111 position = " + position + " mShowGameNum = " + mShowGameNum + " " + gameList.getTitle());
        }
        if (position >= mShowGameNum) {
            view.setVisibility(View.GONE);
            return;
        }
        // A reused row may have been hidden by an earlier bind, so the row, the first container
        // and the icon are made visible again.
        view.setVisibility(View.VISIBLE);
        mContainerFirst.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.VISIBLE);
        mCanJumpDetail = gameList.getCanJumpDetail();
        mShowContainerType = gameList.getShowContainerType();
        hasChangeGameBtn = gameList.getTitleRightClickType() == 3;
        if (hasChangeGameBtn) {
            initSecondLayout();
        }
        mShowApkOpenType = gameList.getShowApkOpenType();
        mGameShowTypeList = gameList.getGameShowTypeList();
        mCallback = callback;
        // Position 0 resets card-wide state: the queue is reloaded from the card data, exposure
        // data is cleared before initData refills it, and the header is bound once for the whole
        // card.
        if (position == 0) {
            if (mGameList != null) {
                if (!mGameList.isEmpty()) {
                    mGameList.clear();
                }
                mGameList.addAll(gameList.getGameList());
            }

            if (mStatGameList != null && !mStatGameList.isEmpty()) {
                mStatGameList.clear();
            }
            if (mContainerView != null) {
                // Returns false so the long click is not consumed.
                mContainerView.setOnLongClickListener(view1 -> {
                    if (callback != null) {
                        Logger2.debug(TAG, "setOnLongClickListener");
                        callback.onItemLongClick(mContainerView, gameList);
                    }
                    return false;
                });
                setTitleText(gameList.getTitle(), mTvContainerTitle);
                changeTitleRight(gameList, gameList.getTitleRightClickType(), mTvContainerTitleOther, callback);
                setSubTitleText(gameList.getSubTitle(), mLlContainerSubTitleContainer, mTvContainerSubTitle);
                initData(gameList);
            }
        }
        if (gameList.getGameList() != null) {
            List<ResponseInfo> gameDtoList = gameList.getGameList();
            // Rows past the end of the game list are hidden even when mShowGameNum is larger.
            if (gameDtoList == null || gameDtoList.size() <= position) {
                view.setVisibility(View.GONE);
                return;
            }
            ResponseInfo gameDto = gameDtoList.get(position);
            if (gameDto != null) {
                // 只有当显示两个布局时, 才处理
                if (hasChangeGameBtn) {
                    ResponseInfo secondGameDto = getSecondGameDto(position, gameDtoList);
                    if (secondGameDto != null) {
                        // Flags are reset once per card, on position 0, so no rotation runs for
                        // the rebind and the next batch change binds into the second layouts.
                        if (position == 0) {
                            isUserClickChange = false;
                            mBaseReplaceAnimator.setChangeContainer(false);
                        }
                        // The second layout gets alpha 0 and the first alpha 1, so the first
                        // layout is the one visible after a bind.
                        bindContainerView(mContainerSecond, mSecondTitle,
                                mSecondSubTitle, mSecondLabel0, mSecondLabel,
                                mSecondIcon, secondGameDto, 0, mBtnSecondInstallLoadProgress, mSecondSubGameTitle);
                    }
                }
                bindContainerView(mContainerFirst, mTitle, mSubTitle, mLabel0, mLabel, mIcon, gameDto, 1, mBtnInstallLoadProgress, mSubGameTitle);
            } else {
                Logger2.warn(TAG, "gameDto is null position = " + position);
            }
        }
    }


    /**
     * Styles the header's right-hand text by action type. Types 2 and 4 show an arrow and report
     * clicks with the card data, type 3 shows a 24dp refresh icon and sends clicks to
     * onClickChange, type 1 hides the text, and type 0 only restyles it, leaving its text as it
     * was. Other values change nothing. The ResourceDto must be a GameListDto.
     */
    @SuppressLint({"ResourceAsColor", "NewApi", "UseCompatLoadingForDrawables"})
    protected void changeTitleRight(ResourceDto resourceDto, int showType, final TextView tvRight, final CardItemCallback callback) {
        if (null == tvRight) {
            return;
        }
        GameListDto gameListDto = (GameListDto) resourceDto;
        switch (showType) {
            case TITLE_RIGHT_CLICK_TYPE_NORMAL:
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setTextSize(12);
                tvRight.setTextColor(mContext.getResources().getColor(R$color.black_30));
                break;
            case TITLE_RIGHT_CLICK_TYPE_MORE:
            case TITLE_RIGHT_CLICK_TYPE_RESOURCE_EXPAND:
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(Utils.getChangeTitleRight(mContext, showType, gameListDto.getTitleRightText()));
                tvRight.setTextSize(14);
                tvRight.setTextColor(mContext.getResources().getColor(R.color.black_55));
                tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R$drawable.component_arrow), null);
                tvRight.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onItemClick(view, null, resourceDto, null);
                    }
                });
                tvRight.setBackground(mContext.getResources().getDrawable(R$drawable.nx_color_text_ripple_bg));
                tvRight.setPadding(DensityUtils.dp2px(mContext.getResources(), 7), 0, DensityUtils.dp2px(mContext.getResources(), 7), 0);
                break;
            case TITLE_RIGHT_CLICK_TYPE_NONE:
                tvRight.setVisibility(View.GONE);
                break;
            case TITLE_RIGHT_CLICK_TYPE_CHANGE:
                //资源位换一批
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(Utils.getChangeTitleRight(mContext, showType, gameListDto.getTitleRightText()));
                tvRight.setTextSize(14);
                tvRight.setTextColor(mContext.getResources().getColor(R$color.black_55));
                tvRight.setBackground(mContext.getResources().getDrawable(R$drawable.nx_color_text_ripple_bg));
                Drawable drawable = mContext.getResources().getDrawable(R$drawable.refresh);
                int width = DensityUtils.dp2px(mContext.getResources(), 24);
                drawable.setBounds(0, 0, width, width);
                tvRight.setCompoundDrawables(null, null, drawable, null);
                tvRight.setPadding(DensityUtils.dp2px(mContext.getResources(), 7), 0, DensityUtils.dp2px(mContext.getResources(), 7), 0);
                tvRight.setOnClickListener(view -> {
                    onClickChange(view, resourceDto, callback);
                });
                break;
            default:
                break;
        }
    }


    /**
     * Must run before bindView: it inflates the row, looks up the first-layout views, creates the
     * animator and both game lists, and finds the header and content views in the card view from
     * the constructor. The second layout is only held as a stub here; initSecondLayout inflates it
     * when needed.
     */
    @Override
    @SuppressLint({"InflateParams", "ResourceAsColor"})
    public View createView(Context context, int srcPos) {
        mContext = context;
        mBaseReplaceAnimator = new GameDownloadReplaceAnimator(mContext);
        // With a null parent the attach flag has no effect, so the inflated row is returned
        // unattached.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.vertical_basic_card_item, null, true);
        mContainerFirst = mItemRoot.findViewById(R.id.card_game_list_container_first);
        viewStubSecond = mItemRoot.findViewById(R.id.stub_second_layout);
        mIcon = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitle = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitle = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mLabel = mItemRoot.findViewById(R.id.card_game_list_item_label);
        mLabel0 = mItemRoot.findViewById(R.id.card_game_list_item_label0);
        mBtnInstallLoadProgress = mItemRoot.findViewById(R.id.card_game_list_item_progress);
        mSubGameTitle = mItemRoot.findViewById(R.id.card_game_download_list_item_sub_title);
        mBtnInstallLoadProgress.setTextId(R.string.card_text_play);
        mBtnInstallLoadProgress.setTextSize(display.DisplayUtils.sp2px(14));
        mGameList = new ArrayList<>();
        mStatGameList = new ArrayList<>();

        mTvContainerTitle = mContainerView.findViewById(R$id.card_title);
        mTvContainerTitleOther = mContainerView.findViewById(R$id.card_other_title);
        mTvContainerSubTitle = mContainerView.findViewById(R$id.card_sub_title);
        mLlContainerSubTitleContainer = mContainerView.findViewById(R$id.card_sub_title_container);
        mContentChangeContainer = mContainerView.findViewById(R$id.card_component_content_change);
        mContentContainer = mContainerView.findViewById(R$id.card_component_content);
        // Passed to GameInfo.loadIcon as the default drawable for every icon.
        mIconDefaultDrawable = new ColorDrawable(0x0D000000);
        return mItemRoot;
    }

    /**
     * Reports one entry per recorded game, using each game's position in the card; the arguments
     * are not used. Because the list grows with each batch change, a game can appear more than
     * once.
     */
    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int pageId, int position, int cardPos) {
        List<ExposureInfo> exposureInfo = new ArrayList<>();
        if (mStatGameList != null && mStatGameList.size() > 0) {
            int mStatGameCnt = mStatGameList.size();
            for (int i = 0; i < mStatGameCnt; i++) {
                ResponseInfo gameDto = mStatGameList.get(i);
                ExposureInfo info = new ExposureInfo(gameDto.getSrcPosInCard(), gameDto);
                exposureInfo.add(info);
            }
        }
        return exposureInfo;
    }


    /**
     * Returns the game for the second layout of row position, found at index mShowGameNum +
     * position. A copy of the list is first padded to 3 × mShowGameNum by repeating its items from the
     * start. For example, with 3 shown and 5 games, items 0 through 3 are appended, giving 9
     * games, and row 1 gets index 4. The padding loop reads only indices below the starting size,
     * so it does not read past the end unless the list is empty.
     */
    public ResponseInfo getSecondGameDto(int position, List<ResponseInfo> gameDtoList) {
        int findCount = mShowGameNum * 2 + mShowGameNum;
        if (gameDtoList.size() < findCount) {
            gameDtoList = new ArrayList<>(gameDtoList);
            int replaceCount = findCount - gameDtoList.size();
            for (int i = 0; i < replaceCount; i++) {
                // The list grows while it is read, so the index always stays below its current
                // size; with fewer games than half the target, the loop reads copies it appended
                // itself. For example, 1 game with 3 shown yields nine copies of that game.
                gameDtoList.add(gameDtoList.get(i));
            }
        }
        if (gameDtoList.size() > mShowGameNum * 2) {
            ResponseInfo gameDto = gameDtoList.get(mShowGameNum + position);
            return gameDto;
        }
        return null;
    }


    /**
     * Starts a batch change. The queue is first padded to two batches by repeating its own
     * entries; for example, with 3 shown and 4 games, games 0 and 1 are appended to make 6. The
     * change goes ahead only with at least 2 × mShowGameNum games. The animator later calls
     * animatorEnd on this item, which performs the rotation, and the click is also reported to the
     * callback with the card data.
     */
    protected void onClickChange(View view, ResourceDto resourceDto, CardItemCallback callback) {
        int newSize = mShowGameNum * 2;
        if (mGameList != null && mGameList.size() > 0 && mGameList.size() < newSize) {
            int dtoSize = newSize - mGameList.size();
            for (int i = 0; i < dtoSize; i++) {
                mGameList.add(mGameList.get(i));
            }
        }
        if (mGameList != null && mGameList.size() < (mShowGameNum * 2)) {
            return;
        }
        // Clicks are acted on only when the animator reports that its previous animation has
        // ended.
        if (mBaseReplaceAnimator.isAnimatorEnd()) {
            isClickChange = true;
            isUserClickChange = true;
            mBaseReplaceAnimator.replaceAnimator2(mContentContainer, mShowContainerType, mShowGameNum, this);
            callback.onItemClick(view, null, resourceDto, null);
        }
    }


    /**
     * Sets up the first two batches for a change-batch card: the first mShowGameNum games, then
     * the next mShowGameNum games from the list padded to three batches. Each batch is moved to
     * the end of mGameList, recorded for exposure and has its download state synced. For example,
     * with 3 shown and distinct games A to E, the queue A B C D E becomes D E A B C after the
     * first batch, the padded list gains A B C D, the second batch is D E A, and the queue ends as
     * B C D E A. Lists shorter than one batch are ignored.
     */
    protected void replaceInitData(List<ResponseInfo> gameDtoList) {
        if (gameDtoList != null && gameDtoList.size() > 0) {
            if (gameDtoList.size() < mShowGameNum) {
                return;
            }
            List<ResponseInfo> mFirstGameList = new ArrayList<>();
            List<ResponseInfo> mSecondGameList = new ArrayList<>();
            for (int i = 0; i < mShowGameNum; i++) {
                mFirstGameList.add(gameDtoList.get(i));
                syncGamesDownload(gameDtoList.get(i).getGameInfo().getPkgName());
            }
            mGameList.removeAll(mFirstGameList);
            mGameList.addAll(mFirstGameList);
            // 用于曝光的数据，需要累加
            mStatGameList.addAll(mFirstGameList);

            // Same padding as getSecondGameDto, except that each appended game's download state is
            // also synced.
            int findCount = mShowGameNum * 2 + mShowGameNum;
            if (gameDtoList.size() < findCount) {
                int replaceCount = findCount - gameDtoList.size();
                gameDtoList = new ArrayList<>(gameDtoList);
                for (int i = 0; i < replaceCount; i++) {
                    gameDtoList.add(gameDtoList.get(i));
                    syncGamesDownload(gameDtoList.get(i).getGameInfo().getPkgName());
                }
            }
            // With a positive mShowGameNum the list now has at least 3 × mShowGameNum entries, so
            // this check passes and the second batch comes from indices mShowGameNum to 2 ×
            // mShowGameNum − 1.
            if (gameDtoList.size() > mShowGameNum * 2) {
                for (int i = mShowGameNum; i < mShowGameNum * 2; i++) {
                    mSecondGameList.add(gameDtoList.get(i));
                    syncGamesDownload(gameDtoList.get(i).getGameInfo().getPkgName());
                }
                mGameList.removeAll(mSecondGameList);
                mGameList.addAll(mSecondGameList);
                mStatGameList.addAll(mSecondGameList);
            }
            if (mContentContainer != null) {
                mContentContainer.setVisibility(View.VISIBLE);
            }
            // 重置换一批按钮位置
            mBaseReplaceAnimator.setChangeContainer(false);
        }
    }

    /**
     * Shows the welfare label with the given text and narrows the title to 80dp to make room, or
     * hides the label when the text is empty. A null label is left alone, and the title width is
     * then not changed.
     */
    public void setCorner0Text(ComponentCardLabelView corner0, QgTextView tvTitle, String text) {
        if (TextUtils.isEmpty(text)) {
            if (null != corner0) {
                corner0.setVisibility(View.GONE);
            }
        } else {
            if (null != corner0) {
                corner0.setVisibility(View.VISIBLE);
                corner0.setText(text);
                tvTitle.setMaxWidth(DensityUtils.dp2px(mContext.getResources(), 80));
            }
        }
    }

    /**
     * Shows the corner label with the text, or hides it when the text is null or empty; unlike
     * setCorner0Text, it expects a non-null label.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setCornerText(ComponentCardLabelView corner, String text) {
        if (TextUtils.isEmpty(text)) {
            corner.setVisibility(View.GONE);
        } else {
            corner.setVisibility(View.VISIBLE);
            corner.setText(String.valueOf(text));
        }
    }

    /**
     * Width and height are given in dp and converted to pixels with the image's own resources.
     */
    public void setImageSize(QgImageView imageView, int w, int h) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        Resources resources = imageView.getContext().getResources();
        layoutParams.width = DensityUtils.dp2px(resources, w);
        layoutParams.height = DensityUtils.dp2px(resources, h);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Applies the color string as given, with no empty check.
     */
    public void setLabel0Bg(ComponentCardLabelView corner0, String text) {
        if (corner0 != null) {
            corner0.setBgColor(text);
        }
    }

    /**
     * A null or empty color leaves the label's background as it was, which on a reused view is the
     * color from its previous bind.
     */
    public void setLabelBg(ComponentCardLabelView labelBg, String text) {
        if (labelBg != null && !TextUtils.isEmpty(text)) {
            labelBg.setBgColor(text);
        }
    }

    /**
     * An empty subtitle hides the whole subtitle container, not only the text.
     */
    protected void setSubTitleText(String text, LinearLayout container, TextView tvTitle) {
        if (TextUtils.isEmpty(text)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            tvTitle.setText(text);
        }
    }

    /**
     * An empty title leaves the view's current text unchanged.
     */
    protected void setTitleText(String text, TextView tvTitle) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (null != tvTitle) {
            tvTitle.setText(text);
        }
    }
}
