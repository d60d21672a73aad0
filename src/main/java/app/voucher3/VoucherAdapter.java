/*
 * List adapter holding VoucherRsp rows and drawing each one with its title, content, date range
 * and status-dependent styling. setVouchers replaces the rows and appendVouchers adds to them.
 * Both skip null input and notify the list after a change. getView keeps a ViewHolder in each
 * row's tag so recycled rows skip the findViewById lookups, and every styled property is set on
 * each bind.
 */
package app.voucher3;

import com.nearme.play.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import log.Logger2;
import app.ui2.PlaceholderAdapter;

import com.heytap.instant.game.web.proto.voucher.rsp.VoucherRsp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoucherAdapter extends PlaceholderAdapter {
    private final Context       context;
    /**
     * The adapter's own list. Callers' lists are copied into it with addAll, so changing a
     * caller's list later does not change what is shown.
     */
    private final List<VoucherRsp> vouchers = new ArrayList<>();
    public VoucherAdapter(Context context, int type) {
        this.context = context;
    }

    /**
     * Produces year/month/day with zero-padded month and day, using the default locale and time
     * zone. A fresh formatter per call means no formatter state is shared between calls.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf      = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    /**
     * Adds the new rows after the existing ones. A null list changes nothing and does not trigger
     * a refresh. The two log lines record the size before and after.
     */
    public void appendVouchers(List<VoucherRsp> vouchers) {
        if (vouchers != null) {
            Logger2.log("MartTicketAdapter", "mList.size=a " + this.vouchers.size());
            this.vouchers.addAll(vouchers);
            Logger2.log("MartTicketAdapter", "mList.size=b " + this.vouchers.size());
            notifyDataSetChanged();
        }
    }

    /**
     * A null list keeps the current rows. An empty list clears them.
     */
    public void setVouchers(List<VoucherRsp> vouchers) {
        if (vouchers != null) {
            this.vouchers.clear();
            this.vouchers.addAll(vouchers);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException from the backing
        // ArrayList.
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows are replaced and are not stable
        // across setVouchers calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);
        VoucherRsp item = vouchers.get(position);
        ViewHolder holder = null;
        // A new row inflates the layout and stores its holder as the view tag. A recycled row
        // reads the holder back from the tag, which assumes every convertView came from this
        // adapter.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher_layout, parent, false);
            holder.backgroundImage = convertView.findViewById(R.id.bg);
            holder.contentText = convertView.findViewById(R.id.content);
            holder.dateText = convertView.findViewById(R.id.date);
            holder.container = convertView.findViewById(R.id.top_voucher_container);
            holder.coinText = convertView.findViewById(R.id.coin_tv);
            holder.titleText = convertView.findViewById(R.id.title);
            holder.bottomLayout = convertView.findViewById(R.id.bottom_layout);
            holder.statusIcon = convertView.findViewById(R.id.status_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The coin text always gets the same string resource, whatever the voucher.
        holder.coinText.setText(R.string.id_room);

        holder.titleText.setText(item.getTitle());
        holder.contentText.setText(item.getContent());
        // Shows the date range as "start - end", with both ends formatted by formatDate.
        holder.dateText.setText(formatDate(item.getStartTime()) + " - " + formatDate(item.getEndTime()));
        // Unboxing happens in the comparisons below, so a null status throws NullPointerException.
        Integer voucherStatus = item.getVoucherStatus();
        // Status 2 or 3 gets the gray background, muted text colors and a visible icon. Status 3
        // uses the expired drawable and status 2 uses the used_up drawable. Any other value uses
        // the normal style.
        if(voucherStatus == 2 || voucherStatus == 3){
            // The else branch hides the icon again, so a recycled row does not keep
            // showing an old status icon.
            holder.statusIcon.setVisibility(View.VISIBLE);
            if(item.getVoucherStatus() == 3){
                holder.statusIcon.setImageResource(R.drawable.expired);
            }else{
                holder.statusIcon.setImageResource(R.drawable.used_up);
            }
            holder.backgroundImage.setBackgroundResource(R.drawable.image_gray_bg);
            holder.coinText.setTextColor(context.getResources().getColor(R.color.color_80ffffff));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.color_cfffffff));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.color_cfffffff));
        }else{
            holder.statusIcon.setVisibility(View.GONE);
            // The background and all four text colors are set back here as well, so a recycled
            // gray row does not carry its styling over to an active voucher.
            holder.backgroundImage.setBackgroundResource(R.drawable.image_event_bg);
            holder.coinText.setTextColor(context.getResources().getColor(R.color.money_color));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.color_171919));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.qg_color_50_alpha_171919));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.qg_color_50_alpha_171919));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView backgroundImage;
        TextView contentText;
        TextView dateText;
        RelativeLayout container;
        TextView coinText;
        TextView titleText;
        LinearLayout bottomLayout;
        ImageView statusIcon;
    }
}
