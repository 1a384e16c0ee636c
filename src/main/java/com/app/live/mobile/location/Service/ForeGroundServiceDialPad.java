/*
 * Runs a foreground service that shows a floating dialpad as system overlay windows: a small
 * widget and a dialer panel that starts hidden. onCreate posts the foreground notification, and
 * the first onStartCommand inflates both overlays, adds them to the window manager and attaches
 * the close, widget-touch and panel-drag handlers. Key handlers append characters to numberInput,
 * with optional vibration and sound, and the call key checks the text and passes it to
 * DialerPadActivity or the system dial screen. Views, layout params, screen size and touch
 * coordinates live in public fields that these handlers share.
 */
package com.app.live.mobile.location.Service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.dialer.overlay.DialpadCloseClickListener;
import app.dialer.overlay.DialpadTouchListener;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.DialerPadActivity;
import com.app.live.mobile.location.ui.Activity.MainActivity;

public class ForeGroundServiceDialPad extends Service implements View.OnClickListener {

    public static final int defaultFlag = 0;

    /**
     * Floating widget overlay; it is added in onStartCommand, and onDestroy removes it only when
     * it is non-null.
     */
    public RelativeLayout widgetLayout;
    /**
     * Dialer panel overlay; it is added as GONE and hidden again on rotation, on the mic key and
     * before a call is dispatched.
     */
    public RelativeLayout dialerLayout;
    public RelativeLayout dialerRoot;
    public LayoutInflater layoutInflater;
    public WindowManager windowManager;

    /**
     * Holds the text last read from numberInput by the backspace and call keys.
     */
    public String enteredNumber = "";
    public TextView tvOne;
    public EditText numberInput;


    /**
     * Display size in pixels, filled in onStartCommand and refreshed in onConfigurationChanged.
     */
    public Point screenSize = new Point();
    /**
     * Set by dragTouchListener and returned from it, so touches on the panel are consumed only
     * while a drag is in progress.
     */
    public boolean dragging = false;
    /**
     * Layout params of the dialer panel; dragTouchListener changes x and y on this same object
     * before calling updateViewLayout.
     */
    public WindowManager.LayoutParams floatingParams;
    public ImageView removeImageView;
    public TextView tvThree;
    public TextView tvFour;
    public TextView tvFive;
    public TextView tvSix;
    public TextView tvSeven;
    public TextView tvEight;
    public TextView tvNine;
    public TextView tvZero;
    public TextView tvStar;

    public TextView tvHash;
    public ImageView backspaceButton;
    public ImageView addContactButton;
    public ImageView micButton;
    public int marginX;
    public int marginY;
    public int widthPx;
    public int heightPx;
    /**
     * Last raw touch position, updated on each down and move event so each move shifts the panel
     * by the change since the previous event.
     */
    public int lastTouchX;
    public int lastTouchY;
    /**
     * Raw position of the first touch of the current gesture, used to tell a drag from a tap.
     */
    public int downTouchX;
    public int downTouchY;
    /**
     * When true, playKeyFeedback vibrates on every key press.
     */
    public boolean vibrateEnabled;
    public SharedPreferences preferences;
    /**
     * Raw resource id of the key sound; 0 disables sound in playKeyFeedback.
     */
    public int soundResId;
    public ImageView callButton;
    public View rootView;
    public LinearLayout layText0;
    public LinearLayout layText2;
    public LinearLayout layText3;
    public LinearLayout layTextStar;
    public LinearLayout layText4;
    public LinearLayout layText5;
    public LinearLayout layText6;
    public LinearLayout layText7;
    public LinearLayout layText8;
    public LinearLayout layText9;
    public LinearLayout layImages;
    public TextView tvTwo;

