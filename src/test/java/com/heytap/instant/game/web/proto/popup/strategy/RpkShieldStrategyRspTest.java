/*
 * Round-trips an RpkShieldStrategyRsp through ProtostuffSerializer and checks four fields: two
 * channel values and two base fields. Only these four are set; the others keep their defaults and
 * are not checked.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.util.ProtostuffSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The shield strategy reads back over the wire with both its own channels and the inherited
 * strategy fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RpkShieldStrategyRspTest {

    @Test
    public void channelsAndBaseFieldsSurviveTheWireFormat() {
        ProtostuffSerializer serializer = new ProtostuffSerializer();
        RpkShieldStrategyRsp sent = new RpkShieldStrategyRsp();
        // The id and strategy name are set through the base setters, and the two channels through
        // the response's own. Setting both kinds checks that the serialized form includes the
        // fields from each level.
        sent.setId(7L);
        sent.setStrategyName("shield");
        sent.setDownFarmShieldChannel("c1");
        sent.setQuitGuideRecommendGameShieldChannel("c3");

        RpkShieldStrategyRsp read = serializer.mergeFrom(serializer.toByteArray(sent),
                RpkShieldStrategyRsp.class, new RpkShieldStrategyRsp());

        // getId returns a boxed Long, so the expected value is boxed for assertEquals to compare
        // objects.
        assertEquals(Long.valueOf(7L), read.getId());
        assertEquals("shield", read.getStrategyName());
        assertEquals("c1", read.getDownFarmShieldChannel());
        assertEquals("c3", read.getQuitGuideRecommendGameShieldChannel());
    }
}
