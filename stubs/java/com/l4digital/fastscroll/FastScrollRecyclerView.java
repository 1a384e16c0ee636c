// Stand-in for the l4digital fast-scroll RecyclerView (not served): draws a scroll track and handle at
// the right edge, and dragging there jumps through the list.
package com.l4digital.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean trackVisible;
    private boolean hideScrollbar = true;
    private int handleColor = Color.GRAY;
    private int trackColor = Color.LTGRAY;
    private boolean dragging;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackVisible(boolean visible) {
        trackVisible = visible;
        invalidate();
    }

    /** When true the scrollbar shows only while the list scrolls or is dragged. */
    public void setHideScrollbar(boolean hide) {
        hideScrollbar = hide;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    // The bubble shows an adapter's section text while dragging; no adapter of this app gives one, so
    // the bubble settings have nothing to draw.
    public void setBubbleVisible(boolean visible) {
    }

    public void setBubbleColor(int color) {
    }

    public void setBubbleTextColor(int color) {
    }

    private boolean canScroll() {
        return computeVerticalScrollRange() > computeVerticalScrollExtent();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!canScroll() || (hideScrollbar && !dragging && getScrollState() == SCROLL_STATE_IDLE)) {
            return;
        }
        float left = getWidth() - 6 * density;
        if (trackVisible) {
            paint.setColor(trackColor);
            canvas.drawRect(left, 0, getWidth(), getHeight(), paint);
        }
        int range = computeVerticalScrollRange();
        int extent = computeVerticalScrollExtent();
        float handle = Math.max(getHeight() * extent / (float) range, 24 * density);
        float top = (getHeight() - handle) * computeVerticalScrollOffset() / (range - extent);
        paint.setColor(handleColor);
        canvas.drawRect(left, top, getWidth(), top + handle, paint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() >= getWidth() - 24 * density && canScroll()) {
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count > 0) {
            float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            scrollToPosition(Math.round(fraction * (count - 1)));
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        invalidate();
        return true;
    }
}
