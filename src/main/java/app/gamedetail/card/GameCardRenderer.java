/*
 * Binds a game card with an icon, a name and a count line. The value of getDownloadCount picks one
 * of two layouts. When it equals 4, the card shows the category and a leading drawable, and the
 * count line is built from rank and update time. In every other case the category is hidden, a
 * subscribed badge follows isSubscribed, and the count line combines the first tag with the player
 * count text. The name and icon are set in both cases.
 */
package app.gamedetail.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;

import app.base.context.ContextComponent;
import app.convert.StringUtils;
import app.gamedetail.model.GameInfoData;
import app.util.DisplayUtils;

import app.snippet.item.ListItem;

/**
 * 游戏卡片渲染器
 * 
 * 游戏图标、名称、标签与人数等信息
 */
public class GameCardRenderer extends ContextComponent {

    /**
     * Used to load the drawable that leads the count line.
     */
    private final Context context;

    public GameCardRenderer(Context context, int componentType) {
        super(context, componentType);
        this.context = context;
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ListItem item) {
        GameCardViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GameCardViewHolder();
            convertView = inflater.inflate(2131493128, parent, false);
            viewHolder.iconView = (QgRoundedImageView) convertView.findViewById(R.id.qiv_card_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_card_name);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_card_count);
            viewHolder.subscribedView = (TextView) convertView.findViewById(R.id.tv_subscribed);
            viewHolder.extraView = (TextView) convertView.findViewById(R.id.tv_card_extra);
            viewHolder.categoryView = (TextView) convertView.findViewById(R.id.tv_card_category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GameCardViewHolder) convertView.getTag();
        }

        // A null or non-GameInfoData item leaves the recycled view as it was last bound.
        if (item == null || !(item instanceof GameInfoData)) {
            return convertView;
        }

        GameInfoData cardData = (GameInfoData) item;
        bindGameCard(cardData, viewHolder.iconView, viewHolder.nameView, viewHolder.countView, viewHolder.subscribedView,
                viewHolder.extraView, viewHolder.categoryView);


        return convertView;
    }

    private void bindGameCard(GameInfoData game, QgRoundedImageView iv_card_icon,
                              TextView name, TextView countView, TextView tv_subscribed,
                              TextView extraView, TextView categoryView) {
        // countView is made visible again on every bind because an earlier bind may have hidden
        // it.
        String countString = "";
        countView.setVisibility(View.VISIBLE);
        // The null check guards the unboxing in the comparison; a null download count takes the
        // else branch.
        if (game.getDownloadCount() != null && game.getDownloadCount() == 4) {
            tv_subscribed.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
            categoryView.setVisibility(View.VISIBLE);
            // Category is set visible first, then hidden again if the text is null or empty.
            if (TextUtils.isEmpty(game.getCategory())) {
                categoryView.setVisibility(View.GONE);
            } else {
                categoryView.setText(game.getCategory());
            }
            // Context.getDrawable needs API 21, so older devices get no leading drawable here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable cloud = context.getDrawable(2131232093);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // minimum size is applied first.
                cloud.setBounds(0, 0, cloud.getMinimumWidth(), cloud.getMinimumHeight());
                countView.setCompoundDrawables(cloud, null, null, null);
                countView.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources (countView.getContext().getResources(), 4));
            }

            // With an update time, the text is "install count | size" when rank is positive,
            // otherwise only the size.
            if (game.getUpdateTime() > 0) {
                if (game.getRank() != null && game.getRank() > 0) {
                    countString = QgCardUtils.getInstallGameCount(game.getRank()) + " | " + QgCardUtils.formatSize(game.getUpdateTime());
                } else {
                    countString = QgCardUtils.formatSize(game.getUpdateTime());
                }
            } else {
                if (game.getRank() != null && game.getRank() > 0) {
                    countString = QgCardUtils.getInstallGameCount(game.getRank());
                } else {
                    // With no update time and no positive rank the count line is hidden, and the
                    // empty string set below stays invisible.
                    countView.setVisibility(View.GONE);
                }
            }
        } else {
            categoryView.setVisibility(View.GONE);
            // Removes any drawable a recycled view kept from an earlier bind in the download count
            // 4 layout.
            countView.setCompoundDrawables(null, null, null, null);
            if (game.isSubscribed()) {
                tv_subscribed.setVisibility(View.VISIBLE);
            } else {
                tv_subscribed.setVisibility(View.GONE);
            }

            // The first tag is used only if the list is non-empty, its first entry is non-null and
            // its name is non-empty; for example a tag named Puzzle gives "Puzzle | " followed by
            // the player count text.
            if (game.getTags() != null && game.getTags().size() > 0 && game.getTags().get(0) != null && !TextUtils.isEmpty(game.getTags().get(0).getName())) {
                countString = game.getTags().get(0).getName() + " | " + StringUtils.getPlayerCountText(game.getGameId());
            } else {
                countString = StringUtils.getPlayerCountText(game.getGameId());
            }
        }
        countView.setText(countString);
        name.setText(game.getName());
        // Placeholder 0x0D000000 is ARGB black at alpha 13 of 255, about 5% opacity; the subtitle
        // and icon URL are both passed to setGifIconPicUrl.
        GameInfo.setGifIconPicUrl(iv_card_icon, game.getSubtitle(), game.getIconUrl(), new ColorDrawable(0x0D000000));
    }

    /**
     * Caches the six child views for one inflated card; extraView is only ever hidden by this
     * code.
     */
    private static class GameCardViewHolder {
        QgRoundedImageView iconView;
        TextView nameView;
        TextView countView;
        TextView subscribedView;
        TextView extraView;
        TextView categoryView;
    }
}
