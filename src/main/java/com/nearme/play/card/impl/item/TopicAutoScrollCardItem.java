/*
 * Renders one tile of an auto-scrolling topic card from either a game resource (icon, name, name
 * backdrop and an optional corner tag) or an extra resource shown as a bare icon with a looping
 * wobble. createView must run first, since it inflates the layout and caches the views that
 * bindView and the helpers write to. bindView picks a branch by the resource's runtime type, and
 * each branch undoes what the other may have left on a recycled view. The game branch stops the
 * wobble, and the extra branch hides the name, backdrop and tag and starts the wobble. The tag is
 * inflated lazily from a stub, so paths that only hide it use the maybe-null getter and never
 * inflate it.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.ui.ColorParser;

import callback.CardItemCallback;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.FastClickProofUtil;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.ResourceExtraDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

public class TopicAutoScrollCardItem extends CardItem {

    private QgRoundedImageView mGameIcon;
    private QgTextView mGameName;
    private QgImageView mGameNameBg;
    private COUITagView mLabelView;
    private ViewStub mLabelViewStub;
    private Context mContext;

    private final View mContainerView;
    /**
     * Written on each game bind and read inside the click lambda when the click happens, so a
     * click uses the value from the latest game bind.
     */
    int mShowApkOpenType;

    /**
     * Together with mSecondAnim this forms the wobble loop; both are null when no loop exists, and
     * they are built and cleared together.
     */
    private ObjectAnimator mFirstRotation;
    private SpringAnimation mSecondAnim;
    private DynamicAnimation.OnAnimationEndListener mOnAnimationEndListener;

    public TopicAutoScrollCardItem(View containerView) {
        mContainerView = containerView;
    }


    /**
     * A ViewStub can inflate only once, so the first call inflates it and caches the result; it
     * needs createView to have set mLabelViewStub.
     */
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
     * Builds the loop: the tilt turns the icon from 0 to -12 degrees over 350 ms, and its end
     * starts the spring. The spring (damping 0.4, so it overshoots and swings) pulls the icon back
     * to 0, and when it settles the tilt restarts 500 ms later. The null guard keeps repeated
     * binds from stacking a second loop.
     */
    private void createLotteryIconAnim(ImageView icon) {
        if (mFirstRotation == null && mSecondAnim == null) {
            SpringForce spring = new SpringForce()
                    .setFinalPosition(0)
                    .setDampingRatio(0.4F)
                    .setStiffness(200f);

            mSecondAnim = new SpringAnimation(icon, DynamicAnimation.ROTATION)
                    .setSpring(spring);
            mOnAnimationEndListener = (animation, canceled, value, velocity) -> {
                icon.postDelayed(() -> {
                    // Checked again after the delay, because removeLotteryIconAnim may have
                    // cleared the loop while this callback was still posted.
                    if (mFirstRotation != null) {
                        // Cancel before start so the tilt always restarts from 0 degrees.
                        mFirstRotation.cancel();
                        mFirstRotation.start();
                    }
                }, 500);
            };
            mSecondAnim.addEndListener(mOnAnimationEndListener);
            mFirstRotation = ObjectAnimator.ofFloat(icon, "rotation", 0f, -12f);
            mFirstRotation.setDuration(350L);
            mFirstRotation.setInterpolator(PathInterpolatorCompat.create(0.93F, 0.00F, 0.67F, 1.00F));
            mFirstRotation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mSecondAnim != null) {
                        // Restarts the spring from wherever the tilt left the icon (normally -12
                        // degrees).
                        mSecondAnim.cancel();
                        mSecondAnim.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mFirstRotation.start();

        }

    }

    /**
     * Tears down the loop so a later createLotteryIconAnim builds a fresh one. The end listener is
     * removed first so that stopping the spring cannot post another tilt.
     */
    private void removeLotteryIconAnim(ImageView icon) {
        if (mSecondAnim != null) {
            mSecondAnim.removeEndListener(mOnAnimationEndListener);
            mSecondAnim.skipToEnd();
            mSecondAnim.cancel();
            mSecondAnim = null;
        }
        if (mFirstRotation != null) {
            mFirstRotation.removeAllListeners();
            // 将动画重置到初始状态
            mFirstRotation.setCurrentFraction(0f);
            mFirstRotation.cancel();
            mFirstRotation = null;
        }

        // This clears only a view Animation; the property animators above were already stopped.
        icon.clearAnimation();
    }


    /**
     * Shows only the first marker. A null first entry or an empty list hides the label. An empty
     * code also hides the label.
     */
    private void setSingleRowFourGameMark(Context context, List<TaskRecordDto> cornerMarkers) {
        if (cornerMarkers != null && !cornerMarkers.isEmpty()) {
            TaskRecordDto taskRecordDto = cornerMarkers.get(0);
            if (taskRecordDto == null) {
                if (getLabelViewMaybeNull() != null) {
                    getLabelViewMaybeNull().setVisibility(View.GONE);
                }
                return;
            }
            String markerName = taskRecordDto.getCode();
            if (TextUtils.isEmpty(markerName)) {
                if (getLabelViewMaybeNull() != null) {
                    getLabelViewMaybeNull().setVisibility(View.GONE);
                }
                return;
            }
            // A code that contains a rank string is replaced by a short label string. Any other
            // code is kept as it is.
            if (markerName.contains(context.getString(R.string.new_game_rank))) {
                markerName = context.getString(R.string.new_game_label);
            } else if (markerName.contains(context.getString(R.string.hot_game_rank))) {
                markerName = context.getString(R.string.hot_game_label);
            }
            // Only tags of at most two characters are shown; a three-character code, mapped or
            // not, hides the tag.
            if (markerName.length() > 2) {
                if (getLabelViewMaybeNull() != null) {
                    getLabelViewMaybeNull().setVisibility(View.GONE);
                }
            } else {
                getLabelView().setTagText(markerName);
                // The tag colour comes from the record's label field, parsed as a colour string.
                getLabelView().setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(taskRecordDto.getLabel())));
                getLabelView().setVisibility(View.VISIBLE);
            }
        } else {
            if (getLabelViewMaybeNull() != null) {
                getLabelViewMaybeNull().setVisibility(View.GONE);
            }
        }
    }


    @Override
    public View createView(Context context, int type) {
        // The container is passed as the parent only for layout params; false keeps the root
        // unattached so the card can place it.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.topic_auto_scroll_card_item, (ViewGroup) mContainerView, false);
        // Kept for the string lookups in setSingleRowFourGameMark.
        mContext = context;
        mGameName = mItemRoot.findViewById(R.id.tv_name);
        mGameIcon = mItemRoot.findViewById(R.id.img_icon);
        mGameNameBg = mItemRoot.findViewById(R.id.img_bottom_bg);
        mLabelViewStub = mItemRoot.findViewById(R.id.tv_label_view_stub);
        return mItemRoot;
    }

    @Override
    public void bindView(View containerView, int type, ResourceDto resource, CardItemCallback callback) {

        ViewHelper.applyPressEffect(containerView, mItemRoot, false);

        if (resource instanceof GameDto) {
            // Re-shown because an extra-resource bind on this recycled view may have hidden them.
            mGameName.setVisibility(View.VISIBLE);
            mGameNameBg.setVisibility(View.VISIBLE);
            GameDto gameDto = (GameDto) resource;
            mShowApkOpenType = gameDto.getShowApkOpenType();
            mGameName.setText(gameDto.getGameInfo().getDisplayName());
            // Light grey placeholder while the icon loads.
            ColorDrawable drawable = new ColorDrawable(0xFFF1F1F1);
            GameInfo.setGifIconPicUrl(mGameIcon, gameDto.getGameInfo().getDynamicIcon(), gameDto.getGameInfo().getIconUrl(), drawable);
            setSingleRowFourGameMark(mContext, gameDto.getCornerMarkerDtoList());
            // Captured for the click lambda: resource type 4 gets a click extra built from
            // mShowApkOpenType, and other types get an empty extra.
            int type1 = gameDto.getGameInfo().getResourceType();
            containerView.setOnClickListener(v -> {
                if (callback != null) {
                    CardItemCallback.ClickExtra clickExtra;
                    if (type1 == 4) {
                        clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        callback.onItemClick(mGameIcon, mGameIcon, gameDto, clickExtra);
                    } else {
                        clickExtra = new CardItemCallback.ClickExtra();
                        callback.onItemClick(mGameIcon, mGameIcon, gameDto, clickExtra);
                    }
                }
            });
            containerView.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.onItemLongClick(v, gameDto);
                }
                // Returning false leaves the long press unconsumed, so the view's normal handling
                // on release can still run.
                return false;
            });
            // Stops any wobble left from an earlier extra-resource bind of this view.
            removeLotteryIconAnim(mGameIcon);
        } else if (resource instanceof ResourceExtraDto) {
            ResourceExtraDto resourceDto = (ResourceExtraDto) resource;
            resourceDto.setAnchorView(mGameIcon);
            mGameName.setVisibility(View.GONE);
            if (getLabelViewMaybeNull() != null) {
                getLabelViewMaybeNull().setVisibility(View.GONE);
            }
            mGameNameBg.setVisibility(View.GONE);
            ColorDrawable drawable = new ColorDrawable(0xFFF1F1F1);
            // With no position the icon URL comes from actionUrl, otherwise from label; both are
            // passed as the dynamic and the static URL.
            if (resourceDto.getPosition() == null) {
                GameInfo.setGifIconPicUrl(mGameIcon, resourceDto.getActionUrl(), resourceDto.getActionUrl(), drawable);
            } else {
                GameInfo.setGifIconPicUrl(mGameIcon, resourceDto.getLabel(), resourceDto.getLabel(), drawable);
            }
            // Does nothing if a loop from an earlier bind is still running.
            createLotteryIconAnim(mGameIcon);
            containerView.setOnClickListener(v -> {
                FastClickProofUtil.proof(v);
                if (callback != null) {
                    // Unlike the game branch, no click extra is passed.
                    callback.onItemClick(mGameIcon, mGameIcon, resourceDto, null);
                }
            });
            containerView.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.onItemLongClick(v, resourceDto);
                }
                return false;
            });
        }
    }

}
