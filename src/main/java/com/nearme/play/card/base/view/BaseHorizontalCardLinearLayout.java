/*
 * Builds card items into rows of horizontal LinearLayouts added to this layout. setItems clears
 * the previous views and holders and chooses 4 columns when the count is a multiple of 4, 3
 * otherwise. layoutRows then creates each holder through the adapter in index order, so
 * viewHolders positions match adapter positions for bindHolders. Row margins and the gaps between
 * items depend on the column count.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;

import app.util.DisplayUtils;

public class BaseHorizontalCardLinearLayout extends CardLinearLayout {
    public BaseHorizontalCardLinearLayout(Context context) {
        super(context);
    }

    public BaseHorizontalCardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHorizontalCardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * rows is the item count divided by columns, rounded up, and head and tail bound the indexes
     * of the current row. Example with 7 items and 3 columns: rows is 3, and the rows take indexes
     * 0–2, 3–5 and 6.
     */
    private void layoutRows(TransCardItemAdapter adapter, int columns) {
        int rows = itemCount % columns == 0 ? itemCount / columns : itemCount / columns + 1;
        int head = 0;
        int tail = Math.min(columns, itemCount);
        int lastPosition = 0;
        for (int i = 0; i < rows; i++) {
            LinearLayout rowExample = new LinearLayout(getContext());
            rowExample.setOrientation(HORIZONTAL);

            LayoutParams exampleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The first row gets different vertical margins from later rows. With 3 columns it has
            // 4.5 above and 4 below, against 3 and 2 for later rows. With 4 columns it has 16
            // below, against 8. The left margin is always 12.
            if (i == 0) {
                if (columns == 3) {
                    exampleLayoutParams.setMargins(DisplayUtils.dpToPxByResources(getContext().getResources(), 12f),
                            DisplayUtils.dpToPxByResources(getContext().getResources(), 4.5f),
                            0,
                            DisplayUtils.dpToPxByResources(getContext().getResources(), 4f));
                } else {
                    exampleLayoutParams.setMargins(DisplayUtils.dpToPxByResources(getContext().getResources(), 12f),
                            0,
                            0,
                            DisplayUtils.dpToPxByResources(getContext().getResources(), 16f));
                }
            } else {
                if (columns == 3) {
                    exampleLayoutParams.setMargins(DisplayUtils.dpToPxByResources(getContext().getResources(), 12f),
                            DisplayUtils.dpToPxByResources(getContext().getResources(), 3f),
                            0,
                            DisplayUtils.dpToPxByResources(getContext().getResources(), 2f));
                } else {
                    exampleLayoutParams.setMargins(DisplayUtils.dpToPxByResources(getContext().getResources(), 12f),
                            0,
                            0,
                            DisplayUtils.dpToPxByResources(getContext().getResources(), 8f));
                }
            }
            rowExample.setLayoutParams(exampleLayoutParams);

            rowExample.removeAllViews();
            for (int k = head; k < tail; k++) {
                // Updated before the break, so lastPosition ends on the row's last index.
                lastPosition = k;
                // The holder is created with this layout as parent, but its view goes into the
                // current row.
                TransCardItemAdapter.TransCardItemViewHolder viewHolder = adapter.onCreateViewHolder(this, k);
                rowExample.addView(viewHolder.itemView);
                viewHolders.add(viewHolder);
                // The last item of a row gets no end margin. Every other item gets 20 with 3
                // columns or 21.3 with 4, as its gap to the next item.
                if (k == tail - 1) {
                    setEndMargin(viewHolder.itemView, 0);
                    break;
                } else {
                    if (columns == 3) {
                        setEndMargin(viewHolder.itemView, 20);
                    } else {
                        setEndMargin(viewHolder.itemView, 21.3f);
                    }
                }
            }
            // If the items after this row fit in one more row, the next row runs to itemCount;
            // otherwise it advances by a full row. In the 7-item trace, after row 0 (last index 2)
            // four items remain, giving head 3 and tail 6. After row 1 one item remains, giving
            // head 6 and tail 7. After the last row head equals tail.
            if (itemCount - 1 - lastPosition < columns) {
                head = tail;
                tail = itemCount;
            } else {
                head = head + columns;
                tail = tail + columns;
            }
            addView(rowExample, exampleLayoutParams);
        }
    }

    @Override
    public void bindHolders(TransCardItemAdapter adapter) {
        // Needs setItems first, since holders are read by index up to itemCount. The adapter must
        // be a VerticalTransCardItemAdapter or the cast throws.
        if (viewHolders == null || viewHolders.size() == 0) return;
        for (int i = 0; i < itemCount; ++i) {
            TransCardItemAdapter.TransCardItemViewHolder holder = viewHolders.get(i);
            VerticalTransCardItemAdapter itemAdapter = (VerticalTransCardItemAdapter) adapter;
            itemAdapter.onBindViewHolder(holder, i);
        }
    }


    private int columns = 4;

    @Override
    public void setItems(TransCardItemAdapter adapter, int cardRankLocation) {
        this.itemCount = cardRankLocation;
        this.adapter = adapter;
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }

        columns = cardRankLocation % 4 == 0 ? 4 : 3;
        layoutRows(adapter, columns);
    }

    public void setEndMargin(View v, float r) {
        // Replaces all four margins, leaving only the right margin set, passed through
        // dpToPxByResources.
        LayoutParams p = (LayoutParams) v.getLayoutParams();
        p.setMargins(0, 0, DisplayUtils.dpToPxByResources(getContext().getResources(), r), 0);
        v.setLayoutParams(p);
    }
}
