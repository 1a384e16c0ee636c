/*
 * Shows a static preview of the incoming-call screen with the user's chosen images. Three stored
 * values in "Gif_ServicePrefrence" supply the background GIF path and the accept and decline image
 * URIs, and empty values fall back to bundled drawables. The answer button gets a bouncing
 * animation.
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
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import base.BaseActivity;

import ads.DialpadSettings;

import java.io.File;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    public ImageView Iv_Gif_Image, Iv_DismissCall, Iv_AnswerCall;
    public Context context;
    public TextView Tv_name, Tv_number, Tv_state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        context = this;
        Iv_Gif_Image = findViewById(R.id.Iv_gif);
        Iv_DismissCall = findViewById(R.id.iv_Dismissbtn);
        Iv_AnswerCall = findViewById(R.id.iv_Answerbtn);
        Tv_name = findViewById(R.id.tv_callerscreen_name);
        Tv_number = findViewById(R.id.tv_callerscreen_number);
        Tv_state = findViewById(R.id.tv_callerscreen_state);
        SharedPreferences gif_service_prefrence = context.getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE);
        // With a single value, the animator moves the view's Y from its current position to 180
        // over 2000 ms with a bounce. The repeat count is set to infinite and the mode to reverse.
        ObjectAnimator anim = ObjectAnimator.ofFloat(Iv_AnswerCall, "Y", new float[]{180});
        anim.setDuration(2000);
        anim.setInterpolator(new BounceInterpolator());
        anim.start();
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);

        // A missing key yields "", which the checks below treat as "use the default". The GIF is
        // stored as a file path, the buttons as URI strings.
        String Call_Gif_Bitmap = gif_service_prefrence.getString("GifBitmap_prefrence", "");
        String Accept_Call_Bitmap = gif_service_prefrence.getString("AcceptBtn_prefrence", "");
        String Decline_Call_Bitmap = gif_service_prefrence.getString("DeclineBtn_prefrence", "");
        if (!Call_Gif_Bitmap.equalsIgnoreCase("")) {
            Glide.with(context)
                    .asDrawable()
                    .load(new File(Call_Gif_Bitmap))
                    .into(Iv_Gif_Image);
        } else {
            Glide.with(context)
                    .load(R.drawable.gif_first)
                    .into(Iv_Gif_Image);
        }
        // Defaults are turned into URI strings through DialpadSettings.getResourceUri, so stored
        // and default images both go through setImageURI.
        if (Accept_Call_Bitmap.equalsIgnoreCase("")) {
            Accept_Call_Bitmap = DialpadSettings.getResourceUri(R.drawable.accept_0);
        }
        if (Decline_Call_Bitmap.equalsIgnoreCase("")) {
            Decline_Call_Bitmap = DialpadSettings.getResourceUri(R.drawable.decline_0);
        }
        Iv_AnswerCall.setImageURI(Uri.parse(Accept_Call_Bitmap));
        Iv_AnswerCall.setBackgroundResource(R.color.transparent);
        Iv_DismissCall.setBackgroundResource(R.color.transparent);
        Iv_DismissCall.setImageURI(Uri.parse(Decline_Call_Bitmap));

        Tv_name.setShadowLayer(2f, 4f, 5f, Color.parseColor("#FFFFFFFF"));
        Tv_number.setShadowLayer(1.3f, 4f, 4f, Color.parseColor("#FFFFFFFF"));

        Tv_state.setShadowLayer(1.3f, 4f, 4f, Color.parseColor("#FFFFFFFF"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
