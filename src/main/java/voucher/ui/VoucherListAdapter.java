/*
 * Binds a user's vouchers to rows of the same card layout as a display-only list. The row button
 * is always styled with the claimed text and colours, and this adapter never gives it a click
 * listener. getView builds the amount, type label, limit, expiry, extra description, scope and
 * condition texts from the voucher type and scope type, then queues a height fix on the cover
 * image. setVouchers replaces the data and refreshes the list.
 */
package voucher.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.nearme.play.R;
import app.shadow.DashedLineDrawable;
import app.ui2.PlaceholderAdapter;
import app.util.DisplayUtils;

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

public class VoucherListAdapter extends PlaceholderAdapter {
    private final Context context;
    /**
     * Reset to the price template on each bind and overwritten with the formatted condition for
     * types 2 and 5.
     */
    private String priceText;
    private List<KebiVoucherInfo> vouchers = new ArrayList<>();

    public VoucherListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sizes the text by its length: exactly 8 characters gives 11, more than 8 gives 10, and
     * shorter or empty text gives 12.
     */
    private void adjustTextSize(TextView target) {
        String contentText = target.getText().toString();
        if (!TextUtils.isEmpty(contentText)) {
            if (contentText.length() == 8) {
                target.setTextSize(11);
            } else if (contentText.length() > 8) {
                target.setTextSize(10);
            } else {
                target.setTextSize(12);
            }
        } else {
            target.setTextSize(12);
        }
    }

    @Override
    public KebiVoucherInfo getItem(int index) {
        return this.vouchers.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position serves as the id, so ids follow list order and not the voucher.
        return (long) index;
    }

    @Override
    public int getCount() {
        return this.vouchers.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;

        // A fresh row is inflated and its views are cached in a tag holder; a recycled row reuses
        // its holder, so every view state is set again below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.voucher_item_layout, parent, false);
            viewHolder.amountView = ((QgTextView) itemView.findViewById(R.id.voucher_item_value));
            viewHolder.typeLabel = (TextView) itemView.findViewById(R.id.voucher_item_type);
            viewHolder.conditionView = (TextView) itemView.findViewById(R.id.voucher_item_usage);
            viewHolder.limitView = (TextView) itemView.findViewById(R.id.tv_over);
            viewHolder.scopeView = (TextView) itemView.findViewById(R.id.voucher_item_content);
            viewHolder.expireView = (TextView) itemView.findViewById(R.id.voucher_item_date);
            viewHolder.claimButton = ((QgButton) itemView.findViewById(R.id.voucher_item_get));
            viewHolder.coverImage = (ImageView) itemView.findViewById(R.id.bg_cover);
            viewHolder.container = (RelativeLayout) itemView.findViewById(R.id.rl_voucher_item_right);
            viewHolder.extraView = (TextView) itemView.findViewById(R.id.tv_more);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        String amountText = "";
        String scopeText = "";
        String conditionText = "";
        String limitText = "";
        String extraText = "";
        // Colours and the claimed button style are applied on each bind, so a recycled row carries
        // no earlier state.
        viewHolder.scopeView.setTextColor(context.getResources().getColor(R.color.set_time_content));
        viewHolder.expireView.setTextColor(context.getResources().getColor(R.color.set_time_content));
        viewHolder.claimButton.setDrawableColor(context.getResources().getColor(R.color.voucher_claimed));
        viewHolder.claimButton.setTextColor(context.getResources().getColor(R.color.has_claimed));
        viewHolder.claimButton.setText(context.getResources().getString(R.string.voucher_claimed));
        viewHolder.claimButton.setTextSize(12);
        KebiVoucherInfo voucher = this.vouchers.get(position);
        if (voucher.getType() == 5) {
            // Type 5 formats its discount through QgCardUtils.formatVouDiscount and shows the
            // maximum counteract amount as its limit.
            amountText = this.context.getString(R.string.game_voucher_value, QgCardUtils.formatVouDiscount(voucher.getVouDiscount()));
            viewHolder.typeLabel.setText(this.context.getString(R.string.voucher_copy_vou_title_cn));
            limitText = this.context.getString(R.string.voucher_discount_threshold_txt, formatAmount(voucher.getMaxCounteract()));
        } else {
            // The type label is shown only in this case and cleared otherwise.
            if (voucher.getStatus() == 0 && voucher.getBalance() > 0) {
                viewHolder.typeLabel.setText(this.context.getString(R.string.game_voucher_value_label));
            } else {
                viewHolder.typeLabel.setText("");
            }
            // Every other type shows its balance through formatAmountText and a fixed limit text.
            amountText = formatAmountText(R.string.game_voucher_value, voucher.getBalance());
            limitText = this.context.getResources().getString(R.string.product_game_voucher_limit_text);
        }
        viewHolder.amountView.setText(amountText);

        // holder, viewHolder and finalViewHolder all refer to the same object.
        ViewHolder holder = viewHolder;
        // The expiry date goes through convertDashDateToSlash; a null expiry leaves the slot
        // empty.
        viewHolder.expireView.setText(this.context.getString(R.string.voucher_expire_view, voucher.getExpireTime() == null ? "" : DateFormatUtil.convertDashDateToSlash(voucher.getExpireTime())));
        priceText = context.getString(R.string.product_voucher_price);
        int usageAmount = 0;
        int voucherType = 0;
        // Type 2 gets a description as extra text and always shows a condition built from the
        // minimum consumption and currency.
        if (2 == voucher.getType()) {
            extraText = context.getResources().getString(R.string.product_game_voucher_desc);
            usageAmount = voucher.getMinConsumption();
            scopeText = context.getString(R.string.scope_text);
            priceText = String.format(priceText, formatAmount(usageAmount), voucher.getCurrency());
            conditionText = priceText;
        } else if (5 == voucher.getType()) {
            scopeText = context.getString(R.string.scope_copy_vou_text);
            usageAmount = voucher.getMinConsumption();
            extraText = context.getResources().getString(R.string.product_game_voucher_desc);
            if (usageAmount > 0) {
                priceText = String.format(priceText, formatAmount(usageAmount), voucher.getCurrency());
                conditionText = priceText;
            } else {
                conditionText = "";
            }
        } else if (1 == voucher.getType()) {
            scopeText = context.getString(R.string.product_duration_voucher_desc);
            extraText = context.getResources().getString(R.string.product_duration_voucher, formatAmount(voucher.getBalance()));
        }
        // Only types 1, 2 and 5 produce extra text; any other type hides the extra view.
        if (!TextUtils.isEmpty(extraText)) {
            viewHolder.extraView.setText(extraText);
            viewHolder.extraView.setTextColor(context.getResources().getColor(R.color.set_time_content));
            viewHolder.extraView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.extraView.setVisibility(View.GONE);
        }
        // Scope type 0 and scope type 2 get the two fixed prefixes. Any other value uses the
        // voucher's scope name, or hides the view when that name is empty.
        voucherType = voucher.getScopeType().intValue();
        if (voucherType == 0) {
            viewHolder.scopeView.setVisibility(View.VISIBLE);
            scopeText = context.getString(R.string.can_use_all) + "游戏" + scopeText;
            viewHolder.scopeView.setText(scopeText);
        } else if (voucherType == 2) {
            viewHolder.scopeView.setVisibility(View.VISIBLE);
            scopeText = context.getString(R.string.can_use_some) + "游戏" + scopeText;
            viewHolder.scopeView.setText(scopeText);
        } else {
            if (TextUtils.isEmpty(voucher.getScope())) {
                viewHolder.scopeView.setVisibility(View.GONE);
            } else {
                viewHolder.scopeView.setVisibility(View.VISIBLE);
                String scopeSubtitle = voucher.getScope();
                // Names longer than 14 characters keep their first 14 and get the ellipsis text
                // appended.
                if (scopeSubtitle.length() > 14) {
                    scopeSubtitle = scopeSubtitle.substring(0, 14) + context.getString(R.string.ellipsis_text);
                }
                scopeText = context.getString(R.string.game_text, scopeSubtitle) + "游戏" + scopeText;
                viewHolder.scopeView.setText(scopeText);
            }
        }
        // Empty condition or limit texts hide their views.
        viewHolder.conditionView.setVisibility(TextUtils.isEmpty(conditionText) ? View.GONE : View.VISIBLE);
        viewHolder.conditionView.setText(conditionText);
        viewHolder.limitView.setVisibility(TextUtils.isEmpty(limitText) ? View.GONE : View.VISIBLE);
        viewHolder.limitView.setText(limitText);
        final ViewHolder finalViewHolder = viewHolder;
        // The height fix is queued on the cover image and runs after this bind returns; the text
        // sizes below depend on the text already set.
        holder.coverImage.post(() -> VoucherListAdapter.this.adjustCardHeight(finalViewHolder));
        adjustTextSize(holder.conditionView);
        adjustTextSize(holder.limitView);
        return itemView;
    }

