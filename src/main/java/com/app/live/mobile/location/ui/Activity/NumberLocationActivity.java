/*
 * Shows what is known about one phone number, passed in the "items" extra: the selected country's
 * dial code and flag, then the contact name and photo, operator and location looked up by number
 * prefix. onCreate opens the prefix database, fills the header and requests a permission. When the
 * contacts-loaded callback arrives, a delayed runnable dismisses the progress dialog and calls
 * lookupNumber. The buttons read the number back from the text field to dial, send a text, add a
 * contact or open the live locator with the first matching row's coordinates. numberDatabase,
 * normalizedNumber and contactName are shared between lookupNumber and the click handler.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.makeramen.roundedimageview.RoundedImageView;

import base.BaseActivity;

import ads.AdManager;
import ads.DialpadSettings;

import app.call2.ContactsPermissionListener;
import app.call2.NumberDialPermissionListener;
import app.garvivex.PhoneLocatorDatabase;

import contacts.ContactsHelper;

import model.ContactInfo;
import model.CountryCode;
import model.NetworkInfo2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as click listener for the back, call, location, message and edit buttons, and as the
 * receiver of the contacts-loaded callback.
 */
public class NumberLocationActivity extends BaseActivity implements View.OnClickListener, ContactsHelper.ContactsLoadTask.OnContactsLoadedListener {
    /**
     * Opened once in onCreate and then queried by prefix from lookupNumber and the location
     * button; the delayed lookup is skipped while this is null.
     */
    public PhoneLocatorDatabase numberDatabase;
    /**
     * Copied into phoneNumberText at startup; every later step reads the text field, not this
     * field.
     */
    public String initialNumber;
    /**
     * Holds the last toast from showToast so that a new message can cancel one still on screen.
     */
    public Toast toast;
    public Context context;
    public TextView titleText, phoneNumberText, codeText, nameText, operatorText, locationText;
    public ImageView backButton, callButton, locationButton, messageButton, editButton, userImage;
    /**
     * Starts empty and is set only when lookupNumber matches a contact; the edit button passes it
     * as the new contact's name.
     */
    public String contactName = "";
    /**
     * Dismissed by the delayed runnable in onContactsLoaded before the lookup runs.
     */
    public Dialog progressDialog;
    public TextView progressText;
    /**
     * Only one separator kind is stripped: spaces if any are present, otherwise hyphens, so
     * "071-234 5678" becomes "071-2345678".
     */
    public String normalizedNumber;
    public FrameLayout adContainer;
    public AdManager adManager;
    public RoundedImageView flagImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_location);
        adManager = AdManager.getInstance();
        adContainer = findViewById(R.id.frmlay);
        LinearLayout fm_bottom = findViewById(R.id.fm_bottom);
        // Loads the small native ad into adContainer inside the bottom layout before the other
        // views are bound.
        adManager.loadSmallNativeAd(this, fm_bottom, adContainer);
        // Must be set before the database, loadCountry and showToast use it.
        context = this;

        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_Back);
        phoneNumberText = (TextView) findViewById(R.id.etphno);
        flagImage = (RoundedImageView) findViewById(R.id.imgFlag);
        codeText = findViewById(R.id.tvCodes);
        nameText = findViewById(R.id.tvName);
        operatorText = findViewById(R.id.tvOperator);
        locationText = findViewById(R.id.tvLocation);
        callButton = (ImageView) findViewById(R.id.iv_Call_outgoing);
        userImage = (ImageView) findViewById(R.id.imgUser);
        locationButton = (ImageView) findViewById(R.id.imgLocation);
        messageButton = (ImageView) findViewById(R.id.imgMsg);
        editButton = (ImageView) findViewById(R.id.imgEdit);
        numberDatabase = new PhoneLocatorDatabase(context);
        // The database is opened here, before any prefix lookup can run.
        numberDatabase.openPhoneLocatorDatabase();
        numberDatabase.getReadableDatabase();
        initialNumber = getIntent().getStringExtra("items");
        // An absent or empty "items" extra shows a toast and asks to go back.
        if (initialNumber == null || TextUtils.isEmpty(initialNumber)) {
            showToast("Something When Wrong");
            onBackPressed();
        }
        phoneNumberText.setText(initialNumber + "");
        DialpadSettings.hideKeyboard(this);
        // Requests READ_PHONE_STATE through Dexter; onSameThread delivers the listener callbacks
        // on this thread.
        Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.READ_PHONE_STATE)
                .withListener(new ContactsPermissionListener(this))
                .onSameThread()
                .check();
        // All five buttons route to onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        titleText.setText("Phone Call Locator");
        flagImage.setCornerRadius(10f);
        CountryCode countryCode = ContactsHelper.loadCountry(context);
        // The numeric dial code is turned into text for the code label, e.g. 44 becomes "+44".
        String dialCode = String.valueOf(countryCode.isdCode);
        if (dialCode != null && !TextUtils.isEmpty(dialCode)) {
            codeText.setText("+" + dialCode);
            // Rewrites the country name to match flag asset names: "St." becomes "Saint", "&"
            // becomes "And" and "/" becomes " And ". The "&" and "/" branches start again from the
            // original name, so when both match, the later branch's result is kept.
            String countryname = countryCode.countryName;
            if (countryCode.countryName.contains("St.")) {
                countryname = countryCode.countryName.replace("St.", "Saint");
            }
            if (countryCode.countryName.contains("&")) {
                countryname = countryCode.countryName.replace("&", "And");
                if (countryname.contains("St.")) {
                    countryname = countryname.replace("St.", "Saint");
                }
            }
            if (countryCode.countryName.contains("/")) {
                countryname = countryCode.countryName.replace("/", " And ");
                if (countryname.contains("St.")) {
                    countryname = countryname.replace("St.", "Saint");
                }
            }
            // For example, "St. Lucia" becomes "Saint Lucia" and then "flag_saint_lucia.png";
            // "Trinidad & Tobago" gives "flag_trinidad_and_tobago.png".
            String filename = "flag_" + countryname.toLowerCase().trim().replace(" ", "_") + ".png";
            try {
                // Uses the first file under assets/flag whose name contains the built filename; if
                // none contains it, the flag keeps its layout image.
                String[] files = context.getAssets().list("flag");
                for (int i = 0; i < files.length; i++) {
                    if (files[i].contains(filename)) {
                        Drawable d = Drawable.createFromStream(context.getAssets().open("flag/" + files[i]), null);
                        flagImage.setImageDrawable(d);
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The previous toast is cancelled only while it still has a view that is shown, so short
     * messages do not queue up behind each other.
     */
    public final void showToast(String msg) {
        if (toast != null) {
            if (toast.getView() != null && toast.getView().isShown()) {
                toast.cancel();
            }
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the contact insert started by the edit button.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // After a successful insert the number field is cleared, so later call, message
                // and location taps report "enter number first".
                phoneNumberText.setText("");
                Toast.makeText(context, "Contact Added Sucessfully", Toast.LENGTH_SHORT).show();
            }
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(context, "Cancelled Added Contact", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reloads contacts into the static ContactsHelper.contacts and re-reads the country on every
     * call, then branches on an exact match with "India".
     */
    public final void lookupNumber(String number) {
        ContactsHelper.contacts = ContactsHelper.loadContacts(context);
        CountryCode countryCode = ContactsHelper.loadCountry(context);
        if (!countryCode.countryName.equals("India")) {
            if (number.contains(" ")) {
                normalizedNumber = number.replace(" ", "");
            } else if (number.contains("-")) {
                normalizedNumber = number.replace("-", "");
            } else {
                normalizedNumber = number;
            }
            // The prefix is parsed as an int, so leading zeros drop: "071 234 5678" gives
            // "0712345678" and prefix 71. A number shorter than three characters, or a prefix
            // holding a non-digit, finds no row.
            ArrayList<NetworkInfo2> listNumbers = numberDatabase.getNumbersByPhoneAndCountry(PhoneLocatorDatabase.prefixOf(normalizedNumber, 3), countryCode.countryName);

            if (listNumbers.size() > 0) {
                NetworkInfo2 network = listNumbers.get(0);
                // Outside India the contacts are not searched: the name line shows the dial code
                // joined to the raw number, e.g. isdCode 44 and "7123 456789" give "User Name:
                // +447123 456789".
                nameText.setText("User Name: +" + countryCode.isdCode + "" + number + "");
                operatorText.setText("Operator Name: " + network.operatorName);
                // Outside India the location shown is the selected country's name, not a field of
                // the row.
                locationText.setText("Location: " + countryCode.countryName);
            } else {
                nameText.setText("User Name: +" + countryCode.isdCode + "" + number + "");
                operatorText.setText("Operator Name: Unkown");
                locationText.setText("Location: Unkown");
            }

        } else {
            if (number.contains(" ")) {
                normalizedNumber = number.replace(" ", "");
            } else if (number.contains("-")) {
                normalizedNumber = number.replace("-", "");
            } else {
                normalizedNumber = number;
            }
            // India numbers match on a four-digit prefix with no country filter, e.g. "98765
            // 43210" looks up 9876. With no row for that prefix, operator and location fall back
            // to "Unkown", as in the other branch.
            ArrayList<NetworkInfo2> listNumbers = numberDatabase.getNumbersByPhone(PhoneLocatorDatabase.prefixOf(normalizedNumber, 4));
            // Only the first row for the prefix is used; with none, network is null and the
            // fallbacks below apply.
            NetworkInfo2 network = listNumbers.isEmpty() ? null : listNumbers.get(0);
            ContactInfo contact = null;
            ArrayList<ContactInfo> contactInfos = ContactsHelper.contacts;
            // With a null or empty contact list, no search runs and the name shows as unknown.
            if (contactInfos != null && contactInfos.size() != 0) {
                // The key carries the dial code, e.g. "+919876543210". A contact matches when its
                // stored number is the same phone number, with or without the dial code, so both
                // "9876543210" and "+919876543210" hit, and the first match wins.
                contact = ContactsHelper.findMatchingContact(context, "+" + countryCode.isdCode + "" + normalizedNumber);
                if (contact != null) {
                    contactName = contact.name;
                    nameText.setText("User Name: " + contact.name);
                    // With no photo URI the default user icon is shown; both loads skip Glide's
                    // memory cache.
                    if (contact.photoUri == null || TextUtils.isEmpty(contact.photoUri)) {
                        Glide.with(context)
                                .load(R.drawable.ic_user)
                                .skipMemoryCache(true)
                                .into(userImage);
                    } else {
                        Glide.with(context)
                                .asDrawable()
                                .load(Uri.parse(contact.photoUri))
                                .skipMemoryCache(true)
                                .into(userImage);
                    }
                } else {
                    nameText.setText("User Name: Unkown");
                }
            } else {
                nameText.setText("User Name: Unkown");
            }
            operatorText.setText("Operator Name: " + (network != null ? network.operatorName : "Unkown"));
            // In India the location comes from the row's stateName, unlike the other branch.
            locationText.setText("Location: " + (network != null ? network.stateName : "Unkown"));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.iv_Call_outgoing:
                // The number comes from the text field at tap time, so an emptied field blocks the
                // call.
                String phno = phoneNumberText.getText().toString();
                if (phno == null || TextUtils.isEmpty(phno)) {
                    showToast("enter number first ");
                } else {
                    // CALL_PHONE is requested, and NumberDialPermissionListener is handed this
                    // activity and the number.
                    Dexter.withActivity(this)
                            .withPermissions(android.Manifest.permission.CALL_PHONE)
                            .withListener(new NumberDialPermissionListener(this, phno))
                            .onSameThread()
                            .check();
                }
                break;
            case R.id.imgMsg:
                String number = phoneNumberText.getText().toString();
                if (number == null || TextUtils.isEmpty(number)) {
                    showToast("enter number first");
                } else {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // The SMS URI joins the code label to the number, e.g. "+44" and "7123456789"
                    // give "sms:+447123456789", with an empty body.
                    sendIntent.setData(Uri.parse("sms:" + codeText.getText().toString() + "" + number));
                    sendIntent.putExtra("sms_body", "");
                    startActivity(sendIntent);
                }
                break;
            case R.id.imgLocation:
                if (TextUtils.isEmpty(phoneNumberText.getText().toString())) {
                    showToast("enter number first");
                    break;
                }
                // The country is read again at tap time, so the branch follows the current
                // selection.
                CountryCode countryCode = ContactsHelper.loadCountry(context);
                // Every third location view also shows an interstitial ad
                if (!countryCode.countryName.equals("India")) {
                    String num = phoneNumberText.getText().toString();
                    if (num.contains(" ")) {
                        normalizedNumber = num.replace(" ", "");
                    } else if (num.contains("-")) {
                        normalizedNumber = num.replace("-", "");
                    } else {
                        normalizedNumber = num;
                    }
                    // As in lookupNumber, the prefix is looked up in the selected country. The
                    // Country extra below is null. A prefix with no row is an invalid number.
                    ArrayList<NetworkInfo2> listNumbers = numberDatabase.getNumbersByPhoneAndCountry(PhoneLocatorDatabase.prefixOf(normalizedNumber, 3), countryCode.countryName);
                    // An unknown prefix shows a toast and leaves the screen and the ad counter
                    // unchanged.
                    if (listNumbers.isEmpty()) {
                        showToast("Invalid Number");
                        break;
                    }
                    // DialpadSettings.adCounter is a static counter: successful taps move it from
                    // 0 to 1 to 2, and the third tap resets it to 0.
                    if (DialpadSettings.adCounter == 2) {
                        DialpadSettings.adCounter = 0;
                        Intent intent = new Intent(context, NumberLiveLocatorActivity.class);
                        // Latitude, longitude and stateName all come from the first row for the
                        // prefix.
                        intent.putExtra("Latitude", listNumbers.get(0).latitude);
                        intent.putExtra("Longitude", listNumbers.get(0).longitude);
                        intent.putExtra("Address", listNumbers.get(0).stateName);
                        intent.putExtra("Country", (String) null);
                        startActivity(intent);
                        // The interstitial call is made only when the ad manager holds an ad
                        // object.
                        if (adManager.interstitialAd != null) {
                            adManager.interstitialAd.d(this);
                        }
                    } else {
                        DialpadSettings.adCounter = DialpadSettings.adCounter + 1;
                        Intent intent = new Intent(context, NumberLiveLocatorActivity.class);
                        intent.putExtra("Latitude", listNumbers.get(0).latitude);
                        intent.putExtra("Longitude", listNumbers.get(0).longitude);
                        intent.putExtra("Address", listNumbers.get(0).stateName);
                        intent.putExtra("Country", (String) null);
                        startActivity(intent);
                    }
                } else {
                    String num = phoneNumberText.getText().toString();
                    if (num.contains(" ")) {
                        normalizedNumber = num.replace(" ", "");
                    } else if (num.contains("-")) {
                        normalizedNumber = num.replace("-", "");
                    } else {
                        normalizedNumber = num;
                    }
                    // India uses the same four-digit, country-free prefix lookup as lookupNumber.
                    ArrayList<NetworkInfo2> listNumbers = numberDatabase.getNumbersByPhone(PhoneLocatorDatabase.prefixOf(normalizedNumber, 4));
                    if (listNumbers.isEmpty()) {
                        showToast("Invalid Number");
                        break;
                    }
                    if (DialpadSettings.adCounter == 2) {
                        DialpadSettings.adCounter = 0;
                        Intent intent = new Intent(context, NumberLiveLocatorActivity.class);
                        intent.putExtra("Latitude", listNumbers.get(0).latitude);
                        intent.putExtra("Longitude", listNumbers.get(0).longitude);
                        intent.putExtra("Address", listNumbers.get(0).stateName);
                        // Unlike the other branch, the country name is passed on here.
                        intent.putExtra("Country", countryCode.countryName);
                        startActivity(intent);
                        if (adManager.interstitialAd != null) {
                            adManager.interstitialAd.d(this);
                        }
                    } else {
                        DialpadSettings.adCounter = DialpadSettings.adCounter + 1;
                        Intent intent = new Intent(context, NumberLiveLocatorActivity.class);
                        intent.putExtra("Latitude", listNumbers.get(0).latitude);
                        intent.putExtra("Longitude", listNumbers.get(0).longitude);
                        intent.putExtra("Address", listNumbers.get(0).stateName);
                        intent.putExtra("Country", countryCode.countryName);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.imgEdit:
                // Opens the system insert screen for a raw contact; the phone is the code label
                // plus the number field, e.g. "+91" and "9876543210" give "+919876543210".
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, codeText.getText().toString() + "" + phoneNumberText.getText().toString());
                // The name is empty unless lookupNumber matched a contact.
                intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
                // Request code 2 links the result to onActivityResult.
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * The passed list is not used; lookupNumber reloads the contacts itself.
     */
    @Override
    public void onContactsLoaded(ArrayList<ContactInfo> contacts) {
        // The no-argument Handler posts to the current thread's looper, and the runnable runs
        // after 150 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                String number = phoneNumberText.getText().toString();
                // An empty number field skips the lookup, leaving the detail lines as the layout
                // set them.
                if (!(number == null || number.isEmpty())) {
                    if (numberDatabase != null) {
                        lookupNumber(number);
                    }
                }
            }
        }, 150);
    }
}
