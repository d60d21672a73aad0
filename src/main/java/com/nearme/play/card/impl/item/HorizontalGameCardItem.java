/*
 * Builds and fills one row of a horizontal game card: icon, name, subtitle, optional rank number,
 * corner-mark tags and a play/progress button. createView inflates the layout and caches its child
 * views in fields, so it must run before bindView, and bindView may then run again for each
 * GameDto the row is reused for. Because of that reuse, many steps in bindView set both the shown
 * and the hidden state of the views they touch. Resource type 4 builds its click extra through
 * GameDownloadUtils, while other types attach separate listeners to the row, the progress view and
 * the play button. The friend/region avatar strip comes from a ViewStub that is only inflated when
 * first needed, and its show and hide paths also set the icon size.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ColorParser;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import app.image.ImageLoader;

import app.util.DisplayUtils;

import java.util.List;

import callback.CardItemCallback;

public class HorizontalGameCardItem extends CardItem {
    /**
     * Frame around the icon; its size is changed by resetIconSize and setImageSize, and its left
     * margin by the rank-number logic in bindView.
     */
    FrameLayout ivIconLy;
    ImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    CircleSweepProgressView progressView;
    TextView gameRankNum;
    //安装、更新、暂停、开始 等线段进度
    COUIInstallLoadProgress gamePlay;
    // 游戏角标
    private COUITagView mCornerMarkInfo;
    private COUITagView mCornerMarkInfo2;
    TextView tvGameDesc;
    private ConstraintLayout gameDescAvatarContainer;
    private ViewStub gameDescAvatarViewStub;

    /**
     * Copied from the dto on each bind and read inside the resource-type-4 row listener when the
     * click happens, to build that click's extra.
     */
    private int mShowApkOpenType;

    /**
     * Name max width as inflated from the layout, captured once so bindView can restore it after
     * the welfare tag has narrowed the name to 100dp.
     */
    private int mNameMaxWidth;

    /**
     * Context from createView, used by bindView to look up colors and strings for the corner
     * marks.
     */
    private Context mContext;

    /**
     * Starts from the constructor value but is overwritten from the dto on every bind; it drives
     * the subtitle setup and the older editor-comment check.
     */
    int showType;

    /**
     * Latest callback from bindView; the type-4 row listener null-checks the captured callback
     * parameter but calls through this field.
     */
    private CardItemCallback mCallback;

    public HorizontalGameCardItem(int showType) {
        this.showType = showType;
    }

    public HorizontalGameCardItem() {
        this(0);
    }

    @Override
    public View createView(Context context, int viewType) {
        mContext = context;
        // With a null root the inflated view comes back unattached, so attachToRoot has no effect
        // and the caller's container supplies the layout params.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_game_card_item, null, true);
        ivIconLy = mItemRoot.findViewById(R.id.iv_icon_ly);
        ivIcon = mItemRoot.findViewById(R.id.iv_icon);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        // TextView reports -1 when its max width is not set in pixels; the check before restoring
        // it in bindView skips that case.
        mNameMaxWidth = tvName.getMaxWidth();
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        gameRankNum = mItemRoot.findViewById(R.id.game_card_item_rank_num);
        gamePlay = mItemRoot.findViewById(R.id.game_more_item_btn_progress);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkInfo2 = mItemRoot.findViewById(R.id.corner_mark_info2);
        tvGameDesc = mItemRoot.findViewById(R.id.tv_game_desc);
        gameDescAvatarViewStub = mItemRoot.findViewById(R.id.tv_game_desc_with_avatars);
        // The button starts with the play label at 14dp, converted to pixels; invalidate asks it
        // to redraw with the new text and size.
        gamePlay.setTextId(R.string.card_text_play);
        gamePlay.setTextSize(DisplayUtils.dpToPxByResources(context.getResources(), 14));
        gamePlay.invalidate();
        return mItemRoot;
    }

    /**
     * A ViewStub can be inflated only once, after which it leaves its parent, so the inflated
     * layout is cached and reused on later binds.
     */
    private ConstraintLayout getGameDescAvatarAvatarContainer() {
        if(gameDescAvatarContainer == null) {
            gameDescAvatarContainer = (ConstraintLayout)gameDescAvatarViewStub.inflate();
        }
        return gameDescAvatarContainer;
    }

    /**
     * Returns null until the stub has been inflated, which lets the hide path avoid inflating a
     * strip it would only hide.
     */
    private ConstraintLayout getGameDescAvatarContainerMaybeMull() {
        return gameDescAvatarContainer;
    }

    /**
     * Puts the icon back to 52dp, undoing the 60dp set by setupAvatars, so a reused row does not
     * keep the larger icon.
     */
    private void hideAvatarContainer() {
        resetIconSize(52);
        ViewGroup container = getGameDescAvatarContainerMaybeMull();
        if(container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same dp size to both the frame and the image inside it, so the two stay the same
     * size.
     */
    private void resetIconSize(int size) {
        ViewGroup.LayoutParams lpIconLy = ivIconLy.getLayoutParams();
        lpIconLy.width = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), size);
        lpIconLy.height = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), size);
        ivIconLy.setLayoutParams(lpIconLy);
        ViewGroup.LayoutParams lpIcon = ivIcon.getLayoutParams();
        lpIcon.width = DisplayUtils.dpToPxByResources(ivIcon.getResources(), size);
        lpIcon.height = DisplayUtils.dpToPxByResources(ivIcon.getResources(), size);
        ivIcon.setLayoutParams(lpIcon);
    }

    /**
     * The icon is enlarged to 60dp before the data is checked; on the empty path
     * hideAvatarContainer shrinks it straight back to 52dp.
     */
    private void setupAvatars(GameDto gameDto) {
        resetIconSize(60);
        String subTitleText = gameDto.getMoreFriendsPlayText();
        List<String> avatars = gameDto.getSubTitleAvatars();
        // The strip needs both a text and at least one avatar URL; if either is missing, nothing
        // is inflated.
        if(TextUtils.isEmpty(subTitleText) || avatars == null || avatars.isEmpty()) {
            hideAvatarContainer();
            return;
        }
        ViewGroup avatarContainer = getGameDescAvatarAvatarContainer();
        COUIRoundImageView[] avatarArr = new COUIRoundImageView[3];
        avatarArr[0] = avatarContainer.findViewById(R.id.card_item_avatar_one);
        avatarArr[1] = avatarContainer.findViewById(R.id.card_item_avatar_two);
        avatarArr[2] = avatarContainer.findViewById(R.id.card_item_avatar_three);
        TextView tvSubText = avatarContainer.findViewById(R.id.card_item_text);
        tvSubText.setText(subTitleText);
        // At most three avatars are shown; extra URLs are ignored, and with fewer than three the
        // remaining slots are hidden.
        for(int i = 0; i < 3; i++) {
            if (i < avatars.size()) {
                avatarArr[i].setVisibility(View.VISIBLE);
                ImageLoader.loadWithColorPlaceholder(avatarArr[i], avatars.get(i));
            } else {
                avatarArr[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindView(View view, int pos, ResourceDto dto, CardItemCallback callback) {
        // Anything that is not a GameDto is ignored, and the row keeps whatever it showed from its
        // last bind.
        if (!(dto instanceof GameDto)) return;
        mCallback = callback;
        final GameDto gameDto = (GameDto) dto;
        // The dto's show type replaces the constructor value, so the value passed to the
        // constructor only matters until the first bind.
        showType = gameDto.getShowType();
        mShowApkOpenType = gameDto.getShowApkOpenType();

        // An empty name is set to "" rather than skipped, so a reused row does not keep the
        // previous game's name.
        if (!TextUtils.isEmpty(gameDto.getGameInfo().getDisplayName()))
            tvName.setText(gameDto.getGameInfo().getDisplayName());
        else
            tvName.setText("");
        final GameInfo gameInfo = gameDto.getGameInfo();

        // Subtitle views are set up before the avatar strip, which may then resize the icon frame
        // again.
        GameDownloadUtils.setBasicTvDesc(tvDesc, tvGameDesc, ivIconLy, showType, gameDto);
        setGameDescWithAvatars(gameDto);
        // Resource type 4 uses the download-style subtitle and button; every other type uses the
        // play flow in the else branch.
        if (gameInfo.getResourceType() == 4) {
            if (GameDataUtils.hasDownloadIcon(gameDto, showType)) {
                GameDownloadUtils.setSubTextDownload(tvDesc, 12);
            } else {
                tvDesc.setCompoundDrawables(null, null, null, null);
                tvDesc.setCompoundDrawablePadding(0);
            }
            // The code is written into the dto itself, so it travels with that object into the
            // progress setup and later click handling.
            gameDto.setGameDownloadCardCode("9");
            // The final flag is true here and false in the other branch, selecting how
            // GameDownloadUtils sets up the shared button for this type.
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, gamePlay, gameDto, true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // The extra is built when the click happens from mShowApkOpenType, then
                        // given this row's position.
                        CardItemCallback.ClickExtra clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        clickExtra.setPosition(pos);
                        mCallback.onItemClick(view, null, gameDto, clickExtra);
                    }
                }
            });
        } else {
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), tvDesc, 12);
            gamePlay.setTextId(R.string.card_text_play);
            gamePlay.setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, gamePlay, gameDto, false);
            // The item and progress clicks share one ClickExtra and the play button uses its own;
            // "9000" is used for the detail jump and "1000" for the play
            // button.
            final CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
            clickExtra.setPosition(pos);
            final CardItemCallback.ClickExtra playClickExtra = new CardItemCallback.ClickExtra();
            playClickExtra.setPosition(pos);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // A game that can open its detail page skips the cache and anti-addiction
                        // checks; otherwise a cached game is marked playable offline first.
                        if (gameDto.getCanJumpDetail() == 1) {
                            clickExtra.setCode("9000");
                            callback.onItemClick(view, progressView, gameDto, clickExtra);
                        } else {
                            if (gameDto.isCached()) {
                                gameDto.getGameInfo().setPlayableOffline(true);
                            }
                            // 防沉迷检测
                            if (gameDto.isZenvaRioCached()) {
                                callback.onItemClick(view, progressView, gameDto, clickExtra);
                            } else {
                                Toast.makeText(view.getContext(), R.string.no_anti_addiction_cache_toast_text, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            // Uses the same logic and the same clickExtra as the row listener, so tapping the
            // progress view behaves like tapping the row.
            progressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        if (gameDto.getCanJumpDetail() == 1) {
                            clickExtra.setCode("9000");
                            callback.onItemClick(view, progressView, gameDto, clickExtra);
                        } else {
                            if (gameDto.isCached()) {
                                gameDto.getGameInfo().setPlayableOffline(true);
                            }
                            // 防沉迷检测
                            if (gameDto.isZenvaRioCached()) {
                                callback.onItemClick(view, progressView, gameDto, clickExtra);
                            } else {
                                Toast.makeText(view.getContext(), R.string.no_anti_addiction_cache_toast_text, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            // Unlike the row and progress listeners, the play button never checks canJumpDetail
            // and always goes through the cache and anti-addiction checks.
            gamePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        if (gameDto.isCached()) {
                            gameDto.getGameInfo().setPlayableOffline(true);
                        }
                        // The code is set before the check, so it is already set even when the
                        // toast path is taken and no callback fires.
                        playClickExtra.setCode("1000");
                        // 防沉迷检测
                        if (gameDto.isZenvaRioCached()) {
                            callback.onItemClick(view, progressView, gameDto, playClickExtra);
                        } else {
                            Toast.makeText(view.getContext(), R.string.no_anti_addiction_cache_toast_text, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        // Passed as the drawable to use when the icon cannot be loaded.
        ColorDrawable failDrawable = new ColorDrawable(0x0D000000);
        // Both the dynamic icon and the static icon URL are passed, and GameInfo picks which one
        // to load into ivIcon.
        GameInfo.setGifIconPicUrl(ivIcon, gameDto.getGameInfo().getDynamicIcon(), gameDto.getGameInfo().getIconUrl(), failDrawable);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (callback != null) {
                    callback.onItemLongClick(view, gameDto);
                }
                // Returning false leaves the long click unconsumed, so the view's other long-click
                // handling can still run.
                return false;
            }
        });

        // The cast needs ivIconLy's parent to be a RelativeLayout; any other parent would make it
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivIconLy.getLayoutParams();
        if (gameDto.isShowRankNum()) {
            gameRankNum.setVisibility(View.VISIBLE);
            gameRankNum.setText(String.valueOf(gameDto.getRankNum()));
            ViewGroup.MarginLayoutParams rankNumLpLp = (ViewGroup.MarginLayoutParams) gameRankNum.getLayoutParams();
            // Three-digit ranks get a smaller margin: rank 100 gets 10dp, rank 99 gets 16dp, and
            // the icon then starts at 44dp.
            if (gameDto.getRankNum() > 99) {
                rankNumLpLp.leftMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 10);
            } else {
                rankNumLpLp.leftMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 16);
            }

            gameRankNum.setLayoutParams(rankNumLpLp);
            lp.leftMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 44);

            // The play button's right margin is set only when a rank is shown; the else branch
            // leaves it as it was.
            ViewGroup.MarginLayoutParams gamePlayMlp = (ViewGroup.MarginLayoutParams) gamePlay.getLayoutParams();
            gamePlayMlp.rightMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 16);
            gamePlay.setLayoutParams(gamePlayMlp);
        } else {
            gameRankNum.setVisibility(View.GONE);
            lp.leftMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 16);
        }

        ivIconLy.setLayoutParams(lp);

        //是否是快应用图标
        if (QgCardConfig.getInstance().isDevMode()) {
            QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
        }
        // 游戏角标
        mCornerMarkInfo2.setVisibility(View.GONE);
        if (mNameMaxWidth >= 0) tvName.setMaxWidth(mNameMaxWidth);
        // Priority order for the first tag: a detail jump wins over the cached state, which wins
        // over the dto's corner-marker list.
        if (gameDto.getCanJumpDetail() == 1) {

            // 有福利时额外展示福利角标
            if (gameDto.isHasWelfare()) {
                BasicCommonCardUtil.setCornerMarkProperties(mCornerMarkInfo2, mContext.getResources().getColor(R.color.yellow_FD8326),
                        mContext.getResources().getString(R.string.game_welfare_label), mContext.getResources().getColor(R.color.game_welfare_label_text_color));
                mCornerMarkInfo2.setVisibility(View.VISIBLE);
                // Narrowing the name to 100dp leaves room for two tags beside it.
                tvName.setMaxWidth(DisplayUtils.dpToPxByResources(mContext.getResources(), 100));
            }

            mCornerMarkInfo.setVisibility(View.VISIBLE);
            BasicCommonCardUtil.setCornerMarkProperties(mCornerMarkInfo, mContext.getResources().getColor(R.color.detail_lable_color),
                    mContext.getResources().getString(R.string.game_detail_label), mContext.getResources().getColor(R.color.game_welfare_label_text_color));

        } else if (gameDto.isCached()) {
            mCornerMarkInfo.setVisibility(View.VISIBLE);
            // Cached games get a tag on the accent color with white text, whatever corner markers
            // the dto carries.
            BasicCommonCardUtil.setCornerMarkProperties(mCornerMarkInfo, ColorParser.getAccentColor(mContext), mContext.getResources().getString(R.string.no_network_cache_done), ColorParser.parseColor("#FFFFFF"));
        } else {
            if ((gameDto.getCornerMarkerDtoList() != null) && (gameDto.getCornerMarkerDtoList().size() > 0)) {
                // 当游戏名称大于7个字 且角标code大于5个字时，不显示角标
                boolean isNameCodeTooLong = TextUtils.isEmpty(gameDto.getGameInfo().getDisplayName()) ? false
                        : gameDto.getGameInfo().getDisplayName().length() > 7 && !TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getCode()) && gameDto.getCornerMarkerDtoList().get(0).getCode().length() > 5;
                if (isNameCodeTooLong) {
                    mCornerMarkInfo.setVisibility(View.GONE);
                } else {
                    mCornerMarkInfo.setVisibility(View.VISIBLE);
                    BasicCommonCardUtil.setCornerMarkProperties(mCornerMarkInfo,
                            ColorParser.parseColor(gameDto.getCornerMarkerDtoList().get(0).getLabel()),
                            gameDto.getCornerMarkerDtoList().get(0).getCode(), ColorParser.parseColor("#FFFFFF"));
                }
            } else {
                mCornerMarkInfo.setVisibility(View.GONE);
            }
        }

        boolean isEditorComment;
        // Newer show configs are checked through GameDataUtils, older ones by comparing showType
        // with the editor-comment type.
        if (gameDto.isNewGameShowConfig()) {
            isEditorComment = GameDataUtils.checkGameShowType(gameDto,GameShowType.EDITOR_COMMENT);
        } else {
            isEditorComment = showType == GameShowType.EDITOR_COMMENT.getIntType();
        }
        if(isEditorComment) {
            // The tag records that the highlight was applied; it stays set, so later binds of this
            // row skip the call.
            if(tvDesc.getTag(R.id.tag_data) == null) {
                // 高光标签
                QgCardUtils.highLightEditorCommentView(tvDesc);
                tvDesc.setTag(R.id.tag_data, true);
            }
        }
    }


    @Override
    public void setImageSize(int width, int height) {
        // Only the frame is resized here, not the image, and the next bindView sets the icon to
        // 52dp or 60dp again.
        ViewGroup.LayoutParams lp = ivIconLy.getLayoutParams();
        lp.width = DisplayUtils.dpToPxByResources(this.ivIconLy.getContext().getResources(), width);
        lp.height = DisplayUtils.dpToPxByResources(this.ivIconLy.getContext().getResources(), height);
        ivIconLy.setLayoutParams(lp);
    }

    /**
     * The cast needs ivIcon to be a QgRoundedImageView; the dp ratio is converted to pixels for
     * the corner radius.
     */
    @Override
    public void setImageCorner(int ratio) {
        ((QgRoundedImageView)this.ivIcon).setCornerRadius(DisplayUtils.dpToPxByResources(this.ivIcon.getContext().getResources(), ratio));
    }

    /**
     * Region and friend cards get the avatar strip; every other card hides it, which also resets
     * the icon to 52dp.
     */
    public void setGameDescWithAvatars(GameDto dto) {
        if(BasicCommonCardUtil.isRegionOrFriendCard(dto.getCardSubType())) {
            setupAvatars(dto);
        } else {
            hideAvatarContainer();
        }
    }
}
