/*
 * Binds one view holder of PastReviewAdapter to two rows in turn, as a list does when it recycles
 * a row. The first row carries a game and the second carries none. The test checks that after the
 * second bind the item view has no click listener left.
 */
package com.nearme.play.module.firefly.adapter;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.FrameLayout;

import com.heytap.game.instant.platform.proto.response.GlowwormPreviousInfoRsp;
import com.heytap.instant.game.web.proto.card.GameDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A past-review row without a game, bound to a holder that showed a game before, launches
 * nothing when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PastReviewAdapterTest {

    @Test
    public void recycledRowWithoutGameKeepsNoClick() {
        GameDto gameDto = new GameDto();
        gameDto.setName("Snake");
        GlowwormPreviousInfoRsp withGame = new GlowwormPreviousInfoRsp();
        // The first row gets a game state and a named game, while the second is an empty response
        // with neither.
        withGame.setGameState(1);
        withGame.setGameDto(gameDto);
        List<GlowwormPreviousInfoRsp> items = new ArrayList<>();
        items.add(withGame);
        items.add(new GlowwormPreviousInfoRsp());
        PastReviewAdapter adapter = new PastReviewAdapter(RuntimeEnvironment.getApplication(), items);

        // A bare FrameLayout serves as the parent and 0 as the view type, and the same holder is
        // then bound to positions 0 and 1.
        PastReviewAdapter.PastReviewViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        // hasOnClickListeners is true while any listener is set, so the row passes only when it
        // has none.
        assertFalse(holder.itemView.hasOnClickListeners());
    }
}
