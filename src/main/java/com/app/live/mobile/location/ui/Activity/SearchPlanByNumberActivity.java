/*
 * Lets the user pick a mobile operator and a telecom circle from two spinners, then requests the
 * recharge plans for that pair over HTTP. A search click copies the chosen entries into static
 * fields. A new FetchPlansTask then shows a blocking progress dialog on the main thread. In the
 * background it builds the query URL from those fields and enqueues a Volley GET, whose success
 * and error listeners receive the reply. The screen owns one request queue, built by the first
 * search and stopped in onDestroy.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.app.live.mobile.location.R;

import ads.AdManager;
import base.BaseActivity;
import contacts.PlanItem;
import app.contacts.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

public class SearchPlanByNumberActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatButton search;
    public FrameLayout frameLayout;
    public AdManager bannerHelper;
    public ImageView backIcon, operatorArrow, stateArrow;
    public Spinner OperaterSearch, StateSearch;
    /**
     * These are static, so every instance shares them and each search overwrites them;
     * doInBackground reads operatorName and stateCode only after onClick has set them.
     */
    public static String operatorName;
    public static String stateCode;
    public static String stateName;
    public Context context;
    public Dialog progressDialog;
    /**
     * Made by the first search and used by the later ones; its threads stop when the screen is
     * destroyed.
     */
    public RequestQueue requestQueue;
    public TextView title, progressText;
    /**
     * This static list is shared across all instances; nothing in this class fills or reads it.
     */
    public static List<PlanItem> planList = new ArrayList<>();

    /**
     * These are the labels shown by the operator spinner; opCode holds the value sent for the same
     * index, so both arrays must keep the same length and order.
     */
    public String[] operator = {"Airtel", "Jio", "Vodafone", "Idea", "BSNL", "MTNL"};
    public String[] opCode = {"Airtel", "Jio", "Vodafone", "Idea", "BSNL", "MTNL"};
    /**
     * These are the display names for the state spinner; stCode holds the circle code at the same
     * index, so the 25 entries of each array must stay aligned, for example position 12
     * "Maharashtra & Goa" maps to "MH".
     */
    public String[] state = {"AndhraPradesh & Telangana", "Assam", "Bihar & Jharkhand", "Chennai", "Delhi NCR", "Gujarat", "Himachal Pradesh", "Haryana", "Jammu & Kashmir", "Karnataka", "Kerala", "Kolkata", "Maharashtra & Goa", "Madhya Pradesh & Chhattisgarh", "Mumbai", "North East", "North East 1", "North East 2", "Orrisa", "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh East", "Uttar Pradesh West & Uttarakhand", "West Bengal"};
    public String[] stCode = {"AP", "AS", "BR", "Chennai", "Delhi", "GJ", "HP", "HR", "JK", "KA", "KL", "Kolkata", "MH", "MP", "Mumbai", "NE", "NE1", "NE2", "OR", "PB", "RJ", "TN", "UPE", "UPW", "WB"};

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;

            case R.id.search_plan:
                // Spinner positions index the parallel code arrays, so reordering one array
                // without the other sends the wrong code.
                operatorName = opCode[OperaterSearch.getSelectedItemPosition()];
                stateName = (String) StateSearch.getSelectedItem();
                stateCode = stCode[StateSearch.getSelectedItemPosition()];
                // An AsyncTask instance can execute only once, so each click builds a new one;
                // repeated clicks enqueue repeated requests.
                new SearchPlanByNumberActivity.FetchPlansTask().execute();
                break;

            case R.id.iv_operatorspinner_arrow:
                OperaterSearch.performClick();
                break;

            case R.id.iv_statespinner_arrow:
                StateSearch.performClick();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bynumber_rechargeplan);
        bannerHelper = AdManager.getInstance();
        frameLayout = findViewById(R.id.frmlay);
        LinearLayout llAds = findViewById(R.id.fm_bottom);
        // The ad loads into the bottom layout and the frame found just above, so both lookups must
        // precede this call.
        bannerHelper.loadSmallNativeAd(this, llAds, frameLayout);
        context = this;
        title = findViewById(R.id.tv_title);

        backIcon = findViewById(R.id.iv_Back);
        search = findViewById(R.id.search_plan);
        OperaterSearch = findViewById(R.id.search_byplan_operatorspinner);
        StateSearch = findViewById(R.id.search_byplan_stateSpinner);
        operatorArrow = findViewById(R.id.iv_operatorspinner_arrow);
        stateArrow = findViewById(R.id.iv_statespinner_arrow);
        backIcon.setOnClickListener(this);
        search.setOnClickListener(this);
        operatorArrow.setOnClickListener(this);
        stateArrow.setOnClickListener(this);
        title.setText("Check Your Plan");

        //Operator Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_list, operator);
        // The spinner_list layout draws the closed spinner, while the platform dropdown item draws
        // each row of the open list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        OperaterSearch.setAdapter(adapter);

        //State Adapter
        ArrayAdapter<String> adapterState = new ArrayAdapter<>(this, R.layout.spinner_list, state);
        adapterState.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        StateSearch.setAdapter(adapterState);

    }

    /**
     * Makes the screen's request queue on its first run and enqueues one plan request. The
     * response arrives later through the success and error listeners, not through this task's
     * result.
     */
    public class FetchPlansTask extends AsyncTask<Void, Void, String> {
        /**
         * This keeps a reference to the outer screen inside the task, and the task itself is what
         * both response listeners receive.
         */
        public final SearchPlanByNumberActivity activity = SearchPlanByNumberActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Show ProgressDialog before the HTTP request
            String msg = getResources().getString(R.string.pleasewait);

            // onPreExecute runs on the main thread before doInBackground, so the dialog is already
            // showing when the request is queued.
            showProgressDialog(msg);
        }

        @Override
        public String doInBackground(Void... voids) {

            // The folder is only used when the queue is first built below.
            File cacheDir = new File(context.getCacheDir(), "volley");
            try {
                // The version is only read; a missing package is ignored
                String packageName = context.getPackageName();
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                int versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // The first run makes the screen's queue, backed by a "volley" folder in the app cache
            // directory, and starts its cache dispatcher and network dispatchers.
            if (requestQueue == null) {
                // The value 5242880 bytes caps the disk cache at 5 MiB.
                requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, 5242880), new BasicNetwork(new HurlStack()));
                requestQueue.start();
            }

            // With stateCode "MH" this yields "...?circle=MH&service=<opCode entry>&uid=", with
            // uid left empty.
            // The plan host is the setting app.plans (a test or run points it at this machine).
            String url = System.getProperty("app.plans", "https://komparify.com/IreffWeb/android") + "?circle=" + stateCode
                    + "&service=" + operatorName
                    + "&uid=";


            // The task is passed to both listeners; the response reaches them later through the
            // queue's delivery, while this method returns right after enqueueing.
            Request<String> stringRequest = new StringRequest(Request.Method.GET,
                    url,
                    new PlanNumberSuccessListener(this),
                    new PlanNumberErrorListener(this));

            // Add the request to the queue
            requestQueue.add(stringRequest);
            // The null result goes to onPostExecute, which only calls super.
            return null;
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    @Override
    public void onDestroy() {
        // The queue is still null if no search ran; stopping it halts its dispatchers, so queued
        // requests are not processed after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void showProgressDialog(String s) {
        // Create and configure the progress dialog
        progressDialog = new Dialog(this);
        // Because the dialog is not cancelable, neither a back press nor an outside touch can
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setContentView(R.layout.dialog_progress);
        ImageView imageView = progressDialog.findViewById(R.id.iv_progress);
        // Glide, bound to this screen's context, loads the loading drawable into the dialog's
        // image view.
        ImageLoader.loadImage(R.drawable.loading, Glide.with(this.context), imageView);
        progressText = progressDialog.findViewById(R.id.tv_text);
        progressText.setMaxEms(100);
        progressText.setText(s);
        progressDialog.show();
        // The window background is made transparent after show, so only the layout's own content
        // is visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


}
