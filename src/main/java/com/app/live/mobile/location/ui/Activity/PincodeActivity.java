/*
 * Searches post-office pincodes either by city or by pincode, and two tab-like text views switch
 * between the input panels. onCreate opens PincodeDatabase and starts LoadPincodesTask. The task
 * shows a non-cancelable progress dialog, reads every row of PinCodes_details off the UI thread
 * into the static pincodeList, then posts PincodeLoadRunnable 100 ms later. A search tap needs
 * non-empty input and opens SearchPincodeCityActivity with the text and the search type. It
 * advances the shared DialpadSettings.clickCount the same way other screens do.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import base.BaseActivity;

import ads.AdManager;
import ads.DialpadSettings;

import app.contacts.ImageLoader;
import app.garvivex.PincodeDatabase;

import i4.a_2;

import model.PinCode;

import java.util.ArrayList;

public class PincodeActivity extends BaseActivity implements View.OnClickListener {
    public ImageView Iv_Back, Iv_searchpin, Iv_searchpincode;
    public TextView Tv_find_by_pincity, Tv_find_by_pincode, Tv_Title;
    public LinearLayout Rl_pin_ciyt, Rl_pin_code;
    public AutoCompleteTextView Autotv_pin_city, Autotv_pin_code;
    /**
     * Static, so every instance shares it. Each load replaces it with a new list rather than
     * adding to the old one.
     */
    public static ArrayList<PinCode> pincodeList;
    public ArrayList cityItems = new ArrayList();
    public ArrayList pinItems = new ArrayList();
    public Context context;
    public Dialog progressDialog;
    public FrameLayout fl_adplaceholder;
    public CardView large_cv_native_ad;
    public RelativeLayout rl_ads_bottom;
    public AdManager adManager;
    public PincodeDatabase dbHelper;
    public TextView tv_progresstext;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;

            // Highlights the city tab with the gradient and clears the other tab's background. It
            // then shows the city panel, hides the pincode panel and empties both inputs, so text
            // from the previous tab does not carry over. On API 21 and later the change slides in
            // from the end edge, with the transition scoped to the city panel.
            case R.id.tv_find_by_pin_city:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Slide mSlideAnimation = new Slide();
                    mSlideAnimation.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(Rl_pin_ciyt, mSlideAnimation);
                }
                Tv_find_by_pincode.setBackgroundResource(0);
                Tv_find_by_pincode.setTextColor(getResources().getColor(R.color.white));
                Tv_find_by_pincity.setBackgroundResource(R.drawable.gradient_tab);
                Tv_find_by_pincity.setTextColor(getResources().getColor(R.color.white));
                Rl_pin_ciyt.setVisibility(View.VISIBLE);
                Rl_pin_code.setVisibility(View.GONE);
                Autotv_pin_city.setText("");
                Autotv_pin_code.setText("");

                break;
            // Mirror of the city tab, with the slide transition scoped to the pincode panel.
            case R.id.tv_find_by_pin_code:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Slide mSlideAnimation = new Slide();
                    mSlideAnimation.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(Rl_pin_code, mSlideAnimation);
                }
                Tv_find_by_pincity.setBackgroundResource(0);
                Tv_find_by_pincity.setTextColor(getResources().getColor(R.color.white));
                Tv_find_by_pincode.setBackgroundResource(R.drawable.gradient_tab);
                Tv_find_by_pincode.setTextColor(getResources().getColor(R.color.white));
                Rl_pin_ciyt.setVisibility(View.GONE);
                Rl_pin_code.setVisibility(View.VISIBLE);
                Autotv_pin_city.setText("");
                Autotv_pin_code.setText("");
                break;

            // Hides the keyboard before checking the input. Any text of at least one character
            // counts, so whitespace-only input is still searched. The text goes in the "City"
            // extra and the type "City" in "PincodeType".
            case R.id.tv_search_pin_city:
                DialpadSettings.hideKeyboard(this);

                if (Autotv_pin_city.length() > 0) {
                    // At 2 the counter resets to 0 and d is called on the interstitial object, if
                    // present, after the search screen starts; otherwise the counter is
                    // incremented.
                    if (DialpadSettings.clickCount == 2) {
                        DialpadSettings.clickCount = 0;
                        startActivity(new Intent(context, SearchPincodeCityActivity.class).putExtra("City", Autotv_pin_city.getText().toString()).putExtra("PincodeType", "City"));
                        a_2 interstitialAd = adManager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.d(this);
                        }
                    } else {
                        DialpadSettings.clickCount++;
                        Intent i = new Intent(context, SearchPincodeCityActivity.class).putExtra("City", Autotv_pin_city.getText().toString()).putExtra("PincodeType", "City");
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(context, "Enter the City name.", Toast.LENGTH_SHORT).show();
                }
                break;
            // The pincode search sends its text under the same "City" key. Only "PincodeType" =
            // "Pincode" tells the receiving screen to treat it as a pincode.
            case R.id.tv_search_pin_code:
                DialpadSettings.hideKeyboard(this);

                if (Autotv_pin_code.length() > 0) {
                    if (DialpadSettings.clickCount == 2) {
                        DialpadSettings.clickCount = 0;
                        startActivity(new Intent(context, SearchPincodeCityActivity.class).putExtra("City", Autotv_pin_code.getText().toString()).putExtra("PincodeType", "Pincode"));
                        a_2 interstitialAd = adManager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.d(this);
                        }
                    } else {
                        DialpadSettings.clickCount++;
                        Intent i = new Intent(context, SearchPincodeCityActivity.class).putExtra("City", Autotv_pin_code.getText().toString()).putExtra("PincodeType", "Pincode");
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(context, "Enter the pin_code code.", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode);

        // Pans the window to keep the focused field visible while the keyboard is up, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        adManager = AdManager.getInstance();

        rl_ads_bottom = findViewById(R.id.rl_ads_bottom);
        large_cv_native_ad = findViewById(R.id.large_cv_native_ad);
        fl_adplaceholder = findViewById(R.id.fl_adplaceholder);

        context = this;
        Tv_Title = findViewById(R.id.tv_title);
        Iv_Back = findViewById(R.id.iv_Back);
        Tv_find_by_pincity = findViewById(R.id.tv_find_by_pin_city);
        Tv_find_by_pincode = findViewById(R.id.tv_find_by_pin_code);
        Iv_searchpin = findViewById(R.id.tv_search_pin_city);
        Iv_searchpincode = findViewById(R.id.tv_search_pin_code);

        Rl_pin_ciyt = findViewById(R.id.rl_pin_city);
        Rl_pin_code = findViewById(R.id.rl_pin_code);

        Autotv_pin_city = findViewById(R.id.autotv_pin_city);
        Autotv_pin_code = findViewById(R.id.autotv_pin_codecode);

        // Opens the database on the UI thread before the task starts. The task later takes its own
        // readable handle and closes it when done.
        dbHelper = new PincodeDatabase(context);
        dbHelper.openPincodeDatabase();
        dbHelper.getReadableDatabase();

        Tv_Title.setText("Pincode");

        new LoadPincodesTask().execute();
        Iv_Back.setOnClickListener(this);

        Tv_find_by_pincity.setOnClickListener(this);
        Tv_find_by_pincode.setOnClickListener(this);
        Iv_searchpin.setOnClickListener(this);
        Iv_searchpincode.setOnClickListener(this);
    }

    /**
     * Loads the table in three stages. onPreExecute shows the progress dialog on the UI thread.
     * doInBackground reads the rows on a worker thread. onPostExecute, back on the UI thread,
     * hands off to PincodeLoadRunnable.
     */
    public class LoadPincodesTask extends AsyncTask<Void, Void, String> {
        /**
         * Exposes the outer activity to anything holding the task, such as the runnable created in
         * onPostExecute.
         */
        public final PincodeActivity activity = PincodeActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            String progressMessage = getResources().getString(R.string.pleasewait);
            progressDialog = new Dialog(PincodeActivity.this);
            // The dialog cannot be cancelled, so back does not close it while the load runs.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setContentView(R.layout.dialog_progress);
            ImageView iv_progress = progressDialog.findViewById(R.id.iv_progress);
            ImageLoader.loadImage(R.drawable.loading, Glide.with(context), iv_progress);
            // Kept in the outer field so code outside this method can reach the progress text.
            tv_progresstext = progressDialog.findViewById(R.id.tv_text);
            tv_progresstext.setMaxEms(100);
            tv_progresstext.setText(progressMessage);
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        @Override
        public String doInBackground(Void... voids) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            // Null selection, grouping and order arguments fetch every row of the table in the
            // database's default order.
            Cursor mCursor = db.query("PinCodes_details", new String[]{"officename", "pincode",
                            "officeType", "Deliverystatus",
                            "divisionname", "regionname",
                            "circlename", "Taluk",
                            "Districtname", "statename", "Telephone", "Suboffice", "Headoffice"
                    },
                    null, null, null, null, null);

            ArrayList<PinCode> allPincodes = new ArrayList<>();

            // On an empty table moveToFirst returns false, so pincodeList becomes an empty list,
            // not null.
            if (mCursor.moveToFirst()) {
                do {
                    PinCode p = new PinCode();

                    // Only officeName, pincode, officeType and districtName are kept on each
                    // PinCode; the other columns are read and their values dropped.
                    p.officeName = mCursor.getString(mCursor.getColumnIndex("officename"));
                    p.pincode = mCursor.getString(mCursor.getColumnIndex("pincode"));
                    p.officeType = mCursor.getString(mCursor.getColumnIndex("officeType"));
                    mCursor.getString(mCursor.getColumnIndex("Deliverystatus"));
                    mCursor.getString(mCursor.getColumnIndex("divisionname"));
                    mCursor.getString(mCursor.getColumnIndex("regionname"));
                    mCursor.getString(mCursor.getColumnIndex("circlename"));
                    mCursor.getString(mCursor.getColumnIndex("Taluk"));
                    p.districtName = mCursor.getString(mCursor.getColumnIndex("Districtname"));
                    mCursor.getString(mCursor.getColumnIndex("statename"));
                    mCursor.getString(mCursor.getColumnIndex("Telephone"));
                    mCursor.getString(mCursor.getColumnIndex("Suboffice"));
                    mCursor.getString(mCursor.getColumnIndex("Headoffice"));

                    allPincodes.add(p);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            // Closes the handle opened in this method once the cursor is done.
            db.close();
            // Assigned only after the loop, so the published list is already complete.
            pincodeList = allPincodes;
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // A Handler built with no arguments binds to the looper of the calling thread, here
            // the main thread. The runnable receives this task and runs 100 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new PincodeLoadRunnable(this), 100);
        }
    }

}
