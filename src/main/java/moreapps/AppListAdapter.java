/*
 * Backs the "more apps" grid from a list held by reference. getCount, getItem and getItemId all
 * read that list by position. getView reuses convertView when the grid passes one and inflates
 * item_more_app otherwise. It then sets the name text and starts a Glide load of the icon address
 * into the row's image view.
 */
package moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows each app of the "more apps" grid as its icon (loaded from its address) above its name.
 */
public class AppListAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<AppInfo> apps;

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is free for reuse, so a new one is inflated without
        // attaching it to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false);
        AppInfo app = apps.get(position);
        ((TextView) view.findViewById(R.id.tv_app_name)).setText(app.name);
        Glide.with(context).load(app.icon).into((ImageView) view.findViewById(R.id.iv_app_icon));
        return view;
    }
}
