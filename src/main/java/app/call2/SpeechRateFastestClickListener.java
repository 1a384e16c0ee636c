/*
 * Selects the fastest speech rate for the announcer. It restyles the five option views so only the
 * one passed as first looks selected. It stores 2.0 as the rate and the very-fast label in shared
 * preferences, then shows that label in the screen's speed label and in the activity's
 * speechRateSelected view.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpeechRateFastestClickListener implements View.OnClickListener {

    public final SettingAnnouncerCallActivity activity;
    public final TextView secondOption;
    public final TextView thirdOption;
    public final TextView fourthOption;
    public final TextView fifthOption;
    public final TextView firstOption;
    public final TextView speedLabel;

    @Override
    public void onClick(View v) {
        // The highlighted view is whichever one the constructor received as first. The remaining
        // four always get the unselected background and gray1 text.
        firstOption.setBackgroundResource(R.drawable.code_search_baar);
        TextColorHelper.setTextColorFromResource(activity, R.color.white, firstOption);
        secondOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity, R.color.gray1, secondOption);

        thirdOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity, R.color.gray1, thirdOption);

        fourthOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity, R.color.gray1, fourthOption);

        fifthOption.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity, R.color.gray1, fifthOption);

        activity.prefsEditor = activity.prefs.edit();
        // The value 2.0 is the highest of the four stored rates (0.75, 1.0, 1.5, 2.0). It is a
        // float, so it must be read with getFloat, not getString.
        activity.prefsEditor.putFloat("string_speechrate", 2.0F);
        activity.prefsEditor.putString("textview_speechratename", activity.getResources().getString(R.string.textvfast));
        activity.prefsEditor.apply();
        // The label written just above is already visible to these reads, because apply() updates
        // memory before the asynchronous write. The key and resource arguments match the other
        // three listeners.
        PreferenceTextBinder.bindPreferenceText(activity, R.string.textnormal, activity.prefs, "textview_speechratename", speedLabel);
        PreferenceTextBinder.bindPreferenceText(activity, R.string.textnormal, activity.prefs, "textview_speechratename", activity.speechRateSelected);
    }

    public SpeechRateFastestClickListener(SettingAnnouncerCallActivity activity, TextView first, TextView second, TextView third, TextView fourth, TextView fifth, TextView speedName) {
        this.activity = activity;
        this.firstOption = first;
        this.secondOption = second;
        this.thirdOption = third;
        this.fourthOption = fourth;
        this.fifthOption = fifth;
        this.speedLabel = speedName;
    }
}
