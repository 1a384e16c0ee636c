/*
 * Click handler for the normal speech-pitch choice. Unlike the high, low and lowest listeners, it
 * highlights fourthOption rather than firstOption, leaving the other six views gray on
 * enter_number_box_2. It then stores pitch 1 and the normal name and refreshes both pitch labels
 * from preferences.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpeechPitchNormalListener implements View.OnClickListener {
    public final SettingAnnouncerCallActivity settingActivity;
    public final TextView firstOption;
    public final TextView secondOption;
    public final TextView thirdOption;
    public final TextView fourthOption;
    public final TextView fifthOption;
    public final TextView sixthOption;
    public final TextView seventhOption;
    public final TextView pitchLabel;

    /**
     * Views are kept in the order given, and the selected style lands on the fourth argument, so
     * callers must keep this position aligned with the on-screen normal option.
     */
    public SpeechPitchNormalListener(SettingAnnouncerCallActivity settingActivity, TextView firstOption, TextView secondOption, TextView thirdOption, TextView fourthOption, TextView fifthOption, TextView sixthOption, TextView seventhOption, TextView pitchLabel) {
        this.settingActivity = settingActivity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.sixthOption = sixthOption;
        this.seventhOption = seventhOption;
        this.pitchLabel = pitchLabel;
    }

    @Override
    public void onClick(View view) {
        // Update all options' UI
        firstOption.setBackgroundResource(R.drawable.enter_number_box_2);
        // Every option is reset on each click, so a previous selection made by any listener is
        // cleared here.
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, firstOption);

        secondOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, secondOption);

        thirdOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, thirdOption);

        fourthOption.setBackgroundResource(R.drawable.code_search_baar); // Selected option
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.white, fourthOption);

        fifthOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, fifthOption);

        sixthOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, sixthOption);

        seventhOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, seventhOption);

        // Update SharedPreferences
        settingActivity.prefsEditor = settingActivity.prefs.edit();
        // Pitch 1f goes with the normal name; high writes 4f, low 0f and lowest -1f under the same
        // key.
        settingActivity.prefsEditor.putFloat("string_speechpitch", 1f);
        // The name written here is the same resource the binder receives as its resource argument
        // below.
        settingActivity.prefsEditor.putString("textview_speechpitchname", settingActivity.getResources().getString(R.string.textnormal));
        // apply updates the in-memory map before the bindings read it, while the disk write
        // happens in the background.
        settingActivity.prefsEditor.apply();

        // Update pitch labels
        PreferenceTextBinder.bindPreferenceText(settingActivity, R.string.textnormal, settingActivity.prefs, "textview_speechpitchname", pitchLabel);
        PreferenceTextBinder.bindPreferenceText(settingActivity, R.string.textnormal, settingActivity.prefs, "textview_speechpitchname", settingActivity.speechPitchSelected);

    }
}
