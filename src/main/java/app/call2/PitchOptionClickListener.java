/*
 * Handles a click on a speech-pitch option in the announcer settings. It highlights the first of
 * seven option views and greys the other six. It then saves a pitch value and name in preferences
 * and refreshes the two labels that show the current pitch name. The activity supplies the views,
 * and its prefs and speechPitchSelected must be set before any click.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class PitchOptionClickListener implements View.OnClickListener {
    public final SettingAnnouncerCallActivity activity;
    public final TextView pitchNameView;
    /**
     * The option views are kept in display order. onClick always highlights optionView1, whichever
     * view was actually clicked.
     */
    public final TextView optionView1;
    public final TextView optionView2;
    public final TextView optionView3;
    public final TextView optionView4;
    public final TextView optionView5;
    public final TextView optionView6;
    public final TextView optionView7;

    public PitchOptionClickListener(SettingAnnouncerCallActivity activity,
                                      TextView option1, TextView option2, TextView option3,
                                      TextView option4, TextView option5, TextView option6,
                                      TextView option7, TextView pitchName) {
        this.activity = activity;
        this.optionView1 = option1;
        this.optionView2 = option2;
        this.optionView3 = option3;
        this.optionView4 = option4;
        this.optionView5 = option5;
        this.optionView6 = option6;
        this.optionView7 = option7;
        this.pitchNameView = pitchName;
    }

    @Override
    public void onClick(View view) {
        // The first view gets the selected background and white text.
        optionView1.setBackgroundResource(R.drawable.code_search_baar);
        TextColorHelper.setTextColorFromResource(activity,R.color.white, optionView1);
        // The other six views return to the unselected box and gray text, so only one option looks
        // selected.
        optionView2.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, optionView2);
        optionView3.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, optionView3);
        optionView4.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, optionView4);
        optionView5.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, optionView5);
        optionView6.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, optionView6);
        optionView7.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, optionView7);

        // apply writes to disk later, but the in-memory preferences already hold the new values
        // when the labels below read them.
        activity.prefsEditor = activity.prefs.edit();
        // The pitch is stored as the float 3, and its name is stored as the localized texthigher
        // string.
        activity.prefsEditor.putFloat("string_speechpitch", 3);
        activity.prefsEditor.putString("textview_speechpitchname", activity.getResources().getString(R.string.texthigher));
        activity.prefsEditor.apply();
        // Refreshes both the passed label and the activity's speechPitchSelected from the key just
        // written.
        PreferenceTextBinder.bindPreferenceText(activity, R.string.textnormal,
                activity.prefs, "textview_speechpitchname",pitchNameView);
        PreferenceTextBinder.bindPreferenceText(activity, R.string.textnormal,
                activity.prefs, "textview_speechpitchname",activity.speechPitchSelected);

    }
}