    /**
     * Divides by 100, passing whole values as an int and others as a double: 0 passes 0, 400
     * passes 4 and 450 passes 4.5.
     */
    private String formatAmountText(int stringId, int input) {
        if (input == 0) {
            return String.format(context.getString(stringId), 0);
        } else if (input % 100 == 0) {
            return String.format(context.getString(stringId), input / 100);
        } else {
            return String.format(context.getString(stringId), input / 100.0);
        }
    }

    /**
     * Divides by 100 and drops a zero fraction: 1200 gives "12", 1250 gives "12.5" and 0 gives
     * "0".
     */
    private String formatAmount(int amount) {
        if (amount == 0) {
            return String.valueOf(0);
        } else if (amount % 100 == 0) {
            return String.valueOf(amount / 100);
        } else {
            return String.valueOf(amount / 100.0);
        }
    }

    /**
     * Sets the right-hand container and the cover image to 104 dp and gives the cover a new
     * dashed-line background on every call.
     */
    private void adjustCardHeight(ViewHolder holder) {
        ViewGroup.LayoutParams containerParams = holder.container.getLayoutParams();
        containerParams.height = DisplayUtils.dpToPxByResources(this.context.getResources(), 104.0f);
        holder.container.setLayoutParams(containerParams);
        ViewGroup.LayoutParams imageParams = holder.coverImage.getLayoutParams();
        imageParams.height = DisplayUtils.dpToPxByResources(this.context.getResources(), 104.0f);
        holder.coverImage.setLayoutParams(imageParams);
        ViewCompat.setBackground(holder.coverImage, new DashedLineDrawable(this.context));
    }

    /**
     * Copies the elements into the adapter's own list before refreshing, so later changes to the
     * caller's list do not show up.
     */
    public void setVouchers(List<KebiVoucherInfo> vouchers) {
        if (this.vouchers == null) {
            this.vouchers = new ArrayList<>();
        }
        this.vouchers.clear();
        this.vouchers.addAll(vouchers);
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views. Unlike the claimable adapter it keeps no bound voucher, since
     * no asynchronous callback needs it.
     */
    private static class ViewHolder {
        QgTextView amountView;
        TextView conditionView;
        TextView scopeView;
        TextView limitView;
        TextView expireView;
        TextView extraView;
        QgButton claimButton;
        TextView typeLabel;
        ImageView coverImage;
        RelativeLayout container;

        private ViewHolder() {
        }
    }
}
