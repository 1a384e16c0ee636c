/*
 * Phone-number lookup screen. The user enters a number, or picks one from contacts or from the
 * search history. The country is chosen in a dialog of ISD codes. The number is checked against
 * prefix and length rows in PhoneLocatorDatabase, recorded in ContactHistoryDatabase, and passed
 * to NumberLocationActivity. Shared state runs through ContactsHelper: its static contacts list
 * and its saved country, which onClick, loadDefaultCountry and applyContactNumber read and write.
 * onCreate must save a country before loadDefaultCountry runs, because that method reads it back.
 * Launches share the static DialpadSettings.adCounter, which decides when d is called on the held
 * interstitialAd.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;
import com.makeramen.roundedimageview.RoundedImageView;

import ads.AdManager;
import ads.DialpadSettings;

import app.call2.EditTextUtils;
import app.call2.IntentUtils;
import app.call2.PhoneNumberTextWatcher;
import app.call2.SearchDismissListener;
import app.call2.SearchEditorActionListener;
import app.call2.SearchFilterActionListener;
import app.call2.SearchFilterClickListener;
import app.call2.SearchFilterTextWatcher;
import app.call2.SearchKeyListener;

import app.contacts.ImageLoader;

import app.dialer.ContactAdapter;
import adapter.HistoryAdapter;
import app.dialer.IsdCodeAdapter;

import app.garvivex.ContactHistoryDatabase;
import app.garvivex.PhoneLocatorDatabase;

import contacts.ContactsHelper;

import base.BaseActivity;

import i4.a_2;

import util.StringUtil;

import model.ContactInfo;
import model.CountryCode;
import model.NetworkInfo2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is the click listener for its own four buttons and layouts. It is also the callback
 * passed to ContactAdapter, HistoryAdapter and ContactsLoadTask, so those report back to methods
 * of this class.
 */
