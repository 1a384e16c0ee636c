/*
 * Shows a dialpad panel over a fast-scrolling contact list: key presses append to an EditText and
 * narrow the list by name letters or by the typed number, and the call button either picks a SIM
 * slot or sends a plain CALL intent. Contacts are read from the phone contacts provider in a
 * background task, which swaps in the full list and a new adapter when it finishes. Look and
 * feedback (font, key background, wallpaper, sound, vibration) come from the "DialpadPrefrence"
 * shared preferences and are reapplied by loadSettings each time the floating button is pressed.
 * The panel is inflated once in onCreate, and loadSettings must run after that inflation before
 * any key field is used. Voice search and contact insertion come back through onActivityResult as
 * request codes 1 and 2.
 */
package com.app.live.mobile.location.ui.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import base.BaseActivity;

import ads.AdManager;
import ads.DialpadSettings;

import helpers.DelayedStarter;
import app.call2.DialerPermissionListener;

import app.dialer.ContactAdapter;

import app.garvivex.ContactHistoryDatabase;

import i4.a_2;

import model.ContactInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The activity is its own listener for clicks, long clicks, search-view text and contact taps, and
 * the view id in each callback selects the action, so any new button must be both registered and
 * given a case in the matching switch.
 */
public class DialerPadActivity extends BaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, View.OnLongClickListener, ContactAdapter.ContactClickListener {
    public ImageView addContactButton;
    public AdManager adManager;
    public ImageView backButton;
    public ImageView backspaceButton;
    public ImageView callButton;
    /**
     * Set to this in onCreate and used for toasts, preferences, system services and starting
     * activities.
     */
    public Context context;
    /**
     * Full contact list, replaced as a whole by ContactLoader.onPostExecute and emptied before a
     * reload after a contact is inserted.
     */
    public ArrayList<ContactInfo> contacts;
    /**
     * Null until the first ContactLoader run finishes, so filterContacts and the search callbacks
     * expect that load to have completed.
     */
    public ContactAdapter contactAdapter;
    /**
     * Consulted before every call; a nonzero block id for the typed number stops the call with a
     * toast.
     */
    public ContactHistoryDatabase contactDb;
    public FastScrollRecyclerView contactsList;
    public RelativeLayout dialerLayout;
    /**
     * Root of the inflated dialpad panel inside dialerLayout; loadSettings only looks up key views
     * when this is set.
     */
    public View dialerView;
    /**
     * Snapshot of the input taken when the add-contact button is pressed, then passed as the phone
     * extra.
     */
    public String enteredNumber;
    /**
     * Collects matches across the filterContacts passes of one key press; it is reset at the start
     * of each 2–9 press and by a long press on backspace, but not by the 1, #, 0 or * keys, whose
     * matches add to what is already there.
     */
    public ArrayList<ContactInfo> filteredContacts;
    public ImageView floatingButton;
    /**
     * Asset file name under fonts/; an empty value keeps the layout's typeface.
     */
    public String fontName;
    /**
     * "1" means imagePath is a file path to decode, "2" (the default) means imagePath holds a
     * drawable resource id as text; other values leave the panel background unchanged.
     */
    public String galleryType;
    public String imagePath;
    public LayoutInflater inflater;
    public LinearLayout layImages;
    public LinearLayout layText0;
    public LinearLayout layText2;
    public LinearLayout layText3;
    public LinearLayout layText4;
    public LinearLayout layText5;
    public LinearLayout layText6;
    public LinearLayout layText7;
    public LinearLayout layText8;
    public LinearLayout layText9;
    public LinearLayout layTextStar;
    /**
     * Search keys of the last key pressed: the digit followed by its letters, for example
     * {"2","A","B","C"}, each run as its own filter pass.
     */
    public String[] keyValues;
    /**
     * Working copy of the input used by backspace and the call button.
     */
    public String number;
    public EditText numberInput;
    /**
     * Number from the CallInfoDialing launch extra; when present the panel opens already filled
     * in.
     */
    public String pendingNumber;
    public SharedPreferences prefs;
    /**
     * Resource id of the key sound given to MediaPlayer.create; 0 means no sound.
     */
    public int soundId;
    public ImageView micButton;
    public ImageView settingButton;
    /**
     * Drawable id set as the background of every key; 0 keeps the layout's own backgrounds.
     */
    public int dialpadIcon;
    public TextView titleView, tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven, tvEight, tvNine, tvZero, tvStar, tvHash;
    public boolean vibrateEnabled;
    /**
     * Serves keys whose visible label is exactly the text to append, which are 1 and #.
     */
    public View.OnClickListener keyClickListener;
    /**
     * Serves keys 2–9, which carry letters as well as a digit.
     */
    public View.OnClickListener numberPadClickListener;

