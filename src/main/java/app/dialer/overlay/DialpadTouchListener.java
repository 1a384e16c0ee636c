/*
 * Handles touches on the floating dialpad widget: drag to move it, tap to open or close the keypad
 * panel, and hold then drop on a remove target at the bottom centre to stop the service.
 * ACTION_DOWN stores the start point and window position in fields on the service and arms a 600
 * ms timer that turns on drag-to-remove mode. ACTION_MOVE moves the window by the finger's offset
 * and tests the target. ACTION_UP restores the target size, then either stops the service, or
 * treats a short, still touch as a tap and keeps the window vertically on screen. Opening the
 * panel inflates the keypad again each time and reapplies the saved font, background, key icon and
 * listeners.
 */
package app.dialer.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.DialpadSettings;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.Service.ForeGroundServiceDialPad;
import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

public class DialpadTouchListener implements View.OnTouchListener {

    public final ForeGroundServiceDialPad pad;
    /**
     * Wall-clock time of the last ACTION_DOWN; a touch that ends under 300 ms later can count as a
     * tap.
     */
    public long downTime = 0;
    /**
     * Set only by longPressRunnable after 600 ms of holding; only then does moving test the remove
     * target.
     */
    public boolean dragging = false;
    /**
     * True while a drag is over the remove target; ACTION_UP reads it to decide whether to stop
     * the service, then resets it.
     */
    public boolean overTarget = false;
    /**
     * Size of the remove image captured on ACTION_DOWN; it sets the target's hit area and is the
     * size restored after enlarging.
     */
    public int originalWidth = 0;
    public int originalHeight = 0;
    /**
     * Created on the thread that builds this listener; the long-press runnable is posted here and
     * removed on ACTION_UP.
     */
    public Handler handler = new Handler();
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            dragging = true;
        }
    };

    public DialpadTouchListener(ForeGroundServiceDialPad pad) {
        this.pad = pad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The window params are read from the widget on every event and changed in place before
        // each updateViewLayout call.
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) pad.widgetLayout.getLayoutParams();

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downTime = System.currentTimeMillis();
                // If the finger lifts before 600 ms, ACTION_UP removes this post, so dragging
                // stays false for the whole gesture.
                handler.postDelayed(longPressRunnable, 600);
                originalWidth = pad.removeImageView.getLayoutParams().width;
                originalHeight = pad.removeImageView.getLayoutParams().height;

                // marginX and marginY keep the raw touch start, and widthPx and heightPx keep the
                // window's start position; ACTION_MOVE adds the finger's offset from the first
                // pair to the second.
                pad.marginX = x;
                pad.marginY = y;
                pad.widthPx = params.x;
                pad.heightPx = params.y;
                // While the widget is held, any pending hideRunnable post on the service's handler
                // is cancelled.
                if (pad.dialerLayout != null) {
                    pad.handler.removeCallbacks(pad.hideRunnable);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                dragging = false;
                // Puts the remove image back to its captured size in case ACTION_MOVE enlarged it.
                pad.removeImageView.getLayoutParams().height = originalHeight;
                pad.removeImageView.getLayoutParams().width = originalWidth;
                handler.removeCallbacks(longPressRunnable);

                // overTarget is only set in drag mode, so the service stops only after a hold
                // followed by a drop on the target.
                if (overTarget) {
                    pad.stopService(new Intent(pad, ForeGroundServiceDialPad.class));
                } else {
                    // Tap test example: down at (100,200) and up at (103,198) give offsets 3 and
                    // -2, both under 5, so the touch is a tap if it lasted under 300 ms.
                    int xDiff = x - pad.marginX;
                    int yDiff = y - pad.marginY;

                    // a short tap without movement toggles the dialpad
                    if (Math.abs(xDiff) < 5 && Math.abs(yDiff) < 5 &&
                            System.currentTimeMillis() - downTime < 300) {
                        // Preferences are read again on every open, so settings changed meanwhile
                        // take effect the next time the panel is shown.
                        if (pad.dialerLayout.getVisibility() == View.GONE) {
                            pad.dialerLayout.setVisibility(View.VISIBLE);
                            // Missing keys fall back to no font, sound 0, no vibration, no key
                            // icon, the default background drawable and gallery type "2".
                            pad.preferences = pad.getSharedPreferences("DialpadPrefrence", Context.MODE_PRIVATE);
                            pad.fontName = pad.preferences.getString("DialpadFont", "");
                            pad.soundResId = pad.preferences.getInt("DialpadSound", 0);
                            pad.vibrateEnabled = pad.preferences.getBoolean("DialpadVibrate", false);
                            pad.dialpadIcon = pad.preferences.getInt("DialpadIcon", 0);
                            pad.imagePath = pad.preferences.getString("DialpadImage", String.valueOf(R.drawable.default_bg_));
                            pad.galleryType = pad.preferences.getString("DialpadGallery", "2");
                            Log.d("font_sharepref--->>>", "" + pad.fontName);
                            Log.d("sound__sharepref--->>>", "" + pad.soundResId);
                            Log.d("IsVibrate_pref--->>>", "" + pad.vibrateEnabled);
                            Log.d("key_bg_sharepref--->>>", "" + pad.dialpadIcon);
                            // A fresh keypad replaces any earlier child of dialerRoot, so every
                            // view reference below is looked up again from the new layout.
                            pad.rootView = pad.layoutInflater.inflate(R.layout.item_dialer_pad, pad.dialerRoot, false);
                            pad.dialerRoot.removeAllViews();
                            pad.dialerRoot.addView(pad.rootView);

                            pad.tvOne = (TextView) pad.rootView.findViewById(R.id.tv_1);
                            pad.tvTwo = (TextView) pad.rootView.findViewById(R.id.tv_2);
                            pad.tvThree = (TextView) pad.rootView.findViewById(R.id.tv_3);
                            pad.tvFour = (TextView) pad.rootView.findViewById(R.id.tv_4);
                            pad.tvFive = (TextView) pad.rootView.findViewById(R.id.tv_5);
                            pad.tvSix = (TextView) pad.rootView.findViewById(R.id.tv_6);
                            pad.tvSeven = (TextView) pad.rootView.findViewById(R.id.tv_7);
                            pad.tvEight = (TextView) pad.rootView.findViewById(R.id.tv_8);
                            pad.tvNine = (TextView) pad.rootView.findViewById(R.id.tv_9);
                            pad.tvZero = (TextView) pad.rootView.findViewById(R.id.tv_0);
                            pad.layText0 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_0);
                            pad.layTextStar = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_star);
                            pad.layText2 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_2);
                            pad.layText3 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_3);
                            pad.layText4 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_4);
                            pad.layText5 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_5);
                            pad.layText6 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_6);
                            pad.layText7 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_7);
                            pad.layText8 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_8);
                            pad.layText9 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_9);
                            pad.layImages = (LinearLayout) pad.rootView.findViewById(R.id.ll_images);
                            pad.tvStar = (TextView) pad.rootView.findViewById(R.id.tv_star);
                            pad.tvHash = (TextView) pad.rootView.findViewById(R.id.tv_hash);
                            pad.callButton = (ImageView) pad.rootView.findViewById(R.id.iv_call);
                            pad.layText0 = (LinearLayout) pad.rootView.findViewById(R.id.ll_text_0);
                            pad.numberInput = (EditText) pad.rootView.findViewById(R.id.edt_number);
                            pad.backspaceButton = (ImageView) pad.rootView.findViewById(R.id.iv_backspace);
                            pad.micButton = (ImageView) pad.rootView.findViewById(R.id.iv_mic);
                            pad.addContactButton = (ImageView) pad.rootView.findViewById(R.id.iv_add_contact);
                            pad.micButton.setImageResource(R.drawable.ic_arrow);
                            pad.addContactButton.setVisibility(View.GONE);

                            // With "1", imagePath is a file path decoded as a bitmap. With
                            // "2", the default, it is a drawable resource id stored as a string.
                            // Any other value leaves the background unchanged.
                            if (pad.galleryType.equalsIgnoreCase("1")) {
                                Bitmap bitmap_ = BitmapFactory.decodeFile(pad.imagePath);
                                BitmapDrawable back = new BitmapDrawable(pad.getResources(), bitmap_);
                                pad.layImages.setBackground(back);
                            } else if (pad.galleryType.equalsIgnoreCase("2")) {
                                // imagePath must hold a decimal integer here, or parseInt throws.
                                pad.layImages.setBackgroundResource(Integer.parseInt(pad.imagePath));
                            }
                            // An empty font name keeps the layout's typeface; otherwise the font
                            // is loaded from the assets fonts folder and applied to each key label
                            // and the number field.
                            if (pad.fontName.length() != 0) {
                                pad.tvOne.setText("1");
                                Log.d("font--->", "" + pad.fontName);
                                Typeface tf = Typeface.createFromAsset(pad.getAssets(), "fonts/" + pad.fontName);
                                pad.tvOne.setTypeface(tf);
                                pad.tvTwo.setTypeface(tf);
                                pad.tvThree.setTypeface(tf);
                                pad.tvFour.setTypeface(tf);
                                pad.tvFive.setTypeface(tf);
                                pad.tvSix.setTypeface(tf);
                                pad.tvSeven.setTypeface(tf);
                                pad.tvEight.setTypeface(tf);
                                pad.tvNine.setTypeface(tf);
                                pad.tvZero.setTypeface(tf);
                                pad.tvStar.setTypeface(tf);
                                pad.tvHash.setTypeface(tf);
                                pad.numberInput.setTypeface(tf);
                            }
                            // A key icon of 0 means none is saved; otherwise the same drawable
                            // becomes the background of each key, the call button and the mic
                            // button.
                            if (pad.dialpadIcon != 0) {
                                pad.tvOne.setBackgroundResource(pad.dialpadIcon);
                                pad.layText2.setBackgroundResource(pad.dialpadIcon);
                                pad.layText3.setBackgroundResource(pad.dialpadIcon);
                                pad.layText4.setBackgroundResource(pad.dialpadIcon);
                                pad.layText5.setBackgroundResource(pad.dialpadIcon);
                                pad.layText6.setBackgroundResource(pad.dialpadIcon);
                                pad.layText7.setBackgroundResource(pad.dialpadIcon);
                                pad.layText8.setBackgroundResource(pad.dialpadIcon);
                                pad.layText9.setBackgroundResource(pad.dialpadIcon);

                                pad.layText0.setBackgroundResource(pad.dialpadIcon);
                                pad.callButton.setBackgroundResource(pad.dialpadIcon);
                                pad.tvHash.setBackgroundResource(pad.dialpadIcon);
                                pad.layTextStar.setBackgroundResource(pad.dialpadIcon);
                                pad.micButton.setBackgroundResource(pad.dialpadIcon);
                            }
                            // tvOne and tvHash use digitClickListener. The keys 2 to 9 and star
                            // use actionClickListener. layText0, callButton, micButton and
                            // backspaceButton go to the service's own onClick.
                            pad.tvOne.setOnClickListener(pad.digitClickListener);
                            pad.layText2.setOnClickListener(pad.actionClickListener);
                            pad.layText3.setOnClickListener(pad.actionClickListener);
                            pad.layText4.setOnClickListener(pad.actionClickListener);
                            pad.layText5.setOnClickListener(pad.actionClickListener);
                            pad.layText6.setOnClickListener(pad.actionClickListener);
                            pad.layText7.setOnClickListener(pad.actionClickListener);
                            pad.layText8.setOnClickListener(pad.actionClickListener);
                            pad.layText9.setOnClickListener(pad.actionClickListener);
                            pad.layTextStar.setOnClickListener(pad.actionClickListener);

                            pad.tvHash.setOnClickListener(pad.digitClickListener);
                            pad.layText0.setOnClickListener(pad);
                            pad.callButton.setOnClickListener(pad);
                            pad.micButton.setOnClickListener(pad);

                            // Long press appends "+" on layText0 and "," on layTextStar, and clears
                            // the number on backspaceButton.
                            pad.layText0.setOnLongClickListener(new PlusLongClickListener(pad));
                            pad.layTextStar.setOnLongClickListener(new CommaLongClickListener(pad));

                            pad.backspaceButton.setOnClickListener(pad);
                            pad.backspaceButton.setOnLongClickListener(new ClearLongClickListener(pad));
                        } else if (pad.dialerLayout.getVisibility() == View.VISIBLE) {
                            // A tap while the panel is open just hides it; the inflated views are
                            // replaced on the next open.
                            pad.dialerLayout.setVisibility(View.GONE);
                        }
                    }

                    // keep the widget vertically inside the screen
                    int gravityY = yDiff + pad.heightPx;
                    // The margin from getMarginPx is added to the widget's height for the bottom
                    // check. Example: screen height 1920, widget height 300, margin 50 and
                    // gravityY 1700 give childBottom 2050 > 1920, so gravityY becomes 1920 - 350 =
                    // 1570; a negative value becomes 0.
                    int margin = pad.getMarginPx();

                    if (gravityY < 0) {
                        gravityY = 0;
                    } else {
                        int childBottom = pad.widgetLayout.getHeight() + margin + gravityY;
                        int parentY = pad.screenSize.y;
                        if (childBottom > parentY) {
                            gravityY = parentY - (pad.widgetLayout.getHeight() + margin);
                        }
                    }

                    // Only y is limited here; x keeps the value last set during ACTION_MOVE.
                    params.y = gravityY;
                    pad.windowManager.updateViewLayout(pad.widgetLayout, params);
                }

                // Cleared for the next gesture in every branch, including after the service was
                // stopped.
                overTarget = false;

            }
            break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the ACTION_DOWN point, not the previous move event, so
                // the window follows the finger without building up error.
                int xDiff = x - pad.marginX;
                int yDiff = y - pad.marginY;

                if (dragging) {
                    // Remove-target area: within 1.5 times the captured image width of the
                    // screen's horizontal centre, and within 1.5 times its height of the bottom.
                    // Example: a 1080x1920 screen and a 100x100 image give x from 390 to 690 and y
                    // of at least 1770.
                    int areaWidth = pad.screenSize.x / 2;
                    int areaHeight = pad.screenSize.y;
                    int margin = (int) (originalWidth * 1.5);
                    int margin2 = (int) (originalHeight * 1.5);

                    // dragged onto the remove target at the bottom centre
                    if (x >= (areaWidth - margin) && x <= (areaWidth + margin) &&
                            y >= (areaHeight - margin2)) {
                        overTarget = true;
                        pad.getMarginPx();
                        // The equality check enlarges the target once, rather than growing it
                        // again on every move event inside the area.
                        if (pad.removeImageView.getLayoutParams().height == originalHeight) {
                            pad.removeImageView.getLayoutParams().height = (int) (originalHeight * 1.5);
                            pad.removeImageView.getLayoutParams().width = (int) (originalWidth * 1.5);
                        }
                        // Params are not changed on this path, so the widget stays where it was
                        // when the finger entered the target.
                        pad.windowManager.updateViewLayout(pad.widgetLayout, params);
                        // Entering the target already turns off the floating setting and unchecks
                        // the switch, and leaving the target does not undo this.
                        DialpadSettings.floatingDialpadEnabled = false;
                        SettingDialpadActivity.switchFloating.setChecked(false);
                        // Returning here skips the window move below while the finger is over the
                        // target.
                        return true;
                    } else {
                        overTarget = false;
                        pad.removeImageView.getLayoutParams().height = originalHeight;
                        pad.removeImageView.getLayoutParams().width = originalWidth;
                    }
                }

                // Move example: window start (20,400) and a finger offset of (+30,-50) place the
                // window at (50,350).
                params.x = pad.widthPx + xDiff;
                params.y = pad.heightPx + yDiff;
                pad.windowManager.updateViewLayout(pad.widgetLayout, params);
        }

        // Every event is consumed, so the widget's own touch handling does not receive these
        // touches.
        return true;
    }

}
