/*
 * A card item showing a task title, a progress bar and a row of three games, with a control that
 * swaps in the next three games using a staggered flip-and-fade animation. createView must run
 * first: it inflates the layout, caches the views and wires the swap control, and bindView then
 * fills both game rows from the bound game list. Two rows are kept, one visible and one at alpha
 * 0, and each swap fills the hidden row, animates both, and flips isChangeContainer to record
 * which row now shows. Progress comes from bindView or from notifyTaskProgress, which stores the
 * data so later binds apply it again, and it switches to a completed state when the size flag is
 * 1.
 */
package com.nearme.play.card.impl.item;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import app.ui.ColorParser;
import app.util.DisplayUtils;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.component.component.ComponentCardView;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.RoundRectDrawable;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.ResourceDetailDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import callback.CardItemCallback;

/**
 * Keeps mGameList as a rotating queue: games taken for display are moved from the front to the
 * back, so repeated swaps cycle through the whole list.
 */
public class TaskHorizontalScrollItem extends CardItem {
    /**
     * The two game rows; the one at title alpha 1 is on screen and the other is filled in the
     * background before each swap.
     */
    private LinearLayout mCardTaskContainer;
    private LinearLayout mCardTaskContainerChange;
    private LinearLayout mCardSubTitleContainer;
    /**
     * Games per row; list padding, the swap step and the progress of the last animated slot all
     * depend on this being 3.
     */
    private final int mShowGameNum = 3;
    private List<GameDto> mGameList;
    /**
     * Full bar width in pixels, set in createView from 72dp; partial progress is a fraction of it.
     */
    private int progressWidth;
    private Context mContext;
    private TextView mTitleOther;
    private QgTextView mTitle;
    private QgTextView mSubTitle;
    private View mTaskItemProgressFront;
    private CardItemCallback mCallback;
    /**
     * Scratch values reused for each slot's fade, overwritten for the change row and then for the
     * front row.
     */
    private int startAlpha;
    private int endAlpha;
    private Boolean isChangeContainer = false; //  true: change, others: mCardTaskContainer
    /**
     * Stays false from the start of replaceAnimator until the roll-in of the last slot ends, so
     * taps during an animation are ignored.
     */
    private Boolean isAnimatorEnd = true;

    /**
     * Last data passed to notifyTaskProgress, applied again on every later bindView so a rebound
     * view shows current progress.
     */
    private ResourceDetailDto2 mTaskCardDto = null;

    /**
     * Replaces the children of parent only when views is non-empty, so an empty or null list
     * leaves the old items in place; null entries are skipped.
     */
    private void addGameListItemList(ViewGroup parent, List<ComponentCardView> views) {
        if (views != null && views.size() > 0) {
            parent.removeAllViews();
            for (int i = 0; i < views.size(); i++) {
                ComponentCardView view = views.get(i);
                if (view != null) {
                    parent.addView(view.getRootView());
                }
            }
        }
    }

    /**
     * Builds items for the first three games at alpha 0 and puts them into whichever row is
     * currently hidden, ready to be faded in by replaceAnimator.
     */
    private void clickReplaceData(List<GameDto> dto) {
        if (dto == null || dto.size() <= 0) {
            return;
        }
        // With fewer than three games the hidden row is left unchanged rather than partly filled.
        if (dto.size() < mShowGameNum) {
            return;
        }
        List<ComponentCardView> changeList = new ArrayList<>();
        for (int i = 0; i < mShowGameNum; i++) {
            changeList.add(createItem(dto.get(i), 0));
        }
        // When isChangeContainer is true the change row is on screen, so the main row is the
        // hidden one to refill.
        if (isChangeContainer) {
            addGameListItemList(mCardTaskContainer, changeList);
        } else {
            addGameListItemList(mCardTaskContainerChange, changeList);
        }
    }

