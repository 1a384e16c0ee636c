/*
 * Exercises the number location screen, which takes its number from the items extra and its
 * country from ContactsHelper. Call, SMS and save-as-contact carry the number behind the country
 * code, and live location passes coordinates from the number database. Numbers with no matching
 * prefix row show Unkown and refuse live location, and an emptied field makes the actions ask for
 * a number.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.app.live.mobile.location.ui.Activity.NumberLiveLocatorActivity;
import com.app.live.mobile.location.ui.Activity.NumberLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import contacts.ContactsHelper;
import model.CountryCode;

/** The located number's actions: call, SMS, its live location and saving it as a contact. */
@RunWith(RobolectricTestRunner.class)
public class NumberLocationTest {
    @Test
    public void callSmsLiveLocationAndSaveThenLocationAndCallAskForANumber() {
        Screens.grantAll();
        // India with code 91 is saved first, and the screen uses it to put +91 before the number.
        ContactsHelper.saveCountry(RuntimeEnvironment.getApplication(), new CountryCode("India", 91));
        NumberLocationActivity location = Robolectric.buildActivity(NumberLocationActivity.class,
                new Intent().putExtra("items", "98100 12345")).setup().get();
        Screens.idle();

        Screens.click(location, R.id.iv_Call_outgoing);
        Intent call = Screens.nextStarted(location);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The country code is put before the number exactly as typed, with its space kept.
        assertEquals("tel:+9198100 12345", call.getDataString());

        Screens.click(location, R.id.imgMsg);
        assertEquals("sms:+9198100 12345", Screens.nextStarted(location).getDataString());

        Screens.click(location, R.id.imgLocation);
        Intent live = Screens.nextStarted(location);
        assertEquals(NumberLiveLocatorActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("28.6139", live.getStringExtra("Latitude"));
        // Coordinates are passed as strings, so the trailing zero of 77.2090 is kept.
        assertEquals("77.2090", live.getStringExtra("Longitude"));

        Screens.click(location, R.id.imgEdit);
        Intent save = Screens.nextStarted(location);
        assertEquals(Intent.ACTION_INSERT, save.getAction());
        assertEquals("+9198100 12345", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // Once the contact is saved the field is empty, and Location asks for a number
        shadowOf(location).receiveResult(save, Activity.RESULT_OK, null);
        Screens.click(location, R.id.imgLocation);
        assertEquals("enter number first", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted(location));
        // A second message on the empty field is shown again, not thrown on
        int shown = ShadowToast.shownToastCount();
        Screens.click(location, R.id.iv_Call_outgoing);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // The call message ends in a space that the location message lacks, which tells the two
        // toasts apart.
        assertEquals("enter number first ", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted(location));
    }

    @Test
    public void numbersWithoutAPrefixRowShowUnknownAndHaveNoLiveLocation() {
        Screens.grantAll();
        // The same checks run for India and for the United Kingdom, each saved as the country
        // before its screen is built.
        for (CountryCode country : new CountryCode[]{new CountryCode("India", 91), new CountryCode("United Kingdom", 44)}) {
            ContactsHelper.saveCountry(RuntimeEnvironment.getApplication(), country);
            // Each number is chosen to have no prefix row in the database for its country.
            String number = country.isdCode == 91 ? "94123 45678" : "(78)30123456";
            NumberLocationActivity location = Robolectric.buildActivity(NumberLocationActivity.class,
                    new Intent().putExtra("items", number)).setup().get();
            // The contacts permission is answered, then the number is looked up
            assertNull(Screens.next(location));
            Screens.idle();
            // "Unkown" is the spelling the screen shows.
            assertEquals("Operator Name: Unkown", location.operatorText.getText().toString());
            assertEquals("Location: Unkown", location.locationText.getText().toString());

            Screens.click(location, R.id.imgLocation);
            // Without a prefix row there are no coordinates, so live location is refused.
            assertEquals("Invalid Number", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.nextStarted(location));
        }
    }

    @Test
    public void theLiveLocationOfANumberIsTheSelectedCountrysOwn() {
        Screens.grantAll();
        ContactsHelper.saveCountry(RuntimeEnvironment.getApplication(), new CountryCode("United States of America", 1));
        NumberLocationActivity location = Robolectric.buildActivity(NumberLocationActivity.class,
                new Intent().putExtra("items", "301-555-0123")).setup().get();
        // Area code 301 (Maryland) beside Germany's prefix 301 (Berlin)
        location.numberDatabase.getWritableDatabase().execSQL("INSERT INTO PhoneNumberSearching VALUES "
                + "(301,'Mobile','Maryland',1,'38.9784','-76.4922','10','3015550123','United States of America')");
        Screens.click(location, R.id.imgLocation);
        // 38.9784 is the latitude of the row just added for country code 1. The lookup therefore
        // matched the selected country's row, not another country's 301 prefix.
        assertEquals("38.9784", Screens.nextStarted(location).getStringExtra("Latitude"));
    }
}
