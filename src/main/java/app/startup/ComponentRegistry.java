/*
 * Creates app components from ComponentInitializer classes, building each one's dependencies first
 * and caching every result by class so each is made once. initializeComponent runs under a shared
 * lock. The set passed in holds the classes currently being built, so meeting one of them again
 * means a dependency cycle. Failures during creation are wrapped in InitializationException.
 */
package app.startup;

import android.content.Context;

import app.tracing.SectionTracer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComponentRegistry {
    public static final Object lock = new Object();
    public static volatile ComponentRegistry instance;
    public final Context context;
    public final Set<Class<? extends ComponentInitializer<?>>> componentClasses;
    public final Map<Class<?>, Object> instances;

    public ComponentRegistry(Context context) {
        // Components receive this application context in create.
        this.context = context.getApplicationContext();
        this.componentClasses = new HashSet();
        this.instances = new HashMap();
    }

    public <T> T initializeComponent(Class<? extends ComponentInitializer<?>> cls, Set<Class<?>> set) {
        T t;
        synchronized (lock) {
            boolean tracing = SectionTracer.isEnabled();
            try {
                if (tracing) {
                    SectionTracer.beginSection(cls.getSimpleName());
                }
                // If A depends on B and B on A, the call for A adds A, the nested call for B adds
                // B, and B's call for A finds A in the set and throws; each enclosing level's
                // catch then wraps the error again.
                if (set.contains(cls)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
                } else if (!this.instances.containsKey(cls)) {
                    set.add(cls);
                    try {
                        // Each initializer class needs a no-argument constructor, invoked by
                        // reflection.
                        ComponentInitializer initializer = (ComponentInitializer) cls.getDeclaredConstructor().newInstance();
                        List<Class<? extends ComponentInitializer<?>>> dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends ComponentInitializer<?>> dependency : dependencies) {
                                if (!this.instances.containsKey(dependency)) {
                                    initializeComponent(dependency, set);
                                }
                            }
                        }
                        t = (T) initializer.create(this.context);
                        // A class leaves the in-progress set only on success; after a failure it
                        // stays in the caller's set.
                        set.remove(cls);
                        this.instances.put(cls, t);
                    } catch (Throwable th) {
                        throw new InitializationException(th);
                    }
                } else {
                    t = (T) this.instances.get(cls);
                }
            } finally {
                SectionTracer.endSection();
            }
        }
        return t;
    }
}
