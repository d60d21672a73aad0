package com.heytap.instant.game.web.proto.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A code the enum doesn't know maps to the system error, which keeps its own code for later callers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseCodeTest {

    @Test
    public void unknownCodeLeavesSystemErrorCode() {
        assertEquals(ResponseCode.SYS_ERROR, ResponseCode.getResponseCode("9999"));

        assertEquals("5000", ResponseCode.SYS_ERROR.getCode());
        assertEquals(ResponseCode.SYS_ERROR, ResponseCode.getResponseCode("5000"));
    }
}
