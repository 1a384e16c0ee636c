/*
 * Looks up ISD codes in both directions, from country name to code and from code to country name.
 * onCreate opens PhoneLocatorDatabase, reads every CountryCode row once into countryList and
 * copies names and codes into two parallel lists that feed the autocomplete dropdowns. The two tab
 * buttons swap which search panel is visible and clear both inputs and both output panels. Each
 * search button then scans countryList in order and shows the first match in its own output panel.
 * A banner ad is loaded into the bottom container when the screen is created.
 */
package com.app.live.mobile.location.ui.Activity;

import android.content.Context;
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

import com.app.live.mobile.location.R;

import ads.AdManager;
import ads.DialpadSettings;

import app.garvivex.PhoneLocatorDatabase;

import base.BaseActivity;

import model.CountryCode;

import java.util.ArrayList;

public class ISDActivity extends BaseActivity implements View.OnClickListener {

    public Context context;

    /**
     * Index i here and in isdCodes both come from countryList entry i, so the two lists stay the
     * same length and order.
     */
    public ArrayList countryNames = new ArrayList();
    /**
     * The list holds boxed int codes. The adapter shows each one by toString, so 91 appears in the
     * dropdown as "91".
     */
    public ArrayList isdCodes = new ArrayList();
    /**
     * This stays null until onCreate reads it from the database, and both search handlers scan it.
     */
    public ArrayList<CountryCode> countryList;

    public TextView titleText;
    public ImageView isdBackButton,searchCountryButton,searchIsdButton;
    public TextView findByCountryTab, findByIsdTab;
    public LinearLayout countrySearchLayout,isdSearchLayout;
    public RelativeLayout countryOutputLayout,isdOutputLayout;
    public TextView outputCountryName,outputCountryCode;
    public TextView outputIsdCountryName,outputIsdCode;
    public TextView countryFirstText,countrySecondText,isdFirstText,isdSecondText;

    public AutoCompleteTextView countryInput;
    public AutoCompleteTextView isdInput;

