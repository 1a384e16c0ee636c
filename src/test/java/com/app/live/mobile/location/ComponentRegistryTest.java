/*
 * Checks ComponentRegistry's dependency order, caching and cycle handling using three small
 * initializers: Base, Top and Loop. Base and Top append their names to a shared static list when
 * created, so that list records the real build order. Top depends on Base, and Loop depends on
 * itself. Each initializeComponent call gets a fresh empty set as its second argument.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.startup.ComponentInitializer;
import app.startup.ComponentRegistry;
import app.startup.InitializationException;

@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {
    /**
     * The list is static and shared by the initializers, so it keeps entries across tests and
     * calls. The test that reads it clears it first.
     */
    static final List<String> built = new ArrayList<>();

    public static class Base implements ComponentInitializer<String> {
        public String create(Context context) {
            built.add("base");
            return "base";
        }

        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Top implements ComponentInitializer<String> {
        public String create(Context context) {
            built.add("top");
            return "top";
        }

        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Arrays.<Class<? extends ComponentInitializer<?>>>asList(Base.class);
        }
    }

    /**
     * Loop names itself as its only dependency, the smallest possible cycle.
     */
    public static class Loop implements ComponentInitializer<String> {
        public String create(Context context) {
            return "loop";
        }

        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Arrays.<Class<? extends ComponentInitializer<?>>>asList(Loop.class);
        }
    }

    @Test
    public void dependenciesAreBuiltFirstAndOnce() {
        built.clear();
        ComponentRegistry registry = new ComponentRegistry(RuntimeEnvironment.getApplication());
        String top = registry.initializeComponent(Top.class, new HashSet<Class<?>>());
        assertEquals("top", top);
        // Asking only for Top builds Base first, so the recorded order is base then top.
        assertEquals(Arrays.asList("base", "top"), built);
        // A second request for Top returns the same instance, so the registry cached it rather
        // than building it again.
        assertSame(top, registry.initializeComponent(Top.class, new HashSet<Class<?>>()));
        assertEquals("base", registry.initializeComponent(Base.class, new HashSet<Class<?>>()));
        // After three requests, the list still holds exactly two entries, so neither initializer
        // was built twice.
        assertEquals(2, built.size());
    }

    @Test
    public void aCycleEndsInInitializationException() {
        try {
            new ComponentRegistry(RuntimeEnvironment.getApplication()).initializeComponent(Loop.class, new HashSet<Class<?>>());
            fail();
        } catch (InitializationException e) {
            // The cycle message may sit under wrapping exceptions, so the cause chain is followed
            // to its innermost throwable before the text is checked.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause.getMessage(), cause.getMessage().contains("Cycle detected"));
        }
    }
}
