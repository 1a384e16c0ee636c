/*
 * Lists the post offices for one district or one pincode, passed in the intent extras "City" and
 * "PincodeType", and filters that list as the user types. onCreate reads the extras, sets up the
 * SearchView and starts PincodeSearchTask. The task shows a progress dialog and builds
 * matchedRecords in the background from PincodeActivity.pincodeList. When nothing matches there,
 * it runs a LIKE query on PinCodes_details instead. It then posts SearchCityResultsRunnable 100 ms
 * later. onQueryTextChange filters matchedRecords into resultAdapter, so resultAdapter must be set
 * before the user types.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.call2.PincodeSearchListener;
import app.call2.SearchResetClickListener;

import app.contacts.ImageLoader;

import app.dialer.PinCodeAdapter;

import app.garvivex.PincodeDatabase;

import com.app.live.mobile.location.R;

import base.BaseActivity;

import model.PinCode;

import java.util.ArrayList;

public class SearchPincodeCityActivity extends BaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener {
    public Context context;
    /**
     * city holds the search term, which is a district name or a pincode depending on pincodeType.
     * officeName and pincode are scratch values overwritten for each match found in the list scan.
     */
    public String city, pincodeType, officeName, pincode;
    /**
     * Replaced as a whole by the task and only read by the filter, so the full result set survives
     * any amount of filtering.
     */
    public ArrayList<PinCode> matchedRecords;
    public PincodeDatabase pincodeDb;
    public Dialog progressDialog;
    public TextView progressText;
    public ImageView backButton;
    public RecyclerView resultList;
    public PinCodeAdapter resultAdapter;
    public FrameLayout adContainer;
    public AdManager adManager;
    public LinearLayout backLayout;
    public TextView titleView;
    public SearchView searchView;

    public SearchPincodeCityActivity() {
        matchedRecords = new ArrayList<>();

    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_Back) {
            onBackPressed();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_serach_pincode_city);
        adManager = AdManager.getInstance();

        context = this;
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.backButton = (ImageView) findViewById(R.id.iv_Back);
        this.resultList=(RecyclerView)findViewById(R.id.rv_pin_city);
        backLayout=(LinearLayout)findViewById(R.id.layBack);
        this.searchView = (SearchView) findViewById(R.id.search_view);
        this.pincodeDb = new PincodeDatabase(context);
        this.pincodeDb.openPincodeDatabase();
        this.pincodeDb.getReadableDatabase();
        // Both extras are read without a default. doInBackground calls equalsIgnoreCase on each of
        // them, so a caller must supply both.
        city = getIntent().getStringExtra("City");
        pincodeType = getIntent().getStringExtra("PincodeType");
        this.backButton.setOnClickListener(this);
        // WRAP_CONTENT width, full height, aligned to the parent's right edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        searchView.setLayoutParams(layoutParams);
        searchView.setOnSearchClickListener(new SearchResetClickListener(this));
        searchView.setOnCloseListener(new PincodeSearchListener(this));
        searchView.setOnQueryTextListener(this);

        findViewById(R.id.view_v1).setVisibility(View.INVISIBLE);
        searchView.setVisibility(View.VISIBLE);
        titleView.setText(city);

        // search_src_text is the id of the SearchView's own text field; its text is set to white
        // here.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);

        matchedRecords = new ArrayList<>();
        // execute runs onPreExecute here on the UI thread, then doInBackground on a worker thread.
        new PincodeSearchTask().execute();
    }

    public boolean onQueryTextChange(String query) {
        // Office names match case-insensitively by substring; pincodes match by plain substring.
        // For example, "nag" finds an office named "Nagpur". An empty query matches every record,
        // which restores the full list.
        ArrayList<PinCode> filteredPinCodes = new ArrayList<>();
        for (PinCode pinCode : matchedRecords) {
            if (pinCode.officeName.toLowerCase().contains(query.toLowerCase()) || pinCode.pincode.contains(query)) {
                filteredPinCodes.add(pinCode);
            }
        }
        // On no match the toast fires on every keystroke, and the adapter keeps showing the
        // previous list.
        if (filteredPinCodes.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
        } else {
            resultAdapter.pinCodes = filteredPinCodes;
            resultAdapter.notifyDataSetChanged();
        }
        // Returning false leaves the SearchView to do its default handling of the change.
        return false;
    }

    public boolean onQueryTextSubmit(String query) {
        return false;
    }
    public class PincodeSearchTask extends AsyncTask<Void, Void, Void> {
        public final SearchPincodeCityActivity activity = SearchPincodeCityActivity.this;

        public PincodeSearchTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(SearchPincodeCityActivity.this);
            // Not cancelable, so the back key and taps outside cannot close the dialog.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setContentView(R.layout.dialog_progress);
            // Loads R.drawable.loading into the dialog's iv_progress image through a Glide request
            // manager tied to this activity.
            ImageLoader.loadImage(R.drawable.loading, com.bumptech.glide.Glide.with(SearchPincodeCityActivity.this.context), (ImageView) SearchPincodeCityActivity.this.progressDialog.findViewById(R.id.iv_progress));
            final String message = getResources().getString(R.string.pleasewait);
            progressText = (TextView) progressDialog.findViewById(R.id.tv_text);
            progressText.setMaxEms(100);
            progressText.setText(message);
            progressDialog.show();
            // The window background is made transparent after show, so only the dialog_progress
            // layout is visible.
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        protected Void doInBackground(Void... voids) {
            // Assigned from the worker thread. onQueryTextChange reads this field on the UI
            // thread.
            matchedRecords = new ArrayList<>();
            for (int i = 0; i < PincodeActivity.pincodeList.size(); i++) {
                PinCode pinCode;
                // pincodeType is checked for each row. "City" compares district names ignoring
                // case, and "Pincode" compares the whole pincode string. Any other value matches
                // no row.
                if (pincodeType.equalsIgnoreCase("City")) {
                    if (city.equalsIgnoreCase(PincodeActivity.pincodeList.get(i).districtName)) {
                        // Every occurrence of the office type is removed from the name and the
                        // result is trimmed: "Andheri S.O" with type "S.O" gives "Andheri".
                        officeName = (PincodeActivity.pincodeList.get(i).officeName.replace(PincodeActivity.pincodeList.get(i).officeType, "")).trim();
                        pincode = PincodeActivity.pincodeList.get(i).pincode;
                        pinCode = new PinCode();
                        pinCode.officeName = officeName;
                        pinCode.pincode = pincode;
                        matchedRecords.add(pinCode);
                    }
                } else if (pincodeType.equalsIgnoreCase("Pincode") && city.equalsIgnoreCase(PincodeActivity.pincodeList.get(i).pincode)) {
                    officeName = (PincodeActivity.pincodeList.get(i).officeName.replace(PincodeActivity.pincodeList.get(i).officeType, "")).trim();
                    pincode = PincodeActivity.pincodeList.get(i).pincode;
                    pinCode = new PinCode();
                    pinCode.officeName = officeName;
                    pinCode.pincode = pincode;
                    matchedRecords.add(pinCode);
                }
            }
            // Nothing in the loaded list: fall back to a LIKE search in the database
            if (matchedRecords.size() == 0) {
                if (pincodeType.equalsIgnoreCase("City")) {
                    SQLiteDatabase readableDatabase = pincodeDb.getReadableDatabase();
                    Cursor cursor = readableDatabase.rawQuery("select * from PinCodes_details where officename like ?",
                            new String[]{"%" + city + "%"});
                    ArrayList<PinCode> records = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        do {
                            PinCode record = new PinCode();
                            record.officeName = cursor.getString(cursor.getColumnIndex("officename"));
                            record.pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                            record.officeType = cursor.getString(cursor.getColumnIndex("officeType"));
                            cursor.getString(cursor.getColumnIndex("Deliverystatus"));
                            cursor.getString(cursor.getColumnIndex("divisionname"));
                            cursor.getString(cursor.getColumnIndex("regionname"));
                            cursor.getString(cursor.getColumnIndex("circlename"));
                            cursor.getString(cursor.getColumnIndex("Taluk"));
                            record.districtName = cursor.getString(cursor.getColumnIndex("Districtname"));
                            cursor.getString(cursor.getColumnIndex("statename"));
                            cursor.getString(cursor.getColumnIndex("Telephone"));
                            cursor.getString(cursor.getColumnIndex("Suboffice"));
                            cursor.getString(cursor.getColumnIndex("Headoffice"));
                            records.add(record);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // Closed once the rows are copied into records, so the handle is not held
                    // after the loop.
                    readableDatabase.close();
                    matchedRecords = records;
                } else if (pincodeType.equalsIgnoreCase("Pincode")) {
                    SQLiteDatabase readableDatabase = pincodeDb.getReadableDatabase();
                    Cursor cursor = readableDatabase.rawQuery("select * from PinCodes_details where pincode like ?",
                            new String[]{"%" + city + "%"});
                    ArrayList<PinCode> records = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        do {
                            PinCode record = new PinCode();
                            record.officeName = cursor.getString(cursor.getColumnIndex("officename"));
                            record.pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                            record.officeType = cursor.getString(cursor.getColumnIndex("officeType"));
                            cursor.getString(cursor.getColumnIndex("Deliverystatus"));
                            cursor.getString(cursor.getColumnIndex("divisionname"));
                            cursor.getString(cursor.getColumnIndex("regionname"));
                            cursor.getString(cursor.getColumnIndex("circlename"));
                            cursor.getString(cursor.getColumnIndex("Taluk"));
                            record.districtName = cursor.getString(cursor.getColumnIndex("Districtname"));
                            cursor.getString(cursor.getColumnIndex("statename"));
                            cursor.getString(cursor.getColumnIndex("Telephone"));
                            cursor.getString(cursor.getColumnIndex("Suboffice"));
                            cursor.getString(cursor.getColumnIndex("Headoffice"));
                            records.add(record);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    readableDatabase.close();
                    matchedRecords = records;
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // A Handler created without a Looper uses the current thread's Looper; onPostExecute
            // runs on the UI thread. SearchCityResultsRunnable therefore runs there 100 ms later
            // and receives this task.
            Handler handler = new Handler();
            handler.postDelayed(new SearchCityResultsRunnable(this) , 100L);
            super.onPostExecute(result);
        }
    }
}
