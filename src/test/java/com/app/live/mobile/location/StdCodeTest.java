/*
 * Goes from the codes hub to the STD screen, where the city autocomplete offers more than 20
 * cities with Agra first. A search for delhi in lower case shows Delhi with 011, so for this case
 * the lookup ignores case. The find-by-STD mode is then given a 14-digit input.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.CodeActivity;
import com.app.live.mobile.location.ui.Activity.STDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** STD code lookup: from the codes hub, the city list of phone_locator.db and a search by city. */
@RunWith(RobolectricTestRunner.class)
public class StdCodeTest {
    @Test
    public void searchingACityShowsItsStdCode() {
        CodeActivity codes = Robolectric.buildActivity(CodeActivity.class).setup().get();
        Screens.click(codes, R.id.iv_std_code);
        STDActivity std = (STDActivity) Screens.next(codes);

        AutoCompleteTextView city = std.findViewById(R.id.autotv_city);
        assertTrue(city.getAdapter().getCount() > 20);
        assertEquals("Agra", city.getAdapter().getItem(0));
        city.setText("delhi");
        Screens.click(std, R.id.tv_search_city);

        assertEquals(View.VISIBLE, std.findViewById(R.id.rl_output_city).getVisibility());
        assertEquals("Delhi", ((TextView) std.findViewById(R.id.tv_cityname)).getText().toString());
        assertEquals("011", ((TextView) std.findViewById(R.id.tv_stdcode)).getText().toString());

        // A code too long to be one finds nothing
        Screens.click(std, R.id.tv_find_by_std);
        ((TextView) std.findViewById(R.id.autotv_stdcode)).setText("01100000000000");
        Screens.click(std, R.id.tv_search_std);
        // For the failed code search, the output row must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, std.findViewById(R.id.rl_output_std).getVisibility());
    }
}
