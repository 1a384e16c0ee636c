/*
 * Inflates appcompat's dark hint color selector with ColorStateListInflater under Robolectric,
 * then checks that each state resolves to its item's color with that item's alpha folded into the
 * top byte.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.colors.ColorStateListInflater;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListInflaterTest {

    @Test
    public void eachStateGetsItsItemsColorWithTheAlphaApplied() throws Exception {
        // appcompat's selector: white at alpha 0.70 when enabled and pressed, else white at 0.50
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        ColorStateList colors = ColorStateListInflater.createFromXml(resources,
                resources.getXml(androidx.appcompat.R.color.abc_hint_foreground_material_dark), null);
        // 0.70 of 255 is 178.5, which the expected value makes 179, or 0xB3, so the
        // enabled-and-pressed state gives 0xB3FFFFFF. 0.50 gives 127.5, taken as 128, or 0x80.
        assertEquals(0xB3FFFFFF, colors.getColorForState(
                new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, 0));
        // Enabled alone does not match the pressed item, so it falls through to the later item.
        // That item's value is also what the default color returns.
        assertEquals(0x80FFFFFF, colors.getColorForState(new int[] {android.R.attr.state_enabled}, 0));
        assertEquals(0x80FFFFFF, colors.getDefaultColor());
    }
}