    /**
     * The two key listeners are built here, before onCreate, so they already exist when
     * loadSettings attaches them to the inflated keys.
     */
    public DialerPadActivity() {
        this.contacts = new ArrayList<>();
        this.filteredContacts = new ArrayList<>();
        this.pendingNumber = null;
        this.keyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialerPadActivity.this.playFeedback();
                TextView textView = (TextView) view;
                // Appends the tapped view's own label, which lets one listener serve any TextView
                // key.
                DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString() + textView.getText().toString());
                // The label is the only name key, and filteredContacts is not cleared first, so
                // matches from earlier presses stay in the list.
                DialerPadActivity.this.filterContacts(textView.getText().toString());
                DialerPadActivity.this.contactsList.setVisibility(View.VISIBLE);
            }
        };
        this.numberPadClickListener = new View.OnClickListener() {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onClick(View view) {
                DialerPadActivity.this.playFeedback();
                // A fresh list per press, so the shown matches come only from this key's passes
                // and the full-number test.
                DialerPadActivity.this.filteredContacts = new ArrayList<>();
                switch (view.getId()) {
                    case com.app.live.mobile.location.R.id.ll_text_2:
                        // Only this case trims the existing text before appending.
                        DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString().trim() + "2");
                        // One pass per entry: a contact whose name holds any of these characters,
                        // ignoring case, or whose number holds the whole input is added. With
                        // contacts "Bob" and "Dan", pressing 2 adds Bob on the B pass and Dan on
                        // the A pass, plus every contact whose number contains "2".
                        DialerPadActivity.this.keyValues = new String[]{"2", "A", "B", "C"};
                        for (int i = 0; i < DialerPadActivity.this.keyValues.length; i++) {
                            DialerPadActivity.this.filterContacts(DialerPadActivity.this.keyValues[i]);
                        }
                        break;
                    case com.app.live.mobile.location.R.id.ll_text_3:
                        DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString() + "3");
                        DialerPadActivity.this.keyValues = new String[]{"3", "D", "E", "F"};
                        for (int i = 0; i < DialerPadActivity.this.keyValues.length; i++) {
                            DialerPadActivity.this.filterContacts(DialerPadActivity.this.keyValues[i]);
                        }
                        break;
                    case com.app.live.mobile.location.R.id.ll_text_4:
                        DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString() + "4");
                        DialerPadActivity.this.keyValues = new String[]{"4", "G", "H", "I"};
                        for (int i = 0; i < DialerPadActivity.this.keyValues.length; i++) {
                            DialerPadActivity.this.filterContacts(DialerPadActivity.this.keyValues[i]);
                        }
                        break;
                    case com.app.live.mobile.location.R.id.ll_text_5:
                        DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString() + "5");
                        DialerPadActivity.this.keyValues = new String[]{"5", "J", "K", "L"};
                        for (int i = 0; i < DialerPadActivity.this.keyValues.length; i++) {
                            DialerPadActivity.this.filterContacts(DialerPadActivity.this.keyValues[i]);
                        }
                        break;
                    case com.app.live.mobile.location.R.id.ll_text_6:
                        DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString() + "6");
                        DialerPadActivity.this.keyValues = new String[]{"6", "M", "N", "O"};
                        for (int i = 0; i < DialerPadActivity.this.keyValues.length; i++) {
                            DialerPadActivity.this.filterContacts(DialerPadActivity.this.keyValues[i]);
                        }
                        break;
                    case com.app.live.mobile.location.R.id.ll_text_7:
                        DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString() + "7");
                        // Keys 7 and 9 carry four letters, so five passes run for them.
                        DialerPadActivity.this.keyValues = new String[]{"7", "P", "Q", "R", "S"};
                        for (int i = 0; i < DialerPadActivity.this.keyValues.length; i++) {
                            DialerPadActivity.this.filterContacts(DialerPadActivity.this.keyValues[i]);
                        }
                        break;
                    case com.app.live.mobile.location.R.id.ll_text_8:
                        DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString() + "8");
                        DialerPadActivity.this.keyValues = new String[]{"8", "T", "U", "V"};
                        for (int i = 0; i < DialerPadActivity.this.keyValues.length; i++) {
                            DialerPadActivity.this.filterContacts(DialerPadActivity.this.keyValues[i]);
                        }
                        break;
                    case com.app.live.mobile.location.R.id.ll_text_9:
                        DialerPadActivity.this.numberInput.setText(DialerPadActivity.this.numberInput.getText().toString() + "9");
                        DialerPadActivity.this.keyValues = new String[]{"9", "W", "X", "Y", "Z"};
                        for (int i = 0; i < DialerPadActivity.this.keyValues.length; i++) {
                            DialerPadActivity.this.filterContacts(DialerPadActivity.this.keyValues[i]);
                        }
                        break;
                    default:
                        // An unknown id returns before the list is made visible.
                        return;
                }
                // The list is shown after every pass has added its matches.
                DialerPadActivity.this.contactsList.setVisibility(View.VISIBLE);
            }
        };
    }

    @SuppressLint({"NewApi"})
    public final void loadSettings() {
        this.fontName = this.prefs.getString("DialpadFont", "");
        this.dialpadIcon = this.prefs.getInt("DialpadIcon", 0);
        this.soundId = this.prefs.getInt("DialpadSound", 0);
        this.prefs.getString("DialpadSoundName", "");
        this.vibrateEnabled = this.prefs.getBoolean("DialpadVibrate", false);
        // The default is the id of default_bg_ written as a string, which pairs with the default
        // galleryType "2" where the string is parsed back into an int.
        this.imagePath = this.prefs.getString("DialpadImage", String.valueOf(com.app.live.mobile.location.R.drawable.default_bg_));
        this.galleryType = this.prefs.getString("DialpadGallery", "2");
        if (this.dialerView != null) {
            this.numberInput = (EditText) this.dialerView.findViewById(com.app.live.mobile.location.R.id.edt_number);
            this.backspaceButton = (ImageView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.iv_backspace);
            this.addContactButton = (ImageView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.iv_add_contact);
            this.tvOne = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_1);
            this.tvTwo = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_2);
            this.tvThree = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_3);
            this.tvFour = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_4);
            this.tvFive = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_5);
            this.tvSix = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_6);
            this.tvSeven = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_7);
            this.tvEight = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_8);
            this.tvNine = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_9);
            this.tvZero = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_0);
            this.tvStar = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_star);
            this.tvHash = (TextView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.tv_hash);
            this.micButton = (ImageView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.iv_mic);
            this.callButton = (ImageView) this.dialerView.findViewById(com.app.live.mobile.location.R.id.iv_call);
            this.layText0 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_0);
            this.layTextStar = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_star);
            this.layText2 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_2);
            this.layText3 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_3);
            this.layText4 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_4);
            this.layText5 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_5);
            this.layText6 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_6);
            this.layText7 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_7);
            this.layText8 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_8);
            this.layText9 = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_text_9);
            this.layImages = (LinearLayout) this.dialerView.findViewById(com.app.live.mobile.location.R.id.ll_images);
            if (this.galleryType.equalsIgnoreCase("1")) {
                // galleryType "1": the image file at imagePath is decoded from storage and set as
                // the panel background.
                Bitmap decodeFile = BitmapFactory.decodeFile(this.imagePath);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), decodeFile);
                this.layImages.setBackground(bitmapDrawable);
            } else if (this.galleryType.equalsIgnoreCase("2")) {
                // Integer.parseInt throws NumberFormatException if the stored value is not a whole
                // number.
                this.layImages.setBackgroundResource(Integer.parseInt(this.imagePath));
            }
            // A non-empty name loads the font from assets and applies it to every key label and to
            // the number input.
            if (this.fontName.length() != 0) {
                this.tvOne.setText("1");
                Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "fonts/" + this.fontName);
                this.tvOne.setTypeface(createFromAsset);
                this.tvTwo.setTypeface(createFromAsset);
                this.tvThree.setTypeface(createFromAsset);
                this.tvFour.setTypeface(createFromAsset);
                this.tvFive.setTypeface(createFromAsset);
                this.tvSix.setTypeface(createFromAsset);
                this.tvSeven.setTypeface(createFromAsset);
                this.tvEight.setTypeface(createFromAsset);
                this.tvNine.setTypeface(createFromAsset);
                this.tvZero.setTypeface(createFromAsset);
                this.tvStar.setTypeface(createFromAsset);
                this.tvHash.setTypeface(createFromAsset);
                this.numberInput.setTypeface(createFromAsset);
            }
            // Keys 1 and # are TextViews while the other digits are their LinearLayout wrappers,
            // so the background goes on whichever view receives the clicks.
            if (this.dialpadIcon != 0) {
                this.tvOne.setBackgroundResource(this.dialpadIcon);
                this.layText2.setBackgroundResource(this.dialpadIcon);
                this.layText3.setBackgroundResource(this.dialpadIcon);
                this.layText4.setBackgroundResource(this.dialpadIcon);
                this.layText5.setBackgroundResource(this.dialpadIcon);
                this.layText6.setBackgroundResource(this.dialpadIcon);
                this.layText7.setBackgroundResource(this.dialpadIcon);
                this.layText8.setBackgroundResource(this.dialpadIcon);
                this.layText9.setBackgroundResource(this.dialpadIcon);
                this.layText0.setBackgroundResource(this.dialpadIcon);
                this.callButton.setBackgroundResource(this.dialpadIcon);
                this.tvHash.setBackgroundResource(this.dialpadIcon);
                this.layTextStar.setBackgroundResource(this.dialpadIcon);
                this.micButton.setBackgroundResource(this.dialpadIcon);
            }
            // Wiring: 2–9 go to numberPadClickListener, 1 and # to keyClickListener, and 0, *,
            // mic, call, backspace and add-contact to onClick; 0, * and backspace also get
            // long-press actions in onLongClick.
            this.layText2.setOnClickListener(this.numberPadClickListener);
            this.layText3.setOnClickListener(this.numberPadClickListener);
            this.layText4.setOnClickListener(this.numberPadClickListener);
            this.layText5.setOnClickListener(this.numberPadClickListener);
            this.layText6.setOnClickListener(this.numberPadClickListener);
            this.layText7.setOnClickListener(this.numberPadClickListener);
            this.layText8.setOnClickListener(this.numberPadClickListener);
            this.layText9.setOnClickListener(this.numberPadClickListener);
            this.tvOne.setOnClickListener(this.keyClickListener);
            this.tvHash.setOnClickListener(this.keyClickListener);
            this.micButton.setOnClickListener(this);
            this.layText0.setOnClickListener(this);
            this.layTextStar.setOnClickListener(this);
            this.callButton.setOnClickListener(this);
            this.backspaceButton.setOnClickListener(this);
            this.addContactButton.setOnClickListener(this);
            this.backspaceButton.setOnLongClickListener(this);
            this.layText0.setOnLongClickListener(this);
            this.layTextStar.setOnLongClickListener(this);
        }
    }

    @SuppressLint({"DefaultLocale"})
    public final void filterContacts(String key) {
        Iterator<ContactInfo> it = this.contacts.iterator();
        while (it.hasNext()) {
            ContactInfo next = it.next();
            // The number test uses the full input, not key. After typing "22", a contact whose
            // number contains "22" matches on every pass for that key.
            if (next.name.toLowerCase().contains(key.toLowerCase()) || next.number.contains(this.numberInput.getText().toString().trim())) {
                this.filteredContacts.add(next);
            }
        }
        // stream() needs API 24, so on older devices matches are collected but the adapter is not
        // updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // distinct() drops the same ContactInfo object added by several passes of one press,
            // so a contact matched on both B and A shows once.
            this.contactAdapter.items = (ArrayList) this.filteredContacts.stream().distinct().collect(Collectors.toList());
            this.contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    // Contacts are cleared and loaded again so the new entry appears; the loader
                    // builds a new adapter when done.
                    this.contacts = new ArrayList<>();
                    new ContactLoader().execute();
                    this.numberInput.setText("");
                    this.contactsList.setVisibility(View.GONE);
                    Toast.makeText(this.context, "Contact Added Sucessfully", Toast.LENGTH_SHORT).show();
                }
                if (resultCode == RESULT_CANCELED) {
                    // A cancelled insert also clears the input but leaves the list as it was.
                    this.numberInput.setText("");
                    Toast.makeText(this.context, "Cancelled Added Contact", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            Log.d("spk_text", "" + stringArrayListExtra.get(0));
            // The first string in the recognizer's result list is taken as the search text.
            String spokenText = stringArrayListExtra.get(0);
            if (spokenText.length() == 0) {
                this.contactsList.setVisibility(View.GONE);
                return;
            }
            this.contactsList.setVisibility(View.VISIBLE);
            // Spoken text goes through the adapter's own filter rather than filterContacts, and
            // the dial input is left unchanged.
            this.contactAdapter.getFilter().filter(spokenText);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.dialerLayout.getVisibility() == View.VISIBLE) {
            slideDown(this.dialerLayout);
            this.floatingButton.setRotation(360.0f);
        } else if (this.dialerLayout.getVisibility() == View.GONE) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.app.live.mobile.location.R.id.iv_Back:
                onBackPressed();
                return;
            case com.app.live.mobile.location.R.id.iv_add_contact:
                playFeedback();
                this.enteredNumber = this.numberInput.getText().toString();
                // Empty input is rejected before the length test.
                if (this.enteredNumber.length() == 0 || this.enteredNumber == null) {
                    Toast.makeText(this.context, "Please enter Mobile Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Accepts 4 to 13 characters: "123" (3) is rejected, "1234" (4) opens the insert
                // screen.
                if (this.enteredNumber.length() <= 3 || this.enteredNumber.length() > 13) {
                    Toast.makeText(this.context, "Please enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the system insert screen with the number filled in; the outcome arrives in
                // onActivityResult as request 2.
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setType("vnd.android.cursor.dir/raw_contact");
                intent.putExtra("phone", this.enteredNumber);
                startActivityForResult(intent, 2);
                return;
            case com.app.live.mobile.location.R.id.iv_backspace:
                playFeedback();
                try {
                    this.number = this.numberInput.getText().toString();
                    // Drops the last character, and when that leaves the input empty the list is
                    // hidden: "5" becomes "" and the list goes away.
                    if (this.number.length() > 0) {
                        this.numberInput.setText(this.number.substring(0, this.number.length() - 1));
                        this.number = this.numberInput.getText().toString();
                        if (this.number.length() <= 0) {
                            this.contactsList.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (StringIndexOutOfBoundsException unused) {
                    return;
                }
            case com.app.live.mobile.location.R.id.iv_call:
                this.number = this.numberInput.getText().toString();
                // Checked before any sound or vibration, so a blocked number only shows the toast.
                if (this.contactDb.findContactBlockIdByNumber(this.number) != 0) {
                    Toast.makeText(this.context, "This Number Is Blocked... ", Toast.LENGTH_SHORT).show();
                    return;
                }
                playFeedback();
                // On API 27 and later every path in this block returns, so the length check and
                // CALL intents below run only on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    SubscriptionManager subscriptionManager = (SubscriptionManager) this.context.getSystemService("telephony_subscription_service");
                    // Without READ_PHONE_STATE the press ends here with no message.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    @SuppressLint("MissingPermission") SubscriptionInfo activeSubscriptionInfoForSimSlotIndex = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
                    SubscriptionInfo activeSubscriptionInfoForSimSlotIndex2 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
                    // With both slots active, the permission check is run through Dexter and its
                    // result handed to DialerPermissionListener; with only one active, that slot
                    // is dialed directly through callWithSim.
                    if (activeSubscriptionInfoForSimSlotIndex != null && activeSubscriptionInfoForSimSlotIndex2 != null) {
                        Dexter.withActivity(this).withPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE").withListener(new DialerPermissionListener(this)).onSameThread().check();
                        return;
                    } else if (activeSubscriptionInfoForSimSlotIndex != null && activeSubscriptionInfoForSimSlotIndex2 == null) {
                        callWithSim(this.context, this.number, 0);
                        return;
                    } else if (activeSubscriptionInfoForSimSlotIndex2 != null && activeSubscriptionInfoForSimSlotIndex == null) {
                        callWithSim(this.context, this.number, 1);
                        return;
                    } else if (activeSubscriptionInfoForSimSlotIndex != null && activeSubscriptionInfoForSimSlotIndex2 != null) {
                        finish();
                        return;
                    } else {
                        // No active SIM in either slot ends with a toast.
                        Toast.makeText(this.context, "No Sim Detect", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Log.d("MobileNumber==>", "" + this.number);
                // Accepts 3 to 13 characters on this path, one fewer at the low end than the
                // add-contact check.
                if (this.number.length() <= 2 || this.number.length() > 13 || this.number.length() == 0) {
                    Toast.makeText(this.context, "Please enter valid Mobile Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                String dialUri = "";
                // Ordinary numbers go straight into a tel: URI; only text that both starts with *
                // and ends with #, such as *123#, takes the encoding path.
                if (!this.number.startsWith("*") || !this.number.endsWith("#")) {
                    Intent intent3 = new Intent("android.intent.action.CALL");
                    intent3.setData(Uri.parse("tel:" + this.number));
                    startActivity(intent3);
                    this.numberInput.setText("");
                } else {
                    Log.d("str_phone==>", "" + this.number.substring(0, this.number.length() - 1) + Uri.encode("#"));
                    if (!this.number.startsWith("tel:")) {
                        dialUri = "tel:";
                    }
                    // '#' must be encoded, otherwise the URI treats it as a fragment
                    for (char c : this.number.toCharArray()) {
                        // Each # becomes %23 and everything else is copied, so *123# turns into
                        // tel:*123%23.
                        if (c == '#') {
                            dialUri = dialUri + Uri.encode("#");
                        } else {
                            dialUri = dialUri + c;
                        }
                    }
                    Intent intent2 = new Intent("android.intent.action.CALL", Uri.parse(dialUri));
                    startActivity(intent2);
                    this.numberInput.setText("");
                }
                return;
            case com.app.live.mobile.location.R.id.iv_call_setting:
                // The panel is closed first so it is hidden when the user comes back from
                // settings.
                if (this.dialerLayout.getVisibility() == View.VISIBLE) {
                    slideDown(this.dialerLayout);
                    this.floatingButton.setImageResource(com.app.live.mobile.location.R.drawable.ic_dialpad_white);
                }
                // DialpadSettings.clickCount is static and shared: the count runs 0, 1, 2, and the
                // press that finds it at 2 resets it, opens settings and passes this activity to d
                // on adManager.interstitialAd when that is not null; other presses only open
                // settings.
                if (DialpadSettings.clickCount == 2) {
                    DialpadSettings.clickCount = 0;
                    startActivity(new Intent(this.context, SettingDialpadActivity.class));
                    a_2 interstitialAd = this.adManager.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.d(this);
                        return;
                    }
                    return;
                }
                DialpadSettings.clickCount++;
                startActivity(new Intent(this.context, SettingDialpadActivity.class));
                return;
            case com.app.live.mobile.location.R.id.iv_floating:
                // Settings are applied again before the panel is shown so changes from the
                // settings screen take effect.
                loadSettings();
                // Toggles the panel; the floating icon is white while closed and gradient while
                // open.
                if (this.dialerLayout.getVisibility() == View.VISIBLE) {
                    slideDown(this.dialerLayout);
                    this.floatingButton.setImageResource(com.app.live.mobile.location.R.drawable.ic_dialpad_white);
                    return;
                } else if (this.dialerLayout.getVisibility() == View.GONE) {
                    this.dialerLayout.setVisibility(View.VISIBLE);
                    slideUp(this.dialerLayout);
                    this.floatingButton.setImageResource(com.app.live.mobile.location.R.drawable.ic_dialpad_gradient);
                    return;
                } else {
                    return;
                }
            case com.app.live.mobile.location.R.id.iv_mic:
                playFeedback();
                // Starts free-form speech recognition in US English with the app's prompt; the
                // result returns as request 1.
                Intent intent4 = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent4.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent4.putExtra("android.speech.extra.LANGUAGE", "en-US");
                intent4.putExtra("android.speech.extra.PROMPT", getString(com.app.live.mobile.location.R.string.speech_prompt));
                try {
                    startActivityForResult(intent4, 1);
                    return;
                } catch (ActivityNotFoundException unused2) {
                    return;
                }
            case com.app.live.mobile.location.R.id.ll_text_0:
                playFeedback();
                // 0 and * filter only on their own character plus the full-number test, and add to
                // earlier matches instead of clearing them.
                this.numberInput.setText(this.numberInput.getText().toString() + "0");
                this.keyValues = new String[]{"0"};
                for (int i = 0; i < this.keyValues.length; i++) {
                    filterContacts(this.keyValues[i]);
                }
                this.contactsList.setVisibility(View.VISIBLE);
                return;
            case com.app.live.mobile.location.R.id.ll_text_star:
                playFeedback();
                this.numberInput.setText(this.numberInput.getText().toString() + "*");
                this.keyValues = new String[]{"*"};
                for (int i = 0; i < this.keyValues.length; i++) {
                    filterContacts(this.keyValues[i]);
                }
                this.contactsList.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.app.live.mobile.location.R.layout.activity_dialer_pad);

        this.adManager = AdManager.getInstance();
        this.context = this;
        // DelayedStarter is posted to run 500 ms after creation on the main thread.
        new Handler().postDelayed(new DelayedStarter(this), 500L);

        this.titleView = (TextView) findViewById(com.app.live.mobile.location.R.id.tv_title);
        this.backButton = (ImageView) findViewById(com.app.live.mobile.location.R.id.iv_Back);
        this.floatingButton = (ImageView) findViewById(com.app.live.mobile.location.R.id.iv_floating);
        this.settingButton = (ImageView) findViewById(com.app.live.mobile.location.R.id.iv_call_setting);
        this.dialerLayout = (RelativeLayout) findViewById(com.app.live.mobile.location.R.id.rl_dialer);
        this.contactsList = (FastScrollRecyclerView) findViewById(com.app.live.mobile.location.R.id.rv_scroll_contacts);
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.contactsList.setTrackVisible(true);
        this.contactsList.setHideScrollbar(false);
        this.contactsList.setHandleColor(this.context.getResources().getColor(com.app.live.mobile.location.R.color.colorprimary));
        this.contactsList.setBubbleColor(this.context.getResources().getColor(com.app.live.mobile.location.R.color.colorprimary));
        this.contactsList.setBubbleTextColor(this.context.getResources().getColor(com.app.live.mobile.location.R.color.white));

        this.prefs = this.context.getSharedPreferences("DialpadPrefrence", Context.MODE_PRIVATE);

        this.contactDb = new ContactHistoryDatabase(this.context);
        this.contactDb.getWritableDatabase();

        this.backButton.setOnClickListener(this);
        this.floatingButton.setOnClickListener(this);
        this.settingButton.setOnClickListener(this);
        this.titleView.setText(getResources().getString(com.app.live.mobile.location.R.string.dialpad));
        this.settingButton.setVisibility(View.VISIBLE);
        this.settingButton.setImageResource(com.app.live.mobile.location.R.drawable.selector_setting_dialpad);


        this.contactsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        this.contactsList.setTrackColor(getResources().getColor(com.app.live.mobile.location.R.color.colorprimary));
        this.contactsList.setHideScrollbar(false);
        this.contactsList.setBubbleVisible(true);
        this.contactsList.setTrackVisible(true);

        // Loading starts before the panel exists, and contactAdapter stays null until it finishes.
        new ContactLoader().execute();

        this.dialerLayout.setVisibility(View.GONE);
        // Inflated with attachToRoot false and then added by hand, so dialerView is the panel root
        // that loadSettings searches.
        this.dialerView = this.inflater.inflate(com.app.live.mobile.location.R.layout.item_dialer_pad, this.dialerLayout, false);
        this.dialerLayout.addView(this.dialerView);
        // Has to follow the inflation above, since loadSettings skips all view setup while
        // dialerView is null.
        loadSettings();

        // A number passed in the CallInfoDialing extra opens the panel at once with that number in
        // the input; the contact list is not filtered for it.
        this.pendingNumber = getIntent().getStringExtra("CallInfoDialing");
        if (this.pendingNumber != null && this.dialerLayout.getVisibility() == View.GONE) {
            this.dialerLayout.setVisibility(View.VISIBLE);
            slideUp(this.dialerLayout);
            this.floatingButton.setImageResource(com.app.live.mobile.location.R.drawable.ic_dialpad_gradient);
            this.numberInput.setText(this.pendingNumber);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        if (id != com.app.live.mobile.location.R.id.iv_backspace) {
            if (id == com.app.live.mobile.location.R.id.ll_text_0) {
                playFeedback();
                this.numberInput.setText(this.numberInput.getText().toString() + "+");
                this.keyValues = new String[]{"+"};
                for (int i = 0; i < this.keyValues.length; i++) {
                    filterContacts(this.keyValues[i]);
                }
                this.contactsList.setVisibility(View.VISIBLE);
                return true;
            } else if (id == com.app.live.mobile.location.R.id.ll_text_star) {
                playFeedback();
                this.numberInput.setText(this.numberInput.getText().toString() + ",");
                this.keyValues = new String[]{","};
                for (int i = 0; i < this.keyValues.length; i++) {
                    filterContacts(this.keyValues[i]);
                }
                this.contactsList.setVisibility(View.VISIBLE);
                return true;
            } else {
                return true;
            }
        }
        // Clearing matches here means the next key press starts from an empty result set.
        this.filteredContacts = new ArrayList<>();
        playFeedback();
        this.contactsList.setVisibility(View.GONE);
        this.numberInput.setText("");
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() == 0) {
            this.contactsList.setVisibility(View.GONE);
        } else {
            this.contactsList.setVisibility(View.VISIBLE);
            this.contactAdapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Vibrates for 300 ms when enabled, and plays the chosen sound when soundId is nonzero, with a
     * new MediaPlayer created for each press.
     */
    public final void playFeedback() {
        if (this.vibrateEnabled) {
            ((Vibrator) getSystemService("vibrator")).vibrate(300L);
        }
        if (this.soundId != 0) {
            Log.d("selected_sound", "" + this.soundId);
            final MediaPlayer mediaPlayer = MediaPlayer.create(this.context, this.soundId);
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The player is released in its completion callback, so each press's player is freed
            // once its sound ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    mediaPlayer.start();
                    mediaPlayer.release();
                }
            });
        }
    }

    @SuppressLint({"NewApi"})
    public void callWithSim(Context context, String number, int simSlot) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 101);
            return;
        }
        try {
            // The number is percent-encoded so characters such as # survive inside the URI.
            Uri uri = Uri.parse("tel: " + Uri.encode(number));
            // Extras are placed on the activity's own launch intent, and its extras bundle is what
            // placeCall receives.
            Intent intent = getIntent();
            // -1 means no slot extra is added.
            if (simSlot != -1) {
                intent.putExtra("com.android.phone.extra.slot", simSlot);
            }
            TelecomManager telecomManager = (TelecomManager) getSystemService("telecom");
            List<PhoneAccountHandle> list = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                list = telecomManager.getCallCapablePhoneAccounts();
            }
            // No call-capable account ends with a toast instead of a call.
            if (list.size() > 0) {
                if (simSlot >= list.size()) {
                    simSlot = 0;
                }
                PhoneAccountHandle phoneAccountHandle = list.get(simSlot);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandle);
                }
                TelecomManager telecomManager2 = (TelecomManager) getSystemService("telecom");
                if (telecomManager2 == null) {
                    this.context.startActivity(intent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    telecomManager2.placeCall(uri, intent.getExtras());
                }
            } else {
                Toast.makeText(this.context, "No Sim Detect", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            Toast.makeText(this.context, "Couldn't make a theme due to security reasons", Toast.LENGTH_LONG).show();
        } catch (NullPointerException e2) {
            Toast.makeText(this.context, "Couldnt make a theme, no phone number", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Moves the view down by its own height over 500 ms and sets it GONE when the animation ends;
     * fillAfter holds the end position until then.
     */
    public void slideDown(final View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, view.getHeight());
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Shows the view, then slides it from one view height below up into its resting place over 500
     * ms.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, view.getHeight(), 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
    }

    @Override
    public void onContactSelected(ContactInfo contactInfo) {
        this.numberInput.setText(contactInfo.number.replace(" ", ""));
    }

    /**
     * Reads phone rows in the background into a list of its own, which becomes contacts on the UI
     * thread in onPostExecute, so filtering never reads a list being filled. The adapter is
     * created there too, and rebuilt on every run.
     */
    public class ContactLoader extends AsyncTask<Void, Void, Void> {
        /**
         * Written only on the background thread and read only in onPostExecute after that thread
         * is done.
         */
        public final ArrayList<ContactInfo> loaded = new ArrayList<>();

        public ContactLoader() {
        }

        @SuppressLint({"Range"})
        public Void doInBackground(Void... voidArr) {
            Cursor query = DialerPadActivity.this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"_id", "display_name", "data1", "photo_uri"}, null, null, "display_name ASC");
            // With no rows, contacts becomes empty and an adapter is still built.
            if (query.getCount() > 0) {
                // Holds the name of the last row kept, starting as a single space.
                String str = " ";
                while (query.moveToNext()) {
                    String string = query.getString(query.getColumnIndex("display_name"));
                    query.getString(query.getColumnIndex("data1"));
                    query.getString(query.getColumnIndex("_id"));
                    query.getString(query.getColumnIndex("photo_uri"));
                    // Consecutive rows with the same name are skipped
                    if (!string.equalsIgnoreCase(str)) {
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.name = query.getString(query.getColumnIndex("display_name"));
                        contactInfo.number = query.getString(query.getColumnIndex("data1"));
                        contactInfo.photoUri = query.getString(query.getColumnIndex("photo_uri"));
                        loaded.add(contactInfo);
                        str = string;
                    }
                }
            }
            // Closed after reading so the cursor is not left open.
            query.close();
            return null;
        }

        /**
         * Runs on the UI thread; replacing the adapter drops whatever the previous one was
         * showing, such as earlier filter results.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            contacts = loaded;
            contactAdapter = new ContactAdapter(context, contacts, false, null, DialerPadActivity.this);
            contactsList.setAdapter(contactAdapter);
        }

        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
