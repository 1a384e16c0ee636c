/*
 * Reads the saved dialpad choices once in onCreate, shows them in the switches, labels and preview
 * images, and only then attaches this activity as the click and checked-change listener. Toggles
 * are written back to preferences straight away in onCheckedChanged. Taps in onClick open the font
 * or sound dialog, or start the background and key-shape screens. Those two screens share one tap
 * counter that adds an ad call on every third opening. A broadcast receiver re-reads the shape and
 * background from preferences when "custom_shape_event" arrives, and the floating switch may first
 * go through the overlay-permission screen before the service starts.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.Service.ForeGroundServiceDialPad;

import ads.AdManager;
import ads.DialpadSettings;

import app.call2.DialogDismissClickListener;
import app.call2.DialpadSound1ClickListener;
import app.call2.DialpadSound2Listener;
import app.call2.DialpadSound3Listener;
import app.call2.DialpadSound4Listener;
import app.call2.DialpadTextColorHelper;
import app.call2.KeySoundWarningListener;
import app.call2.Sound5SelectListener;
import app.call2.SoundCompletionListener;

import app.dialer.DialpadFontAdapter;

import base.BaseActivity;

import java.io.IOException;

/**
 * Settings screen for the dialpad. It covers the floating dialpad service, key sound, vibration,
 * key font, key shape and background. Choices are stored in the "DialpadPrefrence" preferences,
 * except the floating state, which lives in DialpadSettings.floatingDialpadEnabled.
 */
