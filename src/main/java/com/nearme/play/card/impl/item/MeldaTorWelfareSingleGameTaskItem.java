/*
 * Binds one game and its welfare tasks to a collapsible card item. The item shows the game's name,
 * description and icon, a play button that reports the game through the item callback, and one row
 * per task inside a container whose height animates between zero and 60dp per row. The expand or
 * fold state lives in the bound GameRankDto's rank field (1 expanded, 0 folded), so rebinding the
 * same object restores it. bindView sets the starting height from that field, and a footer click
 * starts createAnimator, which flips the field when the height animation ends.
 */
package com.nearme.play.card.impl.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.TaskItemDto;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.util.DisplayUtils;

import anim.ExpandInterpolator;

import app.image.ImageLoader;

public class MeldaTorWelfareSingleGameTaskItem extends CardItem {
    private QgTextView title;
    private QgTextView desc;
    private QgButton play;
    private QgTextView footer;
    private Context mContext;
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
    private static final String TASK_AWARD_KE_COIN_QUAN = "kebi_quan";       //可币券
    private static final String TASK_AWARD_GOLD = "gold";       //游戏金币
    private static final String TASK_AWARD_EXP = "exp";         //经验
    private static final String TASK_AWARD_MARKET_VOUCHER = "market_voucher";//应用商店代金券
    /**
     * Ticket types, matched against a task's maxCount when its hint marks a coin voucher.
     */
    private static final int TICKET_EXPEND = 1;
    private static final int TICKET_HOCK = 2;
    private static final int TICKET_DISCOUNT = 5;
    private static final int TICKET_QUAN_CONSUME_DISCOUNT = 7;
    private static final int TICKET_RED_PACKET = 8;
    private QgRoundedImageView mGameIcon;
    /**
     * Values kept in GameRankDto's rank field to mean folded or expanded.
     */
    private static final int STATE_FOLDING = 0;
    private static final int STATE_EXPAND = 1;
    private LinearLayout mContainer;
    /**
     * Full container height from the last bind, used as the animation's open end point.
     */
    private int height = 0;
    /**
     * Keeps the fade-in to one start per opening; it is reset when the height animation reaches
     * its end value.
     */
    private boolean isEnd = false;

