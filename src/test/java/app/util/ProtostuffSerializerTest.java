/*
 * Round-trips a SignPrizeDto with two fields set through ProtostuffSerializer's toByteArray and
 * mergeFrom, then checks both values come back.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.game.instant.platform.proto.activity.sign.SignPrizeDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's wire format: a protocol DTO written by the serializer reads back as it was sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtostuffSerializerTest {

    @Test
    public void dtoSurvivesTheWireFormat() {
        ProtostuffSerializer serializer = new ProtostuffSerializer();
        SignPrizeDto sent = new SignPrizeDto();
        sent.setDayTimes(3);
        sent.setToday(true);

        // mergeFrom takes the bytes, the class and a fresh empty instance to fill, and the values
        // are read from what it returns.
        SignPrizeDto read = serializer.mergeFrom(serializer.toByteArray(sent), SignPrizeDto.class,
                new SignPrizeDto());

        // getDayTimes returns a boxed Integer, so the expected value is boxed too.
        assertEquals(Integer.valueOf(3), read.getDayTimes());
        assertTrue(read.isToday());
    }
}
