package com.app.live.mobile.location;

import static org.junit.Assert.assertSame;

import com.app.live.mobile.location.Application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startingTheAppCreatesAppAndSetsItsInstance() {
        assertSame(App.class, RuntimeEnvironment.getApplication().getClass());
        assertSame(RuntimeEnvironment.getApplication(), App.instance);
    }
}
