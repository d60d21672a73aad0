/*
 * Renders an information card with a title, a "more" button and up to three item slots, each with
 * a title, a date and an optional image. getView binds as many slots as there are items, up to
 * three, and sets the others' visibility from the item count. When a listener is present, each
 * shown slot forwards its slot index and the item's id, modify time and type through
 * onRankingItemClicked. The more button calls onSpanSelected with the card count.
 */
package app.gamedetail.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;

import java.util.List;

import app.base.context.ContextComponent;
import app.gamedetail.model.InformationComponentData;
import app.gamedetail.model.InformationItem;
import app.image.ImageLoader;

import app.snippet.item.ListItem;

import app.auth.TagTitleFormatter;

/**
 * 游戏网格卡片渲染器
 * 
 * 标题、更多，以及最多 3 个条目，每个条目包含：
 *   - 文本区域（标题、时间）
 *   - 图片区域
 */
public class GameGridCardRenderer extends ContextComponent {

    /**
     * Supplies the string resources and image context used by bindGameItem.
     */
    private final Context context;
    /**
     * May be null; in that case no click handlers are attached by getView.
     */
    private final CardActionListener listener;

    public GameGridCardRenderer(Context context, int componentType, CardActionListener listener) {
        super(context, componentType);
        this.listener = listener;
        this.context = context;
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ListItem item) {
        GameGridViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GameGridViewHolder();
            // attachToRoot is false because the list container adds the returned view.
            convertView = inflater.inflate(2131493125, parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_card_title);
            viewHolder.moreView = (TextView) convertView.findViewById(R.id.tv_more);

            // All three slot containers use the same child ids, so each child lookup is scoped to
            // its own container rather than the root view.
            viewHolder.firstItemView = convertView.findViewById(R.id.rl_island_card);
            viewHolder.firstTitleView = (TextView) viewHolder.firstItemView.findViewById(R.id.tv_day);
            viewHolder.firstTimeView = (TextView) viewHolder.firstItemView.findViewById(R.id.tv_time);
            viewHolder.firstImageView = (RoundedImageView) viewHolder.firstItemView.findViewById(R.id.riv_icon);
            viewHolder.secondItemView = convertView.findViewById(R.id.rl_live_card);
            viewHolder.secondTitleView = (TextView) viewHolder.secondItemView.findViewById(R.id.tv_day);
            viewHolder.secondTimeView = (TextView) viewHolder.secondItemView.findViewById(R.id.tv_time);
            viewHolder.secondImageView = (RoundedImageView) viewHolder.secondItemView.findViewById(R.id.riv_icon);
            viewHolder.thirdItemView = convertView.findViewById(R.id.rl_offline_card);
            viewHolder.thirdTitleView = (TextView) viewHolder.thirdItemView.findViewById(R.id.tv_day);
            viewHolder.thirdTimeView = (TextView) viewHolder.thirdItemView.findViewById(R.id.tv_time);
            viewHolder.thirdImageView = (RoundedImageView) viewHolder.thirdItemView.findViewById(R.id.riv_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GameGridViewHolder) convertView.getTag();
        }

        // Items that are null or not InformationComponentData leave the recycled view as last
        // bound.
        if (item == null || !(item instanceof InformationComponentData)) {
            return convertView;
        }

        InformationComponentData cardData = (InformationComponentData) item;
        List<InformationItem> items = cardData.getItems();

        // The title is set even when the item list is null or empty.
        viewHolder.titleView.setText(cardData.getTitle());

