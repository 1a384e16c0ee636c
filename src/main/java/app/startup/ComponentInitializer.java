package app.startup;

import android.content.Context;

import java.util.List;

/**
 * Builds one component for ComponentRegistry, after the components of the initializers it depends
 * on. Implementations need a public no-argument constructor.
 */
public interface ComponentInitializer<T> {

    T create(Context context);

    List<Class<? extends ComponentInitializer<?>>> dependencies();
}
