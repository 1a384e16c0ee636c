/*
 * Selects the fifth dialpad key sound on the settings screen. It restyles the five sound buttons
 * so only the fifth looks chosen, updates the label and the activity's soundResId, and passes the
 * activity to playSelectedSound for a preview. Last, it stores the choice in the activity's
 * preferences.
 */
package app.call2;

import android.view.View;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

/**
 * Click handler for the fifth of the five dialpad sound buttons.
 */
public class Sound5SelectListener implements View.OnClickListener {
    public final SettingDialpadActivity settingActivity;

    public Sound5SelectListener(SettingDialpadActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.sound1Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, settingActivity.sound1Button);

        settingActivity.sound2Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, settingActivity.sound2Button);

        settingActivity.sound3Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, settingActivity.sound3Button);

        settingActivity.sound4Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, settingActivity.sound4Button);

        settingActivity.sound5Button.setBackgroundResource(R.drawable.code_search_baar);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.white, settingActivity.sound5Button);

        settingActivity.soundLabel.setText("Sound 5");
        // The raw resource id is kept on the activity and also stored under DialpadSound below,
        // next to its display name under DialpadSoundName.
        settingActivity.soundResId = R.raw.sound5;

        SettingDialpadActivity.playSelectedSound(settingActivity);
        // Each key is written by its own editor and apply; both land in the same preferences
        // object.
        settingActivity.prefs.edit().putString("DialpadSoundName", "Sound 5").apply();
        settingActivity.prefs.edit().putInt("DialpadSound", settingActivity.soundResId).apply();
    }
}
