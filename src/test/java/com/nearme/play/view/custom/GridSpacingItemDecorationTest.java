/*
 * Lays out six fixed-height items in a three-column grid with a spacing decoration of 12 inside a
 * 300 by 300 list, then reads back the decoration insets that the layout manager recorded for
 * chosen items. Measuring and laying out by hand makes the list create and place its children
 * without a window, so findViewByPosition can return them.
 */
package com.nearme.play.view.custom;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A three-column grid spaced 12 px lays out with equal gaps between its columns and rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSpacingItemDecorationTest {

    @Test
    public void threeColumnGridGetsEqualGaps() {
        QgRecyclerView list = new QgRecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager layoutManager = new GridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new GridSpacingItemDecoration(3, 12, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Six items make two rows of three (positions 0 to 2, then 3 to 5), each 50 px
                // tall, so both rows fit in 300 px and are laid out.
                return 6;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);

        // Position 1 is the middle column of the first row, where the 12 px gap is expected as 4
        // on each side; position 4, the middle of the second row, is expected to carry the full 12
        // above it.
        View middle = layoutManager.findViewByPosition(1);
        assertEquals(4, layoutManager.getLeftDecorationWidth(middle));
        assertEquals(4, layoutManager.getRightDecorationWidth(middle));
        assertEquals(12, layoutManager.getTopDecorationHeight(layoutManager.findViewByPosition(4)));
    }
}
