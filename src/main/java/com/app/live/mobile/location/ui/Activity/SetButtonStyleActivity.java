/*
 * Lets the user pick a pair of answer and decline call button images, preview them over an
 * animated image, and store the choice in a private SharedPreferences file. onCreate reads the
 * image path from the launching intent and restores any saved image path and button URIs. When no
 * buttons are saved, it falls back to the first pair and starts a bouncing animation on the answer
 * image. onClick switches the screen between the preview panel and a horizontal style picker and
 * writes preferences. onStyleSelected updates the preview and the URI fields that the set and
 * default actions then store, so onCreate must run before either of them.
 */
package com.app.live.mobile.location.ui.Activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import app.call2.ObjectListUtils;
import app.dialer.ButtonStyleAdapter;
import model.ButtonStyle;
import ads.DialpadSettings;

/**
 * Screen that acts as both the click handler for its toolbar buttons and the picker adapter's
 * selection callback. Its fields carry the chosen URIs from selection to saving.
 */
public class SetButtonStyleActivity extends BaseActivity implements View.OnClickListener, ButtonStyleAdapter.StyleSelectListener {
    public ImageView effectButton;
    public ImageView defaultButton;
    public ImageView setButton;
    public RelativeLayout buttonSetLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public Context context;

    /**
     * Path taken from the "IntentGif" extra. It is what both save actions store as the image
     * preference and what Glide loads as a File.
     */
    public String intentGif;
    /**
     * String forms of the chosen answer and decline resource URIs. They are empty straight after
     * reading preferences when nothing was saved, and onCreate then replaces them with the pair-0
     * URIs.
     */
    public String acceptUri;
    public String declineUri;
    public String savedGifPath;
    public ImageView gifView;
    public ImageView declineView;
    public ImageView acceptView;
    public TextView nameText;
    public TextView phoneText;
    public TextView companyText;
    public RecyclerView styleRecycler;
    /**
     * Set to true by the set button and never cleared. While it is false, closing the picker
     * resets the preview to pair 0.
     */
    public boolean saved = false;

    public SharedPreferences preferences;
    /**
     * Parsed forms of acceptUri and declineUri, kept in step with them. Their toString() is what
     * gets written to preferences.
     */
    public Uri acceptUriValue, declineUriValue;


