/*
 * Supplies divider decisions for a COUIRecyclerView item. A divider is drawn only when the
 * holder's item layout is a COUICardListSelectedItemLayout at an accepted card position. Both
 * insets come from one shared value, and the start edge aligns to a text view while the end edge
 * has no align view.
 */
package com.garberex.appcompat.itemview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;

public class COUIBaseListItemViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
    private int dividerInset;

    private View itemLayout;

    private int cardPosition;

    private TextView alignTextView;

    /**
     * Passes the item view to the base ViewHolder.
     */
    protected COUIBaseListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public boolean drawDivider() {
        // A null layout gives no divider rather than an error.
        if (itemLayout == null) {
            return false;
        }
        if (itemLayout instanceof COUICardListSelectedItemLayout) {
            // Only card positions 1 and 2 get a divider.
            return cardPosition == 1 || cardPosition == 2;
        }

        return false;
    }

    @Override
    public int getDividerEndInset() {
        // The same dividerInset is used at both the start and the end.
        return dividerInset;
    }

    @Override
    public View getDividerEndAlignView() {
        return null;
    }

    @Override
    public int getDividerStartInset() {
        return dividerInset;
    }

    @Override
    public View getDividerStartAlignView() {
        return alignTextView;
    }

}
