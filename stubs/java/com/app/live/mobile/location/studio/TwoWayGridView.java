// Stand-in for the two-way grid library's grid view (not served): the TwoWayView grid, as the layouts
// name it.
package com.app.live.mobile.location.studio;

import android.content.Context;
import android.util.AttributeSet;

public class TwoWayGridView extends TwoWayView {

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
