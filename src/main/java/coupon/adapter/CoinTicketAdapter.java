/*
 * Feeds a list of coin vouchers to a list adapter with two row kinds. Entries of type 10001 render
 * as a single text row showing the entry's name. Every other entry is turned into a
 * KebiVoucherEntity and bound into a data-binding layout with amount, condition, scope, status,
 * validity and click handling. updateItems replaces the list on the calling thread,
 * addMoreVouchers extends it through a post to the main thread, and setCurrentTime supplies the
 * time that decides whether a voucher shows as not yet effective.
 */
package coupon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import app.ui2.PlaceholderAdapter;
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.nearme.play.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.databinding.QgAssetsVoucherPageItemLayoutBinding;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.feature.welfare.internel.activity.CoinTicketDetailActivity;
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity;
import com.oplus.play.standalone.uiwidget.QgTextView;
import log.Logger2;
import app.render.ViewHelper;
import app.util.ThreadUtils;
import app.voucher4.VoucherTextFormatter;

import java.util.ArrayList;
import java.util.List;

public class CoinTicketAdapter extends PlaceholderAdapter {

    private final Context context;
    /**
     * Owned by the adapter; the callers' lists are copied in with addAll, so later changes to a
     * passed list do not appear here.
     */
    private final List<KebiVoucherInfo> items = new ArrayList<>();
    /**
     * Compared with each voucher's parsed effective time. It stays 0 until setCurrentTime is
     * called, so until then any positive effective time counts as still ahead.
     */
    private long currentTime;