    @Override
    public void onClick(View view) {
        // Ids match the five views registered in onCreate; clicks from any other view fall through
        // with no effect.
        switch (view.getId()) {
            case R.id.tv_btneffect:
                // Opens the picker only when the panel is visible. If the panel is INVISIBLE,
                // neither branch runs.
                if (buttonSetLayout.getVisibility() == View.VISIBLE) {
                    buttonSetLayout.setVisibility(View.GONE);
                    styleRecycler.setVisibility(View.VISIBLE);
                    // Swaps back for close and effect for set, so the picker toolbar offers close
                    // and save instead.
                    backButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    effectButton.setVisibility(View.GONE);
                    setButton.setVisibility(View.VISIBLE);

                    // addItem adds the given style to the list and returns a fresh one for the next entry
                    ArrayList<ButtonStyle> buttonStyles = new ArrayList<>();
                    // The list is rebuilt and a new adapter attached every time the picker opens.
                    // The order here is the picker order: pairs 0, 1, 25, 26, 27, 23, 24, then 2
                    // through 22, for 28 entries.
                    ButtonStyle b = new ButtonStyle();
                    b.acceptRes = R.drawable.accept_0;
                    b.declineRes = R.drawable.decline_0;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_1;
                    b.declineRes = R.drawable.decline_1;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_25;
                    b.declineRes = R.drawable.decline_25;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_26;
                    b.declineRes = R.drawable.decline_26;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_27;
                    b.declineRes = R.drawable.decline_27;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_23;
                    b.declineRes = R.drawable.decline_23;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_24;
                    b.declineRes = R.drawable.decline_24;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_2;
                    b.declineRes = R.drawable.decline_2;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_3;
                    b.declineRes = R.drawable.decline_3;
                    b = ObjectListUtils.addItem(buttonStyles, b);


                    b.acceptRes = R.drawable.accept_4;
                    b.declineRes = R.drawable.decline_4;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_5;
                    b.declineRes = R.drawable.decline_5;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_6;
                    b.declineRes = R.drawable.decline_6;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_7;
                    b.declineRes = R.drawable.decline_7;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_8;
                    b.declineRes = R.drawable.decline_8;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_9;
                    b.declineRes = R.drawable.decline_9;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_10;
                    b.declineRes = R.drawable.decline_10;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_11;
                    b.declineRes = R.drawable.decline_11;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_12;
                    b.declineRes = R.drawable.decline_12;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_13;
                    b.declineRes = R.drawable.decline_13;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_14;
                    b.declineRes = R.drawable.decline_14;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_15;
                    b.declineRes = R.drawable.decline_15;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_16;
                    b.declineRes = R.drawable.decline_16;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_17;
                    b.declineRes = R.drawable.decline_17;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_18;
                    b.declineRes = R.drawable.decline_18;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_19;
                    b.declineRes = R.drawable.decline_19;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_20;
                    b.declineRes = R.drawable.decline_20;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_21;
                    b.declineRes = R.drawable.decline_21;
                    b = ObjectListUtils.addItem(buttonStyles, b);

                    b.acceptRes = R.drawable.accept_22;
                    b.declineRes = R.drawable.decline_22;
                    // The last pair is added directly rather than through addItem, so no spare
                    // object is produced after it.
                    buttonStyles.add(b);

                    // Passing this makes the adapter report taps through onStyleSelected.
                    ButtonStyleAdapter styleAdapter = new ButtonStyleAdapter(context, buttonStyles, this);
                    styleRecycler.setAdapter(styleAdapter);

                } else if (buttonSetLayout.getVisibility() == View.GONE) {
                    // Restores the panel without swapping the toolbar buttons back, unlike the set
                    // and close actions.
                    buttonSetLayout.setVisibility(View.VISIBLE);
                    styleRecycler.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_btndefault:
                // Unlike the set button, this writes with no emptiness check. It relies on
                // onCreate having filled acceptUriValue and declineUriValue. apply queues the
                // write, and commit then writes the same edits synchronously.
                defaultButton.setImageResource(R.drawable.selector_default);
                SharedPreferences.Editor editor1 = preferences.edit();
                savedGifPath = intentGif;
                // These key strings must match the ones read in onCreate, or a saved choice will
                // not be restored.
                editor1.putString("GifBitmap_prefrence", savedGifPath);
                editor1.putString("AcceptBtn_prefrence", acceptUriValue.toString());
                editor1.putString("DeclineBtn_prefrence", declineUriValue.toString());
                editor1.apply();
                editor1.commit();
                break;
            case R.id.iv_btnset:
                SharedPreferences.Editor editor = preferences.edit();

                // The preferences are written only when both URIs are non-empty, but the visibility
                // reset below runs either way.
                if (!acceptUri.equals("") && !declineUri.equals("")) {
                    savedGifPath = intentGif;
                    editor.putString("GifBitmap_prefrence", savedGifPath);
                    editor.putString("AcceptBtn_prefrence", acceptUriValue.toString());
                    editor.putString("DeclineBtn_prefrence", declineUriValue.toString());
                    editor.apply();
                    editor.commit();
                }

                // Marks the current pick as kept, so a later close leaves the preview alone. It
                // then returns the toolbar to its non-picker state.
                saved = true;
                buttonSetLayout.setVisibility(View.VISIBLE);
                styleRecycler.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                effectButton.setVisibility(View.VISIBLE);
                setButton.setVisibility(View.GONE);

                break;
            case R.id.Iv_btnback:
                // The back button leaves through the normal back handling.
                onBackPressed();
                break;
            case R.id.Iv_btnclose:
                buttonSetLayout.setVisibility(View.VISIBLE);
                styleRecycler.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                effectButton.setVisibility(View.VISIBLE);
                setButton.setVisibility(View.GONE);
                // Only the preview images are reset here. acceptUri and declineUri still hold the
                // last tapped style, so a later default tap stores that style rather than pair 0.
                if (!saved) {
                    acceptView.setImageResource(R.drawable.accept_0);
                    declineView.setImageResource(R.drawable.decline_0);
                }

                break;
        }
    }

    /**
     * A style tapped in the picker shows in the preview and is what set and default then save.
     */
    @Override
    public void onStyleSelected(ButtonStyle style) {
        // Each resource id is turned into a URI string and also parsed. The preview loads it the
        // same way onCreate does, and the save actions can write it as is.
        acceptUri = DialpadSettings.getResourceUri(style.acceptRes);
        declineUri = DialpadSettings.getResourceUri(style.declineRes);
        acceptUriValue = Uri.parse(acceptUri);
        declineUriValue = Uri.parse(declineUri);
        acceptView.setImageURI(acceptUriValue);
        declineView.setImageURI(declineUriValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_button_style);
        // Kept as a field for Glide, the adapter and the preferences lookup.
        context = SetButtonStyleActivity.this;

        buttonSetLayout = findViewById(R.id.ll_btnset);
        effectButton = findViewById(R.id.tv_btneffect);
        defaultButton = findViewById(R.id.tv_btndefault);
        setButton = findViewById(R.id.iv_btnset);
        backButton = findViewById(R.id.Iv_btnback);
        closeButton = findViewById(R.id.Iv_btnclose);
        gifView = findViewById(R.id.Iv_btngif);
        declineView = findViewById(R.id.Iv_btnDismiss);
        acceptView = findViewById(R.id.Iv_btnAnswer);
        styleRecycler = findViewById(R.id.recycler_btnset);
        nameText = findViewById(R.id.tv_btnname);
        phoneText = findViewById(R.id.tv_btnphone);
        companyText = findViewById(R.id.tv_btncompany);

        // getStringExtra returns null when the extra is absent; every later use of this value
        // assumes a string is present.
        intentGif = getIntent().getStringExtra("IntentGif");


        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);

        // Same file and keys as the save actions, so values written there are read back here on
        // the next launch.
        preferences = context.getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE);

