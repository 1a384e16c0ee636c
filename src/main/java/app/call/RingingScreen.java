/*
 * Builds an incoming-call view from the activity_ringing layout and wires answer and dismiss
 * buttons. Each button first takes the view off the window manager, then acts on the ringing call
 * through the telecom or telephony service. The caller detail views start hidden. Whoever adds
 * rootView to a window must set windowAdded to true, because removeWindowView only removes the
 * view when that flag is set. The class also listens for text-to-speech initialisation and sets US
 * English on whatever engine is assigned to textToSpeech.
 */
package app.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.R;

import java.util.Locale;

public class RingingScreen implements TextToSpeech.OnInitListener {

    /**
     * Shared screen reference; nothing in this class assigns it.
     */
    @SuppressLint("StaticFieldLeak")
    public static RingingScreen instance = null;

    public boolean windowAdded = false;
    public Context appContext;
    public View rootView;
    public TextView nameView, numberView, stateView;
    public ImageView photoView, gifView;
    /**
     * These are static, so each new RingingScreen overwrites them with its own views.
     */
    public static ImageView answerButton, dismissButton;
    public final RelativeLayout ringingLayout;
    /**
     * Engine whose initialisation this screen listens to; onInit sets its language when there is
     * one.
     */
    public TextToSpeech textToSpeech;

    @SuppressLint("InflateParams")
    public RingingScreen() {
        appContext = App.instance;
        LayoutInflater inflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, layout parameters on the layout's root element are not applied at
        // inflation.
        rootView = inflater.inflate(R.layout.activity_ringing, null);

        answerButton = rootView.findViewById(R.id.iv_Answerbtn);

        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the view first means it goes away even when the answer attempt below
                // fails.
                removeWindowView();
                // The shared CallContext is created lazily on the first click and captures
                // App.instance at that moment.
                if (CallContext.instance == null) {
                    CallContext.instance = new CallContext();
                }
                CallContext callContext = CallContext.instance;
                TelecomManager telecomManager = null;
                try {
                    // Below Lollipop, telecomManager stays null, the reflective call throws a
                    // NullPointerException, and the catch swallows it, so nothing is answered.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        telecomManager = (TelecomManager) callContext.context
                                .getSystemService(Context.TELECOM_SERVICE);
                    }
                    // Answers through reflection
                    telecomManager.getClass().getMethod("acceptRingingCall").invoke(telecomManager);
                } catch (Exception e) {
                    // Failures are only printed; by this point the view has already been removed.
                    e.printStackTrace();
                }
            }
        });

        dismissButton = rootView.findViewById(R.id.iv_Dismissbtn);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeWindowView();
                if (CallContext.instance == null) {
                    CallContext.instance = new CallContext();
                }
                CallContext callContext = CallContext.instance;
                int sdkInt = Build.VERSION.SDK_INT;
                try {
                    // O_MR1 is API 27, so this branch runs on API 28 and later, and only ends the
                    // call when ANSWER_PHONE_CALLS is granted; otherwise the click just removes
                    // the view.
                    if (sdkInt > Build.VERSION_CODES.O_MR1) {
                        TelecomManager telecomManager = (TelecomManager) callContext.context
                                .getSystemService(Context.TELECOM_SERVICE);
                        if (telecomManager != null && ContextCompat.checkSelfPermission(callContext.context,
                                "android.permission.ANSWER_PHONE_CALLS") == PackageManager.PERMISSION_GRANTED) {
                            telecomManager.endCall();
                        }
                    } else {
                        // Older versions end the call through reflection
                        TelephonyManager telephonyManager = (TelephonyManager) callContext.context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.getClass().getMethod("endCall").invoke(telephonyManager);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        nameView = rootView.findViewById(R.id.tv_callerscreen_name);
        numberView = rootView.findViewById(R.id.tv_callerscreen_number);
        stateView = rootView.findViewById(R.id.tv_callerscreen_state);
        photoView = rootView.findViewById(R.id.iv_callerscreen_photo);
        gifView = rootView.findViewById(R.id.iv_gif_photo);

        ringingLayout = rootView.findViewById(R.id.rl_ringing);

        // Every caller detail view starts as GONE, so it takes no space in the layout.
        nameView.setVisibility(View.GONE);
        numberView.setVisibility(View.GONE);
        stateView.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
    }

    /**
     * Clearing the flag after removal means a second call does nothing instead of removing a view
     * that is not attached.
     */
    public void removeWindowView() {
        if (windowAdded) {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(rootView);
            windowAdded = false;
        }
    }

    @Override
    public void onInit(int status) {
        // The language is set only if textToSpeech was assigned before initialisation completes;
        // otherwise a successful init changes nothing.
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = Locale.US;
            if (textToSpeech != null) {
                textToSpeech.setLanguage(locale);
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }
}
