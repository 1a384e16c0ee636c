/*
 * Handles a tap on the speech-rate option held as normalOptionView in
 * SettingAnnouncerCallActivity's picker. It highlights that view and resets the four other option
 * views. It then stores a rate of 0.5f with the textvslow name and fills both selectedRateView and
 * the activity's speechRateSelected from the stored name. The writes must precede the binds, since
 * the text comes from preferences.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpeechRateClickListener implements View.OnClickListener {
    public final SettingAnnouncerCallActivity activity;
    /**
     * Five option views plus selectedRateView, which only displays the stored rate name.
     */
    public final TextView normalOptionView, slowOptionView, mediumOptionView, fastOptionView, customOptionView, selectedRateView;

    public SpeechRateClickListener(SettingAnnouncerCallActivity activity,
                                   TextView normalOptionView, TextView slowOptionView,
                                   TextView mediumOptionView, TextView fastOptionView,
                                   TextView customOptionView, TextView selectedRateView) {
        this.activity = activity;
        this.normalOptionView = normalOptionView;
        this.slowOptionView = slowOptionView;
        this.mediumOptionView = mediumOptionView;
        this.fastOptionView = fastOptionView;
        this.customOptionView = customOptionView;
        this.selectedRateView = selectedRateView;
    }

    @Override
    public void onClick(View v) {
        // normalOptionView gets the highlighted drawable and white text; the other four are set to
        // the plain drawable and gray1, clearing any earlier highlight.
        normalOptionView.setBackgroundResource(R.drawable.code_search_baar);
        TextColorHelper.setTextColorFromResource(activity,R.color.white, normalOptionView);

        slowOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, slowOptionView);

        mediumOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, mediumOptionView);

        fastOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, fastOptionView);

        customOptionView.setBackgroundResource(R.drawable.enter_number_box_2);
        TextColorHelper.setTextColorFromResource(activity,R.color.gray1, customOptionView);

        // Each edit() call creates a new editor; the one left on the activity after the second
        // call is the one that receives the puts and is applied.
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor = activity.prefs.edit();
        // The rate is stored as 0.5f under "string_speechrate"; the name goes under
        // "textview_speechratename", the same key SpeechNormalSelectListener reads.
        activity.prefsEditor.putFloat("string_speechrate", 0.5f);
        activity.prefsEditor.putString("textview_speechratename", activity.getResources().getString(R.string.textvslow));
        // apply changes the in-memory preferences immediately, so the binds that follow read the
        // new name.
        activity.prefsEditor.apply();

        // Example: the key now holds the textvslow string, so both views show it rather than the
        // textnormal fallback.
        PreferenceTextBinder.bindPreferenceText(activity,R.string.textnormal, activity.prefs, "textview_speechratename", selectedRateView);
        PreferenceTextBinder.bindPreferenceText(activity,R.string.textnormal, activity.prefs, "textview_speechratename", activity.speechRateSelected);
    }
}
