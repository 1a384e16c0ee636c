package app.view;

import android.view.View;

/**
 * Level 29 and up: the platform's own transition alpha and frame setter.
 */
public class ViewImplApi29 extends ViewImplApi23 {

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        v.setLeftTopRightBottom(left, top, right, bottom);
    }
}