    public CoinTicketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the list keeps separate recycle
        // pools and each convertView carries the holder type its row expects.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        KebiVoucherInfo data = items.get(position);
        // A null entry counts as type 1 and goes to the voucher layout.
        return (data != null && data.getType() == 10001) ? 0 : 1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);
        int type = getItemViewType(position);
        // A fresh entity is built on every getView call, and the click lambdas in bindVoucher
        // capture this instance.
        KebiVoucherEntity voucher = new KebiVoucherEntity().copyFrom(items.get(position));
        if (type == 0) {
            TextHolder holder;
            if (convertView == null) {
                holder = new TextHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.qg_no_more_vouchers_layout, parent, false);
                holder.textView = convertView.findViewById(R.id.no_more_text_view);
                convertView.setTag(holder);
            } else {
                holder = (TextHolder) convertView.getTag();
            }
            if (holder != null) {
                holder.textView.setText(voucher.getName());
            }
        } else {
            BindingHolder holder;
            if (convertView == null) {
                holder = new BindingHolder();
                holder.binding = QgAssetsVoucherPageItemLayoutBinding.inflate(
                        LayoutInflater.from(context), parent, false);
                convertView = holder.binding.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (BindingHolder) convertView.getTag();
            }
            if (holder != null) {
                bindVoucher(holder, voucher);
            }
        }
        return convertView;
    }

    /**
     * Type 5 and unknown types show a discount amount; types 2 and 1 show the count. Types 5 and 2
     * get a minimum-consumption subtitle, while type 1 and the fallback get qg_coupon_unlimited
     * with 0 passed to the size helper. Only type 5, with max counteract, and the fallback, with
     * balance, show priceText.
     */
    private void bindVoucher(BindingHolder holder, KebiVoucherEntity voucher) {
        if (holder == null) {
            return;
        }
        // About voucher fields
        if (voucher.getType() == 5) {
            String amount = context.getString(R.string.qg_coupon_amount, QgCardUtils.formatVouDiscount(voucher.getVouDiscount()));
            holder.binding.discountText.setText(context.getString(R.string.qg_coupon_discount));
            VoucherTextFormatter.INSTANCE.setAmountWithDecimalSpan(holder.binding.titleText, amount);
            holder.binding.subtitleText.setText(String.format(context.getString(2131821508), VoucherTextFormatter.INSTANCE.formatCouponAmount(voucher.getMinConsumption())));
            VoucherTextFormatter.INSTANCE.applySmallTextSize(context, holder.binding.subtitleText, voucher.getMinConsumption());
            holder.binding.priceText.setText(context.getString(R.string.qg_coupon_used_condition, VoucherTextFormatter.INSTANCE.formatCouponAmount(voucher.getMaxCounteract())));
            holder.binding.priceText.setVisibility(View.VISIBLE);
        } else if (voucher.getType() == 2) {
            String amount = VoucherTextFormatter.INSTANCE.formatAmountWithUnit(context, R.string.qg_coupon_amount, voucher.getCount());
            VoucherTextFormatter.INSTANCE.applyLargeTextSize(context, holder.binding.titleText, voucher.getCount());
            VoucherTextFormatter.INSTANCE.setAmountWithDecimalSpan(holder.binding.titleText, amount);
            holder.binding.discountText.setText(context.getString(R.string.qg_coupon_token));
            holder.binding.subtitleText.setText(String.format(context.getString(2131821508), VoucherTextFormatter.INSTANCE.formatCouponAmount(voucher.getMinConsumption())));
            VoucherTextFormatter.INSTANCE.applySmallTextSize(context, holder.binding.subtitleText, voucher.getMinConsumption());
            holder.binding.priceText.setVisibility(View.GONE);
        } else if (voucher.getType() == 1) {
            String amount = VoucherTextFormatter.INSTANCE.formatAmountWithUnit(context, R.string.qg_coupon_amount, voucher.getCount());
            VoucherTextFormatter.INSTANCE.applyLargeTextSize(context, holder.binding.titleText, voucher.getCount());
            VoucherTextFormatter.INSTANCE.setAmountWithDecimalSpan(holder.binding.titleText, amount);
            holder.binding.discountText.setText(context.getString(R.string.qg_coupon_token));
            holder.binding.subtitleText.setText(context.getString(R.string.qg_coupon_unlimited));
            VoucherTextFormatter.INSTANCE.applySmallTextSize(context, holder.binding.subtitleText, 0);
            holder.binding.priceText.setVisibility(View.GONE);
        } else {
            String amount = context.getString(R.string.qg_coupon_amount, QgCardUtils.formatVouDiscount(voucher.getVouDiscount()));
            VoucherTextFormatter.INSTANCE.setAmountWithDecimalSpan(holder.binding.titleText, amount);
            holder.binding.discountText.setText(context.getString(R.string.qg_coupon_discount));
            holder.binding.subtitleText.setText(context.getString(R.string.qg_coupon_unlimited));
            VoucherTextFormatter.INSTANCE.applySmallTextSize(context, holder.binding.subtitleText, 0);
            holder.binding.priceText.setText(context.getString(R.string.qg_coupon_balance, VoucherTextFormatter.INSTANCE.formatCouponAmount(voucher.getBalance())));
            holder.binding.priceText.setVisibility(View.VISIBLE);
        }
        // New Voucher tag
        if (voucher.getNewVoucher() && voucher.getStatus() == 0 && !voucher.getHasUsed()) {
            // The tag appears only for a new, status 0, unused voucher; any other combination
            // hides it, which clears a tag left on a recycled row.
            holder.binding.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tagView.setVisibility(View.GONE);
        }
        // Voucher name
        holder.binding.statusText.setText(voucher.getName());
        // Voucher scope
        if (voucher.getScopeType() == null || voucher.getScopeType() == 0) {
            // A null scope type, type 0 and type 2 all give qg_voucher_use_game_all; any other
            // type lists voucher.getScope() in qg_voucher_use_game_list.
            holder.binding.expireText.setText(context.getString(R.string.qg_voucher_use_game_all));
        } else if (voucher.getScopeType() == 2) {
            holder.binding.expireText.setText(context.getString(R.string.qg_voucher_use_game_all));
        } else {
            holder.binding.expireText.setText(context.getString(R.string.qg_voucher_use_game_list, voucher.getScope()));
        }
        // About voucher status
        boolean btnShown = true;
        // hasUsed is checked before status 1, so a used voucher that is also status 1 gets the use
        // tag. In both cases the action button is hidden and btnShown becomes false, which later
        // removes the row click.
        if (voucher.getHasUsed()) {
            holder.binding.iconImage.setVisibility(View.VISIBLE);
            holder.binding.iconImage.setBackground(context.getDrawable(R.drawable.qg_image_tag_use_bg));
            VoucherTextFormatter.INSTANCE.applyDisabledStyle(context, holder.binding);
            holder.binding.actionButton.setVisibility(View.GONE);
            btnShown = false;
        } else if (voucher.getStatus() == 1) {
            holder.binding.iconImage.setVisibility(View.VISIBLE);
            holder.binding.iconImage.setBackground(context.getDrawable(R.drawable.qg_image_tag_expired_bg));
            VoucherTextFormatter.INSTANCE.applyDisabledStyle(context, holder.binding);
            holder.binding.actionButton.setVisibility(View.GONE);
            btnShown = false;
        } else {
            // Every branch sets both the icon and the button visibility, so a recycled row never
            // keeps the previous voucher's status look.
            holder.binding.actionButton.setVisibility(View.VISIBLE);
            holder.binding.iconImage.setVisibility(View.GONE);
            VoucherTextFormatter.INSTANCE.applyActiveStyle(context, holder.binding);
        }
        // About time
        long expireTime = VoucherTextFormatter.INSTANCE.parseDateTime(voucher.getExpireTime());
        long effectiveTime = VoucherTextFormatter.INSTANCE.parseDateTime(voucher.getEffectiveTime());
        // The expiry text is written first. For a voucher whose effective time is still ahead,
        // setDateText then writes to the same descriptionText, so the start date takes its place.
        VoucherTextFormatter.INSTANCE.setExpiryText(context, holder.binding.descriptionText, voucher.getLeftTime(), expireTime, btnShown);
        if (currentTime < effectiveTime) {
            VoucherTextFormatter.INSTANCE.setDateText(context, holder.binding.descriptionText, effectiveTime);
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.qg_voucher_pre_grab, context.getTheme());
            // setCompoundDrawables draws with the bounds the drawable already has, so they must be
            // set first, here to 36 by 14 dp.
            drawable.setBounds(0, 0, UIUtil.dip2px(context, 36), UIUtil.dip2px(context, 14));
            holder.binding.descriptionText.setCompoundDrawablePadding(UIUtil.dip2px(context, 4));
            holder.binding.descriptionText.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Cleared because a recycled row may still carry the qg_voucher_pre_grab icon.
            holder.binding.descriptionText.setCompoundDrawables(null, null, null, null);
        }
        // Button text
        holder.binding.actionButton.setText(context.getString(R.string.qg_coupon_details));
        // About item click
        holder.binding.actionButton.setOnClickListener(v -> onDetailClick(voucher, v));
        // Only vouchers whose button is shown get attachPressFeedback and a row click. For other
        // vouchers the row listener is set to null, so a recycled row cannot open a used or
        // expired voucher from the row.
        if (btnShown) {
            ViewHelper.attachPressFeedback(holder.binding.getRoot(), holder.binding.getRoot(), false);
            holder.binding.getRoot().setOnClickListener(v -> onUseClick(voucher, v));
        } else {
            holder.binding.getRoot().setOnClickListener(null);
        }
    }

    /**
     * Both handlers start the detail activity with the captured entity and report its config id as
     * text, so the button and the row lead to the same screen.
     */
    private void onDetailClick(KebiVoucherEntity voucher, View v) {
        CoinTicketDetailActivity.Companion.start(context, voucher);
        VoucherStatReporter.reportVoucherDetailClick(voucher.getConfigId().toString());
    }

    private void onUseClick(KebiVoucherEntity voucher, View v) {
        CoinTicketDetailActivity.Companion.start(context, voucher);
        VoucherStatReporter.reportVoucherDetailClick(voucher.getConfigId().toString());
    }

    /**
     * Rows already on screen keep their state until they are bound again, so this should be set
     * before the list is rebound.
     */
    public void setCurrentTime(long time) {
        this.currentTime = time;
    }

    /**
     * Replaces the contents on the calling thread, unlike addMoreVouchers; a null list throws at
     * the log call before anything changes.
     */
    public void updateItems(List<KebiVoucherInfo> vouchers) {
        Logger2.log("MeldaTorTicketAdapter", "update " + vouchers.size());
        items.clear();
        items.addAll(vouchers);
        notifyDataSetChanged();
    }

    public void addMoreVouchers(List<KebiVoucherInfo> vouchers) {
        Logger2.log("MeldaTorTicketAdapter", "addMore " + vouchers.size());
        // The vouchers are appended later on the main thread, not before this method returns; the
        // append and notifyDataSetChanged then run on the thread where the list view reads the
        // adapter.
        ThreadUtils.runOnMainThread(() -> appendItems(vouchers));
    }

    /**
     * The parameter shadows the field, hence this.items.
     */
    private void appendItems(List<KebiVoucherInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Holder for a type 0 row, which has only the name text.
     */
    static class TextHolder {
        QgTextView textView;
    }

    /**
     * Holds the generated binding for a type 1 row; the binding's root view carries this holder as
     * its tag.
     */
    static class BindingHolder {
        QgAssetsVoucherPageItemLayoutBinding binding;
    }
}