    public PhoneLocatorDatabase dbHelper;
    /**
     * selectedCountry and selectedIsd hold the last match from whichever search ran most recently.
     */
    public String selectedCountry;
    public int selectedIsd;
    public AdManager adManager;
    public FrameLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isd);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        adManager = AdManager.getInstance();
        adContainer = findViewById(R.id.ad_view_container);
        adManager.loadBanner(this, adContainer);

        context = this;

        titleText = findViewById(R.id.tv_title);
        isdBackButton = findViewById(R.id.iv_Back);
        findByCountryTab = findViewById(R.id.tv_find_by_country);
        findByIsdTab = findViewById(R.id.tv_find_by_isd);
        searchCountryButton = findViewById(R.id.tv_search_country);
        searchIsdButton = findViewById(R.id.tv_search_isd);
        countrySearchLayout = findViewById(R.id.rl_country);
        isdSearchLayout = findViewById(R.id.rl_isd);
        countryOutputLayout = findViewById(R.id.rl_output_country);
        isdOutputLayout = findViewById(R.id.rl_output_isd);
        outputCountryName = findViewById(R.id.tv_countryname);
        outputCountryCode = findViewById(R.id.tv_isdcode);
        outputIsdCountryName = findViewById(R.id.tv_isd_countryname);
        outputIsdCode = findViewById(R.id.tv_isd_isdcode);
        countryFirstText = findViewById(R.id.tv_country_first);
        isdFirstText = findViewById(R.id.tv_isd_first);
        countrySecondText = findViewById(R.id.tv_country_sec);
        isdSecondText = findViewById(R.id.tv_isd_sec);

        countryInput = findViewById(R.id.autotv_country);
        isdInput = findViewById(R.id.autotv_isdcode);

        // The database is opened and a readable handle is taken before getCountryCodes reads the
        // rows.
        dbHelper = new PhoneLocatorDatabase(context);
        dbHelper.openPhoneLocatorDatabase();
        dbHelper.getReadableDatabase();

        countryList = dbHelper.getCountryCodes();


        isdBackButton.setOnClickListener(this);
        findByCountryTab.setOnClickListener(this);
        findByIsdTab.setOnClickListener(this);
        searchCountryButton.setOnClickListener(this);
        searchIsdButton.setOnClickListener(this);

        titleText.setText("ISD Code");

        // One pass fills both dropdown lists from the same rows, which keeps their indices
        // aligned.
        for (int i = 0; i < countryList.size(); i++) {
            countryNames.add(countryList.get(i).countryName);
            isdCodes.add(countryList.get(i).isdCode);
        }


        final ArrayAdapter<String> countryadapter = new ArrayAdapter<String>(this,
                R.layout.item_text, countryNames);
        countryadapter.setDropDownViewResource(R.layout.item_text);
        countryInput.setAdapter(countryadapter);
        // A threshold of 1 shows suggestions after the first typed character. ArrayAdapter's
        // filter lists entries whose text, or a space-separated word in it, starts with what was
        // typed.
        countryInput.setThreshold(1);


        final ArrayAdapter<String> isdadapter = new ArrayAdapter<String>(this,
                R.layout.item_text, isdCodes);
        isdadapter.setDropDownViewResource(R.layout.item_text);
        isdInput.setAdapter(isdadapter);
        // Typing "9" lists every code whose text starts with 9, such as 91 and 92.
        isdInput.setThreshold(1);


        //here starts work of gradient diffrent different colours
        Shader textShader = new LinearGradient(0, 0, 100, 0,
                new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)
                },
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        // All four labels share one shader 100 px wide, with CLAMP holding pink past x 100.
        countrySecondText.getPaint().setShader(textShader);
        isdSecondText.getPaint().setShader(textShader);
        isdFirstText.getPaint().setShader(textShader);
        countryFirstText.getPaint().setShader(textShader);


    }
    // here clicks are given
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;

            case R.id.tv_find_by_country:
                // The Slide transition exists only from API 21. It must begin before the
                // visibility changes below so the transition can capture them; older devices
                // switch without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Slide slide = new Slide();
                    slide.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(countrySearchLayout, slide);
                }

                // Resource id 0 removes the background, so only the chosen tab keeps the gradient
                // drawable.
                findByIsdTab.setBackgroundResource(0);
                findByIsdTab.setTextColor(getResources().getColor(R.color.white));
                findByCountryTab.setBackgroundResource(R.drawable.gradient_tab);
                findByCountryTab.setTextColor(getResources().getColor(R.color.white));
                countrySearchLayout.setVisibility(View.VISIBLE);
                isdSearchLayout.setVisibility(View.GONE);
                // Both inputs are cleared and both results hidden so the other tab's last answer
                // does not show. INVISIBLE keeps the panels' space in the layout.
                countryInput.setText("");
                isdInput.setText("");
                isdOutputLayout.setVisibility(View.INVISIBLE);
                countryOutputLayout.setVisibility(View.INVISIBLE);
                break;

            case R.id.tv_find_by_isd:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Slide slide = new Slide();
                    slide.setSlideEdge(Gravity.END);
                    TransitionManager.beginDelayedTransition(isdSearchLayout, slide);
                }
                findByCountryTab.setBackgroundResource(0);
                findByCountryTab.setTextColor(getResources().getColor(R.color.white));
                findByIsdTab.setBackgroundResource(R.drawable.gradient_tab);
                findByIsdTab.setTextColor(getResources().getColor(R.color.white));
                isdSearchLayout.setVisibility(View.VISIBLE);
                countrySearchLayout.setVisibility(View.GONE);
                countryInput.setText("");
                isdInput.setText("");
                isdOutputLayout.setVisibility(View.INVISIBLE);
                countryOutputLayout.setVisibility(View.INVISIBLE);

                break;

            case R.id.tv_search_country:
                DialpadSettings.hideKeyboard(this);
                // The name must equal a country name apart from case, so "india" matches "India"
                // but "Ind" matches nothing. A miss shows no message and leaves the output panel
                // as it was.
                if (countryInput.length()>0) {
                    for (int j = 0; j < countryList.size(); j++) {
                        if (countryList.get(j).countryName.equalsIgnoreCase(countryInput.getText().toString())) {

                            selectedCountry = countryList.get(j).countryName;
                            selectedIsd = countryList.get(j).isdCode;
                            countryOutputLayout.setVisibility(View.VISIBLE);
                            outputCountryName.setText(selectedCountry);
                            // Concatenating with "" turns the int code into decimal text, so 91
                            // shows as "91".
                            outputCountryCode.setText("" + selectedIsd);

                            // This break ends only the scan loop; the case's own break follows.
                            break;
                        }
                    }
                }else
                {
                    Toast.makeText(context, "Enter the country name.", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.tv_search_isd:
                DialpadSettings.hideKeyboard(this);
                if (isdInput.length()>0) {
                    // Compared as integers, so "091" and "+91" both match 91. Text that is no int
                    // matches nothing.
                    int isdCode;
                    try {
                        isdCode = Integer.parseInt(isdInput.getText().toString());
                    } catch (NumberFormatException e) {
                        // This break leaves the whole switch and shows no message.
                        break;
                    }
                    for (int i = 0; i < countryList.size(); i++) {
                        // When several entries share a code, only the first in list order is shown.
                        if (countryList.get(i).isdCode == isdCode) {
                            selectedCountry = countryList.get(i).countryName;
                            selectedIsd = countryList.get(i).isdCode;
                            isdOutputLayout.setVisibility(View.VISIBLE);
                            outputIsdCountryName.setText(selectedCountry);
                            outputIsdCode.setText("" + selectedIsd);
                            // Stopping here keeps the first match in list order.
                            break;

                        }
                    }
                }else
                {
                    Toast.makeText(context, "Enter the isd code.", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }



}