public class SearchNumberActivity extends BaseActivity implements View.OnClickListener, ContactAdapter.ContactClickListener, HistoryAdapter.HistoryClickListener, ContactsHelper.ContactsLoadTask.OnContactsLoadedListener {
    public ImageView backButton;
    public LinearLayout dialogLayout;
    public ImageView goButton;
    public Context context;
    //Ad
    public AdManager adManager;
    public FrameLayout bannerFrame;
    //Others
    public ImageView contactButton;
    /**
     * Set just before each launch and sent as the "itemsName" extra. Both onClick and
     * launchLocation overwrite it.
     */
    public String contactName = "";
    /**
     * Holds either a photo URI string or the ic_user drawable id turned into a string. It is sent
     * as the "itemsPhoto" extra and stored with history entries.
     */
    public String contactPhoto = null;
    public ContactAdapter contactAdapter;
    public IsdCodeAdapter countryAdapter;
    public Dialog dialog;
    //Database
    public PhoneLocatorDatabase countryDatabase;
    public ContactHistoryDatabase historyDatabase;
    public EditText phoneNumberInput;
    public TextView codeText;
    public RoundedImageView flagImage;
    public LinearLayout flagLayout;
    //History
    public HistoryAdapter historyAdapter;
    public RecyclerView historyRecycler;
    public Dialog progressDialog;
    public TextView progressText;
    public int requestCount = 0;
    //Boolean
    public boolean separatorInserted = false;
    public static final int defaultFlag = 0;
    public boolean isLoading = false;
    /**
     * The typed number with spaces, or else dashes, removed. It is computed on each Go press and
     * used for the prefix and length checks.
     */
    public String enteredNumber;
    /**
     * Becomes true only when a database row matches the entered prefix and length during a Go
     * press. If it is still false after the scan, "Invalid Number" is shown.
     */
    public boolean validNumber = false;
    /**
     * The last toast made by showToast, kept so that a toast still on screen can be cancelled
     * before the next one appears.
     */
    public Toast toast;
    public TextView titleText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_number);
        // The small native ad is placed into the bottom banner layout and frame before any other
        // view is set up.
        adManager = AdManager.getInstance();
        bannerFrame = findViewById(R.id.frmlay);
        LinearLayout llbanner = findViewById(R.id.fm_bottom);
        adManager.loadSmallNativeAd(this, llbanner, bannerFrame);


        //Context
        context = this;
        //TextViews
        titleText = findViewById(R.id.tv_title);
        //imagesViews
        backButton = (ImageView) findViewById(R.id.iv_Back);
        //Edittext
        phoneNumberInput = (EditText) findViewById(R.id.etphno);
        //Button
        goButton = (ImageView) findViewById(R.id.iv_Go);
        contactButton = (ImageView) findViewById(R.id.imgContact);
        //Layout
        flagLayout = (LinearLayout) findViewById(R.id.ll_flag);
        dialogLayout = (LinearLayout) findViewById(R.id.ll_dialog);
        //TextView
        codeText = (TextView) findViewById(R.id.tvCodes);
        //ImageView
        flagImage = (RoundedImageView) findViewById(R.id.imgFlag);
        //history
        historyRecycler = (RecyclerView) findViewById(R.id.rv_contacthistory);

        //Database Initialization
        countryDatabase = new PhoneLocatorDatabase(context);
        // The locator database is opened before any query. The handle returned by
        // getReadableDatabase is not kept; later methods ask countryDatabase for their own handle.
        countryDatabase.openPhoneLocatorDatabase();
        countryDatabase.getReadableDatabase();
        //Initialize
        historyDatabase = new ContactHistoryDatabase(context);
        // The history database is opened for writing here, so inserts after a Go press and the
        // history list below can use it.
        historyDatabase.getWritableDatabase();

        // Contacts are loaded straight into the static list. The contact button looks at this list
        // to decide whether to show the picker at once or to start the background load first.
        ContactsHelper.contacts = ContactsHelper.loadContacts(context);

        // Pan mode shifts the window above the keyboard instead of resizing the layout, so the
        // input and the Go button stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // Setting Click Listners
        backButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        flagLayout.setOnClickListener(this);
        //
        ContactsHelper.loadCountry(context);
        // The text watcher and key listener are given the activity itself, so they can reach its
        // fields and methods.
        phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(this));

        phoneNumberInput.setOnKeyListener(new SearchKeyListener(this));

        titleText.setText("Phone Call Locator");
        flagImage.setCornerRadius(10f);
        // Every time the screen is created, the saved country is overwritten with India (91). A
        // choice made on an earlier visit is therefore not restored.
        CountryCode defaultCode = new CountryCode("India", 91);
        ContactsHelper.saveCountry(context, defaultCode);
        //Load History
        ArrayList<ContactInfo> history = historyDatabase.getContactHistory();
        // The history panel is shown only when at least one entry exists. The same block runs
        // again after each Go press to refresh the list.
        if (history.size() > 0) {
            dialogLayout.setVisibility(View.VISIBLE);
            historyAdapter = new HistoryAdapter(context, history, this);
            historyRecycler.setLayoutManager(new LinearLayoutManager(context));
            historyRecycler.setAdapter(historyAdapter);
        } else {
            dialogLayout.setVisibility(View.GONE);
        }
        // Runs after saveCountry, so it reads India back and sets the hint, the code label and the
        // flag to match.
        loadDefaultCountry();
        phoneNumberInput.setOnEditorActionListener(new SearchEditorActionListener(this));

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. The contact button, back, Go and the flag layout each have a
        // branch; other ids do nothing.
        switch (view.getId()) {
            case R.id.imgContact:
                // If the static list exists but is empty, the tap does nothing. Only a null list
                // starts the background load.
                ArrayList<ContactInfo> preloadedContacts = ContactsHelper.contacts;
                if (preloadedContacts != null) {
                    if (preloadedContacts.size() > 0) {
                        showContactDialog();
                    }
                } else {
                    // The load task reports to onContactsLoaded, which dismisses this progress
                    // dialog and then opens the picker. The dialog cannot be cancelled, so it
                    // stays until that callback runs.
                    new ContactsHelper.ContactsLoadTask(context, this).execute();
                    progressDialog = new Dialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setGravity(Gravity.CENTER);
                    progressDialog.setContentView(R.layout.dialog_progress);
                    ImageView progressImage = (ImageView) progressDialog.findViewById(R.id.iv_progress);
                    // Glide loads the loading drawable into the progress image.
                    ImageLoader.loadImage(R.drawable.loading, com.bumptech.glide.Glide.with(context), progressImage);
                    progressText = progressDialog.findViewById(R.id.tv_text);
                    progressText.setMaxEms(100);
                    progressText.setText("Load contacts...");
                    progressDialog.show();
                    // The window background is made transparent after show(), so only the layout's
                    // own shape is visible.
                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                break;
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.iv_Go:
                // The keyboard is hidden first, so toasts and the next screen are not covered.
                DialpadSettings.hideKeyboard(this);

                // Call db Function
                CountryCode selectedCountry = ContactsHelper.loadCountry(context);
                // Filled from the "Length" column of PhoneNumberSearching for the saved country.
                // With several rows the last one read wins; with none it stays null. The handle is
                // closed once the loop ends.
                String numberLengthbyCountry;
                SQLiteDatabase db = countryDatabase.getReadableDatabase();
                String[] columns = {"Length"};
                ArrayList<NetworkInfo2> numList = new ArrayList<>();
                // StringUtil.concat with "" builds the selection argument from the country name.
                Cursor cursor = db.query("PhoneNumberSearching", columns, "Country=?", new String[]{StringUtil.concat("", selectedCountry.countryName)}, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        numberLengthbyCountry = cursor.getString(cursor.getColumnIndex("Length"));
                    } while (cursor.moveToNext());
                } else {
                    numberLengthbyCountry = null;
                }
                db.close();
                // Only one kind of separator is removed, and spaces take precedence over dashes.
                // When the text has neither, it is taken as typed.
                if (EditTextUtils.containsText(phoneNumberInput, " ")) {
                    // Example: "98765 43210" becomes "9876543210". "98-765 43" loses only its
                    // spaces, because the dash rule is checked second.
                    enteredNumber = phoneNumberInput.getText().toString().replace(" ", "");
                } else if (EditTextUtils.containsText(phoneNumberInput, "-")) {
                    enteredNumber = phoneNumberInput.getText().toString().replace("-", "");
                } else {
                    enteredNumber = phoneNumberInput.getText().toString();
                }
                // Because && binds tighter than ||, the bracketed group is true as soon as the
                // field and its text are non-null. What decides the gate is the pair of checks
                // after it: raw text of at least 7 characters, and a stripped number no longer
                // than the country's Length. Example: "98765-43210" has raw length 11, which is at
                // least 7, and stripped length 10, which passes against a Length of "10".
                if ((phoneNumberInput != null && phoneNumberInput.getText() != null || phoneNumberInput.getText().length() != 0 && ContactsHelper.loadCountry(context) != null)
                        && phoneNumberInput.getText().length() >= 7 && enteredNumber.length() <= Integer.parseInt(numberLengthbyCountry)) {
                    // Reset before the scan below, so a match from an earlier press cannot carry
                    // over.
                    validNumber = false;
                    String number = phoneNumberInput.getText().toString();
                    if (number == null || number.length() == 0) {
                        showToast("Enter Number First");

                    } else if (number.length() >= 7) {
                        // This upper bound is on the raw text, separators included. Example:
                        // "98765 43210 12" has 14 characters and passes.
                        if (number.length() <= 14) {
                            // Numbers typed with a leading 0 or 1 are refused before any database
                            // lookup.
                            if (phoneNumberInput.getText().toString().startsWith("0") || phoneNumberInput.getText().toString().startsWith("1")) {
                                showToast("Invalid Number");
                            } else {
                                CountryCode code = ContactsHelper.loadCountry(context);
                                // Any saved country other than India with code 91 takes this
                                // branch. It matches on a three-digit prefix; the India branch
                                // below uses four digits.
                                if (code.isdCode != 91 || !code.countryName.equals("India")) {
                                    // Each row pairs a numeric prefix in phoneNumber with an
                                    // allowed total length stored as text in length.
                                    ArrayList<NetworkInfo2> selectedNumbers = countryDatabase.getNumbersByCountry(code.countryName);
                                    if (EditTextUtils.containsText(phoneNumberInput, " ")) {
                                        enteredNumber = phoneNumberInput.getText().toString().replace(" ", "");
                                    } else if (EditTextUtils.containsText(phoneNumberInput, "-")) {
                                        enteredNumber = phoneNumberInput.getText().toString().replace("-", "");
                                    }
                                    for (int i = 0; i < selectedNumbers.size(); i++) {
                                        // A row matches when the first three digits, read as an
                                        // int, equal its phoneNumber and the stripped length
                                        // equals its length text. Example: "4125550199" gives
                                        // prefix 412 and length "10". A leading-zero prefix such
                                        // as "041" parses to 41.
                                        if (selectedNumbers.get(i).phoneNumber == Integer.parseInt(enteredNumber.substring(0, 3)) && selectedNumbers.get(i).length.equalsIgnoreCase(String.valueOf(enteredNumber.length()))) {
                                            validNumber = true;
                                            contactPhoto = String.valueOf(R.drawable.ic_user);
                                            contactName = "Unkown";
                                            // The history key is "+", the ISD code and the raw
                                            // text, separators included. So "98765 43210" and
                                            // "9876543210" are stored as different entries. An
                                            // entry is inserted only if that exact key is not
                                            // already present.
                                            if (!historyDatabase.hasContactHistoryNumber(new StringBuilder("+").append(code.isdCode).append(phoneNumberInput.getText().toString()).toString())) {
                                                historyDatabase.insertContactHistory(contactPhoto, contactName, new StringBuilder("+").append(code.isdCode).append(phoneNumberInput.getText().toString()).toString(), "mobile");
                                            }
                                            // When the shared counter has reached 2, it is reset
                                            // to 0 and d is called on the held interstitialAd
                                            // after the launch. Otherwise the counter is
                                            // incremented. Starting from 0, d is therefore called
                                            // on every third launch.
                                            if (DialpadSettings.adCounter == 2) {
                                                DialpadSettings.adCounter = 0;

                                                Intent intent1 = new Intent(context, NumberLocationActivity.class);
                                                // The "items" extra is filled by
                                                // IntentUtils.putTextExtra from the input field.
                                                // launchLocation instead puts its number argument
                                                // directly.
                                                startActivity(IntentUtils.putTextExtra(phoneNumberInput, intent1, "items").putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                                                a_2 interstitialAd = adManager.interstitialAd;
                                                if (interstitialAd != null) {
                                                    interstitialAd.d(this);
                                                }
                                            } else {
                                                DialpadSettings.adCounter++;
                                                Intent intent2 = new Intent(context, NumberLocationActivity.class);
                                                startActivity(IntentUtils.putTextExtra(phoneNumberInput, intent2, "items").putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                                            }
                                            // Leaves the row loop after the first match, so a
                                            // later row cannot reset validNumber.
                                            break;
                                        } else {
                                            // A non-matching row clears the flag. This only
                                            // matters because the loop stops at the first match.
                                            validNumber = false;
                                        }
                                    }
                                    // The scan ended without a match, or the country had no rows
                                    // at all, which leaves the flag false as reset above.
                                    if (!validNumber) {
                                        showToast("Invalid Number");
                                    }
                                } else {
                                    // For India, rows are matched on a four-digit operator prefix.
                                    // Example: "9876543210" gives prefix 9876 and length "10".
                                    ArrayList<NetworkInfo2> indiaNumbers = countryDatabase.getNumbersByCountry(code.countryName);
                                    if (EditTextUtils.containsText(phoneNumberInput, " ")) {
                                        enteredNumber = phoneNumberInput.getText().toString().replace(" ", "");
                                    } else if (EditTextUtils.containsText(phoneNumberInput, "-")) {
                                        enteredNumber = phoneNumberInput.getText().toString().replace("-", "");
                                    }
                                    for (int i2 = 0; i2 < indiaNumbers.size(); i2++) {
                                        if (indiaNumbers.get(i2).phoneNumber == Integer.parseInt(enteredNumber.substring(0, 4)) && indiaNumbers.get(i2).length.equalsIgnoreCase(String.valueOf(enteredNumber.length()))) {
                                            validNumber = true;
                                            String operatorCode = enteredNumber.substring(0, 4);
                                            // The operator name saved with the history entry comes
                                            // from the first row found for this four-digit
                                            // operator code.
                                            ArrayList<NetworkInfo2> simpleNumbers = countryDatabase.getNumbersByPhone(Integer.parseInt(operatorCode));
                                            // When no row exists for the operator code, nothing is
                                            // recorded or launched. The loop then keeps scanning,
                                            // so later rows decide validNumber.
                                            if (simpleNumbers.size() > 0) {
                                                NetworkInfo2 networkInfo = simpleNumbers.get(0);
                                                ArrayList<ContactInfo> preloadcontacts = ContactsHelper.contacts;
                                                // A contact name and photo are only looked up when
                                                // the static contacts list is non-empty. Otherwise
                                                // the entry is stored as unknown with the default
                                                // icon.
                                                if (preloadcontacts != null && preloadcontacts.size() != 0) {
                                                    // The contact is searched for with the normalised
                                                    // form "+", code and stripped digits, for example
                                                    // "+919876543210".
                                                    ContactInfo contactInfo = ContactsHelper.findMatchingContact(context, new StringBuilder("+").append(code.isdCode).append(enteredNumber).toString());
                                                    if (contactInfo != null) {
                                                        contactName = contactInfo.name;
                                                        // A non-empty photo URI is used as given. A null or
                                                        // empty one falls back to the ic_user resource id as
                                                        // text.
                                                        String image = contactInfo.photoUri;
                                                        if (image != null) {
                                                            if (!TextUtils.isEmpty(image)) {
                                                                contactPhoto = Uri.parse(contactInfo.photoUri).toString();
                                                            } else {
                                                                contactPhoto = String.valueOf(R.drawable.ic_user);
                                                            }
                                                        } else {
                                                            contactPhoto = String.valueOf(R.drawable.ic_user);
                                                        }

                                                        // The type stored with this history entry is the
                                                        // operator name from the first operator row, in
                                                        // place of the "mobile" used for other countries.
                                                        if (!historyDatabase.hasContactHistoryNumber(new StringBuilder("+").append(code.isdCode).append(phoneNumberInput.getText().toString()).toString())) {
                                                            historyDatabase.insertContactHistory(contactPhoto, contactName, new StringBuilder("+").append(code.isdCode).append(phoneNumberInput.getText().toString()).toString(), networkInfo.operatorName);
                                                        }
                                                        if (DialpadSettings.adCounter == 2) {
                                                            DialpadSettings.adCounter = 0;

                                                            Intent intent3 = new Intent(context, NumberLocationActivity.class);
                                                            startActivity(IntentUtils.putTextExtra(phoneNumberInput, intent3, "items").putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                                                            a_2 interstitialAd = adManager.interstitialAd;
                                                            if (interstitialAd != null) {
                                                                interstitialAd.d(this);
                                                            }
                                                        } else {
                                                            DialpadSettings.adCounter++;
                                                            Intent intent4 = new Intent(context, NumberLocationActivity.class);
                                                            startActivity(IntentUtils.putTextExtra(phoneNumberInput, intent4, "items").putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                                                        }

                                                    } else {
                                                        // The contact lookup found nothing, so the generic
                                                        // name and icon are stored with the operator name.
                                                        contactPhoto = String.valueOf(R.drawable.ic_user);
                                                        contactName = "Unkown";
                                                        if (!historyDatabase.hasContactHistoryNumber(new StringBuilder("+").append(code.isdCode).append(phoneNumberInput.getText().toString()).toString())) {
                                                            historyDatabase.insertContactHistory(contactPhoto, contactName, new StringBuilder("+").append(code.isdCode).append(phoneNumberInput.getText().toString()).toString(), networkInfo.operatorName);
                                                        }
                                                        if (DialpadSettings.adCounter == 2) {
                                                            DialpadSettings.adCounter = 0;

                                                            Intent intent5 = new Intent(context, NumberLocationActivity.class);
                                                            startActivity(IntentUtils.putTextExtra(phoneNumberInput, intent5, "items").putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                                                            a_2 interstitialAd = adManager.interstitialAd;
                                                            if (interstitialAd != null) {
                                                                interstitialAd.d(this);
                                                            }
                                                        } else {
                                                            DialpadSettings.adCounter++;
                                                            Intent intent6 = new Intent(context, NumberLocationActivity.class);
                                                            startActivity(IntentUtils.putTextExtra(phoneNumberInput, intent6, "items").putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                                                        }
                                                    }
                                                } else {
                                                    // Contacts were never loaded or the list is empty,
                                                    // so the entry is recorded as unknown without any
                                                    // lookup.
                                                    contactPhoto = String.valueOf(R.drawable.ic_user);
                                                    contactName = "Unkown";
                                                    if (!historyDatabase.hasContactHistoryNumber(new StringBuilder("+").append(code.isdCode).append(phoneNumberInput.getText().toString()).toString())) {
                                                        historyDatabase.insertContactHistory(contactPhoto, contactName, new StringBuilder("+").append(code.isdCode).append(phoneNumberInput.getText().toString()).toString(), networkInfo.operatorName);
                                                    }
                                                    if (DialpadSettings.adCounter == 2) {
                                                        DialpadSettings.adCounter = 0;

                                                        Intent intent7 = new Intent(context, NumberLocationActivity.class);
                                                        startActivity(IntentUtils.putTextExtra(phoneNumberInput, intent7, "items").putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                                                        a_2 interstitialAd = adManager.interstitialAd;
                                                        if (interstitialAd != null) {
                                                            interstitialAd.d(this);
                                                        }
                                                    } else {
                                                        DialpadSettings.adCounter++;
                                                        Intent intent8 = new Intent(context, NumberLocationActivity.class);
                                                        startActivity(IntentUtils.putTextExtra(phoneNumberInput, intent8, "items").putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                                                    }
                                                }
                                                // Sits inside the operator-row check, so the loop
                                                // ends only once something has been launched.
                                                break;
                                            }
                                        } else {
                                            validNumber = false;
                                        }
                                    }
                                    if (!validNumber) {
                                        showToast("Invalid Number");
                                    }
                                }
                                // Runs after both branches, matched or not. The adapter and layout
                                // manager are rebuilt from the database, so a newly inserted entry
                                // appears at once.
                                ArrayList<ContactInfo> history = historyDatabase.getContactHistory();
                                if (history.size() > 0) {
                                    dialogLayout.setVisibility(View.VISIBLE);
                                    historyAdapter = new HistoryAdapter(context, history, this);
                                    historyRecycler.setLayoutManager(new LinearLayoutManager(context));
                                    historyRecycler.setAdapter(historyAdapter);
                                } else {
                                    dialogLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Raw text longer than 14 characters gets the same message as empty or
                            // short input.
                            showToast("Enter Number First");
                        }
                    } else {
                        showToast("Enter Number First");
                    }
                } else {
                    // Reached when the raw text is shorter than 7 characters or the stripped
                    // number is longer than the country's Length.
                    showToast("Enter Number First");
                }
                break;
            case R.id.ll_flag:
                // A new dialog and adapter are built on every tap, from a fresh read of the
                // country codes.
                dialog = new Dialog(context);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_country);
                dialog.setCancelable(true);
                LinearLayout countryLayout = (LinearLayout) dialog.findViewById(R.id.layCountry);
                ImageView searchIcon = (ImageView) dialog.findViewById(R.id.btnSearch);
                TextView searchInput = (TextView) dialog.findViewById(R.id.edCountry);
                RecyclerView countryRecycler = (RecyclerView) dialog.findViewById(R.id.rv_country);
                ArrayList<CountryCode> countryCodes = countryDatabase.getCountryCodes();
                // The adapter is given the dialog, and the dismiss listener is given the activity.
                // The dialog result therefore reaches the screen through those two objects.
                countryAdapter = new IsdCodeAdapter(context, countryCodes, dialog);
                countryRecycler.setLayoutManager(new LinearLayoutManager(context));
                countryRecycler.setAdapter(countryAdapter);
                // The button, the text watcher and the keyboard action all get the same full
                // country list, so every filter starts from the complete set.
                searchIcon.setOnClickListener(new SearchFilterClickListener(this, countryCodes, searchInput));
                searchInput.addTextChangedListener(new SearchFilterTextWatcher(this, countryCodes, searchInput));
                searchInput.setOnEditorActionListener(new SearchFilterActionListener(this, countryCodes));
                dialog.setOnDismissListener(new SearchDismissListener(this));
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Applies the saved country to the screen: it clears the input, sets the number hint from the
     * first locator row for that country, writes a "+code name" label, and loads the matching flag
     * asset.
     */
    public final void loadDefaultCountry() {
        int i = 0;
        separatorInserted = false;
        isLoading = false;
        // Reads the country saved most recently through ContactsHelper.saveCountry.
        CountryCode fetchCountry = ContactsHelper.loadCountry(context);
        String dialCode = String.valueOf(fetchCountry.isdCode);
        if (dialCode != null && !TextUtils.isEmpty(dialCode)) {
            String countryLabel = fetchCountry.countryName.toLowerCase().trim();
            // The input is cleared so that a number typed for the previous country does not
            // remain.
            phoneNumberInput.setText("");
            separatorInserted = false;
            ArrayList<NetworkInfo2> networkInfo = countryDatabase.getNumbersByCountry(fetchCountry.countryName);

            // The hint comes from the first row returned for the country, so that row's hint text
            // is what the user sees.
            this.phoneNumberInput.setHint(networkInfo.get(0).hint);

            // Example: India with 91 shows "+91 india".
            this.codeText.setText("+" + dialCode + " " + countryLabel);

            // The asset name is built from the country name: "St." becomes "saint", "&" becomes
            // "and", and "/" becomes " and ". Each later rule starts again from the raw name and
            // reapplies only the "St." rule.
            String flagName;
            if (fetchCountry.countryName.contains("St.")) {
                flagName = fetchCountry.countryName.replace("St.", "saint");
            } else {
                flagName = fetchCountry.countryName;
            }
            if (fetchCountry.countryName.contains("&")) {
                flagName = fetchCountry.countryName.replace("&", "and");
                if (flagName.contains("St.")) {
                    flagName = flagName.replace("St.", "saint");
                }
            }
            if (fetchCountry.countryName.contains("/")) {
                flagName = fetchCountry.countryName.replace("/", " and ");
                if (flagName.contains("St.")) {
                    flagName = flagName.replace("St.", "saint");
                }
            }
            // Example: "St. Kitts & Nevis" becomes "saint Kitts and Nevis", then
            // "flag_saint_kitts_and_nevis.png".
            String flagFile = "flag_" + flagName.toLowerCase().trim().replace(" ", "_") + ".png";
            try {
                // The first file in the flag assets folder whose name contains the built name is
                // decoded. If none matches, the previous flag image stays.
                String[] list = this.context.getAssets().list("flag");
                while (true) {
                    if (i >= list.length) {
                        break;
                    } else if (list[i].contains(flagFile)) {
                        this.flagImage.setImageDrawable(Drawable.createFromStream(this.context.getAssets().open("flag/" + list[i]), null));
                        break;
                    } else {
                        i++;
                    }
                }
            } catch (IOException e) {
                // A failure to list or open the assets is only logged, so the label and hint are
                // still applied without a new flag.
                e.printStackTrace();
            }
        }
    }

    /**
     * Launches NumberLocationActivity for a number picked from history, using the same length
     * limits and ad counter as Go. There is no prefix check and no history insert here.
     */
    public final void launchLocation(String enteredNumber, CountryCode code) {
        if (enteredNumber != null && enteredNumber.length() != 0) {
            if (enteredNumber.length() >= 7) {
                if (enteredNumber.length() <= 14) {
                    // Outside India the contact list is not searched, and the generic name and
                    // icon are always sent.
                    if (code.isdCode != 91 || !code.countryName.equals("India")) {
                        contactPhoto = String.valueOf(R.drawable.ic_user);
                        contactName = "Unkown";
                        if (DialpadSettings.adCounter == 2) {
                            DialpadSettings.adCounter = 0;

                            Intent intent3 = new Intent(context, NumberLocationActivity.class);
                            startActivity(intent3.putExtra("items", enteredNumber).putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                            a_2 interstitialAd = adManager.interstitialAd;
                            if (interstitialAd != null) {
                                interstitialAd.d(this);
                            }
                        } else {
                            DialpadSettings.adCounter++;
                            Intent intent4 = new Intent(context, NumberLocationActivity.class);
                            startActivity(intent4.putExtra("items", enteredNumber).putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                        }
                    } else {
                        // Stays null when the static contacts list is null or empty, and the name
                        // then falls back to "Unkown".
                        ContactInfo contactInfo = null;
                        ArrayList<ContactInfo> preloadcontacts = ContactsHelper.contacts;
                        if (preloadcontacts != null) {
                            if (preloadcontacts.size() != 0) {
                                contactInfo = ContactsHelper.findMatchingContact(context, new StringBuilder("+").append(code.isdCode).append(enteredNumber).toString());
                            }
                        }
                        if (contactInfo != null) {
                            contactName = contactInfo.name;
                            String image = contactInfo.photoUri;
                            if (image == null || TextUtils.isEmpty(image)) {
                                contactPhoto = String.valueOf(R.drawable.ic_user);
                            } else {
                                contactPhoto = Uri.parse(contactInfo.photoUri).toString();
                            }
                        } else {
                            // contactPhoto is not set in this case, so it keeps the value from the
                            // previous launch.
                            contactName = "Unkown";
                        }
                        // Same counter rule as Go: at 2 the counter is reset and d is called after
                        // the launch; otherwise it is incremented.
                        if (DialpadSettings.adCounter == 2) {
                            DialpadSettings.adCounter = 0;

                            Intent intent6 = new Intent(context, NumberLocationActivity.class);
                            startActivity(intent6.putExtra("items", enteredNumber).putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                            a_2 interstitialAd = adManager.interstitialAd;
                            if (interstitialAd != null) {
                                interstitialAd.d(this);
                            }
                        } else {
                            DialpadSettings.adCounter++;
                            Intent intent7 = new Intent(context, NumberLocationActivity.class);
                            startActivity(intent7.putExtra("items", enteredNumber).putExtra("itemsName", contactName).putExtra("itemsPhoto", contactPhoto));
                        }
                    }
                } else {
                    showToast("Enter Number First");
                }
            } else {
                showToast("Enter Number First");

            }
        } else {
            showToast("Enter Number First");
        }
    }

    /**
     * Builds the contact picker over the static list. The button, every text change and the
     * keyboard search action all filter the adapter with the lower-cased query.
     */
    public final void showContactDialog() {
        // The list is reloaded on each opening, so contacts added since the last load appear.
        ContactsHelper.contacts = ContactsHelper.loadContacts(context);

        dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_contact);
        dialog.setCancelable(true);
        ImageView searchButton = (ImageView) dialog.findViewById(R.id.btnSearchcontact);
        TextView contactInput = (TextView) dialog.findViewById(R.id.edContact);
        RecyclerView contactRecycler = (RecyclerView) dialog.findViewById(R.id.rv_contact);
        // The adapter is given the dialog and the activity. A pick comes back through the
        // ContactClickListener method onContactSelected.
        contactAdapter = new ContactAdapter(context, ContactsHelper.contacts, true, dialog, this);
        contactRecycler.setLayoutManager(new LinearLayoutManager(context));
        contactRecycler.setAdapter(contactAdapter);
        // A null static list shows "Empty List" instead of filtering.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (ContactsHelper.contacts == null) {
                    Toast.makeText(context, "Empty List", Toast.LENGTH_SHORT).show();
                } else {
                    ContactAdapter adapter = SearchNumberActivity.this.contactAdapter;
                    if (adapter != null) {
                        try {
                            adapter.getFilter().filter(contactInput.getText().toString().toLowerCase());
                        } catch (Exception ignored) {
                            // filtering errors are ignored
                        }
                    } else {
                        Toast.makeText(context, "Empty List", Toast.LENGTH_SHORT).show();
                    }
                }
                // Only the button and the keyboard search action hide the keyboard.
                // Typing does not.
                DialpadSettings.hideKeyboard(SearchNumberActivity.this);
            }
        });
        // Filters after every edit, so the list narrows as the user types.
        contactInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (ContactsHelper.contacts == null) {
                    Toast.makeText(context, "Empty List", Toast.LENGTH_SHORT).show();
                } else {
                    ContactAdapter adapter = SearchNumberActivity.this.contactAdapter;
                    if (adapter != null) {
                        try {
                            adapter.getFilter().filter(contactInput.getText().toString().toLowerCase());
                        } catch (Exception ignored) {
                            // filtering errors are ignored
                        }
                    } else {
                        Toast.makeText(context, "Empty List", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
        contactInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // Returning true for every action id means the picker consumes all keyboard
                // actions. Only the search action filters and hides the keyboard.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                } else {
                    if (ContactsHelper.contacts == null) {
                        Toast.makeText(context, "Empty List", Toast.LENGTH_SHORT).show();
                    } else {
                        ContactAdapter adapter = SearchNumberActivity.this.contactAdapter;
                        if (adapter != null) {
                            try {
                                adapter.getFilter().filter(textView.getText().toString().toLowerCase());
                            } catch (Exception ignored) {
                                // filtering errors are ignored
                            }
                        } else {
                            Toast.makeText(context, "Empty List", Toast.LENGTH_SHORT).show();
                        }
                    }
                    DialpadSettings.hideKeyboard(SearchNumberActivity.this);
                    return true;
                }
            }
        });
        // Closing the dialog needs no cleanup, so the listener is empty.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    /**
     * Matches a history number to a country by its "+code" prefix, selects that country and
     * launches. A country is selected only when "+code" is found in the number; otherwise the
     * field is left holding the full number.
     */
    public void applyContactNumber(ContactInfo contactInfo) {
        ArrayList<CountryCode> countryList = countryDatabase.getCountryCodes();
        String number = "";
        // The first country in list order whose "+code" occurs anywhere in the number wins. With
        // "+12425550100", +1 is chosen if it comes before +1242.
        for (int i = 0; i < countryList.size(); i++) {
            String dialPrefix = "+" + countryList.get(i).isdCode;
            // replace removes every occurrence of the prefix. Example: "+919876543210" with +91
            // leaves "9876543210".
            if (contactInfo.number.contains(dialPrefix)) {
                number = contactInfo.number.replace(dialPrefix, "");
                this.phoneNumberInput.setText(number);
                String countryLabel = countryList.get(i).countryName.toLowerCase().trim();
                CountryCode countryCode = new CountryCode(countryList.get(i).countryName, countryList.get(i).isdCode);
                this.codeText.setText(dialPrefix + " " + countryLabel);
                ContactsHelper.saveCountry(this.context, countryCode);
                // Unlike loadDefaultCountry, this name is not rewritten for "St.", "&" or "/".
                // Only spaces become underscores.
                String flagFile = "flag_" + countryLabel.replace(" ", "_") + ".png";
                try {
                    String[] list = this.context.getAssets().list("flag");
                    for (int i2 = 0; i2 < list.length; i2++) {
                        if (list[i2].contains(flagFile)) {
                            this.flagImage.setImageDrawable(Drawable.createFromStream(this.context.getAssets().open("flag/" + list[i2]), null));
                            // The launch happens only once a flag asset has been found and shown.
                            launchLocation(number, countryCode);
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached when no flag file matched or the asset listing failed. The loop stops,
                // and the country is saved but nothing is launched.
                break;
            } else {
                // Countries that do not match keep writing the full number. The field is
                // overwritten later if a match is found.
                this.phoneNumberInput.setText(contactInfo.number);
            }
        }
    }

    /**
     * Called when a contact is picked in the dialog. It fills the input with the number minus the
     * first matching "+code" prefix and leaves the saved country unchanged.
     */
    @Override
    public void onContactSelected(ContactInfo contactInfo) {
        ArrayList<CountryCode> countryList = countryDatabase.getCountryCodes();
        String number = "";
        for (int i = 0; i < countryList.size(); i++) {
            String dialPrefix = "+" + countryList.get(i).isdCode;
            // Stops at the first country whose prefix appears. If none appears, the last write
            // leaves the full number; an empty country list leaves the field untouched.
            if (contactInfo.number.contains(dialPrefix)) {
                number = contactInfo.number.replace(dialPrefix, "");
                this.phoneNumberInput.setText(number);
                return;
            }
            this.phoneNumberInput.setText(contactInfo.number);
        }
    }

    public final void showToast(String message) {
        // A previous toast is cancelled only while its view exists and is shown. Otherwise the new
        // one is simply shown after it.
        if (toast != null && toast.getView() != null && toast.getView().isShown()) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onContactsLoaded(final ArrayList<ContactInfo> contacts) {
        // Waits 150 ms on a new Handler before dismissing the progress dialog. showContactDialog
        // then reloads the contacts itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                showContactDialog();
            }
        }, 150);
    }
}
