/*
 * Shows one hot search label as a TextView, with a leading hot icon when the label's count is
 * exactly 1. createView stores the context because bindView needs it for the drawable and for dp
 * conversions, so createView must run before bindView. An empty label returns early, which leaves
 * the view's text, icon, padding and listeners as they were.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DisplayUtils;

import app.ui.ViewTrackHelper;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.LabelCountDto;

import callback.CardItemCallback;

public class SearchHotWordItem extends CardItem {
    /**
     * Set only in createView; bindView reads it for resources and dp-to-pixel conversion.
     */
    private Context mContext;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void bindView(final View view, int position, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        LabelCountDto dto = (LabelCountDto) resourceDto;
        // Returns before any text, icon, padding, tracking or listener is set.
        if (TextUtils.isEmpty(dto.getLabel())) {
            return;
        }
        ((TextView) view).setText(dto.getLabel());

        // Both branches set the drawable, its padding and the horizontal padding, so a reused view
        // is reset either way. Count 1 gives the icon, a 4 dp gap, 8.75 dp on the left and 12 dp
        // on the right; any other count gives no icon and 12 dp on both sides.
        if (dto.getCount() == 1) {
             ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.hot_icon), null, null, null); //设置左图标
            ((TextView) view).setCompoundDrawablePadding(DisplayUtils.dpToPxByContext(mContext,4));
         ((TextView) view).setPadding(DisplayUtils.dpToPxByContext(mContext,8.75f), 0, DisplayUtils.dpToPxByContext(mContext,12), 0);
        } else {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //设置左图标
            ((TextView) view).setCompoundDrawablePadding(DisplayUtils.dpToPxByContext(mContext,0));
            ((TextView) view).setPadding(DisplayUtils.dpToPxByContext(mContext,12), 0, DisplayUtils.dpToPxByContext(mContext,12), 0);
        }

        ViewTrackHelper.track(1, view, view, false);
        view.setOnClickListener((View v) -> cardItemClickCallback.onItemClick(view, v, resourceDto, null));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (cardItemClickCallback != null) {
                    cardItemClickCallback.onItemLongClick(view, resourceDto);
                }
                return false;
            }
        });

    }


    @Override
    public View createView(Context context, int parentType) {
        this.mContext = context;
        // Inflates against a throwaway LinearLayout so the root's layout attributes get
        // LinearLayout params, without attaching the view to it.
        return LayoutInflater.from(context).inflate(R.layout.search_hot_word_item, new LinearLayout(context), false);
    }
}
