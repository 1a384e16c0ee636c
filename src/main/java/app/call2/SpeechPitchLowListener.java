/*
 * Click handler for the low speech-pitch choice on the announcer settings screen. It highlights
 * firstOption with code_search_baar and white text and gives the other six enter_number_box_2 and
 * gray1. It then saves the slow-pitch setting and refreshes two labels from the stored name. It
 * mirrors the other pitch listeners apart from the value and name written.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpeechPitchLowListener implements View.OnClickListener {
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
     * All eight views are stored as given; which on-screen option gets the selected style depends
     * only on which view the caller passes first.
     */
    public SpeechPitchLowListener(SettingAnnouncerCallActivity settingActivity, TextView firstOption, TextView secondOption, TextView thirdOption, TextView fourthOption, TextView fifthOption, TextView sixthOption, TextView seventhOption, TextView pitchLabel) {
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
        firstOption.setBackgroundResource(R.drawable.code_search_baar);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.white, firstOption);

        secondOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, secondOption);

        thirdOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, thirdOption);

        fourthOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, fourthOption);

        fifthOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, fifthOption);

        sixthOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, sixthOption);

        seventhOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(settingActivity, R.color.gray1, seventhOption);

        settingActivity.prefsEditor = settingActivity.prefs.edit();
        // Stores 0 as the pitch value with the slow-pitch name. Both keys are written by one editor
        // and applied together.
        settingActivity.prefsEditor.putFloat("string_speechpitch", 0f);
        // textslow is read from resources at click time, so the stored name follows the current
        // locale.
        settingActivity.prefsEditor.putString("textview_speechpitchname", settingActivity.getResources().getString(R.string.textslow));
        // apply updates the in-memory preferences before returning, and the label refresh below
        // depends on that.
        settingActivity.prefsEditor.apply();

        // Both pitchLabel and the activity's speechPitchSelected are refreshed from
        // textview_speechpitchname, with R.string.textnormal passed as the resource argument, so
        // the two labels show the same name.
        PreferenceTextBinder.bindPreferenceText(settingActivity, R.string.textnormal, settingActivity.prefs, "textview_speechpitchname", pitchLabel);
        PreferenceTextBinder.bindPreferenceText(settingActivity, R.string.textnormal, settingActivity.prefs, "textview_speechpitchname", settingActivity.speechPitchSelected);

    }
}
