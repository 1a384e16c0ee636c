/*
 * Runs the exit screen. Its buttons leave the app, return to OptionActivity, open the rating page
 * or show the privacy page. On every resume with a connected network it fetches a list of other
 * apps from a remote endpoint; without one it shows a non-cancelable alert. LoadAppsTask runs
 * fetchApps off the main thread, shuffles allApps into shownApps and posts message 1 to handler,
 * which binds the grid on the main thread.
 */
package com.app.live.mobile.location.studio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.OptionActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import moreapps.AppListAdapter;
import moreapps.DialogButtonListener;
import moreapps.AppInfo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exit_Activity extends Activity implements View.OnClickListener {

    /**
     * Grid showing shownApps; it is looked up only when fetched data arrives.
     */
    public TwoWayGridView appList;
    /**
     * Raw body of the last response, which fetchApps parses as JSON.
     */
    public String response;
    /**
     * allApps holds every fetched entry except this app. shownApps holds the same entries in
     * random order. shuffledIndices records which allApps positions the shuffle has already taken.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> shownApps = new ArrayList<AppInfo>();
    public ArrayList<Integer> shuffledIndices;

    /**
     * Endpoint for the app list, read again from App.stringLemonJNIExit() on each resume.
     */
    public String apiUrl;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnYes) {
            // Yes goes through onBackPressed, so it opens ByeBye_Activity and finishes this
            // screen.
            onBackPressed();
        } else if (v.getId() == R.id.btnNo) {
            startActivity(new Intent(getApplicationContext(), OptionActivity.class));
            finish();
        } else if (v.getId() == R.id.btnRate) {

            try {
                // Opens this app's own market listing; ActivityNotFoundException means nothing
                // handles market URIs.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(Exit_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.btnPrivacy) {
            startActivity(new Intent(this, PolicyActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView txtHeading = (TextView) findViewById(R.id.btnYes);
        txtHeading.setOnClickListener(this);

        TextView txtHeading1 = (TextView) findViewById(R.id.btnNo);
        txtHeading1.setOnClickListener(this);

        TextView txtHeading2 = (TextView) findViewById(R.id.btnRate);
        txtHeading2.setOnClickListener(this);

        TextView txtHeading3 = (TextView) findViewById(R.id.btnPrivacy);
        txtHeading3.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, before the task that uses it is started.
        apiUrl = App.stringLemonJNIExit();

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A network counts only if it is connected-or-connecting and also available and connected;
        // the last two are asked of a freshly queried NetworkInfo.
        boolean isInternetPresent = activeNetworkInfo != null &&

                activeNetworkInfo.isConnectedOrConnecting() &&

                connectivityManager.getActiveNetworkInfo().isAvailable() &&

                connectivityManager.getActiveNetworkInfo().isConnected();
        if (isInternetPresent) {
            // fetchApps appends to allApps rather than replacing it, so lists left filled by an
            // earlier fetch are emptied first.
            if (allApps.size() != 0 && shownApps.size() != 0) {
                allApps.clear();
                shownApps.clear();
            }
            new LoadAppsTask().execute();

        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(Exit_Activity.this).create();
            alertDialog.setTitle("Alert !");
            alertDialog.setMessage("Please Connect Internet !!!!");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogButtonListener(this,alertDialog));
            alertDialog.show();
        }
    }

    /**
     * A blocking network call, so it has to run off the main thread, as LoadAppsTask does. It
     * posts this app's package name as the form field packagename to apiUrl, then reads the data
     * array of objects with AppName, PkgName and AppIcon strings.
     */
    public static void fetchApps(Exit_Activity exit_activity) {
        String url = exit_activity.apiUrl;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> values = new ArrayList<NameValuePair>(3);
            values.add(new BasicNameValuePair("packagename", exit_activity.getApplicationContext().getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(values));
            try {
                HttpResponse httpResponse = httpclient.execute(httppost);
                exit_activity.response = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception e) {
                // Request errors are swallowed here, so response keeps whatever value it held
                // before.
                e.toString();
            }
            Log.i("Response : ", exit_activity.response);
            JSONObject js = new JSONObject(exit_activity.response);
            JSONArray c = js.getJSONArray("data");

            for (int i = 0; i < c.length(); i++) {
                JSONObject obj = c.getJSONObject(i);

                String name = obj.getString("AppName");
                String pkgname = obj.getString("PkgName");
                String icon = obj.getString("AppIcon");

                // skip this app itself
                if (!pkgname.equals(exit_activity.getApplicationContext().getPackageName().trim())) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.name = name;
                    appInfo.pkgName = pkgname;
                    appInfo.icon = icon;
                    exit_activity.allApps.add(appInfo);
                }
            }

        } catch (JSONException | IOException e) {
            // request or parsing failed: the list keeps what was read so far
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to ByeBye_Activity and closes this screen instead of returning to the
        // previous one.
        startActivity(new Intent(getApplicationContext(), ByeBye_Activity.class));
        finish();
    }

    /**
     * The pre and post hooks do nothing extra; results reach the UI through handler, not
     * onPostExecute.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        public LoadAppsTask() {
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                fetchApps(Exit_Activity.this);

                // put the fetched apps into random order
                if (allApps.size() > 0) {
                    Random r = new Random();
                    // A new list is assigned rather than the old one refilled, so a list already
                    // handed to an adapter is not modified.
                    shownApps = new ArrayList<AppInfo>(allApps.size());
                    shuffledIndices = new ArrayList<Integer>(allApps.size());

                    for (int i = 0; i < allApps.size(); i++) {
                        int int_random = r.nextInt(allApps.size());

                        if (shuffledIndices.contains(int_random)) {
                            i--;
                        } else {
                            shuffledIndices.add(int_random);
                            AppInfo app = allApps.get(int_random);
                            shownApps.add(app);
                        }
                    }
                }
                // Message 1 means fetchApps returned, with or without results; 99 is sent when an
                // exception escapes.
                handler.sendMessage(handler.obtainMessage(1));
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }
    }

    /**
     * Built with the no-argument constructor while the activity's fields are initialized, so it
     * uses that thread's looper, and handleMessage can touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Only a non-empty list is bound. The adapter and the click listener get the same
                // list, so grid positions match list items.
                if (shownApps.size() > 0) {
                    ArrayList<AppInfo> items = shownApps;
                    if (items.size() >= 0) {
                        appList = (TwoWayGridView) findViewById(R.id.rvAppList);
                        AppListAdapter mAdapter = new AppListAdapter(Exit_Activity.this, items);
                        appList.setAdapter(mAdapter);
                        appList.setOnItemClickListener(new AppItemClickListener(Exit_Activity.this, items));
                    }
                }
            }
        }
    };
}
