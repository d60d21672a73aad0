/*
 * Builds and binds one list row for a comment card. buildView either inflates a new row or reuses
 * a recycled one, then fills the title, subtitle and comment area from the card. Tapping the row's
 * container opens the card's jump URL and reports a click event with fixed module and page ids.
 */
package app.comment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.context.ContextComponent;
import app.image.ImageLoader;
import app.stat2.StatManager;

import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.standalone.stat.constant.StatConstant;

import card.CommentCard;
import card.ListItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentCardView extends ContextComponent {

    /**
     * Kept for JumpRouter navigation in onMoreClick; the same context is also handed to the
     * superclass.
     */
    private final Context context;

    public CommentCardView(Context context, int flag) {
        super(context, flag);
        this.context = context;
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView subtitleView;
        RoundedImageView imageView;
        TextView nameView;
        TextView dateView;
        TextView descView;
    }

    /**
     * A null date gives an empty string; any other date gives yyyy-MM-dd in the default time zone,
     * using a new formatter on each call.
     */
    private String formatDate(Date date) {
        if (null == date) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Navigates with the card's jump URL and an empty trace argument, then reports a click event
     * tagged as the more-comment button; the clicked view v is not read.
     */
    private void onMoreClick(CommentCard commentCard, View v) {
        JumpRouter.jumpWithTrace(context, commentCard.getJumpUrl(), "");
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .putParam("mod_id", "130")
                .putParam("page_id", "1302")
                .putParam("experiment_id", null)
                .putParam("cont_type", "widget")
                .putParam("cont_desc", "normal_jump")
                .putParam("rela_cont_type", "button")
                .putParam("rela_cont_desc", "more_comment").report();
    }

    /**
     * convertView must be a row produced here, because its tag is cast to ViewHolder. The row is
     * returned in every case, and is bound only when item is a CommentCard.
     */
    public View buildView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ListItem item) {
        ViewHolder holder;
        View view;
        // A new row is inflated without attaching it to parent, since the list attaches returned
        // rows itself. Its children are cached once in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_home_card_comment, parent, false);
            holder.descView = view.findViewById(R.id.tv_desc);
            holder.container = view.findViewById(R.id.ll_container);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.subtitleView = view.findViewById(R.id.tv_sub_title);
            holder.imageView = view.findViewById(R.id.iv_image);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.dateView = view.findViewById(R.id.tv_date);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Items that are not a CommentCard are returned before any text, image or listener is set.
        if (item == null || !(item instanceof CommentCard)) {
            return view;
        }
        CommentCard commentCard = (CommentCard) item;
        holder.titleView.setText(commentCard.getTitle());
        holder.subtitleView.setText(commentCard.getSubtitle());
        //补充评价数据
        if (commentCard.getComments() != null && commentCard.getComments().size() > 0) {
            // Only the first comment is shown. If the list is null or empty, the image, name, date
            // and description views are reset so a recycled view shows no stale comment.
            ImageLoader.loadImageWithDrawable(holder.imageView, commentCard.getComments().get(0).getImageUrl(), getContext().getResources().getDrawable(R.drawable.ic_comment_item_default_bg));
            holder.nameView.setText(commentCard.getComments().get(0).getName());
            holder.dateView.setText(formatDate(commentCard.getComments().get(0).getDate()));
            holder.descView.setText(commentCard.getComments().get(0).getContent());
        } else {
            holder.imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_comment_item_default_bg));
            holder.nameView.setText("");
            holder.dateView.setText("");
            holder.descView.setText("");
        }

        // The listener is set on every bind, so a recycled row opens the card it now shows,
        // captured here as commentCard.
        holder.container.setOnClickListener(view1 -> onMoreClick(commentCard, view1));
        return view;
    }
}
