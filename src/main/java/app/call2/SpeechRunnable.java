/*
 * Speaks the caller announcement. It looks up the contact for the activity's phone number, reads
 * the mute flag and the speech rate and pitch from announcerPrefs, and calls applyCallVolume in
 * lower mode when sound is not muted. It then speaks beforeText, the name and afterText, flushing
 * anything queued, and installs a fresh SpeechProgressListener to handle repeats and volume
 * restore.
 */
package app.call2;

import android.speech.tts.TextToSpeech;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.CallActivity;

import java.util.HashMap;

import model.ContactInfo;

public class SpeechRunnable implements Runnable {

    public final CallActivity activity;

    public SpeechRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ContactInfo caller = activity.findContact(activity.appContext, activity.phoneNumber);
            // The spoken name is taken from the name of the lookup result.
            String contactName = caller.name;

            // The utterance id in the params map is what makes the engine report progress, so
            // SpeechProgressListener's onDone depends on it.
            HashMap<String, String> myHashAlarm = new HashMap<>();
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceID");

            // The flag is re-read on every announcement so a preference change applies next time;
            // SpeechProgressListener reads the same field.
            activity.isIncomingMuted = activity.announcerPrefs.getBoolean("sound_OrNot", false);

            // A name of "Unknown" is replaced by the localized unknownPerson string plus a space;
            // the other two branches speak the name as given.
            if (contactName.equalsIgnoreCase("Unknown")) {
                String name = activity.getResources().getString(R.string.unknownPerson) + " ";

                if (activity.isLowerMode) {
                    if (!activity.isIncomingMuted) {
                        activity.applyCallVolume();
                    }
                }

                // The rate and pitch are taken from preferences on each run, with 1 as the default
                // for both.
                activity.textToSpeech.setSpeechRate(activity.announcerPrefs.getFloat("string_speechrate", 1));
                activity.textToSpeech.setPitch(activity.announcerPrefs.getFloat("string_speechpitch", 1));
                activity.textToSpeech.speak(activity.beforeText + " " + name + " " + activity.afterText, TextToSpeech.QUEUE_FLUSH, myHashAlarm);

            } else if (contactName.equalsIgnoreCase("Unknowns")) {

                if (activity.isLowerMode) {
                    if (!activity.isIncomingMuted) {
                        activity.applyCallVolume();
                    }
                }

                activity.textToSpeech.setSpeechRate(activity.announcerPrefs.getFloat("string_speechrate", 1));
                activity.textToSpeech.setPitch(activity.announcerPrefs.getFloat("string_speechpitch", 1));
                activity.textToSpeech.speak(activity.beforeText + " " + contactName + " " + activity.afterText, TextToSpeech.QUEUE_FLUSH, myHashAlarm);

            } else {
                if (activity.isLowerMode) {
                    if (!activity.isIncomingMuted) {
                        activity.applyCallVolume();
                    }
                }

                activity.textToSpeech.setSpeechRate(activity.announcerPrefs.getFloat("string_speechrate", 1));
                activity.textToSpeech.setPitch(activity.announcerPrefs.getFloat("string_speechpitch", 1));
                activity.textToSpeech.speak(activity.beforeText + " " + contactName + " " + activity.afterText, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each run replaces the previous progress listener with a new one.
        activity.textToSpeech.setOnUtteranceProgressListener(new SpeechProgressListener(activity));
    }
}
