/*
 * Opens the ISD screen from the codes hub and checks its country field: it offers more than ten
 * countries, starting with Afghanistan. Searching a country must show its name and code, and an
 * overlong code must show no result.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.CodeActivity;
import com.app.live.mobile.location.ui.Activity.ISDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ISD code lookup: from the codes hub, the country list of phone_locator.db and a search by country. */
@RunWith(RobolectricTestRunner.class)
public class IsdCodeTest {
    @Test
    public void searchingACountryShowsItsIsdCode() {
        CodeActivity codes = Robolectric.buildActivity(CodeActivity.class).setup().get();
        Screens.click(codes, R.id.iv_isd_code);
        ISDActivity isd = (ISDActivity) Screens.next(codes);

        AutoCompleteTextView country = isd.findViewById(R.id.autotv_country);
        assertTrue(country.getAdapter().getCount() > 10);
        assertEquals("Afghanistan", country.getAdapter().getItem(0));
        // Lower-case input still finds India, so the country search does not depend on case.
        country.setText("india");
        Screens.click(isd, R.id.tv_search_country);

        assertEquals(View.VISIBLE, isd.findViewById(R.id.rl_output_country).getVisibility());
        assertEquals("India", ((TextView) isd.findViewById(R.id.tv_countryname)).getText().toString());
        // The code is shown as bare digits, without a plus sign.
        assertEquals("91", ((TextView) isd.findViewById(R.id.tv_isdcode)).getText().toString());

        // A code too long to be one finds nothing
        Screens.click(isd, R.id.tv_find_by_isd);
        ((TextView) isd.findViewById(R.id.autotv_isdcode)).setText("9100000000000");
        Screens.click(isd, R.id.tv_search_isd);
        // The result panel stays INVISIBLE, not GONE, when nothing is found.
        assertEquals(View.INVISIBLE, isd.findViewById(R.id.rl_output_isd).getVisibility());
    }
}
