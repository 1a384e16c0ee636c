/*
 * Handles a tap on the low pitch option of SettingAnnouncerCallActivity's pitch picker. It
 * highlights lowOptionView and resets the six other option views. It then stores a pitch value and
 * display name in the activity's preferences and copies the stored name into selectedPitchView and
 * the activity's speechPitchSelected. The write comes before the reads because both text views are
 * filled from preferences, not from the value just chosen.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpeechPitchLowClickListener implements View.OnClickListener {
    public final SettingAnnouncerCallActivity activity;
    /**
     * Seven of these are option views; selectedPitchView, along with activity.speechPitchSelected,
     * only displays the chosen name.
     */
    public final TextView lowOptionView, mediumOptionView, highOptionView, extraHighOptionView,
            customOptionView, fifthOptionView, sixthOptionView, selectedPitchView;

    public SpeechPitchLowClickListener(SettingAnnouncerCallActivity activity,
                                       TextView lowOptionView, TextView mediumOptionView,
                                       TextView highOptionView, TextView extraHighOptionView,
                                       TextView customOptionView, TextView fifthOptionView,
                                       TextView sixthOptionView, TextView selectedPitchView) {
        this.activity = activity;
        this.lowOptionView = lowOptionView;
        this.mediumOptionView = mediumOptionView;
        this.highOptionView = highOptionView;
        this.extraHighOptionView = extraHighOptionView;
        this.customOptionView = customOptionView;
        this.fifthOptionView = fifthOptionView;
        this.sixthOptionView = sixthOptionView;
        this.selectedPitchView = selectedPitchView;
    }

    @Override
    public void onClick(View v) {
        // Only lowOptionView gets the highlighted drawable and white text; each other option gets
        // the plain drawable and gray1 text, so the previous choice loses its highlight.
        lowOptionView.setBackgroundResource(R.drawable.code_search_baar);
        TextColorHelper.setTextColorFromResource(activity,R.color.white, lowOptionView);

        mediumOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, mediumOptionView);

        highOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, highOptionView);

        extraHighOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, extraHighOptionView);

        customOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, customOptionView);

        fifthOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, fifthOptionView);

        sixthOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, sixthOptionView);

        // A fresh editor is stored on the activity, replacing any editor it held.
        activity.prefsEditor = activity.prefs.edit();
        // The pitch is saved as the float -2f under "string_speechpitch", next to its display
        // name.
        activity.prefsEditor.putFloat("string_speechpitch",-2f);
        activity.prefsEditor.putString("textview_speechpitchname",activity.getResources().getString(R.string.textvslow));
        // apply updates the in-memory preferences at once and writes to disk later, so the reads
        // just below already see the new name.
        activity.prefsEditor.apply();

        // Example: after the write the key holds the textvslow string, so both views show it;
        // textnormal would appear only if the key were absent.
        PreferenceTextBinder.bindPreferenceText(activity,R.string.textnormal, activity.prefs, "textview_speechpitchname", selectedPitchView);
        PreferenceTextBinder.bindPreferenceText(activity,R.string.textnormal, activity.prefs, "textview_speechpitchname", activity.speechPitchSelected);
    }
}
