/*
 * Click handler for the lowest speech-pitch choice. It marks firstOption as selected and the other
 * six as unselected, then stores -1 as the pitch with the lower-pitch name. It then refreshes the
 * pitch label and the activity's speechPitchSelected from that stored name.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpeechPitchLowestListener implements View.OnClickListener {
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
     * The caller passes the view for this choice first, since onClick always highlights
     * firstOption.
     */
    public SpeechPitchLowestListener(SettingAnnouncerCallActivity settingActivity, TextView firstOption, TextView secondOption, TextView thirdOption, TextView fourthOption, TextView fifthOption, TextView sixthOption, TextView seventhOption, TextView pitchLabel) {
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
        // White on code_search_baar is the selected look; the six calls below give gray1 on
        // enter_number_box_2.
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

        // The new editor replaces any earlier one in the shared prefsEditor field.
        settingActivity.prefsEditor = settingActivity.prefs.edit();
        // Writes -1f, below the 0 used by the low choice and the 1 used by the normal choice.
        settingActivity.prefsEditor.putFloat("string_speechpitch", -1f);
        settingActivity.prefsEditor.putString("textview_speechpitchname", settingActivity.getResources().getString(R.string.textlower));
        // apply commits both keys together, and the in-memory values change immediately, so the
        // bindings below read the new name.
        settingActivity.prefsEditor.apply();

        // R.string.textnormal is passed with the key in both calls, the same arguments the other
        // pitch listeners use.
        PreferenceTextBinder.bindPreferenceText(settingActivity, R.string.textnormal, settingActivity.prefs, "textview_speechpitchname", pitchLabel);
        PreferenceTextBinder.bindPreferenceText(settingActivity, R.string.textnormal, settingActivity.prefs, "textview_speechpitchname", settingActivity.speechPitchSelected);

    }
}
