/*
 * List adapter showing game information entries as rows with a title tagged by entry type, an
 * update time and an optional picture; tapping a row opens a detail screen. IxdeDexHelper feeds it
 * pages, using replaceItems for the first page and appendItems for later ones. getView reuses rows
 * through a ViewHolder stored in the row tag.
 */
package app.ixdedex;

import com.nearme.play.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.nearme.play.module.collection.component.BaseComponentActivity;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.ThreadUtils;

import app.ui2.PlaceholderAdapter;

import app.image.ImageLoader;

import app.voucher.StatReporter;

import app.auth.TagTitleFormatter;

import log.Logger2;

public class IxdeDexAdapter extends PlaceholderAdapter {

    private final Context context;
    /**
     * Backing list read by getCount, getItem and getView; appendItems changes it only on the main
     * thread, while replaceItems changes it on the caller's thread.
     */
    private final List<GameInformationDto> items = new ArrayList<>();

    public IxdeDexAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null list is ignored and an empty one triggers only a refresh. The items are added and
     * notifyDataSetChanged is called on the main thread so this can be called from a
     * network callback thread.
     */
    public void appendItems(List<GameInformationDto> ixdeDexList) {
        if (ixdeDexList != null) {
            final List<GameInformationDto> added = new ArrayList<>(ixdeDexList);
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    items.addAll(added);
                    notifyDataSetChanged();
                }
            }, 0);
        }
    }

    /**
     * Unlike appendItems, this clears and refills the list at once on the calling thread, so
     * getCount reports the new size before the posted refresh runs. A null list is ignored.
     */
    public void replaceItems(List<GameInformationDto> ixdeDexList) {
        if (ixdeDexList != null) {
            items.clear();
            items.addAll(ixdeDexList);
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 0);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a row slot rather than a particular
        // entry.
        return i;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup viewGroup) {
        // The base result is discarded; this method always builds or reuses its own row.
        super.getView(position, convertView, viewGroup);
        final GameInformationDto ixdeDexDto = items.get(position);
        ViewHolder viewHolder;
        View itemView = convertView;
        // A new row is inflated only when none is offered for recycling, and its child views are
        // cached in a ViewHolder kept as the row tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
           itemView = LayoutInflater.from(context).inflate(R.layout.me_activities_item, viewGroup, false);
            viewHolder.layout = itemView.findViewById(R.id.me_activities_layout);
            viewHolder.titleView = itemView.findViewById(R.id.me_activities_item_title);
            viewHolder.timeView = itemView.findViewById(R.id.me_activities_item_time);
            viewHolder.imageView = itemView.findViewById(R.id.me_activities_item_image);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still carry an earlier
        // item's state.
        if (TextUtils.isEmpty(ixdeDexDto.getTitle())) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }

        // Type 1 tags the title with the opening label; every other type gets the activity label.
        if (ixdeDexDto.getType() == 1) {
            viewHolder.titleView.setText(TagTitleFormatter.formatTitleWithTag(context, context.getResources().getString(R.string.me_activities_opening),
                    ixdeDexDto.getTitle()));
        } else {
            viewHolder.titleView.setText(TagTitleFormatter.formatTitleWithTag(context, context.getResources().getString(R.string.me_activities_activity),
                    ixdeDexDto.getTitle()));
        }

        viewHolder.timeView.setText(DateFormatUtil.formatDate(ixdeDexDto.getUpdateTime()));

        Logger2.debug("IxdeDexAdapter", "ixdeDexDto.getShowPic()；" + ixdeDexDto.getShowPic());

        // As with the title, both branches set visibility so that a recycled row never keeps an
        // earlier picture showing.
        if (TextUtils.isEmpty(ixdeDexDto.getShowPic())) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithDrawable(viewHolder.imageView, ixdeDexDto.getShowPic(), new ColorDrawable(0x0D000000));
        }

        // Set again on every bind so a recycled row's click uses this item and position.
        viewHolder.layout.setOnClickListener(v -> onItemClick(ixdeDexDto, position, v));
        return itemView;
    }


    class ViewHolder {
        LinearLayout layout;
        TextView titleView;
        TextView timeView;
        RoundedImageView imageView;
    }

    private void onItemClick(GameInformationDto ixdeDexDto, int position, View v) {
        // Opens the detail screen keyed by the snippet id as text, then reports the click with the
        // row position and the item's app, info and snippet ids.
        BaseComponentActivity.start(context, String.valueOf(ixdeDexDto.getSnippetId()));

        StatReporter.reportActivityClick(position, ixdeDexDto.getAppId(), ixdeDexDto.getInfoId(), ixdeDexDto.getSnippetId());
    }


}
