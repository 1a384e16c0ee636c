package com.app.live.mobile.location;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LocalServer;

/**
 * Starts the app under Robolectric, as the README's start command does:
 * {@code mvn -q test -Dtest=StartApp}. Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        LocalServer.start();
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Started " + application.getClass().getName());
    }
}
