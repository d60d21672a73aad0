/*
 * Draws a row of seven sign-in day cells and restyles them from a CurrentTurnSignInDto. initItems
 * builds the cells once and places them side by side inside the FrameLayout using left margins.
 * bindSignIn asks AssignmentManager for the current position and whether progress changed, then
 * styles each cell as signed, current or pending. When animation is requested and the current cell
 * is the seventh, it plays a Lottie clip and a rising coin label, and runs the caller's callback
 * when the clip ends.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;


import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInAwardConfigItemDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.oplus.play.feature.welfare.internel.assignment.AssignmentManager;
import com.oplus.play.module.welfare.R;

import util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AssignmentSignInView extends FrameLayout {
    /**
     * One holder per day, indexed 0 to 6; filled by initItems before any bind, and bindSignIn
     * indexes it directly.
     */
    private DayItemHolder[] items;

    public AssignmentSignInView(Context context) {
        super(context);
        initItems();
    }

    public AssignmentSignInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    public AssignmentSignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItems();
    }


    private void initItems() {
        // Force dark is turned off from Android Q, so the system does not recolor the cells;
        // bindSignIn instead picks the pending-cell text color from DensityUtils.isNightMode.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        items = new DayItemHolder[7];
        // Cells are 37dp wide with a 6dp gap; at density 2 that is 74px and 12px, so cell 3 sits
        // at 3 * 86 = 258px from the left.
        int width= DensityUtils.dpToPx(getResources(), 37);
        int margin= DensityUtils.dpToPx(getResources(), 6);
        for (int i = 0; i < 7; i++) {
            items[i] = new DayItemHolder(getContext());
            LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = i * (width+margin);
            addView(items[i].itemView, layoutParams);
            // Labels each cell with its 1-based day number, so index 0 shows 1.
            items[i].setDayText(i);
        }
    }

    /**
     * Binds the current sign-in turn to the seven day items.
     *
     * @return the number of sign-ins when the progress should be updated, otherwise -1
     */
    public int bindSignIn(CurrentTurnSignInDto dto, boolean animation, Runnable callback) {
        List<SignInDto> signIns = dto.getSignIns();
        List<SignInAwardConfigItemDto> awardConfigs = dto.getAwardConfigs();
        // With no award configs the cells are left as they are and -1 is returned.
        if(awardConfigs == null) return -1;
        int ret = -1;
        if(signIns == null) {
            // A null sign-in list counts as empty, so every cell takes the not-yet-signed branch.
            signIns = new ArrayList<>(0);
        }
        // first is the cell index compared with i below; second decides whether the sign-in count
        // is returned.
        Pair<Integer, Boolean> result = AssignmentManager.getInstance().getSignInState(dto);
        int maxPosition = result.first;
        boolean needUpdateProgress = result.second;

        // Stops at whichever is shorter, the config list or the seven cells, so extra configs are
        // ignored.
        for (int i = 0; i < awardConfigs.size() && i < 7; i++) {
            SignInAwardConfigItemDto config = awardConfigs.get(i);
            // A null config is skipped, and that cell keeps whatever state an earlier bind gave
            // it.
            if(config == null) continue;
            final DayItemHolder holder = items[i];
            holder.topText.setText("+" + config.getAmount());
            // A cell counts as signed by position alone: with 3 sign-ins, cells 0 to 2 are signed,
            // whatever the entries contain.
            if(i < signIns.size()) {
                if(maxPosition == i) {
                    holder.topLayout.setBackgroundResource(R.drawable.sign_in_item_other_bg);
                    holder.topText.setVisibility(GONE);
                    holder.iconView.setVisibility(VISIBLE);
                    holder.iconView.setImageResource(R.drawable.sign_in_check_gray);
                    // Only the seventh cell (index 6) animates, and only when the caller asked for
                    // it; other current cells keep the static gray check.
                    if(!animation || i != 6) continue;
                    //day 7
                    holder.day7Animation.setVisibility(VISIBLE);
                    // INVISIBLE rather than GONE keeps the icon's space while the clip plays on
                    // top; the end listener shows it again.
                    holder.iconView.setVisibility(INVISIBLE);
                    // Clears listeners from earlier binds, so a re-bind does not add a second
                    // listener and run a callback twice.
                    holder.day7Animation.removeAllAnimatorListeners();
                    holder.day7Animation.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The callback is run from this end listener; a cancelled clip does
                            // not run it.
                            holder.iconView.setVisibility(VISIBLE);
                            holder.day7Animation.setVisibility(GONE);
                            callback.run();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    holder.day7Animation.playAnimation();
                    holder.addCoinText.setText("+" + config.getAmount());
                    holder.addCoinText.setVisibility(View.VISIBLE);
                    // The label uses the holder's prebuilt animation set, whose end listener hides
                    // the label again.
                    holder.addCoinText.startAnimation(holder.animationSet);

                }else{
                    holder.topLayout.setBackgroundResource(R.drawable.sign_in_item_other_bg);
                    holder.iconView.setVisibility(VISIBLE);
                    holder.iconView.setImageResource(R.drawable.sign_in_check_gray);
                    holder.topText.setVisibility(GONE);
                }
            }else{
                if(maxPosition == i) {
                    holder.topLayout.setBackgroundResource(R.drawable.sign_in_item_current_bg);
                    holder.iconView.setVisibility(GONE);
                    holder.topText.setVisibility(VISIBLE);
                    // The current unsigned cell gets the highlighted background and white text.
                    holder.topText.setTextColor(0xffffffff);

                    // The extra-award sequence is 1-based: a sequence of 4 matches cell index 3,
                    // whose amount is replaced by "Lv" plus the level.
                    if(dto.getExtraAwardSequence() != null && maxPosition == dto.getExtraAwardSequence().intValue() - 1) {
                        holder.topText.setText("Lv" + dto.getLevel());
                    }
                }else {
                    holder.topLayout.setBackgroundResource(R.drawable.sign_in_item_other_bg);
                    holder.iconView.setVisibility(GONE);
                    holder.topText.setVisibility(VISIBLE);
                    holder.topText.setTextColor(DensityUtils.isNightMode(getContext())?Color.WHITE:Color.BLACK);

                    if(dto.getExtraAwardSequence() != null && i == dto.getExtraAwardSequence().intValue() - 1) {
                        holder.topText.setText("Lv" + dto.getLevel());
                    }
                }
                // The seventh unsigned cell always shows the gift icon and hides its text, even
                // when it is the current or level cell.
                if(i == 6) {
                    holder.iconView.setImageResource(R.drawable.sign_in_gift);
                    holder.iconView.setVisibility(VISIBLE);
                    holder.topText.setVisibility(GONE);
                }
            }
        }
        // For example, with three sign-ins and a progress update, 3 is returned; otherwise -1.
        if(needUpdateProgress) {
            ret = signIns.size();
        }
        return ret;

    }

    /**
     * Holds one inflated day cell, its child views and a coin-label animation that is built once
     * and reused on every play.
     */
    private static class DayItemHolder {

        private TextView addCoinText;
        private AnimationSet animationSet;
        private View itemView;

        private   TextView bottomText;

        private   TextView topText;

        private   ImageView iconView;
        private   View topLayout;
        private LottieAnimationView day7Animation;

        public DayItemHolder(Context context) {
            // Inflated without a parent; initItems supplies the layout params when it adds the
            // view.
            this.itemView = LayoutInflater.from(context).inflate(R.layout.welfare_sign_in_item, null, false);
            iconView = itemView.findViewById(R.id.icon_top);
            topText = itemView.findViewById(R.id.text_top);
            bottomText = itemView.findViewById(R.id.text_bottom);
            topLayout = itemView.findViewById(R.id.top_layout);
            day7Animation = itemView.findViewById(R.id.day7_animation);
            // The Lottie clip is loaded by asset file name and only played by bindSignIn for the
            // seventh day.
            day7Animation.setAnimation("sign_in_7.json");

            addCoinText = itemView.findViewById(R.id.add_coin_num);
            //add animaton to add coin
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -0.78F);
            // The label rises by 0.78 of its own height over 767ms.
            animation.setDuration(767);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animation.setInterpolator(new PathInterpolator(0.21F, 0, 0.35F, 1));
            }

            AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
            alphaAnimation1.setDuration(333);

            AlphaAnimation alphaAnimation2 = new AlphaAnimation(1F, 0F);
            alphaAnimation2.setDuration(267);
            // On the set's timeline the fade-in covers 0 to 333ms and the fade-out covers 500 to
            // 767ms, so the label is gone as the rise ends.
            alphaAnimation2.setStartOffset(500);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PathInterpolator interpolator = new PathInterpolator(0.4F, 0.0F, 0.2F, 1F);
                alphaAnimation1.setInterpolator(interpolator);
                alphaAnimation2.setInterpolator(interpolator);
            }

            // false lets each child keep its own interpolator; fill-after holds the last frame
            // until the end listener clears it.
            animationSet = new AnimationSet(false);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(animation);
            animationSet.addAnimation(alphaAnimation1);
            animationSet.addAnimation(alphaAnimation2);
            // The whole set waits 433ms after startAnimation before it begins.
            animationSet.setStartOffset(433);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the held final frame and hides the label, so the next play starts
                    // from a clean state.
                    addCoinText.clearAnimation();
                    addCoinText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        }

        /**
         * Writes the 1-based day number plus a fixed suffix; a negative position leaves the text
         * unchanged.
         */
        public void setDayText(int position) {
            if(position >= 0 && position <= 7) {
                bottomText.setText((position+1) + "天");
            }
        }




    }
}
