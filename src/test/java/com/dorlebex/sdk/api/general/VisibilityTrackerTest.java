/*
 * Checks that VisibilityTracker tells its listener about a view's visibility only when the value
 * changes. The changes are driven by attaching the view, switching window focus and removing the
 * view.
 */
package com.dorlebex.sdk.api.general;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisibilityTrackerTest {
    @Test
    public void attachDetachAndFocusReportEachChangeOnce() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout frame = new FrameLayout(controller.get());
        controller.get().setContentView(frame);
        View view = new View(controller.get());
        List<Boolean> seen = new ArrayList<>();
        new VisibilityTracker(view).setListener(seen::add);

        // Expected order: attaching gives true, the first focus loss gives false, and the repeated
        // loss gives nothing. Regained focus gives true, removal gives false, and focus gained
        // while detached gives nothing.
        frame.addView(view);
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        frame.removeView(view);
        controller.windowFocusChanged(true);

        assertEquals(Arrays.asList(true, false, true, false), seen);
    }
}
