/*
 * Checks that ViewUtils.TRANSLATION_ALPHA sets and reads the view's transition alpha, with 0.25
 * round-tripped under a zero delta. It also checks that setLeftTopRightBottom sets the frame 1, 2,
 * 30, 40 as the view's getters report it.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.view.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void transitionAlphaAndFrameReachTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewUtils.TRANSLATION_ALPHA.set(view, 0.25f);
        assertEquals(0.25f, view.getTransitionAlpha(), 0f);
        assertEquals(0.25f, ViewUtils.TRANSLATION_ALPHA.get(view), 0f);
        ViewUtils.setLeftTopRightBottom(view, 1, 2, 30, 40);
        // All four edges are joined into one string so a failure shows the whole frame at once.
        assertEquals("1 2 30 40", view.getLeft() + " " + view.getTop() + " " + view.getRight() + " " + view.getBottom());
    }
}
