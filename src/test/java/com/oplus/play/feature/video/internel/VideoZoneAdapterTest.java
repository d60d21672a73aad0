package com.oplus.play.feature.video.internel;

import static org.junit.Assert.assertEquals;

import com.nearme.play.model.data.entity.QgVideoInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a header, the video grid's leading slot is an ordinary card slot: it reads no video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoZoneAdapterTest {

    @Test
    public void leadingSlotWithoutHeaderReadsNoVideo() {
        VideoZoneAdapter adapter = new VideoZoneAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setVideos(Collections.singletonList(new QgVideoInfo()));

        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(3, adapter.getItemViewType(2));
    }
}
