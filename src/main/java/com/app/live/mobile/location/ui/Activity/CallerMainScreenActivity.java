/*
 * Lets the user switch the caller screen on or off, fetches a list of caller-screen GIFs from a
 * remote JSON file, and downloads a tapped GIF into app storage. The switch state is persisted
 * under "is_start_callerscreen" in "prefrence_callerscreen" and mirrored in
 * DialpadSettings.callerScreenEnabled. On Android Q and later, enabling it also asks for the
 * default dialer role, with request code 320 handled in onActivityResult. The network and download
 * work runs through callbacks that receive this activity and report back through its public fields
 * and showProgressDialog. onResume writes the switch, and because the listener is already
 * attached, any change made there runs the same enable or disable logic.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.DialpadSettings;

import app.dialer.GifAdapter;

import base.BaseActivity;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.Beans.CallerscreengifItem;
import com.app.live.mobile.location.Beans.RetrofitInterface;
import com.app.live.mobile.location.R;
import com.app.live.mobile.location.receiver.CallerScreenReceiver;

import app.call2.CallerDialogDismissListener;
import app.call2.CallerGifResponseCallback;
import app.call2.CallerMainScreenCallback;
import app.call2.GifSaveCallback;
import app.call2.NoOpPauseListener;
import app.call2.ProgressPercentListener;
import listeners.CallerScreenRunnable;
import app.call2.DefaultDialerRoleListener;

import network.ApiClient;

import app.contacts.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import task.DownloadSpec;
import task.DownloadTask;

public class CallerMainScreenActivity extends BaseActivity implements View.OnClickListener, GifAdapter.GifListener, CompoundButton.OnCheckedChangeListener {
    public Context context;

    public SwitchCompat switchCallerScreen;

    public RecyclerView rvGif;

    public Dialog progressDialog;

    public TextView tvProgressText;

    public String gifPath;

    /**
     * This editor stays bound to "Gif_ServicePrefrence". Meanwhile preferences is reassigned in
     * onCreate to "prefrence_callerscreen", so the two fields end up pointing at different files.
     */
    public SharedPreferences.Editor gifEditor;

    public SharedPreferences preferences;

    public int selectedPosition;

    public List<Object> itemList;

    public String gifName;

    public String gifUrl;

    public RelativeLayout rlRecycler;

    public TextView tvNotFound;

    public AdManager adManager;

    public CardView cvNativeAd;

    public FrameLayout flAdPlaceholder;

    public RelativeLayout rlAdsBottom;

    public TextView tvTitle;

    public ImageView ivBack;

    public ImageView ivPreview;

    public ImageView ivMore;

    public ArrayList<CallerscreengifItem> gifList = new ArrayList<>();

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Turning the switch on persists the flag and starts CallerScreenReceiver on every API
        // level. On Q and later, it also either shows the one-time explanation dialog or requests
        // the dialer role.
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("PrivacyPolicyPrefrence", Context.MODE_PRIVATE);
                // Until "CallDefaultPrefrence" in "PrivacyPolicyPrefrence" is true, a
                // non-cancelable dialog is shown. Its OK and close buttons are handled by
                // DefaultDialerRoleListener and CallerDialogDismissListener.
                if (!sharedPreferences.getBoolean("CallDefaultPrefrence", false)) {
                    Dialog dialog = new Dialog(this);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_default_caller_info);
                    ImageView okButton = dialog.findViewById(R.id.iv_ok);
                    dialog.findViewById(R.id.iv_default_close).setOnClickListener(new CallerDialogDismissListener(this, dialog));
                    okButton.setOnClickListener(new DefaultDialerRoleListener(this, sharedPreferences, dialog));
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } else {
                    RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                    // The role request is made only when the dialer role exists on the device and
                    // is not already held. If the role is held, the result is only logged.
                    if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                        if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                            Log.d("role", "role");
                        } else {
                            startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER), 320);
                        }
                    }
                }
            } else {
                // The switch is already checked at this point, and CompoundButton notifies
                // listeners only when the value changes, so this call does not re-enter the
                // method.
                this.switchCallerScreen.setChecked(true);
            }
            // The enabled flag is stored before any role result arrives. A later RESULT_CANCELED
            // for 320 unchecks the switch, and that runs the disable branch below.
            DialpadSettings.callerScreenEnabled = true;
            SharedPreferences.Editor editor = getSharedPreferences("prefrence_callerscreen", Context.MODE_PRIVATE).edit();
            editor.putBoolean("is_start_callerscreen", true);
            editor.apply();
            startService(new Intent(this.context, CallerScreenReceiver.class));
            return;
        }
        // Disabling only clears the static flag and the stored boolean; no service is stopped in
        // this method.
        DialpadSettings.callerScreenEnabled = false;
        SharedPreferences.Editor editor = getSharedPreferences("prefrence_callerscreen", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_start_callerscreen", false);
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_Back) {
            onBackPressed();
        } else if (id == R.id.iv_preview) {
            startActivity(new Intent(this.context, PreviewActivity.class));
        } else if (id == R.id.tv_more) {
            // The tv_more button shares the static three-tap counter with CallOptionActivity: on
            // the third tap the counter resets and d is called on the interstitialAd when it is
            // non-null.
            if (DialpadSettings.clickCount == 2) {
                DialpadSettings.clickCount = 0;
                startActivity(new Intent(this.context, CallerMoreScreenActivity.class));
                i4.a_2 interstitialAd = this.adManager.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.d(this);
                }
            } else {
                DialpadSettings.clickCount++;
                startActivity(new Intent(this.context, CallerMoreScreenActivity.class));
            }
        }
    }

    /**
     * A tapped GIF is downloaded into the app's files; GifSaveCallback then opens the button style
     * screen with it.
     */
    @Override
    public void onGifSelected(int position, ImageView downloadView) {
        this.selectedPosition = position;
        this.gifUrl = ((CallerscreengifItem) this.itemList.get(position)).getCallerscreenlink();
        // The file name is the text after the last '/'. A link ending in "/gifs/fire.gif" gives
        // "fire.gif". A link with no '/' gives lastIndexOf -1, so the substring starts at 0 and
        // the whole link is used.
        this.gifName = this.gifUrl.substring(this.gifUrl.lastIndexOf('/') + 1);
        File dir = new File(getFilesDir(), "CallerScreen");
        this.gifPath = dir.getPath();
        showProgressDialog(getResources().getString(R.string.pleasewait));
        // The download task is given separate listeners for start, pause and progress. The final
        // callback receives the target directory and name, so it can locate the saved file.
        DownloadTask task = new DownloadTask(new DownloadSpec(this.gifUrl, this.gifPath, this.gifName));
        task.startListener = new CallerMainScreenCallback(this);
        task.pauseListener = new NoOpPauseListener(this);
        task.progressListener = new ProgressPercentListener(this);
        task.start(new GifSaveCallback(this, downloadView, dir, this.gifName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_caller_main_screen);
        this.adManager = AdManager.getInstance();
        this.rlAdsBottom = findViewById(R.id.rl_ads_bottom);
        this.cvNativeAd = findViewById(R.id.large_cv_native_ad);
        this.flAdPlaceholder = findViewById(R.id.fl_adplaceholder);
        this.context = this;
        // This Handler binds to the looper of the thread running onCreate, so CallerScreenRunnable
        // runs on the UI thread 500 ms later.
        new Handler().postDelayed(new CallerScreenRunnable(this), 500);
        this.tvTitle = findViewById(R.id.tv_title);
        this.ivBack = findViewById(R.id.iv_Back);
        this.ivMore = findViewById(R.id.tv_more);
        this.ivPreview = findViewById(R.id.iv_preview);
        this.switchCallerScreen = findViewById(R.id.switch_callscreen);
        this.rvGif = findViewById(R.id.rv_gif);
        this.rlRecycler = findViewById(R.id.rl_recycler);
        this.tvNotFound = findViewById(R.id.tv_callerscreen_not_found);
        this.preferences = getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE);
        this.gifEditor = this.preferences.edit();
        this.ivPreview.setVisibility(View.VISIBLE);
        this.ivBack.setOnClickListener(this);
        this.ivPreview.setOnClickListener(this);
        this.ivMore.setOnClickListener(this);
        this.switchCallerScreen.setOnCheckedChangeListener(this);
        this.tvTitle.setText("Caller");
        // From here on, preferences reads the caller-screen file, and onResume checks
        // "is_start_callerscreen" through it.
        this.preferences = getSharedPreferences("prefrence_callerscreen", Context.MODE_PRIVATE);
        DialpadSettings.callerScreenEnabled = this.preferences.getBoolean("is_start_callerscreen", false);
        // With a connection, the list shows and the progress dialog stays up while the request
        // runs. Without one, only the not-found text shows and no request is made.
        if (DialpadSettings.isNetworkAvailable(this.context)) {
            this.rlRecycler.setVisibility(View.VISIBLE);
            this.tvNotFound.setVisibility(View.GONE);
            showProgressDialog(getResources().getString(R.string.pleasewait));
            // The base URL comes from App.stringLemonJNIAPI, and the path names a JSON file.
            // CallerGifResponseCallback handles the reply and is expected to dismiss the dialog
            // shown just above.
            ApiClient.create(RetrofitInterface.class, App.stringLemonJNIAPI()).getGifs("NumberLocatorCaller/numberlocatorapi.json").enqueue(new CallerGifResponseCallback(this));
            return;
        }
        this.rlRecycler.setVisibility(View.GONE);
        this.tvNotFound.setVisibility(View.VISIBLE);
    }

    public final void showProgressDialog(String message) {
        // Each call replaces the field. If a second call happens before the first dialog is
        // dismissed, the earlier dialog stays on screen with no reference held here.
        this.progressDialog = new Dialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
        this.progressDialog.setContentView(R.layout.dialog_progress);
        ImageView imageView = this.progressDialog.findViewById(R.id.iv_progress);
        ImageLoader.loadImage(R.drawable.loading, com.bumptech.glide.Glide.with(this.context), imageView);
        this.tvProgressText = this.progressDialog.findViewById(R.id.tv_text);
        // setMaxEms(100) caps the message width at 100 ems, so long messages wrap rather than
        // widening the view.
        this.tvProgressText.setMaxEms(100);
        this.tvProgressText.setText(message);
        this.progressDialog.show();
        this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 320 is the dialer role request from onCheckedChanged. Result codes other than OK and
        // CANCELED leave the switch as is. Setting false runs the listener's disable branch, which
        // clears the stored flag.
        if (requestCode != 320) {
            return;
        }
        if (resultCode == RESULT_OK) {
            this.switchCallerScreen.setChecked(true);
        } else if (resultCode == RESULT_CANCELED) {
            this.switchCallerScreen.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        boolean isCallerScreenActive;
        super.onResume();
        // On Q and later the switch follows DialpadSettings.isCallerScreenActive. Below Q it
        // follows the static flag that onCreate loaded from preferences.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (this.preferences.getBoolean("is_start_callerscreen", false)) {
                DialpadSettings.isCallerScreenActive(this.context);
            }
            isCallerScreenActive = DialpadSettings.isCallerScreenActive(this.context);
        } else {
            isCallerScreenActive = DialpadSettings.callerScreenEnabled;
        }
        // The listener is already attached at this point. If this flips the switch to true,
        // onCheckedChanged runs the enable path, including the dialog or role request; if it flips
        // to false, the stored flag is cleared.
        this.switchCallerScreen.setChecked(isCallerScreenActive);
    }
}