        // Moves the answer view to absolute Y 180 px over 2000 ms with a bounce. It then repeats
        // forever, reversing direction on each pass.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(acceptView, "Y", 180);
        objectAnimator.setDuration(2000);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.start();
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);

        // Horizontal layout so the picker scrolls sideways; the adapter is attached later, when
        // the effect button first opens it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        styleRecycler.setLayoutManager(layoutManager);

        // An empty default means nothing was saved under that key, and the checks below test for
        // it.
        savedGifPath = preferences.getString("GifBitmap_prefrence", "");
        acceptUri = preferences.getString("AcceptBtn_prefrence", "");
        declineUri = preferences.getString("DeclineBtn_prefrence", "");

        acceptUriValue = Uri.parse(acceptUri);
        declineUriValue = Uri.parse(declineUri);

        // There are three cases. With a saved path, the intent file loads, and default is
        // highlighted when the paths match: saved "/a.gif" and intent "/a.gif" highlight it, while
        // intent "/b.gif" does not. With no saved path and an empty intent path, the bundled
        // gif_first loads. Otherwise, the intent file loads.
        if (!savedGifPath.equalsIgnoreCase("")) {
            if (intentGif.equalsIgnoreCase(savedGifPath)) {
                defaultButton.setImageResource(R.drawable.selector_default);
            }
            Glide.with(context).asDrawable().load(new File(intentGif)).into(gifView);

        } else if (intentGif.equalsIgnoreCase("")) {
            Glide.with(context)
                    .load(R.drawable.gif_first)
                    .into(gifView);
        } else {
            if (!savedGifPath.equalsIgnoreCase("")) {
                if (intentGif.equalsIgnoreCase(savedGifPath)) {
                    defaultButton.setImageResource(R.drawable.selector_default);
                }
            }
            Glide.with(context).asDrawable().load(new File(intentGif)).into(gifView);
        }

        // Falls back to pair 0 for each side on its own. Both the preview and any later save then
        // have a URI.
        if (acceptUri.equalsIgnoreCase("")) {
            acceptUri = DialpadSettings.getResourceUri(R.drawable.accept_0);
            acceptUriValue = Uri.parse(DialpadSettings.getResourceUri(R.drawable.accept_0));
        }
        if (declineUri.equalsIgnoreCase("")) {
            declineUri = DialpadSettings.getResourceUri(R.drawable.decline_0);
            declineUriValue = Uri.parse(DialpadSettings.getResourceUri(R.drawable.decline_0));
        }


        // The preview is loaded from the strings, which are valid after the fallback. Transparent
        // backgrounds leave only the button artwork visible.
        acceptView.setImageURI(Uri.parse(acceptUri));
        acceptView.setBackgroundResource(R.color.transparent);
        declineView.setBackgroundResource(R.color.transparent);

        declineView.setImageURI(Uri.parse(declineUri));
        // White shadows with radius and x/y offsets in pixels; the name text gets a larger radius
        // than the two lines below it.
        nameText.setShadowLayer(2.0f, 4.0f, 5.0f, Color.parseColor("#FFFFFFFF"));
        phoneText.setShadowLayer(1.3f, 4.0f, 4.0f, Color.parseColor("#FFFFFFFF"));
        companyText.setShadowLayer(1.3f, 4.0f, 4.0f, Color.parseColor("#FFFFFFFF"));
    }

}
