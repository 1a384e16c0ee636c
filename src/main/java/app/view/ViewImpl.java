package app.view;

import android.view.View;

/**
 * ViewUtils' calls for the oldest platform levels: the transition alpha is the view's alpha, and
 * the frame is set edge by edge.
 */
public class ViewImpl {

    public void setTransitionAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        v.setLeft(left);
        v.setTop(top);
        v.setRight(right);
        v.setBottom(bottom);
    }
}
