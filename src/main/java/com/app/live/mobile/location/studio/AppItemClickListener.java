/*
 * Handles taps in Exit_Activity's app grid: it maps the tapped position to an AppInfo in the list
 * it was given and opens that app's market listing, with a toast when no activity can handle the
 * URI.
 */
package com.app.live.mobile.location.studio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import moreapps.AppInfo;

public class AppItemClickListener implements TwoWayView.OnItemClickListener {
    public final Exit_Activity activity;
    public final ArrayList items;

    public AppItemClickListener(Exit_Activity exit_activity, ArrayList arraylist) {
        activity = exit_activity;
        items = arraylist;
    }

    /**
     * Opens the store page of the tapped app.
     */
    @Override
    public void onItemClick(TwoWayView parent, View view, int position, long id) {
        // The list is raw and cast per item, so every element must be an AppInfo.
        AppInfo app = (AppInfo) items.get(position);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.pkgName)));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
