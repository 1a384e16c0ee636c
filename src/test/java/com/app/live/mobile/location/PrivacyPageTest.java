/*
 * Checks that the privacy page loads the URL named by the system property app.jni.privacy. The
 * local server is started before the screen is built.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.live.mobile.location.studio.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPageTest {

    @Test
    public void thePrivacyPageLoadsTheServersPrivacyUrl() {
        Screens.startServer();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // The web view's last loaded URL must equal the property exactly, so any added query
        // string or redirect target fails the test.
        assertEquals(System.getProperty("app.jni.privacy"), shadowOf(policy.webView).getLastLoadedUrl());
    }
}
