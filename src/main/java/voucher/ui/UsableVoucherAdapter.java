/*
 * Binds claimable voucher configurations to rows of a voucher card layout and lets the user claim
 * each one with a button. getView fills the amount, type, limit, expiry, condition and scope
 * texts. It then picks the button state from the remaining storage count and from an in-memory
 * claimed set that survives row recycling. A successful grant adds the voucher to that set, so a
 * later rebind keeps the claimed look, and the grant callback restyles the row only if the row
 * still shows that voucher. setVouchers replaces the data and refreshes the list.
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
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.nearme.play.R;
import app.net.request.ErrorInfo;
import app.shadow.DashedLineDrawable;
import app.ui.ColorParser;
import app.ui2.PlaceholderAdapter;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.voucher.StatReporter;
import app.voucher.VoucherApi;
import app.voucher.VoucherGrantCallback;

import com.heytap.game.instant.platform.proto.response.KebiConfigVoucherInfo;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UsableVoucherAdapter extends PlaceholderAdapter {
    final Context context;
    /**
     * Used like a local: each getView resets it to the price template and may overwrite it with
     * the formatted condition text.
     */
    private String priceText;
    /**
     * Passed with every claim-click stat report.
     */
    final String sourcePage;
    private List<KebiConfigVoucherInfo> vouchers = new ArrayList<>();
    /**
     * Vouchers granted while this adapter lives. Lookup uses the voucher class's equals and
     * hashCode, and a match overrides whatever button state getView chose first.
     */
    private final Set<KebiConfigVoucherInfo> claimedVouchers = new HashSet<>();

    /**
     * Sizes the text by its length: exactly 8 characters gives 11, more than 8 gives 10, and
     * shorter or empty text gives 12.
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

    public UsableVoucherAdapter(Context context, String sourcePage) {
        this.context = context;
        this.sourcePage = sourcePage;
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public KebiConfigVoucherInfo getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id refers to a different voucher after setVouchers
        // reorders the data.
        return position;
    }

    /**
     * Divides by 100 and drops the fraction when it is zero. For example, 1500 gives "15", 1550
     * gives "15.5" and 0 gives "0".
     */
    private String formatAmount(int balance) {
        return balance == 0 ? String.valueOf(0) :
                (balance % 100 == 0 ? String.valueOf(balance / 100) : String.valueOf(balance / 100.0));
    }

    /**
     * Applies the same divide-by-100 rule, but passes the number as the format argument of the
     * string resource. Whole values go in as an int and others as a double: 300 passes 3 and 250
     * passes 2.5.
     */
    private String formatAmountText(int stringId, int balance) {
        return balance == 0 ? String.format(context.getString(stringId), 0) :
                (balance % 100 == 0 ? String.format(context.getString(stringId), balance / 100)
                        : String.format(context.getString(stringId), balance / 100.0));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views are cached in a ViewHolder stored as the
        // tag. A recycled row reuses that holder, so every field below must be set again on each
        // bind.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.voucher_item_layout, parent, false);
            viewHolder.amountView = ((QgTextView) view.findViewById(R.id.voucher_item_value));
            viewHolder.typeLabel = (TextView) view.findViewById(R.id.voucher_item_type);
            viewHolder.conditionView = (TextView) view.findViewById(R.id.voucher_item_usage);
            viewHolder.limitView = (TextView) view.findViewById(R.id.tv_over);
            viewHolder.scopeView = ((TextView) view.findViewById(R.id.voucher_item_content));
            viewHolder.expireView = ((TextView) view.findViewById(R.id.voucher_item_date));
            viewHolder.claimButton = ((QgButton) view.findViewById(R.id.voucher_item_get));
            viewHolder.coverImage = (ImageView) view.findViewById(R.id.bg_cover);
            viewHolder.container = (RelativeLayout) view.findViewById(R.id.rl_voucher_item_right);
            viewHolder.extraView = (TextView) view.findViewById(R.id.tv_more);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        KebiConfigVoucherInfo voucher = vouchers.get(position);
        // Records which voucher the row shows now, so the asynchronous grant callback can tell
        // whether the row has since been recycled.
        viewHolder.boundVoucher = voucher;
        String balanceText = "";
        String extraText = "";
        String limitText = "";

        // Type 5 shows a discount value, computed by multiplying getVouDiscount by 10. Its limit
        // text shows the maximum counteract amount through formatAmount.
        if (voucher.getType() == 5) {
            balanceText = context.getString(R.string.game_voucher_value, String.valueOf(voucher.getVouDiscount() * 10f));
            viewHolder.typeLabel.setText(context.getString(R.string.voucher_copy_vou_title_cn));
            limitText = context.getString(R.string.voucher_discount_threshold_txt, formatAmount(voucher.getMaxCounteract()));
        } else {
            // The type label is shown only in this case; any other voucher gets an empty label.
            if (voucher.getStatus() == 0 && voucher.getBalance() > 0) {
                viewHolder.typeLabel.setText(context.getString(R.string.game_voucher_value_label));
            } else {
                viewHolder.typeLabel.setText("");
            }

            // Every other type shows its balance through formatAmountText and a fixed limit text.
            balanceText = formatAmountText(R.string.game_voucher_value, voucher.getBalance());
            limitText = context.getResources().getString(R.string.product_game_voucher_limit_text);
        }

        Integer maxStoreCount = voucher.getMaxStorage();
        Integer grantedCount = voucher.getGrantNum();
        // The claim button is made claimable only when both counts are known. Otherwise it is
        // shown disabled.
        if (maxStoreCount != null && grantedCount != null) {
            // Remaining = max storage minus granted. For example, 10 and 3 give 7, which goes into
            // the "more" text and enables claiming; a result of 0 or less disables the button.
            int maxReceived = maxStoreCount - grantedCount;
            extraText = context.getResources().getString(R.string.voucher_more, String.valueOf(maxReceived));
            if (maxReceived > 0) {
                viewHolder.claimButton.setDrawableColor(ColorParser.parseColor(context.getString(R.color.game_detail_awe)));
                viewHolder.claimButton.setTextColor(context.getResources().getColor(R.color.claimed_deep_color));
                viewHolder.claimButton.setText(context.getResources().getString(R.string.voucher_get));
                viewHolder.claimButton.setClickable(true);
                viewHolder.claimButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported before the network check, so it is counted even
                        // when offline.
                        StatReporter.reportVoucherGetClick(sourcePage, voucher.getConfigId(), "5305");
                        if (NetworkMonitor.isNetworkAvailable(context)) {
                            // A new VoucherApi is created per click. The callback captures this
                            // row's holder and this voucher, not the position.
                            new VoucherApi(context).grantVoucher(voucher.getConfigId(), new VoucherGrantCallback() {
                                @Override
                                public void onGranted(Long voucherId) {
                                    // On success the voucher is remembered as claimed and, if the
                                    // row still shows it, the button switches to the claimed style
                                    // and stops responding to clicks.
                                    Toast.makeText(context, R.string.redeem_success, Toast.LENGTH_SHORT).show();
                                    claimedVouchers.add(voucher);
                                    // This is an identity check. If the row was recycled for
                                    // another voucher it is left alone, and the claimed set
                                    // restyles the right row when that voucher is bound again.
                                    if (viewHolder.boundVoucher == voucher) {
                                        viewHolder.claimButton.setDrawableColor(context.getResources().getColor(R.color.voucher_claimed));
                                        viewHolder.claimButton.setTextColor(context.getResources().getColor(R.color.has_claimed));
                                        viewHolder.claimButton.setText(context.getResources().getString(R.string.voucher_claimed));
                                        viewHolder.claimButton.setTextSize(12);
                                        viewHolder.claimButton.setOnClickListener(null);
                                    }
                                }

                                @Override
                                public void onGrantFailed(ErrorInfo error, Long voucherId) {
                                    // A "5600" code gets its own failure message; any other code
                                    // gets the generic one.
                                    if (error.getCode().equals("5600")) {
                                        Toast.makeText(context, R.string.redeem_failure_new, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, R.string.redeem_failure, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            // No network
                            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // No claims remain, so the button shows the unavailable text and cannot be
                // clicked.
                viewHolder.claimButton.setDrawableColor(context.getResources().getColor(R.color.voucher_claimed));
                viewHolder.claimButton.setTextColor(context.getResources().getColor(R.color.has_claimed));
                viewHolder.claimButton.setText(context.getResources().getString(R.string.voucher_get_no));
                viewHolder.claimButton.setTextSize(12);
                viewHolder.claimButton.setClickable(false);
                viewHolder.claimButton.setOnClickListener(null);
            }
        } else {
            // A missing storage or granted count also leaves the button unavailable. extraText
            // stays empty in this case, so the extra view is hidden below.
            viewHolder.claimButton.setDrawableColor(context.getResources().getColor(R.color.voucher_claimed));
            viewHolder.claimButton.setTextColor(context.getResources().getColor(R.color.has_claimed));
            viewHolder.claimButton.setText(context.getResources().getString(R.string.voucher_get_no));
            viewHolder.claimButton.setTextSize(12);
            viewHolder.claimButton.setClickable(false);
            viewHolder.claimButton.setOnClickListener(null);
        }
        // Runs after the storage checks so that a voucher claimed in this session always ends with
        // the claimed style and no listener.
        if (claimedVouchers.contains(voucher)) {
            viewHolder.claimButton.setDrawableColor(context.getResources().getColor(R.color.voucher_claimed));
            viewHolder.claimButton.setTextColor(context.getResources().getColor(R.color.has_claimed));
            viewHolder.claimButton.setText(context.getResources().getString(R.string.voucher_claimed));
            viewHolder.claimButton.setTextSize(12);
            viewHolder.claimButton.setOnClickListener(null);
        }

        viewHolder.amountView.setText(balanceText);
        // A null expiry time fills the date slot with an empty string.
        viewHolder.expireView.setText(context.getString(R.string.product_voucher_time,
                voucher.getExpireTime() == null ? "" : DateFormatUtil.formatDate(voucher.getExpireTime())));
        // Reset from the resource on each bind because the type-2 and type-5 branches replace it
        // with formatted text.
        priceText = context.getString(R.string.product_voucher_price);
        int minUsage = 0;
        int voucherType = 0;
        String scopeText = "";
        String conditionText = "";
        // Type 2 always shows a condition built from the minimum consumption and currency; for
        // example, a minimum of 5000 formats as "50".
        if (2 == voucher.getType()) {
            scopeText = context.getString(R.string.scope_text);
            minUsage = voucher.getMinConsumption();
            conditionText = String.format(priceText, formatAmount(minUsage), voucher.getCurrency());
            priceText = conditionText;
        } else if (5 == voucher.getType()) {
            scopeText = context.getString(R.string.scope_copy_vou_text);
            minUsage = voucher.getMinConsumption();
            if (minUsage > 0) {
                priceText = String.format(priceText, formatAmount(minUsage), voucher.getCurrency());
                conditionText = priceText;
            } else {
                conditionText = "";
            }
        } else if (1 == voucher.getType()) {
            scopeText = context.getString(R.string.product_duration_voucher_desc);
        }
        // Non-empty only when both storage counts were present.
        if (!TextUtils.isEmpty(extraText)) {
            viewHolder.extraView.setText(extraText);
            viewHolder.extraView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.extraView.setVisibility(View.GONE);
        }
        // Scope type 0 and scope type 2 get the two fixed prefixes. Any other value shows the
        // voucher's own scope name, or hides the view when that name is empty.
        voucherType = voucher.getScopeType().intValue();
        if (voucherType == 0) {
            // In these two branches the scope view is always made visible.
            viewHolder.scopeView.setVisibility(View.VISIBLE);
            viewHolder.scopeView.setText(context.getString(R.string.can_use_all) + "游戏" + scopeText);
        } else if (voucherType == 2) {
            viewHolder.scopeView.setVisibility(View.VISIBLE);
            viewHolder.scopeView.setText(context.getString(R.string.can_use_some) + "游戏" + scopeText);
        } else {
            if (TextUtils.isEmpty(voucher.getScope())) {
                viewHolder.scopeView.setVisibility(View.GONE);
            } else {
                viewHolder.scopeView.setVisibility(View.VISIBLE);
                String scopeName = voucher.getScope();
                // Names longer than 14 characters are cut to their first 14 and get the ellipsis
                // text, so a 20-character name keeps 14.
                if (scopeName.length() > 14) {
                    scopeName = scopeName.substring(0, 14) + context.getString(R.string.ellipsis_text);
                }
                viewHolder.scopeView.setText(context.getString(R.string.game_text, scopeName) + "游戏" + scopeText);
            }
        }
        // Empty condition or limit texts hide their views, and a recycled row gets its visibility
        // set again each time.
        viewHolder.conditionView.setVisibility(TextUtils.isEmpty(conditionText) ? View.GONE : View.VISIBLE);
        viewHolder.conditionView.setText(conditionText);
        viewHolder.limitView.setVisibility(TextUtils.isEmpty(limitText) ? View.GONE : View.VISIBLE);
        viewHolder.limitView.setText(limitText);
        final ViewHolder finalViewHolder = viewHolder;
        // post queues the height fix on the view's handler, so it runs after this bind returns
        // instead of during it.
        viewHolder.coverImage.post(() -> UsableVoucherAdapter.this.adjustCardHeight(finalViewHolder));
        // Runs after setText because adjustTextSize measures the text currently in the view.
        adjustTextSize(viewHolder.conditionView);
        adjustTextSize(viewHolder.limitView);
        return view;
    }

    /**
     * Sets the right-hand container and the cover image to 104 dp. It also gives the cover a new
     * dashed-line background on every call.
     */
    private void adjustCardHeight(ViewHolder holder) {
        ViewGroup.LayoutParams containerParams = holder.container.getLayoutParams();
        containerParams.height = DisplayUtils.dpToPxByResources(context.getResources(), 104.0f);
        holder.container.setLayoutParams(containerParams);
        ViewGroup.LayoutParams imageParams = holder.coverImage.getLayoutParams();
        imageParams.height = DisplayUtils.dpToPxByResources(context.getResources(), 104.0f);
        holder.coverImage.setLayoutParams(imageParams);
        DashedLineDrawable drawable = new DashedLineDrawable(context);
        ViewCompat.setBackground(holder.coverImage, drawable);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until the next call.
     */
    public void setVouchers(List<KebiConfigVoucherInfo> vouchers) {
        if (this.vouchers == null) {
            this.vouchers = new ArrayList<>();
        }
        this.vouchers.clear();
        this.vouchers.addAll(vouchers);
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views; boundVoucher is the voucher last bound to that row.
     */
    static class ViewHolder {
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
        KebiConfigVoucherInfo boundVoucher;

        private ViewHolder() {
        }
    }
}