public class SettingDialpadActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so each onCreate overwrites it with the newest instance's switch view.
     */
    public static SwitchCompat switchFloating;
    /**
     * soundName is "" until a sound has been saved, and the sound dialog then highlights no
     * option.
     */
    public String fontName, soundName, imagePath, imageSource, shapeName;
    /**
     * shapeId holds a drawable resource id and soundResId a raw resource id, with 0 meaning none.
     * soundId is only the value read from preferences at startup, while soundResId follows the
     * sound switch and is what playSelectedSound plays.
     */
    public int shapeId, soundId, soundResId;
    public boolean vibrateEnabled;
    public Context context;
    public ImageView backButton, shapeImage, bgImage, doneButton;
    public TextView titleLabel, shapeLabel, fontLabel, backgroundLabel;
    public LinearLayout keyShapeLayout, fontLayout;
    public SwitchCompat soundSwitch, vibrateSwitch;
    public AssetManager assets;
    public String[] fontNames;
    public TextView soundLabel;
    public DialpadFontAdapter fontAdapter;
    public Dialog soundDialog;
    public SharedPreferences prefs;
    /**
     * Updates the shape and background previews after another screen saves a new choice; the
     * intent's contents are ignored.
     */
    public BroadcastReceiver shapeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads from prefs rather than from intent extras, so the saved values are always what
            // is shown.
            shapeId = prefs.getInt("DialpadShape", 0);
            imagePath = prefs.getString("DialpadImage", String.valueOf(R.drawable.default_bg_));
            imageSource = prefs.getString("DialpadGallery", "2");

            if (shapeId != 0) {
                shapeImage.setVisibility(View.VISIBLE);
                shapeImage.setImageResource(shapeId);
                shapeLabel.setVisibility(View.GONE);

            } else {
                shapeImage.setVisibility(View.GONE);
                shapeLabel.setVisibility(View.VISIBLE);
                shapeLabel.setText("Select Shape");
            }
            // "1" means imagePath is a file path that is decoded from disk. "2" means it holds a
            // drawable id as a decimal string, so the default
            // String.valueOf(R.drawable.default_bg_) parses back to that id. Any other value
            // leaves the current image in place.
            if (imageSource.equalsIgnoreCase("1")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                bgImage.setImageBitmap(bitmap);
            } else if (imageSource.equalsIgnoreCase("2")) {
                bgImage.setImageResource(Integer.parseInt(imagePath));
            }
        }
    };
    /**
     * Shared by every handler and reassigned through prefs.edit() before each write.
     */
    public SharedPreferences.Editor prefsEditor;
    public Dialog fontDialog;
    public AdManager adManager;
    public FrameLayout adFrame;
    /**
     * Looked up again each time the sound dialog opens, so they always belong to the newest
     * dialog.
     */
    public TextView sound1Button, sound2Button, sound3Button, sound4Button, sound5Button, soundOkButton;
    /**
     * Static and given the activity, so it plays whatever soundResId currently holds; 0 plays
     * nothing. MediaPlayer.create returns an already prepared player, which is why start is called
     * without prepare.
     */
    public static void playSelectedSound(SettingDialpadActivity ownerActivity) {
        if (ownerActivity.soundResId != 0) {
            new MediaPlayer();
            Log.d("selected_sound", ownerActivity.soundResId + "");
            MediaPlayer mp = MediaPlayer.create(ownerActivity.context, ownerActivity.soundResId);
            try {
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The completion handler receives the activity, so it can reach its public fields.
            mp.setOnCompletionListener(new SoundCompletionListener(ownerActivity));
        }
    }

    /**
     * Handles the sound, vibrate and floating switches by view id, and every case returns on its
     * own. Because onCreate attaches this listener only after setting each switch's initial state,
     * the first state shown does not run these branches.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        int savedSound = 0;
        switch (id) {
            case R.id.switch_floating:
                if (isChecked) {
                    DialpadSettings.floatingDialpadEnabled = true;
                    // From API 23 an overlay needs user permission. Without it, the flag is still
                    // set, the system screen opens with request code 251, and starting the service
                    // waits for onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 251);
                        return;
                    }
                    startFloatingService();
                    return;
                }
                // Switching off clears the flag and stops the service with no permission check.
                DialpadSettings.floatingDialpadEnabled = false;
                stopService(new Intent(context, ForeGroundServiceDialPad.class));
                return;
            case R.id.switch_sound:
                if (isChecked) {
                    // Falls back to "Sound 1" when no name is saved. Matching ignores case, so
                    // "Sound 3" maps to R.raw.sound3. An unknown name gives 0, which is saved as
                    // no sound even though the switch stays on.
                    soundName = prefs.getString("DialpadSoundName", "Sound 1");
                    soundLabel.setText(soundName);
                    if (soundName.equalsIgnoreCase("sound 1")) {
                        soundResId = R.raw.sound1;
                    } else if (soundName.equalsIgnoreCase("sound 2")) {
                        soundResId = R.raw.sound2;
                    } else if (soundName.equalsIgnoreCase("sound 3")) {
                        soundResId = R.raw.sound3;
                    } else if (soundName.equalsIgnoreCase("sound 4")) {
                        soundResId = R.raw.sound4;
                    } else if (soundName.equalsIgnoreCase("sound 5")) {
                        soundResId = R.raw.sound5;
                    } else {
                        this.soundResId = 0;
                    }
                    prefsEditor = prefs.edit();
                    // The name goes with the id, so the label shows it on the next visit.
                    prefsEditor.putString("DialpadSoundName", soundName);
                    savedSound = soundResId;
                } else {
                    // Turning the sound off saves 0, and onCreate then shows the switch off on the
                    // next visit.
                    soundLabel.setText(getResources().getString(R.string.select_sound));
                    soundResId = 0;
                    savedSound = 0;
                    prefsEditor = prefs.edit();
                }
                // Both branches reach this point with an editor ready; the stored value is the raw
                // resource id itself, not an index.
                prefsEditor.putInt("DialpadSound", savedSound);
                prefsEditor.apply();
                return;
            case R.id.switch_vibrate:
                prefsEditor = prefs.edit();
                // Only the boolean is stored; the switch's state already matches it.
                prefsEditor.putBoolean("DialpadVibrate", isChecked);
                prefsEditor.apply();
                return;
            default:
                return;
        }
    }

    /**
     * The back arrow is handled in the else branch, and every other id goes through the switch.
     */
    public void onClick(View view) {
        if (view.getId() != R.id.iv_Back) {
            switch (view.getId()) {
                case R.id.iv_done:

                    finish();
                    return;
                case R.id.tv_background:
                case R.id.img_bg:
                    // bgClickCount is shared with the key-shape tap below. It goes 0→1→2 on the
                    // first two openings, and on the third it resets to 0, and after starting the
                    // screen adManager.interstitialAd.d(this) is called when that field is not
                    // null.
                    if (DialpadSettings.bgClickCount == 2) {
                        DialpadSettings.bgClickCount = 0;
                        startActivity(new Intent(context, SetBackgroundActivity.class));
                        i4.a_2 interstitialAd = adManager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.d(this);
                        }
                    } else {
                        DialpadSettings.bgClickCount++;
                        startActivity(new Intent(context, SetBackgroundActivity.class));
                    }
                    return;
                case R.id.ll_font:
                    // A new dialog is built on every tap, so nothing from an earlier opening is
                    // reused.
                    this.fontDialog = new Dialog(this.context);
                    fontDialog.setCancelable(true);
                    this.fontDialog.getWindow().setGravity(Gravity.CENTER);
                    this.fontDialog.setContentView(R.layout.dialog_dial_key_font);
                    RecyclerView fontRecycler = (RecyclerView) this.fontDialog.findViewById(R.id.rv_dialpad_font);
                    TextView textView = (TextView) this.fontDialog.findViewById(R.id.tv_dialog_font);
                    // Orientation 1 is vertical, and false keeps the items in normal order.
                    fontRecycler.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
                    fontRecycler.setItemAnimator(new DefaultItemAnimator());

                    // Vertical gradient for the dialog title, from orange at y 0 to pink1 at y 20
                    // px; CLAMP keeps pink1 below that.
                    Shader textShader1 = new LinearGradient(0.0f, 0.0f, 0.0f, 20.0f,
                            new int[]{getResources().getColor(R.color.orange),
                                    getResources().getColor(R.color.pink1)
                            },
                            new float[]{0, 1}, Shader.TileMode.CLAMP);


                    textView.getPaint().setShader(textShader1);
                    // Lists the file names read from assets/fonts in onCreate; fontNames stays
                    // null if that listing failed.
                    this.fontAdapter = new DialpadFontAdapter(this.context, this.fontNames);
                    fontRecycler.setAdapter(this.fontAdapter);
                    this.fontAdapter.notifyDataSetChanged();
                    RelativeLayout ivOk = (RelativeLayout) this.fontDialog.findViewById(R.id.rl_ok);
                    // The OK handler receives the activity, so it can reach fontDialog to close
                    // it.
                    ivOk.setOnClickListener(new DialogDismissClickListener(this));
                    this.fontDialog.show();

                    // The transparent window background is set after show, on the window the
                    // dialog is now using.
                    this.fontDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    return;
                case R.id.ll_key_shape:
                    if (DialpadSettings.bgClickCount == 2) {
                        DialpadSettings.bgClickCount = 0;
                        startActivity(new Intent(context, DialKeyShapeActivity.class));
                        i4.a_2 interstitialAd2 = adManager.interstitialAd;
                        if (interstitialAd2 != null) {
                            interstitialAd2.d(this);
                        }
                    } else {
                        DialpadSettings.bgClickCount++;
                        startActivity(new Intent(context, DialKeyShapeActivity.class));
                    }
                    return;
                case R.id.tv_key_sound:

                    // Built fresh on each tap, in the same way as the font dialog.
                    this.soundDialog = new Dialog(this.context);
                    this.soundDialog.setCancelable(true);
                    this.soundDialog.getWindow().setGravity(Gravity.CENTER);
                    this.soundDialog.setContentView(R.layout.dialog_dial_key_sound);
                    TextView textView2 = (TextView) this.soundDialog.findViewById(R.id.tv_dialog_sound);

                    Shader textShader = new LinearGradient(0.0f, 0.0f, 0.0f, 20.0f,
                            new int[]{getResources().getColor(R.color.orange),
                                    getResources().getColor(R.color.pink1)
                            },
                            new float[]{0, 1}, Shader.TileMode.CLAMP);


                    textView2.getPaint().setShader(textShader);

                    sound1Button = (TextView) soundDialog.findViewById(R.id.rb_sound1);
                    sound2Button = (TextView) soundDialog.findViewById(R.id.rb_sound2);
                    sound3Button = (TextView) soundDialog.findViewById(R.id.rb_sound3);
                    sound4Button = (TextView) soundDialog.findViewById(R.id.rb_sound4);
                    sound5Button = (TextView) soundDialog.findViewById(R.id.rb_sound5);
                    soundOkButton = (TextView) soundDialog.findViewById(R.id.tv_key_sound_ok);


                    // Highlights the saved sound: the chosen option gets code_search_baar with
                    // white text and the other four get enter_number_box_2 with gray1, whether
                    // through DialpadTextColorHelper or setTextColor. With a soundName that
                    // matches none of the five, such as the first-launch "", all options keep
                    // their layout styling.
                    if (soundName.equalsIgnoreCase("sound 1")) {
                        sound1Button.setBackgroundResource(R.drawable.code_search_baar);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.white, sound1Button);
                        sound2Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound2Button.setTextColor(getResources().getColor(R.color.gray1));

                        sound3Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound3Button.setTextColor(getResources().getColor(R.color.gray1));

                        sound4Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound4Button.setTextColor(getResources().getColor(R.color.gray1));

                        sound5Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound5Button.setTextColor(getResources().getColor(R.color.gray1));
                    } else if (soundName.equalsIgnoreCase("sound 2")) {
                        sound1Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound1Button);
                        sound2Button.setBackgroundResource(R.drawable.code_search_baar);
                        sound2Button.setTextColor(getResources().getColor(R.color.white));

                        sound3Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound3Button.setTextColor(getResources().getColor(R.color.gray1));

                        sound4Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound4Button.setTextColor(getResources().getColor(R.color.gray1));

                        sound5Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound5Button.setTextColor(getResources().getColor(R.color.gray1));
                    } else if (soundName.equalsIgnoreCase("sound 3")) {
                        sound1Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound1Button);

                        sound2Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound2Button);

                        sound3Button.setBackgroundResource(R.drawable.code_search_baar);
                        sound3Button.setTextColor(getResources().getColor(R.color.white));

                        sound4Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound4Button.setTextColor(getResources().getColor(R.color.gray1));

                        sound5Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound5Button.setTextColor(getResources().getColor(R.color.gray1));
                    } else if (soundName.equalsIgnoreCase("sound 4")) {
                        sound1Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound1Button);

                        sound2Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound2Button);

                        sound3Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound3Button);

                        sound4Button.setBackgroundResource(R.drawable.code_search_baar);
                        sound4Button.setTextColor(getResources().getColor(R.color.white));

                        sound5Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        sound5Button.setTextColor(getResources().getColor(R.color.gray1));

                    } else if (soundName.equalsIgnoreCase("sound 5")) {
                        sound1Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound1Button);

                        sound2Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound2Button);

                        sound3Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound3Button);

                        sound4Button.setBackgroundResource(R.drawable.enter_number_box_2);
                        DialpadTextColorHelper.setTextColorFromResource(SettingDialpadActivity.this, R.color.gray1, sound4Button);

                        sound5Button.setBackgroundResource(R.drawable.code_search_baar);
                        sound5Button.setTextColor(getResources().getColor(R.color.white));
                    }

                    // Set click listeners for the buttons
                    soundOkButton.setOnClickListener(new KeySoundWarningListener(this));

                    // Each option's listener receives this activity, whose public buttons, dialog
                    // and sound fields it can reach.
                    sound1Button.setOnClickListener(new DialpadSound1ClickListener(this));

                    sound2Button.setOnClickListener(new DialpadSound2Listener(this));

                    sound3Button.setOnClickListener(new DialpadSound3Listener(this));

                    sound4Button.setOnClickListener(new DialpadSound4Listener(this));

                    sound5Button.setOnClickListener(new Sound5SelectListener(this));
                    // Shown before its window background is made transparent, as with the font
                    // dialog.
                    this.soundDialog.show();
                    this.soundDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    return;
                default:
                    return;
            }
        } else {
            // The back arrow behaves like the system back action.
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registerReceiver in onCreate; the receiver must be unregistered before the
        // activity goes away.
        unregisterReceiver(this.shapeReceiver);
        super.onDestroy();
    }

    /**
     * The order matters: the views and prefs must be set before the UI state is applied, and the
     * listeners come last so that the initial setChecked calls do not restart the service or write
     * preferences again.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_dialpad_setting);
        adManager = AdManager.getInstance();


        this.adFrame = (FrameLayout) findViewById(R.id.frmlay);

        LinearLayout adBottomBarLayout = findViewById(R.id.fm_bottom);
        // The ad container views are looked up first, because they are passed to the native ad
        // load.
        adManager.loadSmallNativeAd(SettingDialpadActivity.this, adBottomBarLayout, adFrame);


        this.context = this;
        this.titleLabel = (TextView) findViewById(R.id.tv_title);
        this.backButton = (ImageView) findViewById(R.id.iv_Back);
        this.doneButton = (ImageView) findViewById(R.id.iv_done);
        this.shapeLabel = (TextView) findViewById(R.id.tv_key_shape);
        this.shapeImage = (ImageView) findViewById(R.id.img_shape);
        this.bgImage = (ImageView) findViewById(R.id.img_bg);
        this.keyShapeLayout = (LinearLayout) findViewById(R.id.ll_key_shape);
        this.fontLayout = (LinearLayout) findViewById(R.id.ll_font);
        this.fontLabel = (TextView) findViewById(R.id.tv_font);
        this.soundSwitch = (SwitchCompat) findViewById(R.id.switch_sound);
        this.soundLabel = (TextView) findViewById(R.id.tv_key_sound);
        switchFloating = (SwitchCompat) findViewById(R.id.switch_floating);
        this.vibrateSwitch = (SwitchCompat) findViewById(R.id.switch_vibrate);
        this.backgroundLabel = (TextView) findViewById(R.id.tv_background);

        this.assets = getAssets();
        try {
            // Only file names are returned, and they are later joined as "fonts/" + name. If an
            // IOException occurs, fontNames stays null.
            this.fontNames = this.assets.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Registered before prefs is assigned. This receiver runs on the main thread, so onReceive
        // can only run after onCreate has returned and prefs is set.
        registerReceiver(this.shapeReceiver, new IntentFilter("custom_shape_event"));
        this.prefs = this.context.getSharedPreferences("DialpadPrefrence", Context.MODE_PRIVATE);
        // The floating state comes from DialpadSettings rather than from these preferences.
        switchFloating.setChecked(DialpadSettings.floatingDialpadEnabled);
        this.fontName = this.prefs.getString("DialpadFont", "");
        this.shapeId = this.prefs.getInt("DialpadShape", 0);
        this.soundId = this.prefs.getInt("DialpadSound", 0);
        this.soundName = this.prefs.getString("DialpadSoundName", "");
        this.vibrateEnabled = this.prefs.getBoolean("DialpadVibrate", false);
        this.imagePath = this.prefs.getString("DialpadImage", String.valueOf(R.drawable.default_bg_));
        this.imageSource = this.prefs.getString("DialpadGallery", "2");

        if (shapeId != 0) {
            shapeImage.setVisibility(View.VISIBLE);
            shapeImage.setImageResource(shapeId);
            shapeLabel.setVisibility(View.GONE);
        } else {
            shapeImage.setVisibility(View.GONE);
            shapeLabel.setVisibility(View.VISIBLE);
            shapeLabel.setText("Select Shape");
        }


        // An empty name keeps the default look; otherwise the saved file name, e.g. "a.ttf", is
        // loaded as "fonts/a.ttf" and applied to the font label.
        if (this.fontName.length() != 0) {
            this.fontLabel.setText("Dialer Key Font");
            Typeface createFromAsset = Typeface.createFromAsset(this.assets, "fonts/" + fontName);
            this.fontLabel.setTypeface(createFromAsset);
        }
        if (imageSource.equalsIgnoreCase("1")) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            bgImage.setImageBitmap(bitmap);
        } else if (imageSource.equalsIgnoreCase("2")) {
            bgImage.setImageResource(Integer.parseInt(imagePath));
        }

        // The switch is checked only when a non-zero sound id was saved, and the label then shows
        // the saved name.
        if (this.soundId != 0) {
            this.soundSwitch.setChecked(true);
            this.soundLabel.setText(this.soundName);
        } else {

            this.soundLabel.setText(getResources().getString(R.string.select_sound));
            this.soundSwitch.setChecked(false);
        }
        // Matches the saved vibrate flag, which is false when nothing has been stored.
        if (this.vibrateEnabled) {
            this.vibrateSwitch.setChecked(true);
        } else {
            this.vibrateSwitch.setChecked(false);
        }
        // Every tappable view routes to onClick; the back and done arrows are told apart there by
        // id.
        this.backButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.bgImage.setOnClickListener(this);
        this.keyShapeLayout.setOnClickListener(this);
        this.fontLayout.setOnClickListener(this);
        this.soundLabel.setOnClickListener(this);
        this.backgroundLabel.setOnClickListener(this);
        this.soundSwitch.setOnCheckedChangeListener(this);
        switchFloating.setOnCheckedChangeListener(this);
        this.vibrateSwitch.setOnCheckedChangeListener(this);
        this.titleLabel.setText("Dialpad Setting");
        // The done arrow is shown here and, when tapped, simply finishes the activity.
        this.doneButton.setVisibility(View.VISIBLE);
        this.doneButton.setImageResource(R.drawable.selector_done_white);
    }

    /**
     * Shared by the direct path in onCheckedChanged and the return path from the permission
     * screen.
     */
    public final void startFloatingService() {
        startService(new Intent(this.context, ForeGroundServiceDialPad.class));
    }



    /**
     * Starts the service only for request 251, and only when the overlay permission is now
     * granted, or the device is below API 23 where no such permission exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 251 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this.context))) {
            startFloatingService();
        }
    }
}
