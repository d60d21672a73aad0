/*
 * Shows ListPopupHelper's popup on one activity, clicks its first item and destroys that activity.
 * It then shows the popup again on a new activity and checks that the popup's list view has that
 * second activity as its context. The popup is read through reflection from the helper's static
 * field named popup.
 */
package app.utils;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ListPopupWindow;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A list popup closed on one screen is not reused on the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPopupHelperTest {

    @Test
    public void popupOnSecondScreenBelongsToIt() throws Exception {
        List<String> items = Arrays.asList("Copy", "Delete");
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ListPopupHelper.showPopup(items, anchor(first.get()), null);
        popup().performItemClick(0);
        // The first screen goes through pause, stop and destroy before the second is built, as
        // happens when a user leaves it.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ListPopupHelper.showPopup(items, anchor(second), null);
        // Runs any work posted by showing the popup before its list view is read.
        ShadowLooper.idleMainLooper();

        assertSame(second, popup().getListView().getContext());
    }

    /**
     * Sets a new FrameLayout as the activity's content and idles the main looper so the pending
     * work for it runs before it serves as the popup's anchor.
     */
    private static FrameLayout anchor(Activity activity) {
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        ShadowLooper.idleMainLooper();
        return anchor;
    }

    private static ListPopupWindow popup() throws Exception {
        // The field is read with get(null), which needs it to be static. Renaming it makes this
        // throw NoSuchFieldException.
        Field popup = ListPopupHelper.class.getDeclaredField("popup");
        popup.setAccessible(true);
        return (ListPopupWindow) popup.get(null);
    }
}
