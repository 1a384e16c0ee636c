package com.app.live.mobile.location.studio;

import java.util.ArrayList;

/**
 * Holds the exit activity and the same list instance the grid adapter shows.
 */
public class AppItemClickListener implements TwoWayView.OnItemClickListener {
    public final Exit_Activity activity;
    public final ArrayList items;

    public AppItemClickListener(Exit_Activity exit_activity, ArrayList arraylist) {
        activity = exit_activity;
        items = arraylist;
    }
}
