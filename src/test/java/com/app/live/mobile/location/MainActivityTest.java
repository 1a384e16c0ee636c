/*
 * Checks that Start is disabled until the terms row is tapped, that the tap stores acceptance in
 * shared preferences, and that Start then opens OptionActivity.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.live.mobile.location.ui.Activity.MainActivity;
import com.app.live.mobile.location.ui.Activity.OptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void acceptingTheTermsEnablesStartWhichOpensTheHub() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.startView.isEnabled());

        Screens.click(main, R.id.ll_checkbox);
        // The preference file and key names are read exactly as the app spells them.
        assertTrue(main.getSharedPreferences("PrivacyPolicyPrefrence", 0).getBoolean("PrivacyPolicytermsPrefrence", false));
        Screens.click(main, R.id.iv_start);
        assertEquals(OptionActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }
}
