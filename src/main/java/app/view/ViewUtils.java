/*
 * Chooses one view implementation at class load, based on the running API level, and routes
 * transition-alpha and frame calls through it. The IMPL static block runs before TRANSLATION_ALPHA
 * is initialised, so the property's getter and setter always find IMPL set. getWindowIdentity does
 * not use IMPL and branches on the API level itself.
 */
package app.view;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import app.compat.ViewHelper;


public class ViewUtils {
    public static final ViewImpl IMPL;

    static {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Levels are checked from newest to oldest and the first match wins; for example, API 26
        // fails the Q check and matches M, giving ViewImplApi23.
        if (currentApiVersion >= Build.VERSION_CODES.Q) {
            IMPL = new ViewImplApi29();
        } else if (currentApiVersion >= Build.VERSION_CODES.M) {
            IMPL = new ViewImplApi23();
        } else if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            IMPL = new ViewImplApi22();
        } else if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            IMPL = new ViewImplApi21();
        } else if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            IMPL = new ViewImplApi19();
        } else {
            IMPL = new ViewImpl();
        }
    }

    /**
     * Property that reads and writes the transition alpha of a view.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA = new Property<View, Float>(Float.class,
            "translationAlpha") {
        @Override
        public Float get(View object) {
            // The getter goes through getTransitionAlpha while the setter calls IMPL directly;
            // both reach the same implementation.
            return ViewUtils.getTransitionAlpha(object);
        }

        @Override
        public void set(View object, Float value) {
            ViewUtils.IMPL.setTransitionAlpha(object, value);
        }
    };

    static {
        // Clip bounds property of a view; it is created but not kept.
        new Property<View, Rect>(Rect.class,
                "clipBounds") {
            @Override
            public Rect get(View object) {
                // Below API 18 the getter returns null instead of reading the bounds.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? object.getClipBounds() : null;
            }

            @Override
            public void set(View object, Rect value) {
                ViewHelper.setClipBounds(object, value);
            }
        };
    }

    public static float getTransitionAlpha(View view) {
        return IMPL.getTransitionAlpha(view);
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(v, left, top, right, bottom);
    }

    public static WindowIdentity getWindowIdentity(final View view) {
        // From API 18 the identity wraps the view itself; on older levels it wraps the view's
        // window token, which is null while the view is not attached to a window.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new ViewWindowIdentity(view);
        }
        return new TokenWindowIdentity(view.getWindowToken());
    }

}
