/*
 * Click handler for the third of five dialpad sound buttons: it marks that button as selected,
 * shows its name, plays it and saves the choice.
 */
package app.call2;

import android.view.View;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

public class DialpadSound3Listener implements View.OnClickListener {
    public final SettingDialpadActivity settingActivity;

    public DialpadSound3Listener(SettingDialpadActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // Update button styles
        settingActivity.sound1Button.setBackgroundResource(R.drawable.enter_number_box_2);
        // Every button is restyled on each click, so afterwards only sound3Button has
        // code_search_baar and white text while the other four get enter_number_box_2 and gray1.
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, settingActivity.sound1Button);

        settingActivity.sound2Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, settingActivity.sound2Button);

        settingActivity.sound3Button.setBackgroundResource(R.drawable.code_search_baar);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.white, settingActivity.sound3Button);

        settingActivity.sound4Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, settingActivity.sound4Button);

        settingActivity.sound5Button.setBackgroundResource(R.drawable.enter_number_box_2);
        DialpadTextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, settingActivity.sound5Button);

        settingActivity.soundLabel.setText("Sound 3");
        // soundResId is set before playSelectedSound runs and is read again below when the choice
        // is saved.
        settingActivity.soundResId = R.raw.sound3;

        SettingDialpadActivity.playSelectedSound(settingActivity);
        // Name and resource id go through two separate editors, each applied on its own, under
        // DialpadSoundName and DialpadSound.
        settingActivity.prefs.edit().putString("DialpadSoundName", "Sound 3").apply();
        settingActivity.prefs.edit().putInt("DialpadSound", settingActivity.soundResId).apply();

    }
}
