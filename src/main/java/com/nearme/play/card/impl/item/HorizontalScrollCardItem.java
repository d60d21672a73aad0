/*
 * Builds one 66dp-wide game item with an icon, a title and, only when first needed, a subtitle and
 * a play/install button, then fills them from a GameDto on each bind. createView must run before
 * bindView, because bindView reads the context, container, icon and title that createView looks
 * up. The subtitle and button are created once, appended to the container and kept; later binds
 * only show, hide or refill them, so a recycled item keeps whatever extra views earlier data
 * needed. Click and long-click listeners are replaced on every bind and report through the
 * CardItemCallback.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

import app.util.DisplayUtils;
import callback.CardItemCallback;

public class HorizontalScrollCardItem extends CardItem {
    /**
     * Vertical container that createSubTitle and createBtn append to; views are added in the order
     * they are first needed, so a button created before the subtitle stays above it.
     */
    private LinearLayout container;
    Context mContext;
    private QgRoundedImageView mIcon;
    private QgTextView mTitle;
    private COUIInstallLoadProgress mBtn;
    private QgTextView mSubTitle;
    /**
     * Only the value 1 shows the play button; any other value hides it if it exists.
     */
    private int mShowPlayButton;
    private CardItemCallback mCallback;
    private List<Integer> mGameShowTypeList;
    /**
     * Read when the container is clicked for resource type 4, to build the click extra through
     * GameDownloadUtils.getGameClickExtra.
     */
    int mShowApkOpenType;

    /**
     * Creates the single-line subtitle, centred, ellipsized at the end and capped at 60dp wide,
     * with 2dp above and 4dp below, appends it to the given container and returns it so the caller
     * can cache it.
     */
    private QgTextView createSubTitle(Context context, ViewGroup mContainer) {
        QgTextView subtitle = new QgTextView(context);
        LinearLayout.LayoutParams mPbImgLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPbImgLp.setMargins(0,
                DisplayUtils.dpToPxByResources(context.getResources(), 2),
                0,
                DisplayUtils.dpToPxByResources(context.getResources(), 4));

        mPbImgLp.gravity = Gravity.CENTER_HORIZONTAL;
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setId(R.id.card_game_list_item_sub_title);
        subtitle.setMaxLines(1);
        subtitle.setMaxWidth(DisplayUtils.dpToPxByResources(context.getResources(), 60));
        subtitle.setTextColor(context.getResources().getColor(R.color.black_55));
        subtitle.setTextSize(10);
        mContainer.addView(subtitle, mPbImgLp);
        return subtitle;
    }

    /**
     * Creates the 52x28dp progress button in the small install style with a 12dp top margin,
     * centred, appends it to the given container and returns it for caching.
     */
    private COUIInstallLoadProgress createBtn(Context context, ViewGroup mContainer) {
        COUIInstallLoadProgress btn = new COUIInstallLoadProgress(context, null,
                R.attr.couiInstallLoadProgressSmallStyle);
        LinearLayout.LayoutParams mPbImgLp = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPxByResources(context.getResources(), 52),
                DisplayUtils.dpToPxByResources(context.getResources(), 28));
        mPbImgLp.setMargins(0,
                DisplayUtils.dpToPxByResources(context.getResources(), 12)
                , 0, 0);
        mPbImgLp.gravity = Gravity.CENTER_HORIZONTAL;
        btn.setId(R.id.card_game_list_item_btn);
        btn.setGravity(Gravity.CENTER_HORIZONTAL);
        btn.setTextSize(DisplayUtils.dpToPxByResources(context.getResources(), 14));
        btn.invalidate();
        btn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mContainer.addView(btn, mPbImgLp);
        return btn;
    }

    /**
     * Does nothing unless dto is a GameDto, so other data leaves the previous content and
     * listeners in place.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void bindView(final View itemView, final int position, ResourceDto dto, final CardItemCallback callback) {
        if (dto instanceof GameDto) {
            mCallback = callback;
            final GameDto gameDto = (GameDto) dto;
            this.mShowApkOpenType = gameDto.getShowApkOpenType();
            this.mShowPlayButton = gameDto.getShowPlayButtonType();
            this.mGameShowTypeList = gameDto.getGameShowTypeList();
            // This colour drawable goes with both the dynamic and the static icon URL into
            // GameInfo.setGifIconPicUrl.
            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(mContext, R.color.horizontal_scroll_item_cd));
            GameInfo.setGifIconPicUrl(mIcon, gameDto.getGameInfo().getDynamicIcon(), gameDto.getGameInfo().getIconUrl(),colorDrawable);
            final int resourceType = gameDto.getGameInfo().getResourceType();
            GameInfo gameInfo = gameDto.getGameInfo();
            // The show type comes from the resource type and the server list. The check below
            // forces it to 0 when the list's first entry is 0; for example, a list starting with 0
            // yields 0, and the legacy branch then hides the subtitle.
            int gameShowType = GameDownloadUtils.getGameShowType(gameInfo.getResourceType(), mGameShowTypeList);
            // 如果下发的游戏显示类型为空，则副标题直接为空
            if (null != mGameShowTypeList && mGameShowTypeList.size() > 0 && mGameShowTypeList.get(0) == 0) {
                gameShowType = 0;
            }
            // The new-config branch ignores gameShowType and shows the server-supplied show info
            // text.
            if (gameDto.isNewGameShowConfig()) {
                // 新配置，副标题为游戏展示信息
                boolean showNull = GameDataUtils.checkGameShowType(gameDto, GameShowType.NONE) || TextUtils.isEmpty(gameDto.getGameShowInfo());
                if (showNull) {
                    // 如果副标题为空，则隐藏副标题
                    if (mSubTitle != null) {
                        mSubTitle.setVisibility(View.GONE);
                    }
                } else {
                    // 副标题有内容，则显示副标题
                    if (mSubTitle == null) {
                        mSubTitle = createSubTitle(mContext, container);
                    }
                    mSubTitle.setVisibility(View.VISIBLE);

                    // 显示副标题的文本
                    if (GameDataUtils.checkGameShowType(gameDto, GameShowType.DOWNLOAD_TIME)) {
                        GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, resourceType);
                    } else {
                        GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, 0);
                    }
                    mSubTitle.setText(gameDto.getGameShowInfo());
                }
            } else if (gameShowType != 0) {
                // 显示副标题：大小、下载量、标签或人数
                if (mSubTitle == null) {
                    mSubTitle = createSubTitle(mContext, container);
                }
                mSubTitle.setVisibility(View.VISIBLE);
                // For resource type 4, show type 11 shows the formatted size with no drawable, and
                // any other non-zero type shows the download count with the resource-type
                // drawable.
                if (resourceType == 4) {
                    if (gameShowType == 11) {
                        GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, 0);
                        mSubTitle.setText(QgCardUtils.formatSize(gameDto.getGameInfo().getSize()));
                    } else {
                        GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, resourceType);
                        mSubTitle.setText(QgCardUtils.getInstallGameIntegerCount(gameDto.getGameInfo().getDownloadNum()));
                    }

                } else {
                    GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, 0);
                    // Other resource types show the player count (a null count is treated as 0)
                    // when there are no tags; otherwise tag names are joined with no separator, so
                    // tags "A" and "B" give "AB".
                    if (gameDto.getGameInfo().getGameTags() == null || gameDto.getGameInfo().getGameTags().size() == 0) {
                        String playerCount = QgCardUtils.getPlayerCount(gameDto.getGameInfo().getPlayerCount() == null ? 0 : gameDto.getGameInfo().getPlayerCount());
                        mSubTitle.setText(playerCount);
                    } else {
                        StringBuilder dataResult = new StringBuilder();
                        for (int i = 0; i < gameDto.getGameInfo().getGameTags().size(); i++) {
                            dataResult.append(gameDto.getGameInfo().getGameTags().get(i).name);
                        }
                        mSubTitle.setText(dataResult.toString());
                    }
                }
            } else if (mSubTitle != null) {
                mSubTitle.setVisibility(View.GONE);
            }


            // The button is only created when it is first shown; after that it is kept and just
            // hidden when not wanted.
            if (mShowPlayButton == 1) {
                if (mBtn == null) {
                    mBtn = createBtn(mContext, container);
                }
                mBtn.setVisibility(View.VISIBLE);
            } else {
                if (mBtn != null) {
                    mBtn.setVisibility(View.GONE);
                }
            }
            // Runs whenever the button exists, even if it was just hidden, so a hidden button
            // still gets its state and listener updated.
            if (mBtn != null) {
                final int type = gameInfo.getResourceType();
                // Type 4 gets its button state from setNearInstallLoadProgress with true and gets
                // no click listener here. Other types are reset to the play text at progress 0 and
                // get a listener that reports the click with this position.
                if (type == 4) {
                    GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, gameDto, true);
                } else {
                    mBtn.setTextId(R.string.card_text_play);
                    mBtn.setProgress(0);
                    GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, gameDto, false);
                    mBtn.setOnClickListener(v -> {
                        // Reads the mCallback field when the click happens, so it uses the
                        // callback from the latest bind.
                        if (mCallback != null) {
                            CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                            clickExtra.setPosition(position);
                            mCallback.onItemClick(v, null, gameDto, clickExtra);
                        }
                    });
                }
            }
            // The whole container reports clicks through the callback passed to this bind. Type 4
            // builds its extra from mShowApkOpenType, read at click time; other types carry the
            // position.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        final int type = resourceType;
                        CardItemCallback.ClickExtra clickExtra;
                        if (type == 4) {
                            clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        } else {
                            clickExtra = new CardItemCallback.ClickExtra();
                            clickExtra.setPosition(position);
                        }
                        callback.onItemClick(view, null, gameDto, clickExtra);
                    }

                }
            });
            // The long click is set on itemView rather than the container and passes the raw dto.
            // It returns false, so the event is not reported as consumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (callback != null) {
                        callback.onItemLongClick(itemView, dto);
                    }
                    return false;
                }
            });
            mTitle.setText(gameDto.getGameInfo().getDisplayName());
        }
    }

    /**
     * Inflates the item layout, keeps the context and the icon, title and container views for
     * bindView, and fixes the width at 66dp with wrapping height.
     */
    @Override
    public View createView(Context context, int cardCode) {
        // The root is null, so the inflated view is not attached anywhere and the attach flag has
        // no effect.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_card_item, null, true);
        mContext = context;
        mIcon = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitle = mItemRoot.findViewById(R.id.card_game_list_item_title);
        container = mItemRoot.findViewById(R.id.card_game_list_container);
        mItemRoot.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPxByResources(context.getResources(), 66), RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Touch feedback is set on the root with the icon as the feedback target.
        ViewHelper.setTouchFeedback(mItemRoot, mIcon, true);
        return mItemRoot;
    }

}
