/*
 * Checks the change notices of CategoryGameRecyclerViewAdapter when a page of games is appended.
 * Two games are set first, then an observer records each inserted range as "start+count" while a
 * page of three is appended. The observer is registered after replaceGames, so notices from the
 * first fill are not recorded.
 */
package com.nearme.play.module.category.current;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.GameDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A further page of games appended to a category's list is announced to the list as the insertion
 * of all its games, after the ones already shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryGameRecyclerViewAdapterTest {

    @Test
    public void appendedPageIsInsertedWhole() {
        CategoryGameRecyclerViewAdapter adapter =
                new CategoryGameRecyclerViewAdapter(RuntimeEnvironment.getApplication(), false, 0);
        adapter.replaceGames(Arrays.asList(new GameDto(), new GameDto()), "tag");
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        adapter.appendGames(Arrays.asList(new GameDto(), new GameDto(), new GameDto()), "tag");

        // Two shown games plus three appended must give exactly one notice, at position 2 for 3
        // items. Per-item notices would give three entries, and a whole-list refresh would give
        // none, so either fails this check.
        assertEquals(Collections.singletonList("2+3"), inserted);
        assertEquals(5, adapter.getItemCount());
    }
}