    @Override
    public void bindView(View root, int cardPos, ResourceDto data, callback.CardItemCallback callback) {
        // The cast assumes only GameRankDto data is bound here; other types throw
        // ClassCastException.
        GameRankDto gameRankDto = (GameRankDto) data;
        GameDto game = gameRankDto.getGame();
        title.setText(game.getGameInfo().getDisplayName());
        desc.setText(game.getGameShowInfo());
        callback.CardItemCallback.ClickExtra clickExtra = new callback.CardItemCallback.ClickExtra();
        // Translucent black (alpha 0x0d) placeholder shown while the icons load.
        int colorDrawable = 0x0d000000;
        ImageLoader.loadImageWithDrawable(mGameIcon, game.getGameInfo().getIconUrl(),
                new ColorDrawable(colorDrawable));
        // The click passes the game with an empty ClickExtra; without a callback it does nothing.
        play.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(v, null, game, clickExtra);
            }
        });
        // Rows from an earlier bind are removed first, so the row count matches the current items.
        mContainer.removeAllViews();
        List<TaskItemDto> gouping = gameRankDto.getItems();
        for (int i = 0; i < gouping.size(); i++) {
            TaskItemDto taskItemDto = gouping.get(i);
            // Inflated against the container to get its layout params, but attached only by the
            // addView call below.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.ke_coin_welfare_recent_game_task_item, mContainer, false);
            QgRoundedImageView taskIcon = inflate.findViewById(R.id.task_icon);
            TextView taskTitle = inflate.findViewById(R.id.task_title);
            TextView taskTime = inflate.findViewById(R.id.task_time);
            TextView taskNumber = inflate.findViewById(R.id.task_number);
            TextView unit = inflate.findViewById(R.id.task_unit);
            TextView ticketUnit = inflate.findViewById(R.id.task_ticket_unit);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) taskTitle.getLayoutParams();
            params.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 232);
            taskTitle.setLayoutParams(params);
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) taskTime.getLayoutParams();
            params2.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 232);
            taskTime.setLayoutParams(params2);
            // Coin-voucher tasks with a maxCount show a fixed icon and use maxCount as the ticket
            // type; a maxCount outside the five cases leaves the unit, label and number as
            // inflated. Other tasks load their icon from the user task.
            if (TextUtils.equals(taskItemDto.getHint(), TASK_AWARD_KE_COIN_QUAN) && taskItemDto.getMaxCount() != null) {
                int maxCount = taskItemDto.getMaxCount();
                taskIcon.setImageResource(R.drawable.ke_coin_welfare_task_icon_bg);
                taskIcon.setCornerRadius(DisplayUtils.dpToPxByResources(mContext.getResources(), 12));
                switch (maxCount) {
                    case TICKET_EXPEND:
                        unit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text));
                        ticketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_expend_text));
                        // Amount-type tickets show minCount in hundredths through formatKebi, e.g.
                        // 1550 as 15.5; the discount types below show the ratio instead.
                        taskNumber.setText(formatKebi(taskItemDto.getMinCount()));
                        break;
                    case TICKET_HOCK:
                        unit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text));
                        ticketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_deduct_text));
                        taskNumber.setText(formatKebi(taskItemDto.getMinCount()));
                        break;
                    case TICKET_DISCOUNT:
                        unit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_rebate_unit_text));
                        ticketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_rebate_text));
                        taskNumber.setText(QgCardUtils.formatVouDiscount(taskItemDto.getRatio()));
                        break;
                    case TICKET_QUAN_CONSUME_DISCOUNT:
                        unit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_rebate_unit_text));
                        ticketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_expend_and_rebate_text));
                        taskNumber.setText(QgCardUtils.formatVouDiscount(taskItemDto.getRatio()));
                        break;
                    case TICKET_RED_PACKET:
                        unit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text));
                        ticketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_red_packet_text));
                        taskNumber.setText(formatKebi(taskItemDto.getMinCount()));
                        break;
                }
            } else {
                ImageLoader.loadImageWithDrawable(taskIcon, taskItemDto.getUserTask().getIcon(),
                        new ColorDrawable(colorDrawable));
            }
            taskTitle.setText(taskItemDto.getUserTask().getTitle());
            // The range runs from expireTime to deadline, each in the shared date format.
            taskTime.setText(simpleDateFormat.format(taskItemDto.getExpireTime()) + " - " + simpleDateFormat.format(taskItemDto.getDeadline()));
            mContainer.addView(inflate);
        }
        setFooterText(gameRankDto.getRank());
        // Each row is taken as 60dp, so three rows give 180dp converted to pixels.
        int expandedHeight = DisplayUtils.dpToPxByResources(mContext.getResources(), 60) * gouping.size();
        height = expandedHeight;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        if (gameRankDto.getRank() == STATE_EXPAND) {
            lp.height = expandedHeight;
            mContainer.setAlpha(1);
        } else {
            // A folded card gets height 0 and keeps whatever alpha the container already had.
            lp.height = 0;
        }
        mContainer.setLayoutParams(lp);
        // rank is read at click time and only changes when the height animation finishes, while
        // the footer text below flips at once.
        footer.setOnClickListener(v -> {
            if (gameRankDto.getRank() == STATE_EXPAND) {
                createAnimator(true, gameRankDto);
            } else {
                createAnimator(false, gameRankDto);
            }
            setFooterText(gameRankDto.getRank() == STATE_EXPAND ? STATE_FOLDING : STATE_EXPAND);
        });
    }

    /**
     * isExpand means the card is expanded now, so true animates the height from height to 0 and
     * false from 0 to height, over 500ms. When opening, the container starts transparent, and a
     * 400ms fade-in starts once the height passes progress. When closing, a 300ms alpha animation
     * fades it out and then leaves alpha at 0.
     */
    private void createAnimator(boolean isExpand, GameRankDto gameRankDto) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.setInterpolator(new ExpandInterpolator());
        alphaAnimator.setDuration(400);
        alphaAnimator.addUpdateListener(animation -> {
            float alphaValue = (float) animation.getAnimatedValue();
            mContainer.setAlpha(alphaValue);
        });
        if (!isExpand) {
            mContainer.setAlpha(0);
        }
        ValueAnimator animator = ValueAnimator.ofInt(isExpand ? height : 0, !isExpand ? height : 0);
        animator.setDuration(500);
        animator.setInterpolator(new ExpandInterpolator());
        // Integer division truncates first: a height of 360px gives 360 / 500 = 0, so the fade
        // starts on the first frame, while 1200px gives 2 * 100 = 200.
        int progress = height / 500 * 100;
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (!isEnd) {
                if (!isExpand) {
                    if (value >= progress) {
                        isEnd = true;
                        alphaAnimator.start();
                    }
                }
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            params.height = value;
            mContainer.setLayoutParams(params);
            // At the end value the guard is reset and rank is flipped, so the next click animates
            // the other way.
            if (value == (isExpand ? 0 : height)) {
                isEnd = false;
                gameRankDto.setRank(!isExpand ? STATE_EXPAND : STATE_FOLDING);
            }
        });
        animator.start();
        if (isExpand) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            mContainer.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mContainer.setAlpha(0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

    }

    /**
     * Turns an amount in hundredths into text, whole units without decimals and other amounts as a
     * double: 0 gives "0", 1500 gives "15", 1550 gives "15.5" and 1505 gives "15.05".
     */
    private String formatKebi(int number) {
        String formatNumber = String.valueOf(0);
        if (number == 0) {
            return formatNumber;
        }
        int quotient = number / 100;
        int remainder = number % 100;
        if (remainder == 0) {
            formatNumber = String.valueOf(quotient);
        } else {
            formatNumber = String.valueOf((double) number / 100);
        }
        return formatNumber;
    }

    /**
     * Caches the views that bindView writes into, so it must run before bindView.
     */
    @Override
    public View createView(Context context, int cardType) {
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_ke_coin_welfare_single_game_task_item, null, true);
        title = mItemRoot.findViewById(R.id.title);
        desc = mItemRoot.findViewById(R.id.description);
        play = mItemRoot.findViewById(R.id.play);
        footer = mItemRoot.findViewById(R.id.footer);
        mContainer = mItemRoot.findViewById(R.id.ke_coin_welfare_task_container);
        mGameIcon = mItemRoot.findViewById(R.id.game_icon);
        return mItemRoot;
    }

    /**
     * State 1 shows the retract text and icon, and any other value shows the expand text and icon;
     * the icon sits right of the text with 4dp padding.
     */
    private void setFooterText(int state) {
        boolean isExpand = (state == STATE_EXPAND);
        footer.setText(isExpand
                ? mContext.getResources().getString(R.string.card_ke_coin_retract_text)
                : mContext.getResources().getString(R.string.card_ke_coin_expand_text));
        footer.setCompoundDrawablesWithIntrinsicBounds(null, null,
                isExpand ? mContext.getResources().getDrawable(R.drawable.retract)
                        : mContext.getResources().getDrawable(R.drawable.expand), null);
        footer.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(mContext.getResources(), 4));

    }
}
