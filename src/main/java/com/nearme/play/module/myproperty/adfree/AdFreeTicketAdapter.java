/*
 * A list adapter that draws vouchers as two row kinds: a title row when a voucher's can-not-use
 * reason type is 10001, and a voucher row otherwise. For each voucher row it derives a display
 * status from the server status and a caller-supplied current time, then chooses the button, count
 * text, icon, colours and expiry text from that status. Tapping the use button asks the helper to
 * consume the voucher. On success the row's position is marked in a claimed map that survives view
 * recycling, so later binds keep the claimed look. The caller must supply the helper and the
 * current time through their setters.
 */
package com.nearme.play.module.myproperty.adfree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.render.TimeFormatter;
import app.ui.ColorParser;
import app.ui2.PlaceholderAdapter;
import app.util.NetworkMonitor;
import app.voucher4.VoucherTextFormatter;

import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;
import com.nearme.play.R;
import com.nearme.play.card.impl.util.FastClickProofUtil;
import com.nearme.play.databinding.QgAssetsVoucherPageItemLayoutBinding;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFreeTicketAdapter extends PlaceholderAdapter {
    /**
     * Backing list for getCount, getItem and getItemViewType; rows index straight into it by
     * position.
     */
    private final List<VoucherInfoPbRsp> vouchers = new ArrayList<>();
    /**
     * Claimed flag for each list position, keyed by position rather than voucher id. Marks
     * therefore hold only until setVouchers clears them together with the list.
     */
    private final Map<Integer, Boolean> claimedMap = new HashMap<>();
    private final Context context;
    /**
     * Set through setTicketController; the use-button click dereferences it, so it must be set
     * before a row can be tapped.
     */
    private AdFreeTicketHelper ticketController;
    /**
     * Scratch value that bindVoucherItem writes and updateItemStyle reads for the row being bound;
     * it holds no state for any other row.
     */
    private int voucherStatus;
    /**
     * Compared against getTime() of each voucher's start and end. Left at its default of 0, it is
     * below any positive start time, so every usable voucher would show as pending.
     */
    private long currentTime;

    public AdFreeTicketAdapter(Context context) {
        this.context = context;
    }

    /**
     * Applies the claimed look by hiding the use button and showing the count text. It runs right
     * after a successful claim and again on each rebind of a claimed position, after the status
     * switch has set visibility.
     */
    private void showClaimedState(ItemHolder holder) {
        holder.binding.actionButton.setVisibility(View.GONE);
        holder.binding.countText.setVisibility(View.VISIBLE);
    }

    private void bindTitle(TitleHolder holder, VoucherInfoPbRsp voucher) {
        if (holder != null && voucher != null) {
            holder.titleView.setText(voucher.getVoucherName());
        }
    }

    /**
     * Fills a voucher row's texts and click listener, then hands visibility, colours and expiry
     * text to updateItemStyle.
     */
    private void bindVoucherItem(ItemHolder holder, VoucherInfoPbRsp voucher, int position) {
        if (holder == null || voucher == null) {
            return;
        }
        // a usable voucher whose validity has not started yet is shown as pending (-1)
        if (voucher.getVoucherStatus() == 1 && currentTime < voucher.getValidStartTime().getTime()) {
            // For example, with a start of 5000 and currentTime 3000 the result is -1, while
            // currentTime 6000 keeps status 1; any other status passes through unchanged.
            voucherStatus = -1;
        } else {
            voucherStatus = voucher.getVoucherStatus();
        }
        // showRemaining writes into titleText, and the next call reads that text back to reformat
        // it, so these two calls must stay in this order.
        TimeFormatter.INSTANCE.showRemaining(voucher.getTotalEffectTime(), holder.binding.titleText,
                holder.binding.discountText);

        VoucherTextFormatter.INSTANCE.setAmountWithDecimalSpan(holder.binding.titleText,
                holder.binding.titleText.getText().toString());
        holder.binding.subtitleText.setText(context.getString(R.string.qg_myproperty_adfreeticket_item_title));
        holder.binding.expireText.setText(context.getString(R.string.qg_keticket_item_expiry_period));
        // Resets the drawables on this text so a recycled row shows none here.
        holder.binding.expireText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.binding.statusText.setText(voucher.getVoucherName());
        // The listener captures this bind's voucher, position and holder; each bind replaces the
        // listener left on a recycled view.
        holder.binding.actionButton.setOnClickListener(v -> {
            onClaimClick(voucher, position, holder, v);
        });

        updateItemStyle(holder, voucher, position);
    }

    /**
     * Without network this only shows a toast; with network it consumes the voucher through the
     * helper. The use-click stat is reported in both cases.
     */
    private void onClaimClick(VoucherInfoPbRsp voucher, int position, ItemHolder holder, View v) {
        FastClickProofUtil.proof(v);
        if (NetworkMonitor.isNetworkAvailable(context)) {
            ticketController.consumeVoucher(voucher.getVoucherId(), new TicketLoadCallback() {
                @Override
                public void onSuccess() {
                    Toast.makeText(context, context.getString(R.string.qg_keticket_claim_success), Toast.LENGTH_SHORT).show();
                    // Marking by position lets updateItemStyle restore the claimed look whenever
                    // this position is bound again.
                    claimedMap.put(position, true);
                    showClaimedState(holder);
                    ticketController.showTipView();
                }

                @Override
                public void onFailure() {
                    Toast.makeText(context, context.getString(R.string.qg_keticket_claim_failed), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.net_unavailable_tip), Toast.LENGTH_SHORT).show();
        }
        AdFreeWidgetStatUtils.INSTANCE.reportUseClick(voucher.getConfigId());
    }

    /**
     * Maps voucherStatus to the row look. Statuses 1, 4, -1 and unknown values get the active
     * style and may show the new tag, while 2 and 3 get the disabled style and show an icon
     * drawable named for expired or used.
     */
    private void updateItemStyle(ItemHolder holder, VoucherInfoPbRsp voucher, int position) {
        boolean isBgBlue = false;
        switch (voucherStatus) {
            // Status 1 is the only case that shows the use button.
            case 1:
                isBgBlue = true;
                holder.binding.countText.setVisibility(View.GONE);
                holder.binding.iconImage.setVisibility(View.GONE);
                holder.binding.actionButton.setVisibility(View.VISIBLE);
                holder.binding.actionButton.setText(context.getString(R.string.qg_keticket_item_use));
                holder.binding.statusText.setTextColor(ColorParser.parseColor(context.getString(R.color.qg_voucher_name_text_color)));
                break;
            case 4:
                isBgBlue = true;
                holder.binding.actionButton.setVisibility(View.GONE);
                holder.binding.countText.setVisibility(View.VISIBLE);
                holder.binding.iconImage.setVisibility(View.GONE);
                break;
            // -1 is the pending state set in bindVoucherItem. It shows no button, count or icon,
            // and further down the description shows a start date with a calendar icon.
            case -1:
                isBgBlue = true;
                holder.binding.actionButton.setVisibility(View.GONE);
                holder.binding.countText.setVisibility(View.GONE);
                holder.binding.iconImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.binding.actionButton.setVisibility(View.GONE);
                holder.binding.countText.setVisibility(View.GONE);
                holder.binding.iconImage.setVisibility(View.VISIBLE);
                holder.binding.iconImage.setBackground(context.getDrawable(
                        R.drawable.qg_assets_voucher_history_page_item_expired_icon));
                break;
            case 3:
                holder.binding.actionButton.setVisibility(View.GONE);
                holder.binding.countText.setVisibility(View.GONE);
                holder.binding.iconImage.setVisibility(View.VISIBLE);
                holder.binding.iconImage.setBackground(context.getDrawable(
                        R.drawable.qg_assets_voucher_history_page_item_used_icon));
                break;
            // Unknown statuses keep the active style but leave the button, count and icon
            // visibility as the view already had them.
            default:
                isBgBlue = true;
                break;
        }
        // The new tag can appear only on active-style rows; disabled rows always hide it.
        if (isBgBlue) {
            VoucherTextFormatter.INSTANCE.applyActiveStyle(context, holder.binding);
            if (voucher.isNewVoucher()) {
                holder.binding.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tagView.setVisibility(View.GONE);
            }
        } else {
            VoucherTextFormatter.INSTANCE.applyDisabledStyle(context, holder.binding);
            holder.binding.tagView.setVisibility(View.GONE);
        }
        // Passes remaining time as end minus currentTime; for example, an end of 10000 and
        // currentTime 4000 pass 6000.
        VoucherTextFormatter.INSTANCE.setExpiryText(context, holder.binding.descriptionText,
                voucher.getValidEndTime().getTime() - currentTime,
                voucher.getValidEndTime().getTime(), isBgBlue);
        // For pending rows, the date text and icon are written to descriptionText after
        // setExpiryText has written to it.
        if (voucherStatus == -1) {
            VoucherTextFormatter.INSTANCE.setDateText(context, holder.binding.descriptionText,
                    voucher.getValidStartTime().getTime());
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.calender,
                    context.getTheme());
            // setCompoundDrawables draws nothing without explicit bounds, so the 36 by 14 dp size
            // is set here, unlike the intrinsic-bounds variant used above.
            drawable.setBounds(0, 0, UIUtil.dip2px(context, 36), UIUtil.dip2px(context, 14));
            holder.binding.descriptionText.setCompoundDrawablePadding(UIUtil.dip2px(context, 4));
            holder.binding.descriptionText.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clears a calendar icon that a recycled pending row may have left.
            holder.binding.descriptionText.setCompoundDrawables(null, null, null, null);
        }
        // This check comes last so the claimed look overrides the status switch, and
        // Boolean.TRUE.equals treats a missing key as not claimed.
        if ((Boolean.TRUE).equals(claimedMap.get(position))) {
            showClaimedState(holder);
        }
    }

    /**
     * Inflates without attaching to the parent, and stores the holder in the view tag so a
     * recycled view can be rebound without inflating again.
     */
    private View createItemView(ItemHolder holder, ViewGroup parent) {
        holder.binding = QgAssetsVoucherPageItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
        View view = holder.binding.getRoot();
        view.setTag(holder);
        return view;
    }

    private View createTitleView(TitleHolder holder, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.qg_assets_voucher_voucher_title_item_layout, parent, false);
        holder.titleView = view.findViewById(R.id.assets_voucher_title);
        view.setTag(holder);
        return view;
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when setVouchers replaces the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the ListView hands back only convert views of the same type as the
        // requested row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        VoucherInfoPbRsp voucher = vouchers.get(position);
        // Type 0, the title row, applies only when the reason type is present and equals 10001; a
        // null reason type yields 1, a voucher row.
        return voucher.getCanNotUseReasonType() != null && voucher.getCanNotUseReasonType().intValue() == 10001 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);

        int type = getItemViewType(position);
        // Seeds false for positions seen for the first time, title rows included; only a
        // successful claim later sets true.
        if (claimedMap.get(position) == null) {
            claimedMap.put(position, false);
        }
        VoucherInfoPbRsp voucher = vouchers.get(position);
        View view = convertView;
        if (type == 0) {  // 标题
            TitleHolder holder;
            if (view == null) {
                holder = new TitleHolder();
                view = this.createTitleView(holder, parent);
            } else {
                holder = (TitleHolder) view.getTag();
            }
            if (holder != null) {
                this.bindTitle(holder, voucher);
            }
        } else {
            ItemHolder holder;
            if (view == null) {
                holder = new ItemHolder();
                view = this.createItemView(holder, parent);
            } else {
                Object tag = view.getTag();
                // A tag of another kind gives a null holder, and the view is then returned
                // unbound.
                holder = tag instanceof ItemHolder ? (ItemHolder) tag : null;
            }
            if (holder != null) {
                this.bindVoucherItem(holder, voucher, position);
            }
        }
        return view;
    }

    /**
     * Appends without touching claimedMap; existing items keep their indices, so their claimed
     * marks stay valid. Null or empty input changes nothing and sends no notify.
     */
    public void addVouchers(List<VoucherInfoPbRsp> vouchers) {
        boolean hasData = false;
        if (vouchers != null && !vouchers.isEmpty()) {
            this.vouchers.addAll(vouchers);
            hasData = true;
        }
        if (hasData) {
            this.notifyDataSetChanged();
        }
    }

    public void setTicketController(AdFreeTicketHelper ticketController) {
        this.ticketController = ticketController;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Clears the list and claim marks first. For null or empty input the list ends up empty, but
     * notifyDataSetChanged is not called.
     */
    public void setVouchers(List<VoucherInfoPbRsp> vouchers) {
        boolean hasData = false;
        claimedMap.clear();
        this.vouchers.clear();
        if (vouchers != null && !vouchers.isEmpty()) {
            this.vouchers.addAll(vouchers);
            hasData = true;
        }
        if (hasData) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * These holders ride in view tags so recycled rows skip inflation and view lookups.
     */
    static class ItemHolder {
        QgAssetsVoucherPageItemLayoutBinding binding;
    }

    static class TitleHolder {
        QgTextView titleView;
    }
}
