/*
 * Each test starts with every manifest permission granted and a freshly built search screen. Tests
 * that need contacts register RowsProvider under the contacts authority and then rebuild the
 * screen so it queries those rows. type enters digits as keystrokes, and clickRow taps a list row
 * once it is laid out. go presses Go and opens the started NumberLocationActivity, whose text
 * views hold the results the tests check.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.ui.Activity.NumberLocationActivity;
import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialer.IsdCodeAdapter;
import contacts.ContactsHelper;
import model.CountryCode;

/** Number search: a typed, picked or remembered number opens its operator, state and flag. */
@RunWith(RobolectricTestRunner.class)
public class SearchNumberTest {
    private SearchNumberActivity search;

    @Before
    public void setUp() {
        Screens.grantAll();
        search = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
    }

    /**
     * Appends one digit at a time, as typing does, instead of setting the whole text. The tests
     * show the input then reformats, for example 9810012345 into 98100 12345.
     */
    static void type(SearchNumberActivity search, String digits) {
        for (char digit : digits.toCharArray()) {
            search.phoneNumberInput.append(String.valueOf(digit));
        }
    }

    /**
     * Scrolls and idles first because findViewHolderForAdapterPosition returns null for a position
     * that has no bound view holder yet. The second idle runs whatever the click posted.
     */
    static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    /**
     * The tap must start a NumberLocationActivity; Screens.next builds it, and the cast fails if
     * another screen was started. Idling afterwards lets posted work finish before the test reads
     * the fields.
     */
    private NumberLocationActivity go() {
        Screens.click(search, R.id.iv_Go);
        NumberLocationActivity location = (NumberLocationActivity) Screens.next(search);
        Screens.idle();
        return location;
    }

    @Test
    public void indianNumberShowsOperatorStateAndFlag() {
        // Before any pick, the default country is shown as +91 india.
        assertEquals("+91 india", search.codeText.getText().toString());
        type(search, "9810012345");
        assertEquals("98100 12345", search.phoneNumberInput.getText().toString());

        NumberLocationActivity location = go();
        assertEquals("98100 12345", location.phoneNumberText.getText().toString());
        assertEquals("+91", location.codeText.getText().toString());
        assertEquals("Operator Name: Airtel", location.operatorText.getText().toString());
        assertEquals("Location: Delhi", location.locationText.getText().toString());
        assertNotNull(location.flagImage.getDrawable());
    }

    @Test
    public void pickedCountryFormatsAndLocatesItsNumber() {
        Screens.click(search, R.id.ll_flag);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView countries = picker.findViewById(R.id.rv_country);
        int row = 0;
        // Searches the adapter's items linearly by exact country name. A name that is not listed
        // runs past the end and throws.
        while (!((IsdCodeAdapter) countries.getAdapter()).items.get(row).countryName.equals("United States of America")) {
            row++;
        }
        clickRow(countries, row);
        assertEquals("+1 united states of america", search.codeText.getText().toString());
        type(search, "2125550123");
        // For this country, ten digits are grouped 3-3-4 with dashes.
        assertEquals("212-555-0123", search.phoneNumberInput.getText().toString());

        NumberLocationActivity location = go();
        assertEquals("+1", location.codeText.getText().toString());
        assertEquals("Operator Name: Mobile", location.operatorText.getText().toString());
        assertEquals("Location: United States of America", location.locationText.getText().toString());
        assertNotNull(location.flagImage.getDrawable());
    }

    @Test
    public void pickedContactIsLocatedAndKeptInHistory() {
        ContentValues asha = new ContentValues();
        asha.put("display_name", "Asha");
        asha.put("data1", "+919810012345");
        // RowsProvider answers each query with its rows, taking the requested columns by name.
        // These keys must therefore match the columns the app asks for, and a column that is
        // missing comes back as null.
        Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY).rows.add(asha);
        // Rebuilt after the provider is registered so the screen reads the contact row.
        search = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        // The history area stays hidden until a number has been searched.
        assertEquals(View.GONE, search.dialogLayout.getVisibility());
        Screens.click(search, R.id.imgContact);
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_contact), 0);
        assertEquals("98100 12345", search.phoneNumberInput.getText().toString());
        assertEquals("User Name: Asha", go().nameText.getText().toString());

        assertEquals(View.VISIBLE, search.dialogLayout.getVisibility());
        // Tapping the first history row starts a screen whose items extra carries the formatted
        // number.
        clickRow(search.historyRecycler, 0);
        assertEquals("98100 12345", Screens.nextStarted(search).getStringExtra("items"));
    }

    @Test
    public void aContactWhoseShortNumberIsInsideTheTypedOneIsNotItsOwner() {
        ContentValues help = new ContentValues();
        help.put("display_name", "Help");
        help.put("data1", "1234");
        Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY).rows.add(help);
        search = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        type(search, "9810012345");
        // The contact number 1234 appears inside the typed 9810012345, yet no contact name is
        // shown; the exact placeholder text is asserted.
        assertEquals("User Name: Unkown", go().nameText.getText().toString());
    }

    @Test
    public void theHintNumberOfEveryListedCountryIsLocated() {
        // For every listed country, saves it as the default, reloads it and submits the input's
        // own hint. go must return a screen, and the failure message names the country.
        for (CountryCode country : search.countryDatabase.getCountryCodes()) {
            ContactsHelper.saveCountry(search, country);
            search.loadDefaultCountry();
            search.phoneNumberInput.setText(search.phoneNumberInput.getHint());
            assertNotNull(country.countryName, go());
        }
    }

    @Test
    public void numberWithoutSeparatorsIsLocated() {
        // Australia gets no separators, so the digits are taken as typed.
        ContactsHelper.saveCountry(search, new CountryCode("Australia", 61));
        // loadDefaultCountry re-reads the country just saved, so the number is formatted and
        // located for it.
        search.loadDefaultCountry();
        search.phoneNumberInput.setText("412345678");
        assertEquals("Operator Name: Mobile", go().operatorText.getText().toString());
    }
}
