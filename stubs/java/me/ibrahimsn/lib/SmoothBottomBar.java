// Stand-in for the SmoothBottomBar library's bottom navigation bar (not served). Its items are its
// child views, in layout order (e.g. one TextView per label): a tap on child i reports i to the
// onItemSelected function, and the active item is shown selected and opaque, the others faded.
package me.ibrahimsn.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

public class SmoothBottomBar extends LinearLayout {

    private Function1<? super Integer, ?> onItemSelected;
    private int itemActiveIndex;

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = indexOfChild(view);
                setItemActiveIndex(index);
                if (onItemSelected != null) {
                    onItemSelected.invoke(index);
                }
            }
        });
        setItemActiveIndex(itemActiveIndex);
    }

    public void setOnItemSelected(Function1<? super Integer, ?> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public void setItemActiveIndex(int index) {
        itemActiveIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
