/*
 * Looks up Indian-style STD dialing codes in both directions: from a city name to its code, and
 * from a code to its city. onCreate reads every row of the STDcode table into cityStdEntries and
 * sorts it with ItemComparator. It then feeds the names and the codes to two autocomplete inputs.
 * onClick switches between the two tabs and runs linear searches over cityStdEntries. Each search
 * shows the first match with a leading "0" and stores it in selectedCity and selectedStdCode,
 * which both searches share.
 */
package com.app.live.mobile.location.ui.Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdManager;
import ads.DialpadSettings;

import app.garvivex.ItemComparator;
import app.garvivex.PhoneLocatorDatabase;

import base.BaseActivity;

import com.app.live.mobile.location.R;

import model.CityStdCode;

import java.util.ArrayList;
import java.util.Collections;

public class STDActivity extends BaseActivity implements View.OnClickListener {
    public Context context;
    public AutoCompleteTextView stdCodeInput, cityInput;
    public PhoneLocatorDatabase stdDatabase;
    /**
     * Filled once in onCreate and never changed afterwards. Both searches scan it from index 0, so
     * when names or codes repeat, the entry that sorts first wins.
     */
    public ArrayList<CityStdCode> cityStdEntries;
    public ImageView backButton, searchCityButton, searchStdButton;
    public TextView titleView, findByCityTab, findByStdTab;
    public RelativeLayout cityOutputLayout, stdOutputLayout;
    public TextView cityNameOutput, cityStdCodeOutput, stdCityNameOutput, stdCodeOutput, stdTitleView, cityTitleView, stdSecondaryText, citySecondaryText;
    public LinearLayout cityLayout, stdLayout;
    public FrameLayout adContainer;
    public AdManager adManager;
    /**
     * Overwritten by each successful search from either tab. A tab switch leaves these values as
     * they are.
     */
    public String selectedCity;
    public int selectedStdCode;
    /**
     * Raw lists kept in the same index order as cityStdEntries. stdCodeValues holds Integers, so
     * the suggestions show codes without a leading zero, e.g. 11 rather than "011".
     */
    public ArrayList cityNames = new ArrayList();
    public ArrayList stdCodeValues = new ArrayList();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.tv_find_by_city:
                // Slide only exists from API 21 on; older devices switch tabs without animation.
                // beginDelayedTransition has to run before the visibility changes below so that
                // those changes are the ones animated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Slide slide = new Slide();
                    slide.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(cityLayout, slide);
                }
                // Background resource 0 removes the gradient highlight from the inactive tab. Both
                // tabs keep white text, so only the background marks the active one.
                findByStdTab.setBackgroundResource(0);
                findByStdTab.setTextColor(getResources().getColor(R.color.white));
                findByCityTab.setBackgroundResource(R.drawable.gradient_tab);
                findByCityTab.setTextColor(getResources().getColor(R.color.white));
                cityLayout.setVisibility(View.VISIBLE);
                stdLayout.setVisibility(View.GONE);
                // Both inputs are cleared and both result panels hidden, so a result from the
                // other tab never shows under the new one. INVISIBLE keeps the panels' space in
                // the layout.
                cityInput.setText("");
                stdCodeInput.setText("");
                stdOutputLayout.setVisibility(View.INVISIBLE);
                cityOutputLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_find_by_std:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Slide slide = new Slide();
                    slide.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(stdLayout, slide);
                }
                findByCityTab.setBackgroundResource(0);
                findByCityTab.setTextColor(getResources().getColor(R.color.white));
                findByStdTab.setBackgroundResource(R.drawable.gradient_tab);
                findByStdTab.setTextColor(getResources().getColor(R.color.white));
                stdLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                cityInput.setText("");
                stdCodeInput.setText("");
                stdOutputLayout.setVisibility(View.INVISIBLE);
                cityOutputLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_search_city:
                DialpadSettings.hideKeyboard(this);
                // An empty input shows the toast. Otherwise the whole text must equal a stored
                // name, ignoring case: "delhi" finds "Delhi", but "Delh" finds nothing. When
                // nothing is found the method returns with no message and leaves the result panel
                // as it was.
                if (cityInput.length() > 0) {
                    for (int i = 0; i < cityStdEntries.size(); i++) {
                        if (cityStdEntries.get(i).cityName.equalsIgnoreCase(cityInput.getText().toString())) {
                            selectedCity = cityStdEntries.get(i).cityName;
                            selectedStdCode = cityStdEntries.get(i).stdCode;
                            cityOutputLayout.setVisibility(View.VISIBLE);
                            cityNameOutput.setText(selectedCity);
                            // Codes are stored as ints, so the leading zero is restored for
                            // display; 11 becomes "011".
                            cityStdCodeOutput.setText("0" + selectedStdCode);
                            return;
                        }
                    }
                    return;
                }
                Toast.makeText(context, "Enter the city name.", Toast.LENGTH_SHORT).show();
                return;
            case R.id.tv_search_std:
                DialpadSettings.hideKeyboard(this);
                if (stdCodeInput.length() > 0) {
                    // parseInt drops leading zeros, so typing "011" matches a stored 11. Text that
                    // is no int, such as a code too long for one, matches nothing.
                    int stdCode;
                    try {
                        stdCode = Integer.parseInt(stdCodeInput.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    for (int j = 0; j < cityStdEntries.size(); j++) {
                        // Compared as ints, so "011" and "11" both match an entry stored as 11.
                        if (cityStdEntries.get(j).stdCode == stdCode) {
                            selectedCity = cityStdEntries.get(j).cityName;
                            selectedStdCode = cityStdEntries.get(j).stdCode;
                            stdOutputLayout.setVisibility(View.VISIBLE);
                            stdCityNameOutput.setText(selectedCity);
                            stdCodeOutput.setText("0" + selectedStdCode);
                            return;
                        }
                    }
                    return;
                }
                Toast.makeText(context, "Enter the STD code.", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_std);
        // With ADJUST_PAN the soft keyboard pans the window instead of resizing it, so the layout
        // keeps its size while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        adManager = AdManager.getInstance();
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adManager.loadBanner(this, adContainer);
        // context is set here, before the database helper and later toasts use it.
        context = this;
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_Back);
        findByCityTab = (TextView) findViewById(R.id.tv_find_by_city);
        findByStdTab = (TextView) findViewById(R.id.tv_find_by_std);
        searchCityButton = (ImageView) findViewById(R.id.tv_search_city);
        searchStdButton = (ImageView) findViewById(R.id.tv_search_std);
        stdTitleView = (TextView) findViewById(R.id.tv_std);
        cityTitleView = (TextView) findViewById(R.id.tv_city);
        stdSecondaryText = (TextView) findViewById(R.id.tv_std_sec);
        citySecondaryText = (TextView) findViewById(R.id.tv_city_sec);
        cityLayout = (LinearLayout) findViewById(R.id.rl_city);
        stdLayout = (LinearLayout) findViewById(R.id.rl_std);
        cityOutputLayout = (RelativeLayout) findViewById(R.id.rl_output_city);
        stdOutputLayout = (RelativeLayout) findViewById(R.id.rl_output_std);
        cityNameOutput = (TextView) findViewById(R.id.tv_cityname);
        cityStdCodeOutput = (TextView) findViewById(R.id.tv_stdcode);
        stdCityNameOutput = (TextView) findViewById(R.id.tv_std_cityname);
        stdCodeOutput = (TextView) findViewById(R.id.tv_std_stdcode);
        cityInput = (AutoCompleteTextView) findViewById(R.id.autotv_city);
        stdCodeInput = (AutoCompleteTextView) findViewById(R.id.autotv_stdcode);
        stdDatabase = new PhoneLocatorDatabase(context);
        // openPhoneLocatorDatabase runs before any getReadableDatabase call. The second
        // getReadableDatabase call below supplies the handle used for the query.
        stdDatabase.openPhoneLocatorDatabase();
        stdDatabase.getReadableDatabase();
        // Load every city with its STD code, sorted
        SQLiteDatabase readableDatabase = stdDatabase.getReadableDatabase();
        String[] columns = {"City", "STDcode"};
        // All selection, grouping and ordering arguments are null, so every row comes back in no
        // set order; the sort below supplies the order.
        Cursor cursor = readableDatabase.query("STDcode", columns, null, null, null, null, null);
        ArrayList<CityStdCode> entries = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                entries.add(new CityStdCode(cursor.getString(cursor.getColumnIndex("City")),
                        cursor.getInt(cursor.getColumnIndex("STDcode"))));
            } while (cursor.moveToNext());
        }
        // Each row's values are copied into entries while the cursor is read, so the cursor and the
        // database can be closed before sorting.
        cursor.close();
        readableDatabase.close();
        // The order set here decides both the suggestion order and which duplicate each search
        // finds first.
        Collections.sort(entries, new ItemComparator(stdDatabase));
        cityStdEntries = entries;
        backButton.setOnClickListener(this);
        findByCityTab.setOnClickListener(this);
        findByStdTab.setOnClickListener(this);
        searchCityButton.setOnClickListener(this);
        searchStdButton.setOnClickListener(this);
        titleView.setText("STD Code");
        // Built after sorting, so the suggestion lists follow the sorted order.
        for (int i = 0; i < cityStdEntries.size(); i++) {
            cityNames.add(cityStdEntries.get(i).cityName);
            stdCodeValues.add(cityStdEntries.get(i).stdCode);
        }
        ArrayAdapter cityAdapter = new ArrayAdapter(this, R.layout.item_text, cityNames);
        cityAdapter.setDropDownViewResource(R.layout.item_text);
        cityInput.setAdapter(cityAdapter);
        // A threshold of 1 shows suggestions after one typed character. Picking a code suggestion
        // enters it without its zero, e.g. "11", which still parses and matches.
        cityInput.setThreshold(1);
        ArrayAdapter stdCodeAdapter = new ArrayAdapter(this, R.layout.item_text, stdCodeValues);
        stdCodeAdapter.setDropDownViewResource(R.layout.item_text);
        stdCodeInput.setAdapter(stdCodeAdapter);
        stdCodeInput.setThreshold(1);
        // The gradient runs horizontally from x 0 to 100 px, orange to pink. CLAMP paints any text
        // past 100 px in the end colour. One shader object is shared by all four labels.
        Shader linearGradient = new LinearGradient(0.0f, 0.0f, 100.0f, 0.0f, new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        cityTitleView.getPaint().setShader(linearGradient);
        stdTitleView.getPaint().setShader(linearGradient);
        citySecondaryText.getPaint().setShader(linearGradient);
        stdSecondaryText.getPaint().setShader(linearGradient);
    }
}