        // A null or empty list leaves every slot as it was; firstItemView's visibility is never
        // changed in this method.
        if (items != null && items.size() > 0) {
            // Slots beyond the item count are hidden, and slots that hold an item are shown.
            if (items.size() == 1) {
                bindGameItem(viewHolder.firstTitleView, viewHolder.firstTimeView, viewHolder.firstImageView, items.get(0));
                viewHolder.secondItemView.setVisibility(View.GONE);
                viewHolder.thirdItemView.setVisibility(View.GONE);
                if (listener != null) {
                    // The lambda captures this bind's list, so a recycled view reports the items
                    // it currently shows.
                    viewHolder.firstItemView.setOnClickListener(v -> onSingleItemClick(items, v));
                }
            } else if (items.size() == 2) {
                bindGameItem(viewHolder.firstTitleView, viewHolder.firstTimeView, viewHolder.firstImageView, items.get(0));
                bindGameItem(viewHolder.secondTitleView, viewHolder.secondTimeView, viewHolder.secondImageView, items.get(1));
                viewHolder.secondItemView.setVisibility(View.VISIBLE);
                viewHolder.thirdItemView.setVisibility(View.GONE);
                if (listener != null) {
                    viewHolder.firstItemView.setOnClickListener(v -> onDoubleFirstClick(items, v));
                    viewHolder.secondItemView.setOnClickListener(v -> onDoubleSecondClick(items, v));
                }
            } else {
                bindGameItem(viewHolder.firstTitleView, viewHolder.firstTimeView, viewHolder.firstImageView, items.get(0));
                bindGameItem(viewHolder.secondTitleView, viewHolder.secondTimeView, viewHolder.secondImageView, items.get(1));
                bindGameItem(viewHolder.thirdTitleView, viewHolder.thirdTimeView, viewHolder.thirdImageView, items.get(2));
                viewHolder.secondItemView.setVisibility(View.VISIBLE);
                viewHolder.thirdItemView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    viewHolder.firstItemView.setOnClickListener(v -> onTripleFirstClick(items, v));
                    viewHolder.secondItemView.setOnClickListener(v -> onTripleSecondClick(items, v));
                    viewHolder.thirdItemView.setOnClickListener(v -> onTripleThirdClick(items, v));
                }
            }
        }

        // The more button gets a new handler on each bind, bound to the current item.
        if (listener != null) {
            viewHolder.moreView.setOnClickListener(v -> onHeaderClick(item, v));
        }

        return convertView;
    }

    /**
     * Reports slot index 0 with the first item's id, modify time and type. The other slot handlers
     * below differ only in the index they pass and the item they read.
     */
    private void onSingleItemClick(List items, View view) {
        listener.onRankingItemClicked(0, ((InformationItem) items.get(0)).getId(), ((InformationItem) items.get(0)).getModifyTime(), ((InformationItem) items.get(0)).getType());

    }

    private void onDoubleFirstClick(List items, View view) {
        listener.onRankingItemClicked(0, ((InformationItem) items.get(0)).getId(), ((InformationItem) items.get(0)).getModifyTime(), ((InformationItem) items.get(0)).getType());

    }

    private void onDoubleSecondClick(List items, View view) {
        listener.onRankingItemClicked(1, ((InformationItem) items.get(1)).getId(), ((InformationItem) items.get(1)).getModifyTime(), ((InformationItem) items.get(1)).getType());

    }

    private void onTripleFirstClick(List items, View view) {
        listener.onRankingItemClicked(0, ((InformationItem) items.get(0)).getId(), ((InformationItem) items.get(0)).getModifyTime(), ((InformationItem) items.get(0)).getType());


    }

    private void onTripleSecondClick(List items, View view) {
        listener.onRankingItemClicked(1, ((InformationItem) items.get(1)).getId(), ((InformationItem) items.get(1)).getModifyTime(), ((InformationItem) items.get(1)).getType());

    }

    private void onTripleThirdClick(List items, View view) {
        listener.onRankingItemClicked(2, ((InformationItem) items.get(2)).getId(), ((InformationItem) items.get(2)).getModifyTime(), ((InformationItem) items.get(2)).getType());

    }

    /**
     * The cast holds because this handler is only set after the instanceof check; the span index
     * is always 2, and a null count is sent as 0, so a count of 12 gives onSpanSelected(2, 12).
     */
    private void onHeaderClick(ListItem item, View view) {
        InformationComponentData cardData = (InformationComponentData) item;
        if (cardData.getCount() != null) {
            listener.onSpanSelected(2, cardData.getCount());
        } else {
            listener.onSpanSelected(2, 0);
        }

    }

    /**
     * Fills one slot: the title gets a string-resource prefix chosen by sortOrder, the date comes
     * from createTime, and the image comes from the content URL.
     */
    private void bindGameItem(TextView titleView, TextView timeView, RoundedImageView iconView, InformationItem item) {

        // sortOrder 1 selects one resource string and any other value selects the other;
        // TagTitleFormatter joins that string with the item title.
        if (item.getSortOrder() == 1) {
            titleView.setText(TagTitleFormatter.formatTitleWithTag(context, context.getResources().getString(2131821353), item.getTitle()));
        } else {
            titleView.setText(TagTitleFormatter.formatTitleWithTag(context, context.getResources().getString(2131821282), item.getTitle()));
        }
        timeView.setText(DateFormatUtil.formatDate(item.getCreateTime()));

        // An empty content URL hides the image; a non-empty one shows and loads it.
        if (!TextUtils.isEmpty(item.getContent())) {
            iconView.setVisibility(View.VISIBLE);
            // A translucent black placeholder at about 5% opacity shows until the image loads.
            ImageLoader.loadImageWithDrawable(iconView, item.getContent(), new ColorDrawable(0x0D000000));
        } else {
            iconView.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the header views plus a container, title, date and image for each of the three slots.
     */
    private static class GameGridViewHolder {
        TextView titleView;
        TextView moreView;
        View firstItemView;
        TextView firstTitleView;
        TextView firstTimeView;
        RoundedImageView firstImageView;
        View secondItemView;
        TextView secondTitleView;
        TextView secondTimeView;
        RoundedImageView secondImageView;
        View thirdItemView;
        TextView thirdTitleView;
        TextView thirdTimeView;
        RoundedImageView thirdImageView;
    }
}
