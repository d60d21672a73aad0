/*
 * Renders a reward card row that shows up to two vouchers side by side. inflateView builds or
 * reuses a RowHolder, then bindRewards fills the first slot from the list's first entry and the
 * second slot from its second, hiding the second slot when only one entry exists. bindRewardRow
 * turns one VoucherInfo into the button state plus the amount, condition, scope, usage count and
 * expiry texts, and posts a layout step that resizes the slot's icon. Clicks go to the
 * CardActionListener: the row's clickable text reports the total amount, and each slot's button
 * reports that voucher's config id.
 */
package app.gamedetail.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.standalone.uiwidget.QgButton;
import app.base.context.ContextComponent;
import game.detail.GameDetailFormatter;
import app.snippet.item.ListItem;
import app.gamedetail.model.VoucherComponentData;
import app.gamedetail.model.VoucherInfo;
import app.shadow.DashedLineDrawable;
import app.ui.ColorParser;

import java.util.List;

/**
 * Holds the context and listener for the whole row; with a null listener no click handler is
 * attached to any view in the row.
 */
public class VoucherCardRenderer extends ContextComponent {
    private final Context context;
    private final CardActionListener listener;
    /**
     * Reloaded from qg_used_condition on every bindRewardRow call before it is formatted, so a
     * value written by one slot is never the template for the next.
     */
    private String formatTemplate;