    /**
     * Builds one game item; alpha sets the starting visibility of its text, 1 for the shown row
     * and 0 for the hidden row, which replaceAnimator later reads to tell the rows apart.
     */
    private ComponentCardView createItem(GameDto dto, int alpha) {
        GameInfo game = dto.getGameInfo();
        // A null player count is shown as zero.
        String playerCount = QgCardUtils.getPlayerCount(null == game.getPlayerCount()
                ? 0L : game.getPlayerCount().longValue());
        String labelText = null;
        String labelBgColor = null;
        // Only the first corner marker is used; its code becomes the label text and its label
        // field the label background colour.
        if (dto.getCornerMarkerDtoList() != null && dto.getCornerMarkerDtoList().size() > 0) {
            if (!TextUtils.isEmpty(dto.getCornerMarkerDtoList().get(0).getCode())) {
                labelText = dto.getCornerMarkerDtoList().get(0).getCode();
            }
            if (!TextUtils.isEmpty(dto.getCornerMarkerDtoList().get(0).getLabel())) {
                labelBgColor = dto.getCornerMarkerDtoList().get(0).getLabel();
            }
        }
        String subTitle;
        // is display tag info
        if (game.getGameTags() != null && game.getGameTags().size() > 0) {
            // For example, a first tag "Puzzle" and a player count string "1.2k" give "Puzzle |
            // 1.2k"; without tags only the count is shown.
            subTitle = game.getGameTags().get(0).name + " | " + playerCount;
        } else {
            subTitle = playerCount;
        }
        ComponentCardView item = getGameListItemBuilder()
                .setIconCoverUrl(game.getIconUrl())
                .setIconUrl(game.getDynamicIcon())
                .setTitle(game.getDisplayName())
                .setButtonType(1)
                .setLabelText(labelText)
                .setLabelBgColor(labelBgColor)
                .setAlpha(alpha)
                .setSubTitle(subTitle)
                .build();
        // Button, icon and root all report the same game through the callback, with the view that
        // was tapped.
        item.setButtonClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(v, null, dto, null);
            }
        });
        item.setIconClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(v, null, dto, null);
            }
        });
        item.setRootClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(v, null, dto, null);
            }
        });
        return item;
    }

    /**
     * Clamps progress to at most 1 and the result to at least 1 pixel; with a 216px bar, 0.5 gives
     * 108, 1.4 gives 216, and 0 or a negative value gives 1.
     */
    private int getProgressWidth(int progressWidth, float progress) {
        return (int) Math.max((progress > 1.0f ? 1.0f : progress) * progressWidth, 1.0f);
    }

    /**
     * Sets up the swap control with a refresh icon at its right; notifyTaskComplete later replaces
     * its text, icon and click listener.
     */
    private void initOtherTitle() {
        mTitleOther.setVisibility(View.VISIBLE);
        mTitleOther.setText(R.string.card_text_replace_game);
        mTitleOther.setTextSize(14f);
        mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
        mTitleOther.setCompoundDrawablePadding(DisplayUtils.dpToPxByContext(mContext, 12f));
        mTitleOther.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.refresh,
                mContext.getTheme()), null);
        mTitleOther.setOnClickListener(v -> {
            // Pads the list to at least six games by appending copies from the front; with four
            // games [A B C D] it appends A and B, giving [A B C D A B].
            if (mGameList.size() < mShowGameNum * 2) {
                int multiple = mShowGameNum * 2 - mGameList.size();
                for (int i = 0; i < multiple; i++) {
                    mGameList.add(mGameList.get(i));
                }
            }
            // After the padding above the list has at least six entries, so this check only guards
            // a list that is still too short.
            if (mGameList.size() < mShowGameNum * 2 - 1) {
                return;
            }
            // Each swap takes the first three games off the front and appends them to the back,
            // then shows those same three in the hidden row.
            if (isAnimatorEnd) {
                List<GameDto> list = new ArrayList<>();
                for (int i = 0; i < mShowGameNum; i++) {
                    list.add(mGameList.get(0));
                    mGameList.remove(0);
                }
                mGameList.addAll(list);
                clickReplaceData(list);
                replaceAnimator();
            }
        });
    }

    /**
     * 替换游戏
     */
    private void replaceAnimator() {
        // Index of the last slot; only that slot's roll-in end clears isAnimatorEnd, since its
        // stagger delay is the longest.
        final int lastIndex = 2;
        //  rotation angles of the change icon and of the front icon: roll out, turn, roll in to 0
        int changeStartDegress;
        int changeMiddleDegress;
        int changeEndDegress;
        int frontStartDegress;
        int frontMiddleDegress;
        int frontEndDegress;
        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        // Both rows are made visible so the outgoing and incoming items can animate at the same
        // time; the set's end listener hides one again.
        mCardTaskContainer.setVisibility(View.VISIBLE);
        mCardTaskContainerChange.setVisibility(View.VISIBLE);
        isAnimatorEnd = false;
        //  rotate animation
        if (!isChangeContainer) {
            // With the main row showing, its icons turn 0, -200, -175, 0 while the change icons
            // turn 180, -20, 5, 0; the branches swap these when the change row is showing, so the
            // outgoing icon always turns away and the incoming one settles at 0.
            changeStartDegress = 180;
            changeMiddleDegress = -20;
            changeEndDegress = 5;
            frontStartDegress = 0;
            frontMiddleDegress = -200;
            frontEndDegress = -175;
        } else {
            changeStartDegress = 0;
            changeMiddleDegress = -200;
            changeEndDegress = -175;
            frontStartDegress = 180;
            frontMiddleDegress = -20;
            frontEndDegress = 5;
        }
        // Each slot starts 50ms after the one before, so slots begin at 0, 50 and 100ms.
        long startDelay = 0;
        for (int i = 0; i < 3; i++) {
            final int index = i;
            RelativeLayout cardItemChange = (RelativeLayout) mCardTaskContainerChange.getChildAt(i);
            RelativeLayout cardItem = (RelativeLayout) mCardTaskContainer.getChildAt(i);
            // Both rows must already hold three items; otherwise the method returns before any
            // animator is started.
            if (cardItemChange == null || cardItem == null) {
                return;
            }
            QgRoundedImageView iconChange =
                (QgRoundedImageView) cardItemChange.findViewById(R.id.card_game_list_item_icon);
            QgTextView subTitleChange =
                cardItemChange
                    .findViewById(R.id.card_game_list_item_sub_title);
            QgTextView titleChange =
                (QgTextView) cardItemChange.findViewById(R.id.card_game_list_item_title);
            ComponentCardLabelView labelChange = cardItemChange.findViewById(R.id.card_game_list_item_label);
            ComponentCardButtonView buttonChange =
                (ComponentCardButtonView) cardItemChange.findViewById(R.id.card_game_list_item_btn);
            // A hidden row (title alpha 0) shows its button instead of its icon, and only if the
            // item has a title; a shown row shows its icon and hides its button.
            if (titleChange.getAlpha() == 0) {
                iconChange.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(titleChange.getText())) {
                    buttonChange.setVisibility(View.VISIBLE);
                }
            } else {
                iconChange.setVisibility(View.VISIBLE);
                buttonChange.setVisibility(View.INVISIBLE);
            }
            QgRoundedImageView icon = cardItem.findViewById(R.id.card_game_list_item_icon);
            QgTextView subTitle = (QgTextView) cardItem
                .findViewById(R.id.card_game_list_item_sub_title);
            QgTextView title = (QgTextView) cardItem.findViewById(R.id.card_game_list_item_title);
            ComponentCardLabelView label = cardItem.findViewById(R.id.card_game_list_item_label);
            ComponentCardButtonView button = (ComponentCardButtonView) cardItem
                .findViewById(R.id.card_game_list_item_btn);
            if (title.getAlpha() == 0.0f) {
                icon.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(title.getText())) {
                    button.setVisibility(View.VISIBLE);
                }
            } else {
                icon.setVisibility(View.VISIBLE);
                button.setVisibility(View.INVISIBLE);
            }
            // Each slot gets one set per row; the sets hold the first rotation stage and, for the
            // outgoing row, its fade-out.
            AnimatorSet animatorSetChange = new AnimatorSet();
            AnimatorSet animatorSetFront = new AnimatorSet();

            // Three chained stages per icon: 500ms to the middle angle, 500ms to the end angle,
            // then 300ms back to 0; stages two and three are started by listeners, not by the
            // outer set.
            ObjectAnimator animator = ObjectAnimator.ofFloat(iconChange, "rotationY",
                    new float[]{changeStartDegress, changeMiddleDegress});
            animator.setDuration(500);
            animator.setStartDelay(startDelay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
            }

            ObjectAnimator animatorFront =
                    ObjectAnimator.ofFloat(icon, "rotationY", new float[]{frontStartDegress, frontMiddleDegress});
            animatorFront.setDuration(500);
            animatorFront.setStartDelay(startDelay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animatorFront.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
            }

            ObjectAnimator animatorChange2 =
                    ObjectAnimator.ofFloat(iconChange, "rotationY", new float[]{changeMiddleDegress, changeEndDegress});
            animatorChange2.setDuration(500);
            ObjectAnimator animatorFront2 =
                    ObjectAnimator.ofFloat(icon, "rotationY", new float[]{frontMiddleDegress, frontEndDegress});
            animatorFront2.setDuration(500);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animatorChange2.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
                animatorFront2.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
            }

            // When the front icon's first stage ends, the second stage of both icons starts, so
            // both rows stay in step.
            animatorFront.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animatorChange2.start();
                    animatorFront2.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            //  roll in
            ObjectAnimator animatorChange3 =
                    ObjectAnimator.ofFloat(iconChange, "rotationY", new float[]{changeEndDegress, 0});
            // The roll-in of both icons is started from the end of the change icon's second stage.
            animatorChange3.setDuration(300);
            ObjectAnimator animatorFront3 = ObjectAnimator.ofFloat(icon, "rotationY", new float[]{frontEndDegress, 0});
            animatorFront3.setDuration(300);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animatorChange3.setInterpolator(new DecelerateInterpolator());
                animatorFront3.setInterpolator(new DecelerateInterpolator());
            }
            //  rotate animation
            animatorChange2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animatorChange3.start();
                    animatorFront3.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Whichever icon starts visible gets the listener that swaps icons once its angle
            // passes 100 degrees, when it is edge-on, so exactly one icon of the pair shows at any
            // time.
            if (icon.getVisibility() == View.VISIBLE) {
                animatorFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        // isChange makes the swap run once, even though every later frame is also
                        // past 100 degrees.
                        if (Math.abs(Math.abs(value)) > 100) {
                            if (!isChange) {
                                isChange = true;
                                if (icon.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.INVISIBLE);
                                    iconChange.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            } else {
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        if (Math.abs(Math.abs(value)) > 100) {
                            if (!isChange) {
                                isChange = true;
                                if (iconChange.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.VISIBLE);
                                    iconChange.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                });
            }
            //  roll in animation
            animatorChange3.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Only the last slot reopens taps; slots 0 and 1 finish earlier because of
                    // their shorter delays.
                    if (index == lastIndex) {
                        isAnimatorEnd = true;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // A hidden change row (alpha 0) is the one fading in, so it becomes the current row;
            // alpha values are read before any fade runs, so these checks see the state before the
            // swap.
            if (titleChange.getAlpha() == 0.0f) {
                isChangeContainer = true;
                startAlpha = 0;
                endAlpha = 1;
            } else if (titleChange.getAlpha() == 1.0f) {
                isChangeContainer = false;
                startAlpha = 1;
                endAlpha = 0;
            }
            //  alpha animation
            ValueAnimator alphaAnimatorChange = ValueAnimator.ofFloat(startAlpha, endAlpha);
            // Fades title, subtitle and label of the change row together over 250ms after the
            // slot's stagger delay.
            alphaAnimatorChange.setDuration(250);
            alphaAnimatorChange.setStartDelay(startDelay);
            alphaAnimatorChange.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float currentValue = (float) animator.getAnimatedValue();
                    titleChange.setAlpha(currentValue);
                    subTitleChange.setAlpha(currentValue);
                    labelChange.setAlpha(currentValue);
                }
            });
            // Same choice for the main row: fade in from 0 if hidden, fade out from 1 if shown.
            if (title.getAlpha() == 0.0f) {
                startAlpha = 0;
                endAlpha = 1;
            } else if (title.getAlpha() == 1.0f) {
                startAlpha = 1;
                endAlpha = 0;
            }
            ValueAnimator alphaAnimatorFront = ValueAnimator.ofFloat(startAlpha, endAlpha);
            alphaAnimatorFront.setDuration(250);
            alphaAnimatorFront.setStartDelay(startDelay);
            alphaAnimatorFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float currentValue = (float) animator.getAnimatedValue();
                    title.setAlpha(currentValue);
                    subTitle.setAlpha(currentValue);
                    label.setAlpha(currentValue);
                }
            });
            // A row that is fading in is started separately, 100ms after posting, so the outgoing
            // row begins fading first; fade-outs run inside the slot's set instead.
            if (titleChange.getAlpha() == 1.0f) {
                titleChange.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alphaAnimatorFront.start();
                    }
                }, 100);
            }
            if (title.getAlpha() == 1.0f) {
                titleChange.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alphaAnimatorChange.start();
                    }
                }, 100);
            }
            // The change row's fade is in its set only when that row fades out; its fade-in was
            // posted above.
            if (titleChange.getAlpha() == 1.0f) {
                animatorSetChange.playTogether(animator, alphaAnimatorChange);
            } else {
                animatorSetChange.playTogether(animator);
            }
            animatorList.add(animatorSetChange);

            if (title.getAlpha() == 1.0f) {
                animatorSetFront.playTogether(animatorFront, alphaAnimatorFront);
            } else {
                animatorSetFront.playTogether(animatorFront);
            }
            animatorList.add(animatorSetFront);
            // The stagger is added after building each slot, giving delays of 0, 50 and 100ms for
            // slots 0, 1 and 2.
            startDelay += 50;
        }
        // The outer set holds only stage-one rotations and fade-outs, so its end listener runs
        // before the chained stages and the posted fade-ins finish.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the row that is no longer current, using the isChangeContainer value set
                // while building the slots.
                if (isChangeContainer) {
                    mCardTaskContainer.setVisibility(View.GONE);
                    mCardTaskContainerChange.setVisibility(View.VISIBLE);
                } else {
                    mCardTaskContainer.setVisibility(View.VISIBLE);
                    mCardTaskContainerChange.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Fills both rows at bind time: the first three games in the main row at alpha 1, the next
     * three in the change row at alpha 0, moving each shown group to the back of the queue.
     */
    private void replaceInitData() {
        if (mGameList != null && mGameList.size() > 0) {
            // With fewer than three games nothing is built and both rows keep their old children.
            if (mGameList.size() < mShowGameNum) {
                return;
            }
            List<ComponentCardView> initList = new ArrayList<>();
            List<ComponentCardView> initChangeList = new ArrayList<>();
            List<GameDto> removeList = new ArrayList<>();
            List<GameDto> removeListChange = new ArrayList<>();
            //  show 3 item in task container
            for (int i = 0; i < mShowGameNum; i++) {
                initList.add(createItem(mGameList.get(i), 1));
                removeList.add(mGameList.get(i));
            }
            // removeAll drops every element equal to one in removeList, so duplicate games
            // elsewhere in the list are removed as well before the three are appended again.
            mGameList.removeAll(removeList);
            //  add 3 item to list end
            mGameList.addAll(removeList);
            addGameListItemList(mCardTaskContainer, initList);
            //  show 3 item in task container change.
            if (mGameList.size() < mShowGameNum * 3) {
                // Pads to nine entries by appending copies from the front; for example four games
                // become nine after five copies.
                int multiple = mShowGameNum * 3 - mGameList.size();
                for (int i = 0; i < multiple; i++) {
                    mGameList.add(mGameList.get(i));
                }
            }
            if (mGameList.size() > mShowGameNum * 2) {
                for (int i = mShowGameNum; i < mShowGameNum * 2; i++) {
                    initChangeList.add(createItem(mGameList.get(i), 0));
                    removeListChange.add(mGameList.get(i));
                }
                mGameList.removeAll(removeListChange);
                mGameList.addAll(removeListChange);
                addGameListItemList(mCardTaskContainerChange, initChangeList);
            }
            // After binding the main row is always the one shown, and isChangeContainer is reset
            // to match.
            mCardTaskContainer.setVisibility(View.VISIBLE);
            mCardTaskContainerChange.setVisibility(View.GONE);
            isChangeContainer = false;
        }
    }

    /**
     * Treats getSize as a state flag: 0 means in progress and updates title, subtitle and bar
     * width, 1 hands off to notifyTaskComplete; any other value changes nothing.
     */
    @SuppressLint("StringFormatMatches")
    private void setTitleAndProgress(ResourceDetailDto2 data) {
        // update progress
        if (0 == data.getSize()) {
            mTitle.setText(
                    data.getDesc() + mContext.getResources().getString(R.string.card_text_task_gold_num_decs, data.getRank()));
            // bind progress content
            if (!TextUtils.isEmpty(data.getSummary())
                    && !TextUtils.isEmpty(data.getName())) {
                try {
                    // For summary "300" and name "600" the ratio is 0.5 and 600 minus 300, that is
                    // 300, is passed to formatDateTime for the subtitle.
                    float ratio = Float.parseFloat(data.getSummary()) / Integer.parseInt(data.getName());
                    String progressTimeText = QgCardUtils.formatDateTime(Integer.parseInt(data.getName()) - Integer.parseInt(data.getSummary()));
                    mSubTitle.setVisibility(View.VISIBLE);
                    mSubTitle.setText(mContext.getResources().getString(R.string.card_text_task_progress_desc) + " "
                            + progressTimeText);
                    // The new width is set on the existing layout params; a parse failure skips
                    // this and leaves the bar and subtitle as they were.
                    mTaskItemProgressFront.getLayoutParams().width = getProgressWidth(progressWidth, ratio);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (1 == data.getSize()) {
            notifyTaskComplete(data);
        }
    }

    /**
     * Fills the card only for ResourceDetailDto2 data; other types leave the view unchanged.
     */
    @Override
    @SuppressLint({"NewApi", "StringFormatMatches", "SetTextI18n"})
    public void bindView(View convertView, int position, ResourceDto data, CardItemCallback callback) {
        if (data instanceof ResourceDetailDto2) {
            mCallback = callback;
            ResourceDetailDto2 cardData = (ResourceDetailDto2) data;
            // The bound list is used and reordered in place by the swap logic, so the data
            // object's game order changes as the user swaps.
            mGameList = cardData.getGames();
            mTitle.setText(
                    cardData.getDesc() + mContext.getResources().getString(R.string.card_text_task_gold_num_decs,
                            cardData.getRank()));
            // With three games or fewer there is nothing to swap to, so the control is hidden and
            // made unclickable.
            if (mGameList.size() <= 3) {
                mTitleOther.setVisibility(View.INVISIBLE);
                mTitleOther.setClickable(false);
            } else {
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setClickable(true);
            }
            replaceInitData();

            // bind progress content
            if (!TextUtils.isEmpty(cardData.getSummary())
                    && !TextUtils.isEmpty(cardData.getName())) {
                try {
                    // Same progress rule as setTitleAndProgress, except that a parse failure here
                    // also hides the subtitle.
                    float ratio = Float.parseFloat(cardData.getSummary()) / Integer.parseInt(cardData.getName());
                    String progressTimeText =
                            QgCardUtils.formatDateTime(Integer.parseInt(cardData.getName())
                                    - Integer.parseInt(cardData.getSummary()));
                    mSubTitle.setVisibility(View.VISIBLE);
                    mSubTitle.setText(mContext.getResources().getString(R.string.card_text_task_progress_desc) + " "
                            + progressTimeText);
                    mTaskItemProgressFront.getLayoutParams().width = getProgressWidth(progressWidth, ratio);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mSubTitle.setVisibility(View.GONE);
                }
            }
            // Stored progress from notifyTaskProgress overrides the progress just taken from the
            // bound data.
            if (mTaskCardDto != null) {
                setTitleAndProgress(mTaskCardDto);
            }
        }
    }

    /**
     * Inflates the layout and caches every view the other methods use, so it must run before
     * bindView, notifyTaskProgress or notifyTaskComplete.
     */
    @Override
    public View createView(Context context, int cardViewType) {
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_task_card_item, null, true);
        mContext = context;
        View mBgView = mItemRoot.findViewById(R.id.v_bg);
        float cornerRadius = DisplayUtils.dpToPxByContext(context, 16);
        int offset = DisplayUtils.dpToPxByContext(context, 8);
        RoundRectDrawable roundRectDrawable =
                new RoundRectDrawable.RoundRectDrawableBuilder().setCornerRadius((int) cornerRadius).setShadowColor(
                        ColorParser.parseColor("#09000000"))
                        .setBgColor(context.getResources().getColor(R.color.card_bg_color))
                        .setShadowRadius(offset).setOffsetX(0).setOffsetY(0).build();
        // Draws the background view in a software layer, where the rounded drawable with its
        // shadow is rendered.
        mBgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(mBgView, roundRectDrawable);
        mTitleOther = mItemRoot.findViewById(R.id.card_other_title);
        mTitle = mItemRoot.findViewById(R.id.card_title);
        mSubTitle = mItemRoot.findViewById(R.id.card_sub_title);
        mTaskItemProgressFront = mItemRoot.findViewById(R.id.card_title_item_progress_front);
        mCardTaskContainer = mItemRoot.findViewById(R.id.card_task_content);
        mCardTaskContainerChange = mItemRoot.findViewById(R.id.card_task_content_change);
        // 72dp converted to pixels is the full length of the progress bar.
        progressWidth = DisplayUtils.dpToPxByResources(context.getResources(), 72);

        // Attached here, so the swap control works on any list bound later; the click handler
        // reads mGameList at tap time.
        initOtherTitle();
        RelativeLayout itemProgressContainer = mItemRoot.findViewById(R.id.item_progress_container);
        mCardSubTitleContainer = mItemRoot.findViewById(R.id.card_sub_title_container);
        itemProgressContainer.setVisibility(View.VISIBLE);
        mCardSubTitleContainer.setVisibility(View.VISIBLE);

        return mItemRoot;
    }

    /**
     * Every game item is built through this method, so a subclass can supply a different builder.
     */
    protected ComponentCardView.Builder getGameListItemBuilder() {
        return new ComponentCardView.Builder(mContext, 1);
    }

    /**
     * Shows the completed state: full bar, completion subtitle, and the swap control turned into a
     * link to more tasks.
     */
    @SuppressLint("StringFormatMatches")
    public void notifyTaskComplete(ResourceDetailDto2 cardData) {
        mTitle.setText(cardData.getDesc() + mContext.getResources().
                getString(R.string.card_text_task_gold_num_decs, cardData.getRank()));
        // Full width regardless of the summary and name values.
        mTaskItemProgressFront.getLayoutParams().width = progressWidth;
        mCardSubTitleContainer.setVisibility(View.VISIBLE);
        mSubTitle.setVisibility(View.VISIBLE);
        mSubTitle.setText(mContext.getResources().getString(R.string.card_text_task_progress_desc_progressDesc));
        // Reuses the swap control's view, so the refresh behaviour from initOtherTitle is replaced
        // until createView runs again.
        mTitleOther.setText(mContext.getResources().getString(R.string.card_text_multiple_more_task));
        mTitleOther.setVisibility(View.VISIBLE);
        mTitleOther.setTextSize(14f);
        mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
        mTitleOther.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(mContext.getResources(),
                12f));
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrow);
        mTitleOther.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // Sends a fresh data object with url "more_mission" through the same callback as game
        // clicks, so the receiver tells the two apart by the data.
        mTitleOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    ResourceDetailDto2 dto = new ResourceDetailDto2();
                    dto.setUrl("more_mission");
                    mCallback.onItemClick(view, null, dto, null);
                }
            }
        });
    }

    /**
     * Null data is ignored; otherwise it is kept for later binds and applied to the current view
     * at once.
     */
    public void notifyTaskProgress(ResourceDetailDto2 cardData) {
        if (cardData != null) {
            mTaskCardDto = cardData;
            setTitleAndProgress(mTaskCardDto);
        }
    }
}
