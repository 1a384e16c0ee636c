// Stand-in for the two-way grid library's adapter view (not served): a plain GridView that shows its
// adapter's items and reports item taps to a TwoWayView.OnItemClickListener.
package com.app.live.mobile.location.studio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class TwoWayView extends GridView {

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(TwoWayView.this, view, position, id);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(TwoWayView parent, View view, int position, long id);
    }
}