    @Override
    public void onCreate() {

        // The notification is posted only on Android O and later; on older versions the service
        // runs without startForeground.
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            try

            {

                // Tapping the notification opens MainActivity.
                Intent notificationIntent = new Intent(this, MainActivity.class);
                Context applicationContext = getApplicationContext();
                // The package name is used as the channel id, so the app has a single channel for
                // this notification.
                String NOTIFICATION_CHANNEL_ID = applicationContext.getPackageName();
                NotificationChannel notificationChannel = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelName = getResources().getString(R.string.app_name);
                    // The channel is created with high importance. Recreating a channel that
                    // already exists does not change its importance.
                    notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLightColor(Color.BLUE);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                }
                // notificationChannel is non-null here because this whole block only runs on O or
                // later, where it was just assigned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notificationChannel.setAllowBubbles(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                        NOTIFICATION_CHANNEL_ID);

                builder.setSmallIcon(R.drawable.icon128);


                CharSequence name = getResources().getString(R.string.app_name);
                String description = "Call service is running...";
                // TaskStackBuilder builds the back stack for MainActivity from its manifest parent
                // chain, so Back from the notification target behaves like normal navigation.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                // Adds the back stack
                stackBuilder.addNextIntent(notificationIntent);
                // Gets a PendingIntent containing the entire back stack
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                builder.setContentIntent(resultPendingIntent);
                builder.setShowWhen(true);
                // Passing null as the sound keeps the builder from setting its own sound; the
                // channel settings still apply on O and later.
                builder.setSound(null);
                builder.setContentTitle(name);
                builder.setContentText(description);
                builder.setPriority(Notification.PRIORITY_HIGH);
                builder.setCategory(Notification.CATEGORY_EVENT);

                // Notification id 3 identifies this foreground notification. If any step above
                // throws, the exception is printed and the service continues without foreground
                // status.
                startForeground(3, builder.build());
            }

            catch (Exception ex)

