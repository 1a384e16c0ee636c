/*
 * Handles a tap on a pitch option of the announcer settings screen. It restyles all seven option
 * views, writes the pitch and its display name to the activity's shared preferences, then redraws
 * the labels from the stored value. The activity owns prefs and is given a fresh editor here. The
 * options array keeps the constructor's order, so index 0 is the view that gets highlighted.
 */
package announcer;

import android.view.View;
import android.widget.TextView;

import app.call2.PreferenceTextBinder;
import app.call2.TextColorHelper;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

/**
 * Click handler for the high speech-pitch choice. It highlights the first of seven options, greys
 * the six others, stores pitch 2 with the texthigh name and refreshes two labels.
 */
public class SpeechPitchHighOptionListener implements View.OnClickListener {
    public final SettingAnnouncerCallActivity settingActivity;
    public final TextView[] options;
    public final TextView pitchLabel;

    public SpeechPitchHighOptionListener(SettingAnnouncerCallActivity settingActivity, TextView firstOption, TextView secondOption, TextView thirdOption, TextView fourthOption, TextView fifthOption, TextView sixthOption, TextView seventhOption, TextView pitchLabel) {
        this.settingActivity = settingActivity;
        this.options = new TextView[]{firstOption, secondOption, thirdOption, fourthOption, fifthOption, sixthOption, seventhOption};
        this.pitchLabel = pitchLabel;
    }

    @Override
    public void onClick(View view) {
        for (TextView option : options) {
            // Comparing references with options[0] marks only the first view as chosen; the other
            // six get the grey box and gray1 text.
            boolean selected = option == options[0];
            option.setBackgroundResource(selected ? R.drawable.code_search_baar : R.drawable.enter_number_box_2);
            TextColorHelper.setTextColorFromResource(settingActivity, selected ? R.color.white : R.color.gray1, option);
        }

        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the label reads below already see the new name.
        settingActivity.prefsEditor = settingActivity.prefs.edit();
        settingActivity.prefsEditor.putFloat("string_speechpitch", 2f);
        settingActivity.prefsEditor.putString("textview_speechpitchname", settingActivity.getResources().getString(R.string.texthigh));
        settingActivity.prefsEditor.apply();

        // Both the label given to the constructor and the activity's speechPitchSelected view are
        // refreshed from the key just written.
        PreferenceTextBinder.bindPreferenceText(settingActivity, R.string.textnormal, settingActivity.prefs, "textview_speechpitchname", pitchLabel);
        PreferenceTextBinder.bindPreferenceText(settingActivity, R.string.textnormal, settingActivity.prefs, "textview_speechpitchname", settingActivity.speechPitchSelected);
    }
}
