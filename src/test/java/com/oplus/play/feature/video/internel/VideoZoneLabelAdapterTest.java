/*
 * Builds a label adapter around one default QgVideoInfo and creates a holder of view type 2 bound
 * to index 0. It then drives the holder's stat listener through a PlayStatReporter: an auto-play
 * start, then a custom-pause interrupt. Finally it reads the holder's session id and total play
 * duration directly.
 */
package com.oplus.play.feature.video.internel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.BaseVideoPlayController;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.callback.PlayStateListener;

/**
 * A label video whose duration is zero reports its interrupted play, with no played time.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoZoneLabelAdapterTest {

    @Test
    public void interruptedPlayOfZeroLengthVideoIsReported() throws Exception {
        VideoZoneLabelAdapter adapter = new VideoZoneLabelAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setVideos(Collections.singletonList(new QgVideoInfo()));
        // View type 2 is passed, and the FrameLayout serves only as the parent for inflation.
        VideoZoneLabelAdapter.Holder holder = (VideoZoneLabelAdapter.Holder)
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 2);
        holder.setItemIndex(0);
        // the reporter the player builds around the holder's stat listener
        Field callback = BaseVideoPlayController.class.getDeclaredField("mPlayStatCallBack");
        callback.setAccessible(true);
        // The listener is read reflectively from the holder's player and wrapped in a new
        // reporter.
        PlayStatReporter reporter = new PlayStatReporter((PlayStateListener) callback.get(holder.getPlayer()));

        reporter.reportStart(PlayStartEnum.AUTO_PLAY);
        reporter.reportInterrupt(PlayInterruptEnum.CUSTOM_PAUSE, 3000);

        // The session id must be cleared and the total play duration must stay 0 for the
        // zero-length video.
        assertNull("the interrupt is reported once", holder.sceneSessionId);
        assertEquals(0, holder.totalPlayDur);
    }
}