    public VoucherCardRenderer(Context context, int cardKey, CardActionListener listener) {
        super(context, cardKey);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Caches every view of both voucher slots so a recycled row skips findViewById; fields without
     * a second prefix belong to the first slot, apart from headerText and clickableText, which the
     * whole row shares.
     */
    private static class RowHolder {
        TextView headerText;
        TextView clickableText;
        TextView amountText;
        TextView noteText;
        TextView hintText;
        TextView limitText;
        TextView ruleText;
        TextView valueText;
        TextView dateText;
        QgButton firstActionButton;
        LinearLayout firstRowLayout;
        ImageView firstIconView;

        TextView secondAmountText;
        TextView secondNoteText;
        TextView secondHintText;
        TextView secondLimitText;
        TextView secondRuleText;
        TextView secondValueText;
        TextView secondDateText;
        QgButton secondActionButton;
        LinearLayout secondRowLayout;
        ImageView secondIconView;
    }

    /**
     * A null rowView is inflated and gets a new RowHolder as its tag; otherwise the tag is read
     * back, so any recycled rowView passed in must have been created here. Only
     * VoucherComponentData items are bound; for other items the view is returned with its earlier
     * content.
     */
    public View inflateView(LayoutInflater inflater, int position, View rowView, ViewGroup parent, ListItem item) {
        final RowHolder holder;
        if (rowView == null) {
            holder = new RowHolder();
            rowView = inflater.inflate(R.layout.qg_card_reward_group_item, parent, false);
            holder.headerText = (TextView) rowView.findViewById(R.id.tv_title);
            holder.clickableText = rowView.findViewById(R.id.tv_add);
            holder.amountText = (TextView) rowView.findViewById(R.id.tv_amount);
            holder.noteText = (TextView) rowView.findViewById(R.id.tv_desc);
            holder.hintText = (TextView) rowView.findViewById(R.id.voucher_text);
            holder.limitText = (TextView) rowView.findViewById(R.id.voucher_limit_text);
            holder.ruleText = rowView.findViewById(R.id.tv_valid);
            holder.valueText = rowView.findViewById(R.id.tv_val);
            holder.dateText = rowView.findViewById(R.id.tv_val_term);
            holder.firstActionButton = rowView.findViewById(R.id.btn_action_one);
            holder.firstRowLayout = rowView.findViewById(R.id.ll_gift_detail_one);
            holder.firstIconView = rowView.findViewById(R.id.iv_left_circle_one);
            holder.secondAmountText = (TextView) rowView.findViewById(R.id.tv_amount_two);
            holder.secondNoteText = (TextView) rowView.findViewById(R.id.tv_desc_two);
            holder.secondHintText = (TextView) rowView.findViewById(R.id.voucher_text_two);
            holder.secondLimitText = (TextView) rowView.findViewById(R.id.voucher_limit_text_two);
            holder.secondRuleText = rowView.findViewById(R.id.tv_valid_two);
            holder.secondValueText = rowView.findViewById(R.id.tv_val_two);
            holder.secondDateText = rowView.findViewById(R.id.tv_val_term_two);
            holder.secondActionButton = rowView.findViewById(R.id.btn_action_two);
            holder.secondRowLayout = rowView.findViewById(R.id.ll_gift_detail_two);
            holder.secondIconView = rowView.findViewById(R.id.iv_left_circle_two);
            rowView.setTag(holder);
        } else {
            holder = (RowHolder) rowView.getTag();
        }

        if (item != null && item instanceof VoucherComponentData) {
            List<VoucherInfo> rewards = ((VoucherComponentData) item).getVouchers();
            bindRewards(holder, rewards);
        }

        // The lambda captures this call's item, so a recycled row's clickable text reports the
        // item it was last bound to.
        if (listener != null) {
            holder.clickableText.setOnClickListener(v -> reportItemClick(item, v));
        }
        return rowView;
    }

    /**
     * Sends span 1 with the item's total amount and substitutes 0L when that amount is null, so
     * the listener never receives null; non-voucher items send nothing.
     */
    private void reportItemClick(ListItem item, View v) {
        if (!(item instanceof VoucherComponentData)) {
            return;
        }
        if (((VoucherComponentData) item).getTotalAmount() != null) {
            listener.onSpanSelected(1, ((VoucherComponentData) item).getTotalAmount());
        } else {
            listener.onSpanSelected(1, 0L);
        }
    }

    /**
     * A null or empty list leaves every view in the holder unchanged. With one voucher, the second
     * slot and its icon are set to GONE; with two or more, entries past index 1 are ignored.
     */
    private void bindRewards(RowHolder holder, List<VoucherInfo> rewards) {
        if (rewards != null && rewards.size() > 0) {
            bindRewardRow(holder.valueText, holder.amountText, holder.noteText, holder.hintText,
                    holder.limitText, holder.ruleText, holder.dateText,
                    holder.firstActionButton, rewards.get(0), holder.firstIconView, holder.firstRowLayout);
            holder.firstRowLayout.setVisibility(View.VISIBLE);
            holder.firstIconView.setVisibility(View.VISIBLE);
            if (listener != null) {
                // Listeners are set again on every bind, so a recycled button points at the
                // current list and not at a previous row's list.
                holder.firstActionButton.setOnClickListener(v -> onFirstButtonClick(rewards, v));
            }
            if (rewards.size() > 1) {
                bindRewardRow(holder.secondValueText, holder.secondAmountText, holder.secondNoteText,
                        holder.secondHintText, holder.secondLimitText, holder.secondRuleText, holder.secondDateText,
                        holder.secondActionButton, rewards.get(1), holder.secondIconView, holder.secondRowLayout);
                holder.secondRowLayout.setVisibility(View.VISIBLE);
                holder.secondIconView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    holder.secondActionButton.setOnClickListener(v -> onSecondButtonClick(rewards, v));
                }
            } else {
                holder.secondRowLayout.setVisibility(View.GONE);
                holder.secondIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The list is the one captured at bind time, so index 0 is the voucher shown in the first
     * slot.
     */
    private void onFirstButtonClick(List<VoucherInfo> rewards, View v) {
        InputMethodUtil.disableClickTemporarily(v);
        listener.onDateSelected(rewards.get(0).getConfigId());
    }

    /**
     * Attached only when the bound list has at least two entries, so get(1) stays in range.
     */
    private void onSecondButtonClick(List<VoucherInfo> rewards, View v) {
        InputMethodUtil.disableClickTemporarily(v);
        listener.onDateSelected(rewards.get(1).getConfigId());
    }

    /**
     * Binds one slot. The sort index picks the button state; the type picks the amount, note,
     * limit and condition texts and a scope suffix; the scope type picks the rule text; and
     * priority minus max usage gives the count text. buttonEnabled then decides the color of the
     * date, rule and count texts.
     */
    private void bindRewardRow(TextView valueText, TextView amountText, TextView noteText,
                               TextView hintText, TextView limitText, TextView ruleText, TextView dateText,
                               QgButton actionControl, VoucherInfo grant, ImageView iconView, LinearLayout rowView) {
        boolean buttonEnabled = true;
        String conditionNote = "";
        String limitNote = "";
        String timeLimitNote;
        String scopeSuffix;
        String countNote;

        // Only sort indexes 1, 2 and 3 touch the button; any other value leaves it as it was and
        // keeps buttonEnabled true.
        if (grant.getSortIndex() == 2) { //可领取
            actionControl.setDrawableColor(ColorParser.parse(context.getString(R.color.qg_play_color_fa6c35)));
            actionControl.setTextColor(context.getResources().getColor(R.color.qg_play_color_ffffff));
            actionControl.setClickable(true);
            actionControl.setEnabled(true);
            // Size 14 here against 12 in setDisabledButton, so a recycled button that returns from
            // a disabled state gets its size back.
            actionControl.setTextSize(14);
            actionControl.setText(context.getResources().getString(R.string.qg_coupon_get));
        } else if (grant.getSortIndex() == 1) { //已领完
            setDisabledButton(actionControl, R.string.qg_redeem_gift_card_no_more);
            buttonEnabled = false;
        } else if (grant.getSortIndex() == 3) { //未开始
            setDisabledButton(actionControl, R.string.qg_redeem_gift_card_not_start);
            buttonEnabled = false;
        }

        // Type 5 multiplies the discount by ten and formats it with String.valueOf, so a
        // vouDiscount of 0.8 becomes 8.0 in the amount text. Other types show the balance through
        // the rating template instead.
        if (grant.getType() == 5) {
            // 折扣券
            timeLimitNote = context.getString(R.string.qg_coupon_amount, String.valueOf(grant.getVouDiscount() * 10.0F));
            noteText.setText(context.getString(R.string.qg_coupon_discount));
            limitNote = context.getString(R.string.qg_coupon_max_counteract, GameDetailFormatter.formatRating(grant.getMaxCounteract()));
        } else {
            // 代金券
            if ((grant.getStatus() == 0) && (grant.getBalance() > 0)) {
                noteText.setText(context.getString(R.string.qg_coupon_token));
            } else {
                noteText.setText("");
            }
            timeLimitNote = GameDetailFormatter.formatRatingWithTemplate(context, R.string.qg_coupon_amount, grant.getBalance());
            limitNote = context.getResources().getString(R.string.qg_redeem_gift_conditions);
        }
        amountText.setText(timeLimitNote);
        formatTemplate = context.getString(R.string.qg_used_condition);
        // Type 2 always gets a usage condition built from minimum consumption and currency. Type 5
        // gets one only when minimum consumption is above zero. Type 1 and all other types get
        // none, so hintText is hidden below.
        if (2 == grant.getType()) {
            scopeSuffix = context.getString(R.string.qg_non_gift_card);
            conditionNote = String.format(formatTemplate, GameDetailFormatter.formatRating(grant.getMinConsumption()), grant.getCurrency());
            formatTemplate = conditionNote;
            // 代金券
        } else if (5 == grant.getType()) {
            scopeSuffix = context.getString(R.string.qg_no_voucher);
            if (grant.getMinConsumption() > 0) {
                conditionNote = String.format(formatTemplate, GameDetailFormatter.formatRating(grant.getMinConsumption()), grant.getCurrency());
                formatTemplate = conditionNote;
            } else {
                conditionNote = "";
            }
            // 折扣券
        } else if (1 == grant.getType()) {
            scopeSuffix = context.getString(R.string.qg_present);
            conditionNote = "";
        } else {
            scopeSuffix = "";
            conditionNote = "";
        }

        // Reset to VISIBLE first, because an earlier bind of this recycled view may have hidden it
        // in the empty-scope branch below.
        ruleText.setVisibility(View.VISIBLE);
        // A null scope type falls through to the per-game branch. Scope type 0 shows
        // qg_un_designation and scope type 2 shows qg_all_scope, each followed by the type's
        // suffix.
        if (grant.getScopeType() != null && grant.getScopeType() == 0) {
            ruleText.setText(context.getString(R.string.qg_un_designation) + "游戏" + scopeSuffix);
        } else if (grant.getScopeType() != null && grant.getScopeType() == 2) {
            ruleText.setText(context.getString(R.string.qg_all_scope) + scopeSuffix);
        } else {
            if (TextUtils.isEmpty(grant.getScope())) {
                ruleText.setVisibility(View.GONE);
            } else {
                ruleText.setVisibility(View.VISIBLE);
                String gameName = grant.getScope();
                // Scope names longer than 14 characters are cut to their first 14 characters and
                // followed by qg_etc. A 20-character name keeps 14 characters; a 14-character name
                // is kept whole.
                if (gameName.length() > 14) {
                    gameName = gameName.substring(0, 14) + context.getString(R.string.qg_etc);
                }
                ruleText.setText(context.getString(R.string.qg_game_scope, gameName) + "游戏" + scopeSuffix);
            }
        }

        // Both values must be non-null. The difference is clamped at zero, so priority 5 with max
        // usage 3 gives 2, and priority 2 with max usage 3 gives 0.
        if (grant.getPriority() != null && grant.getMaxUsage() != null) {
            int usedNum = grant.getPriority() - grant.getMaxUsage();
            if (usedNum <= 0) {
                usedNum = 0;
            }
            countNote = context.getResources().getString(R.string.qg_count_times, String.valueOf(usedNum));
        } else {
            countNote = "";
        }

        valueText.setText(countNote);
        // Each hint line is hidden when its text is empty, so it takes no space in the slot.
        hintText.setVisibility(TextUtils.isEmpty(conditionNote) ? View.GONE : View.VISIBLE);
        hintText.setText(conditionNote);
        limitText.setVisibility(TextUtils.isEmpty(limitNote) ? View.GONE : View.VISIBLE);
        limitText.setText(limitNote);
        // limitNote is reused for the formatted expiry date after limitText already has its text,
        // so the limit line does not change. Without an expiry time, dateText is not written here.
        if (grant.getExpireTime() != null) {
            limitNote = DateFormatUtil.formatTimestamp(grant.getExpireTime(), "yyyy/MM/dd");
            dateText.setText(context.getString(R.string.qg_expire_date, limitNote));
        }

        // Sort index 1 or 3 grays the date, rule and count texts with qg_play_color_8c8c8d; every
        // other case uses qg_play_color_ff6900.
        if (buttonEnabled == false) {
            dateText.setTextColor(context.getResources().getColor(R.color.qg_play_color_8c8c8d));
            ruleText.setTextColor(context.getResources().getColor(R.color.qg_play_color_8c8c8d));
            valueText.setTextColor(context.getResources().getColor(R.color.qg_play_color_8c8c8d));
        } else {
            dateText.setTextColor(context.getResources().getColor(R.color.qg_play_color_ff6900));
            ruleText.setTextColor(context.getResources().getColor(R.color.qg_play_color_ff6900));
            valueText.setTextColor(context.getResources().getColor(R.color.qg_play_color_ff6900));
        }

        // Posted so it runs after the slot has been laid out, when its measured height is known;
        // run directly on a freshly inflated row, getMeasuredHeight could still return zero.
        iconView.post(() -> matchHeightWithBackground(iconView, rowView));
        // Called after the texts are set, because the size is chosen from the text the view
        // currently holds.
        adjustTextSize(hintText);
        adjustTextSize(limitText);
    }

    /**
     * Stretches the icon to the slot's measured height, then gives it a new DashedLineDrawable
     * background, replacing the earlier one on every bind.
     */
    private void matchHeightWithBackground(ImageView iconView, LinearLayout rowView) {
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.height = rowView.getMeasuredHeight();
        iconView.setLayoutParams(params);
        ViewCompat.setBackground(iconView, new DashedLineDrawable(context));
    }

    /**
     * Picks a size from the text length. Exactly 8 characters gives 11, more than 8 gives 10, and
     * fewer than 8 or an empty text gives 12, so a 12-character condition line is drawn at 10.
     */
    private void adjustTextSize(TextView textView) {
        String text = textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            if (text.length() == 8) {
                textView.setTextSize(11);
            } else if (text.length() > 8) {
                textView.setTextSize(10);
            } else {
                textView.setTextSize(12);
            }
        } else {
            textView.setTextSize(12);
        }
    }

    /**
     * 按钮设置为不可点击状态
     */
    private void setDisabledButton(QgButton buttonView, int textid) {
        // Uses size 12, zero padding and setEnabled(false); setClickable is not called, and the
        // disabled color and text color replace the colors of the claimable state.
        buttonView.setTextSize(12);
        buttonView.setEnabled(false);
        buttonView.setPadding(0, 0, 0, 0);
        buttonView.setText(context.getResources().getString(textid));
        buttonView.setDisabledColor(context.getResources().getColor(R.color.qg_play_color_eeeeef));
        buttonView.setTextColor(context.getResources().getColor(2131102046));
    }
}
