/*
 * Selects the first dialpad key sound on SettingDialpadActivity. The tapped button gets the
 * highlighted drawable and white text, and the other four get the plain drawable and gray1 text.
 * The label, soundResId and two preference entries are then updated, and the sound plays through
 * the activity's static helper.
 */
package app.call2;

import android.view.View;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

public class DialpadSound1ClickListener implements View.OnClickListener{
    public final SettingDialpadActivity activity;

    public DialpadSound1ClickListener(SettingDialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All five buttons are restyled on each click, so whichever one was highlighted before
        // returns to the plain look.
        activity.sound1Button.setBackgroundResource(R.drawable.code_search_baar);
        DialpadTextColorHelper.setTextColorFromResource(activity,R.color.white, activity.sound1Button);
        activity.sound2Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(activity,R.color.gray1, activity.sound2Button);
        activity.sound3Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(activity,R.color.gray1, activity.sound3Button);
        activity.sound4Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(activity,R.color.gray1, activity.sound4Button);
        activity.sound5Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(activity,R.color.gray1, activity.sound5Button);
        activity.soundLabel.setText("Sound 1");
        // soundResId is assigned before playSelectedSound is called, so the helper runs with the
        // new value already on the activity.
        activity.soundResId= R.raw.sound1;
        SettingDialpadActivity.playSelectedSound(activity);

        // The name and the resource id go through two separate editors, each applied on its own;
        // both keys end up holding the sound 1 values.
        activity.prefs.edit().putString("DialpadSoundName","Sound 1").apply();
        activity.prefs.edit().putInt("DialpadSound",activity.soundResId).apply();
    }
}
