package com.nearme.play.module.game.lifecycle.state;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.api.GameCallback;
import app.api.GameSummaryApi;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Leaving the team result state detaches every listener it set on the match module, the
 * cancel-match one too, so a later notification no longer reaches the left state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NorbeDorStateEndMultiPlayerTeamBasedTest {

    @Test
    public void leavingDetachesTheCancelMatchListener() throws Exception {
        // The listener each setter of the match module was last given, by method name.
        Map<String, Object> listeners = new HashMap<>();
        listeners.put("onGameId", (functional.Action1<String>) userId -> { });
        GameCallback match = (GameCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GameCallback.class}, (proxy, method, args) -> {
                    listeners.put(method.getName(), args == null ? null : args[0]);
                    return null;
                });
        GameSummaryApi summary = (GameSummaryApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GameSummaryApi.class}, (proxy, method, args) -> null);
        NorbeDorStateEndMultiPlayerTeamBased state = new NorbeDorStateEndMultiPlayerTeamBased(null);
        set(state, "mMatchModule", match);
        set(state, "mGameSummaryModule", summary);

        state.onLeave();

        assertTrue(listeners.containsKey("onResult"));
        assertNull("the cancel-match listener stays attached", listeners.get("onGameId"));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