            {
                ex.printStackTrace();
            }

        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the first start of this service instance (startId 1) builds the overlays. This
        // keeps repeated startService calls from adding duplicate windows.
        if (startId == 1) {

            this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));


            // Inflate the views
            this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Overlay window type depends on the platform version
            int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            // Window params for an overlay that does not take focus, anchored at the top-left
            // corner.
            WindowManager.LayoutParams winparams = new WindowManager.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, overlayType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            winparams.gravity = Gravity.TOP | Gravity.LEFT;
            this.widgetLayout = ((RelativeLayout) this.layoutInflater.inflate(R.layout.service_layout_dialer_widget, null));

            final ImageView img = (ImageView) widgetLayout.findViewById(R.id.img_floating);
            removeImageView = widgetLayout.findViewById(R.id.remove_img);

            // Records the screen size in pixels before any overlay is positioned.
            windowManager.getDefaultDisplay().getSize(this.screenSize);
            // This local variable shadows the floatingParams field and applies only to the widget.
            // The field is reassigned below for the dialer panel.
            final WindowManager.LayoutParams floatingParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);


            // Set the gravity of the layout params
            floatingParams.gravity = Gravity.TOP | Gravity.LEFT;
            floatingParams.x = 0;
            // The widget first appears at the left edge, 100 px from the top.
            floatingParams.y = 100;

            // Adding a window of an overlay type needs the draw-over-other-apps permission;
            // without it addView throws and the service start fails.
            this.windowManager.addView(this.widgetLayout, floatingParams);


            // Inflate the views
            this.dialerLayout = ((RelativeLayout) this.layoutInflater.inflate(R.layout.service_layout_dialer, null));
            // Looked up here but not stored.
            RelativeLayout textLayout = ((RelativeLayout) this.dialerLayout.findViewById(R.id.txt_linearlayout));
            this.dialerRoot = ((RelativeLayout) this.dialerLayout.findViewById(R.id.rl_dialer));


            // FLAG_WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE for touches beyond the panel, and
            // FLAG_LAYOUT_NO_LIMITS lets the panel be dragged partly off screen.
            // FLAG_NOT_FOCUSABLE stops the panel from receiving key input, so digits arrive only
            // through the on-screen keys.
            this.floatingParams = new WindowManager.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, overlayType,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            this.floatingParams.gravity = Gravity.CENTER;

            // The panel is added hidden and shown later through its visibility, so it never has to
            // be added to the window manager again.
            this.dialerLayout.setVisibility(View.GONE);
            this.windowManager.addView(this.dialerLayout, this.floatingParams);



            // The close and widget-touch handlers receive this service so they can reach its
            // public fields and methods.
            this.removeImageView.setOnClickListener(new DialpadCloseClickListener(this));
            // The panel itself is dragged with dragTouchListener, which moves it by changing the
            // floatingParams field.
            this.dialerLayout.setOnTouchListener(dragTouchListener);

            this.widgetLayout.setOnTouchListener(new DialpadTouchListener(this));



        }else {
            // For any later start, 2 is START_NOT_STICKY, so the system will not recreate the
            // service for these calls if it is killed.
            return 2;
        }


        return super.onStartCommand(intent, flags, startId);
    }






    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }


    @Override
    @TargetApi(13)
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // A configuration change can arrive before onStartCommand has set up the overlays; without
        // this check the calls below would hit null views.
        if (this.windowManager == null) {
            return;
        }


        // The display size is read again because its width and height swap after rotation.
        windowManager.getDefaultDisplay().getSize(this.screenSize);

        // This holds the widget's own params object, so changing y and calling updateViewLayout
        // moves the widget.
        final WindowManager.LayoutParams floatingParams = (WindowManager.LayoutParams) this.widgetLayout.getLayoutParams();
        if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if( dialerLayout != null )
            {
                // The panel is hidden on any rotation, so it never shows in a position computed
                // for the old screen size.
                dialerLayout.setVisibility( View.GONE);
            }
            // Keep the floating widget inside the screen height
            if (floatingParams.y + widgetLayout.getHeight() + getMarginPx() > screenSize.y) {
                // Pulls the widget back up so its bottom stays one margin above the screen edge.
                // For example, with screenSize.y 1080, widget height 150, margin 50 and y 1000:
                // 1000 + 150 + 50 = 1200 is over 1080, so y becomes 1080 - 200 = 880.
                floatingParams.y = (screenSize.y - (widgetLayout.getHeight() + getMarginPx()));
                windowManager.updateViewLayout(widgetLayout, floatingParams);
            }
            if (floatingParams.x == 0) {
                return;
            }
        }else if(paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT){
            if( dialerLayout != null )
            {
                dialerLayout.setVisibility( View.GONE);
            }
        }
    }




    /** Plays audio and haptics when a key is pressed */
    public final void playKeyFeedback() {
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 1000 ms on each key press when vibration is on.
            vibrator.vibrate(1000);
        }
        if (soundResId != 0) {
            MediaPlayer mp = new MediaPlayer();
            Log.d("selected_sound", "" + soundResId);
            // MediaPlayer.create returns an already prepared player for the raw resource, so start
            // can be called at once.
            mp = MediaPlayer.create(this, soundResId);

            try {
                mp.start();
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The completion listener runs when the sound finishes playing.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                    mp.release();
                }
            });
        }
    }

    // Dialog button listener for each key (dial pad buttons)
    public View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playKeyFeedback();
            TextView digit = (TextView) view;
            // Appends the clicked key's own label, so any TextView key can share this listener.
            numberInput.setText(numberInput.getText().toString() + digit.getText().toString());
        }
    };


    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playKeyFeedback();
            // Maps digit-row container ids to the character each one adds; ids not listed only
            // play feedback.
            switch (view.getId()) {
                case R.id.ll_text_2:
                    // Only this case trims the current text before appending, which drops leading
                    // and trailing spaces.
                    numberInput.setText(numberInput.getText().toString().trim() + "2");
                    break;
                case R.id.ll_text_3:
                    numberInput.setText(numberInput.getText().toString() + "3");
                    break;
                case R.id.ll_text_4:
                    numberInput.setText(numberInput.getText().toString() + "4");
                    break;
                case R.id.ll_text_5:
                    numberInput.setText(numberInput.getText().toString() + "5");
                    break;
                case R.id.ll_text_6:
                    numberInput.setText(numberInput.getText().toString() + "6");
                    break;
                case R.id.ll_text_7:
                    numberInput.setText(numberInput.getText().toString() + "7");
                    break;
                case R.id.ll_text_8:
                    numberInput.setText(numberInput.getText().toString() + "8");
                    break;
                case R.id.ll_text_9:
                    numberInput.setText(numberInput.getText().toString() + "9");
                    break;
                case R.id.ll_text_star:
                    numberInput.setText(numberInput.getText().toString() + "*");
                    break;
            }
        }
    };




    public View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @TargetApi(8)
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            WindowManager.LayoutParams originalLayoutParams;
            int dx, dy, dxd, dyd, action;


            // Original layout
            originalLayoutParams = ForeGroundServiceDialPad.this.floatingParams;
            // Touch distance
            dxd = ForeGroundServiceDialPad.this.lastTouchX - ForeGroundServiceDialPad.this.downTouchX;
            dyd = ForeGroundServiceDialPad.this.lastTouchY - ForeGroundServiceDialPad.this.downTouchY;



            // getActionMasked strips the pointer index bits, so secondary pointer events do not
            // match the cases below.
            action = event.getActionMasked();
            switch ( action )
            {
                case MotionEvent.ACTION_DOWN:
                    // Touch down
                    ForeGroundServiceDialPad.this.lastTouchX = (int) event.getRawX();
                    ForeGroundServiceDialPad.this.lastTouchY = (int) event.getRawY();
                    // Saving the down point as the start of the gesture resets the drag distance
                    // to zero.
                    ForeGroundServiceDialPad.this.downTouchX = ForeGroundServiceDialPad.this.lastTouchX;
                    ForeGroundServiceDialPad.this.downTouchY = ForeGroundServiceDialPad.this.lastTouchY;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Touch drag
                    dx = (int) event.getRawX() - ForeGroundServiceDialPad.this.lastTouchX;
                    dy = (int) event.getRawY() - ForeGroundServiceDialPad.this.lastTouchY;
                    ForeGroundServiceDialPad.this.lastTouchX = (int) event.getRawX();
                    ForeGroundServiceDialPad.this.lastTouchY = (int) event.getRawY();

                    // Movement under 5 px in both axes counts as a tap, and more than one finger
                    // cancels the drag. For example, a down at (100,200) followed by moves to
                    // (102,201) and then (110,200) only starts moving the panel on the next move,
                    // when dxd is 10.
                    if( ( Math.abs( dxd ) < 5 && Math.abs( dyd ) < 5 ) || event.getPointerCount() != 1 )
                    {
                        ForeGroundServiceDialPad.this.dragging = false;
                    }
                    else
                    {
                        originalLayoutParams.x += dx;
                        originalLayoutParams.y += dy;
                        ForeGroundServiceDialPad.this.dragging = true;


                        if( ForeGroundServiceDialPad.this.windowManager != null )
                        {
                            ForeGroundServiceDialPad.this.windowManager.updateViewLayout(dialerLayout, originalLayoutParams );
                        }
                    }
                    break;
            }
            // Returning true consumes the event, so a drag does not also trigger clicks on the
            // panel.
            return ForeGroundServiceDialPad.this.dragging;
        }
    };

    public Handler handler = new Handler();
    /**
     * Hides the dialer panel when posted to handler. The null check keeps it harmless before
     * onStartCommand has inflated the panel.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialerLayout != null) {
                dialerLayout.setVisibility(View.GONE);
            }
        }
    };

    public final int getMarginPx() {
        // Converts 25 dp to pixels and rounds up. For example, a density of 2.625 gives 65.625,
        // which becomes 66.
        return (int) Math.ceil(25 * this.getApplicationContext().getResources().getDisplayMetrics().density);
    }

    public String fontName;
    public String galleryType;
    public String imagePath;
    public int dialpadIcon;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both views and windowManager are set only by the first onStartCommand, so these checks
        // skip removal when the overlays were never added.
        if (this.widgetLayout != null) {
            this.windowManager.removeView(this.widgetLayout);
        }
        if (this.dialerLayout != null) {
            this.windowManager.removeView(this.dialerLayout);
        }
    }


    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.ll_text_0:
                // The 0 key is handled by the service's own click listener, while the other keys
                // use digitClickListener or actionClickListener.
                playKeyFeedback();
                numberInput.setText(numberInput.getText().toString() + "0");
                break;

            case R.id.iv_backspace:
                playKeyFeedback();

                try {
                    enteredNumber = numberInput.getText().toString();

                    // An empty field is left as is; otherwise only the last character is dropped.
                    if (enteredNumber.length() > 0) {
                        numberInput.setText(enteredNumber.substring(0, enteredNumber.length() - 1));
                    }

                } catch (StringIndexOutOfBoundsException e) {

                }
                break;
            case R.id.iv_mic:
                Intent intent = new Intent(this, DialerPadActivity.class);
                // NEW_TASK is required to start an activity from a service context, and CLEAR_TOP
                // reuses any existing DialerPadActivity in that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The panel is hidden so it does not cover the activity that was just opened.
                dialerLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_call:
                playKeyFeedback();
                enteredNumber = numberInput.getText().toString();

                Log.d("MobileNumber==>", "" + enteredNumber);

                // An empty field shows a prompt and stops here, before the length check below.
                if (enteredNumber.length() == 0 || enteredNumber == null) {
                    Toast.makeText(this, "Please enter Mobile Number", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Accepts 3 to 13 characters inclusive. For example, "112" passes, "12" fails, and
                // a 14-character entry shows the invalid-number toast.
                if(enteredNumber.length() > 2 && enteredNumber.length() <= 13 && enteredNumber.length() != 0) {
                    // Codes shaped like "*123#" go through toDialUri, which escapes '#'. Other
                    // numbers are passed as plain "tel:" text.
                    if (enteredNumber.startsWith("*") && enteredNumber.endsWith("#")) {
                        dialerLayout.setVisibility(View.GONE);

                        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
                            Intent dialIntent;
                            // When the app holds the dialer role, the number goes to
                            // DialerPadActivity as the "CallInfoDialing" extra instead of a tel:
                            // URI.
                            if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                                // your app is the default dialer app
                                dialIntent = new Intent(this, DialerPadActivity.class).putExtra("CallInfoDialing", enteredNumber);

                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialIntent);
                            } else {
                                // Without the role, ACTION_DIAL opens the system dialer with the
                                // number filled in; the user still has to start the call there.
                                dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(toDialUri(enteredNumber));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialIntent);
                            }
                        }else {

                            // Before Q the role API does not exist, so the system dial screen is
                            // always used.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(toDialUri(enteredNumber));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialIntent);
                        }
                    } else {
                        dialerLayout.setVisibility(View.GONE);

                        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
                            Intent dialIntent;
                            if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                                // your app is the default dialer app
                                dialIntent = new Intent(this, DialerPadActivity.class).putExtra("CallInfoDialing", enteredNumber);
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialIntent);
                            } else {
                                dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + enteredNumber));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialIntent);
                            }
                        }else {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + enteredNumber));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialIntent);
                        }
                    }


                    // The field is cleared only after a valid number has been dispatched; an
                    // invalid entry stays so the user can edit it.
                    numberInput.setText("");
                }else{
                    Toast.makeText(this, "Please enter valid Mobile Number", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Builds a tel: URI, escaping '#' so codes such as USSD requests survive parsing
    public final Uri toDialUri(String encodeString){
        // Adds the "tel:" prefix unless the input already has one, so "tel:*21#" and "*21#" give
        // the same URI.
        String encodedString = "tel:";

        if( encodeString.startsWith("tel:") )
        {
            encodedString = "";
        }

        for(char c : encodeString.toCharArray()) {
            if (c == '#') {
                // Uri.encode turns '#' into "%23", because a raw '#' would start a URI fragment
                // and cut the code short. For example, "*123#" becomes "tel:*123%23".
                encodedString += Uri.encode("#");
            } else {
                // All other characters, including '*', are copied unchanged.
                encodedString += c;
            }
        }

        return Uri.parse(encodedString);
    }

}
