/*
 * Lets the user view and change the call announcer's speech settings, which are stored in the
 * private preferences file CallAnnouncerPrefrence, and hear a sample spoken with them. onCreate
 * binds the rows and starts a TextToSpeech engine whose onInit callback enables the test button.
 * It then fills four summary labels from the saved values. Most row clicks go through onClick to
 * open a dialog that is seeded from the same preferences and wired to listener objects; these
 * receive the activity, the dialog views and sometimes a shared one-element counter array. Reset
 * clears the file and re-reads all four summary labels, so the defaults used here reappear.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.live.mobile.location.R;

import ads.AdManager;

import base.BaseActivity;

import java.util.Locale;

import app.call2.PitchOptionClickListener;
import app.call2.SettingSelectionClickListener;
import app.call2.CounterIncrementClickListener;
import app.call2.CounterDecrementClickListener;
import app.call2.SpinnerClickListener;
import app.call2.DelayPickerOkListener;
import app.call2.DelayIncrementListener;
import app.call2.DelayDecrementListener;
import app.call2.RepeatPickerOkListener;
import app.call2.SpinnerClickListener2;
import app.call2.AnnouncerSaveClickListener;
import app.call2.SpeechRateFastestClickListener;
import app.call2.SpeechRateFastClickListener;
import app.call2.SpeechRateNormalClickListener;
import app.call2.SpeechRateSlowClickListener;
import app.call2.PreferenceUtils;
import app.call2.SpeechRateClickListener;
import app.call2.ButtonStyleHelper;
import app.call2.SpeechNormalSelectListener;
import app.call2.StringMatchHelper;
import app.call2.PreferenceTextBinder;
import app.call2.SpeechPitchLowClickListener;
import app.call2.SpeechPitchLowestListener;
import app.call2.SpeechPitchLowListener;
import app.call2.SpeechPitchNormalListener;
import app.call2.SpeechPitchHighListener;
import announcer.SpeechPitchHighOptionListener;

/**
 * Serves as the one click listener for all eight registered views, telling them apart by view id.
 * It is also the init callback of its own TextToSpeech instance, which is created with this
 * activity as listener.
 */
public class SettingAnnouncerCallActivity extends BaseActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

	/**
	 * Created in onCreate, released in onDestroy; the engine can speak only after onInit has
	 * reported SUCCESS.
	 */
	public TextToSpeech tts;
	/**
	 * Set to this activity in onCreate and used later for opening preferences by name and for
	 * showing the toast.
	 */
	public Context context;
	public TextView titleText;
	public ImageView backButton;
	public RelativeLayout beforeAfterLayout, speechRateLayout, speechPitchLayout, resetLayout;
	public LinearLayout delayLayout, repeatCallerLayout;
	public ImageView testVoiceButton;
	/**
	 * Handle to CallAnnouncerPrefrence, opened once in onCreate. Every dialog seed and summary
	 * label reads from it, and reset clears the same file through a second handle obtained by
	 * name.
	 */
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Main-screen summaries of the saved rate name, pitch name, delay in milliseconds and repeat
	 * count; this class sets them in onCreate and again after reset.
	 */
	public TextView speechRateSelected, speechPitchSelected, delaySelectedText, repeatSelectedText;
	/**
	 * Host frame for the small native ad, paired with the fm_bottom layout in the load call below.
	 */
	public FrameLayout bannerFrame;
	public AdManager adManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate and setContentView must run before any findViewById, or every lookup
		// below returns null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_announcer_call);

		// The ad is requested before the rest of the screen is wired, using the two views looked
		// up next.
		adManager = AdManager.getInstance();
		// ad setup
		bannerFrame = (FrameLayout) findViewById(R.id.frmlay);
		LinearLayout bannerlay1 = (LinearLayout) findViewById(R.id.fm_bottom);
		adManager.loadSmallNativeAd(this, bannerlay1, bannerFrame);

		// Kept as a Context reference so the reset branch and the toast can use it inside onClick.
		context = this;
		titleText = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.iv_Back);
		beforeAfterLayout = (RelativeLayout) findViewById(R.id.rl_text_before_afters);
		testVoiceButton = (ImageView) findViewById(R.id.iv_test_voice);
		speechRateLayout = (RelativeLayout) findViewById(R.id.rl_speech_rate);
		speechPitchLayout = (RelativeLayout) findViewById(R.id.rl_speech_pitch);
		delayLayout = (LinearLayout) findViewById(R.id.rl_delay_btw_announc);
		repeatCallerLayout = (LinearLayout) findViewById(R.id.rl_repeat_caller_announcment);
		resetLayout = (RelativeLayout) findViewById(R.id.rl_reset_to_default);

		// Engine setup is asynchronous: the constructor returns at once and onInit on this
		// activity is called later with the status, so speech settings applied before that
		// callback may have no effect.
		tts = new TextToSpeech(this, this);

		speechRateSelected = (TextView) findViewById(R.id.tv_rate_selected);
		speechPitchSelected = (TextView) findViewById(R.id.tv_pitch_selected);
		delaySelectedText = (TextView) findViewById(R.id.tv_delay_selected);
		repeatSelectedText = (TextView) findViewById(R.id.tv_repeat_selected);

		// MODE_PRIVATE limits the file to this app; the reset branch opens the same name again and
		// so reaches the same data.
		prefs = context.getSharedPreferences("CallAnnouncerPrefrence", MODE_PRIVATE);

		// All eight views share this activity as listener, and onClick picks the action by id, so
		// a new clickable view needs both a registration here and a case there.
		backButton.setOnClickListener(this);
		beforeAfterLayout.setOnClickListener(this);
		testVoiceButton.setOnClickListener(this);
		speechRateLayout.setOnClickListener(this);
		speechPitchLayout.setOnClickListener(this);
		delayLayout.setOnClickListener(this);
		repeatCallerLayout.setOnClickListener(this);
		resetLayout.setOnClickListener(this);
		titleText.setText(getResources().getText(R.string.call_announcer));
		// Made visible here; whether it is enabled is decided in onInit once the engine reports
		// its language support.
		testVoiceButton.setVisibility(View.VISIBLE);

		// Horizontal gradient from orange at x=0 to pink1 at x=100 pixels; CLAMP holds pink1
		// beyond that, so text wider than 100 pixels ends in solid pink1. One shader object is
		// shared by all four labels' paints.
		Shader textShader6 = new LinearGradient(0, 0, 100, 0,
		new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)},
		new float[]{0,1}, Shader.TileMode.CLAMP);
		speechRateSelected.getPaint().setShader(textShader6);
		speechPitchSelected.getPaint().setShader(textShader6);
		delaySelectedText.getPaint().setShader(textShader6);
		repeatSelectedText.getPaint().setShader(textShader6);

		// Rate and pitch labels are filled from their saved names under these keys, with
		// textnormal supplied as the default resource.
		PreferenceTextBinder.bindPreferenceText(this, R.string.textnormal, prefs, "textview_speechratename", speechRateSelected);
		PreferenceTextBinder.bindPreferenceText(this, R.string.textnormal, prefs, "textview_speechpitchname", speechPitchSelected);
		// Delay and repeat fall back to 1000 and 2 when never saved or after reset; for example, a
		// stored delay of 1500 displays as "1500 ms" and a repeat of 3 as "3 Time".
		delaySelectedText.setText(prefs.getInt("string_delay", 1000)+" ms");
		repeatSelectedText.setText(prefs.getInt("string_repeat", 2)+" Time");
	}

	@Override
	public void onDestroy() {
		// Releases the speech engine's service binding before the activity is torn down.
		tts.shutdown();
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		// On success the language is forced to US English. If its data is missing or unsupported,
		// the error is only logged and the button keeps whatever enabled state the layout gave it;
		// otherwise it is enabled.
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} else {
				testVoiceButton.setEnabled(true);
			}
		} else {
			// A failed init is only logged; tts stays non-null and is still shut down in
			// onDestroy.
			Log.e("TTS", "Initilization Failed!");
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.iv_Back:
			onBackPressed();
			break;

		case R.id.rl_text_before_afters:
			// A fresh dialog is built on every click with nothing cached, so each opening re-reads
			// the saved texts from preferences.
			Dialog dialog = new Dialog(SettingAnnouncerCallActivity.this);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_after_before_text);
			final Spinner beforeSpinner = (Spinner)dialog.findViewById(R.id.spinner_before_text);
			final Spinner afterSpinner = (Spinner)dialog.findViewById(R.id.spinner_after_text);
			final RelativeLayout saveCallerTextLayout = (RelativeLayout)dialog.findViewById(R.id.rl_save_before_after);
			final ImageView afterArrow = (ImageView)dialog.findViewById(R.id.iv_after_arrow);
			final ImageView beforeArrow = (ImageView)dialog.findViewById(R.id.iv_before_arrow);
			final TextView beforeTextheader = (TextView)dialog.findViewById(R.id.tv_before);
			final TextView afterTextHeader = (TextView)dialog.findViewById(R.id.tv_after);
			final TextView dialogHeader = (TextView)dialog.findViewById(R.id.tv_title_after_before);

			// Vertical gradients from orange at the top to pink1 at y=60 for the dialog title and
			// at y=20 for the two headers, clamped below those heights.
			Shader textShader = new LinearGradient(0, 0, 0, 60,
			new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)},
			new float[]{0,1}, Shader.TileMode.CLAMP);

			Shader textShader1 = new LinearGradient(0, 0, 0, 20,
			new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)},
			new float[]{0,1}, Shader.TileMode.CLAMP);

			dialogHeader.getPaint().setShader(textShader);
			beforeTextheader.getPaint().setShader(textShader1);
			afterTextHeader.getPaint().setShader(textShader1);

			// Read so the saved texts can be mapped back to spinner positions. The adapters below
			// are built from the same two arrays, so index i in the loops is item i in each
			// spinner.
			final String beforeText[] = getResources().getStringArray(R.array.BeforeText);
			final String afterText[] = getResources().getStringArray(R.array.AfterText);
			

			// The dropdown item layout is used both for the closed spinner and, via the next call,
			// for its open list.
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.BeforeText, android.R.layout.simple_spinner_dropdown_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			beforeSpinner.setAdapter(adapter);

			ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.AfterText, android.R.layout.simple_spinner_dropdown_item);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			afterSpinner.setAdapter(adapter2);

			// These defaults apply when nothing has been saved yet or after reset.
			final String beforeTextString = prefs.getString("edittext_Before", "Excuse Me");
			final String afterTextString = prefs.getString("edittext_After", "is calling you");
			// Case-insensitive scan with no break, so if several entries match, the last one is
			// selected; if none match, the spinner keeps its first item. For example, a stored
			// "excuse me" still selects an entry spelled "Excuse Me".
			for (int i = 0; i < beforeText.length; i++) {
				if (beforeText[i].equalsIgnoreCase(beforeTextString)) {
					beforeSpinner.setSelection(i);
				}
			}
			// Same lookup for the after text against the AfterText array.
			for (int i = 0; i < afterText.length; i++) {
				if (afterText[i].equalsIgnoreCase(afterTextString)) {
					afterSpinner.setSelection(i);				}
			}

			/*Before*/
			beforeArrow.setOnClickListener(new SpinnerClickListener(this, beforeSpinner));
			/*After*/
			afterArrow.setOnClickListener(new SpinnerClickListener2(this, afterSpinner));

			// Tapping the arrows and the save row is handled by separate listener classes that are
			// handed the spinners and, for save, the dialog; this method never reads the
			// selections back itself.
			saveCallerTextLayout.setOnClickListener(new AnnouncerSaveClickListener(this,beforeSpinner,afterSpinner,dialog));
			/*Before After Closed*/

			dialog.show();
			// Set after show() so only the layout's own background is drawn around the content.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			break;

		case R.id.iv_test_voice:
			try {
				// The saved language string goes straight into Locale, defaulting to the english
				// resource. Pitch and rate default to 1.0f, which the TextToSpeech API treats as
				// normal.
				tts.setLanguage(new Locale(prefs.getString("string_language", getResources().getString(R.string.english))));
				tts.setPitch(prefs.getFloat("string_speechpitch", 1.0f));
				tts.setSpeechRate(prefs.getFloat("string_speechrate", 1.0f));
				// QUEUE_FLUSH drops any utterance still queued so the sample starts at once; the
				// spoken text is the app_name string and no params bundle is passed.
				tts.speak(getResources().getString(R.string.app_name), TextToSpeech.QUEUE_FLUSH, null);

				// Shown as soon as speak returns without throwing; it does not wait for the audio
				// to play.
				Toast.makeText(context, "Testing is successfull!", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// Any exception from the calls above is only printed, and the toast is skipped.
				e.printStackTrace();
			}
			break;

		case R.id.rl_speech_rate:
			// Rate picker dialog, rebuilt on each click like the others.
			final Dialog d = new Dialog(SettingAnnouncerCallActivity.this);
			d.setCancelable(true);
			d.setContentView(R.layout.dialog_announcer_rate);
			final TextView speechRate = (TextView)d.findViewById(R.id.tv_rate);
			final TextView speechRateVSlow = (TextView)d.findViewById(R.id.tv_rate_vslow);
			final TextView speechRateSlow = (TextView)d.findViewById(R.id.tv_rate_slow);
			final TextView speechRateNormal = (TextView)d.findViewById(R.id.tv_rate_normal);
			final TextView speechRateFast = (TextView)d.findViewById(R.id.tv_rate_fast);
			final TextView speechRateVFast = (TextView)d.findViewById(R.id.tv_rate_vfast);
			final TextView speechrateTextHeader = (TextView)d.findViewById(R.id.tv_rate_title);
			RelativeLayout setReteButton =(RelativeLayout)d.findViewById(R.id.rl_test_rate);

			// Same orange-to-pink1 vertical gradient, 20 pixels tall, for the dialog title.
			Shader textShader2 = new LinearGradient(0, 0, 0, 20,
			new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)},
			new float[]{0,1}, Shader.TileMode.CLAMP);
			speechrateTextHeader.getPaint().setShader(textShader2);

			// highlight the currently saved speech rate
			if (StringMatchHelper.matchesResourceString(this, R.string.textvfast, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechratename"))) {

				// The saved rate name is compared with each option's string resource in the order
				// vfast, fast, normal, vslow, slow. The first match gets code_search_baar with
				// white text and the others get enter_number_box_2 with gray1. If none matches,
				// every option keeps its layout styling.
				ButtonStyleHelper.applyButtonStyle(speechRateVFast, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechRateFast, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateNormal, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				// vslow receives the same drawable and colour arguments through the view setters
				// directly rather than through the helper.
				speechRateVSlow.setBackgroundResource(R.drawable.enter_number_box_2);

				speechRateVSlow.setTextColor(getResources().getColor(R.color.gray1));
			} else if (StringMatchHelper.matchesResourceString(this, R.string.textfast, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechratename"))) {
				
				ButtonStyleHelper.applyButtonStyle(speechRateFast, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechRateSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateNormal, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateVFast, R.drawable.enter_number_box_2, this, R.color.gray1);
				speechRateVSlow.setBackgroundResource(R.drawable.enter_number_box_2);

				speechRateVSlow.setTextColor(getResources().getColor(R.color.gray1));
			} else if (StringMatchHelper.matchesResourceString(this, R.string.textnormal, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechratename"))) {
				
				ButtonStyleHelper.applyButtonStyle(speechRateNormal, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechRateFast, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateVFast, R.drawable.enter_number_box_2, this, R.color.gray1);
				speechRateVSlow.setBackgroundResource(R.drawable.enter_number_box_2);

				speechRateVSlow.setTextColor(getResources().getColor(R.color.gray1));

			} else if (StringMatchHelper.matchesResourceString(this, R.string.textvslow, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechratename"))) {

				// Here vslow is the highlighted option, so all four others go through the helper.
				ButtonStyleHelper.applyButtonStyle(speechRateVSlow, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechRateFast, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateNormal, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateVFast, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
			} else if (StringMatchHelper.matchesResourceString(this, R.string.textslow, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechratename"))) {

				ButtonStyleHelper.applyButtonStyle(speechRateSlow, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechRateFast, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateNormal, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechRateVFast, R.drawable.enter_number_box_2, this, R.color.gray1);
				speechRateVSlow.setBackgroundResource(R.drawable.enter_number_box_2);

				speechRateVSlow.setTextColor(getResources().getColor(R.color.gray1));
			}

			// Each option has its own listener class. The option itself is passed first, then the
			// four others and the speechRate label, so each listener holds every view in the
			// dialog.
			speechRateVSlow.setOnClickListener(new SpeechRateClickListener(this, speechRateVSlow, speechRateFast, speechRateNormal, speechRateSlow, speechRateVFast, speechRate));

			speechRateVFast.setOnClickListener(new SpeechRateFastestClickListener(this, speechRateVFast, speechRateFast, speechRateNormal, speechRateSlow, speechRateVSlow, speechRate));

			speechRateNormal.setOnClickListener(new SpeechRateNormalClickListener(this, speechRateNormal, speechRateFast, speechRateVFast, speechRateSlow, speechRateVSlow, speechRate));

			speechRateFast.setOnClickListener(new SpeechRateFastClickListener(this, speechRateFast, speechRateVFast, speechRateNormal, speechRateSlow, speechRateVSlow, speechRate));

			speechRateSlow.setOnClickListener(new SpeechRateSlowClickListener(this, speechRateSlow, speechRateFast, speechRateNormal, speechRateVFast, speechRateVSlow, speechRate));

			// Shows the saved rate name, or the textnormal string when none is saved;
			// String.valueOf leaves a String unchanged.
			speechRate.setText(String.valueOf(prefs.getString("textview_speechratename", getResources().getString(R.string.textnormal))));

			// The dialog's bottom row gets a listener that holds this dialog instance.
			setReteButton.setOnClickListener(new SpeechNormalSelectListener(this,d));

			d.show();
			d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			break;


		case R.id.rl_speech_pitch:
			// Pitch picker dialog with seven options. Unlike the rate dialog, listeners are
			// attached before the highlight is applied, which does not matter because both finish
			// before show().
			final Dialog d1 = new Dialog(SettingAnnouncerCallActivity.this);
			d1.setCancelable(true);
			d1.setContentView(R.layout.dialog_announcer_pitch);
			final TextView speechPitch = (TextView)d1.findViewById(R.id.tv_pitch);
			final TextView speechPitchVSlow = (TextView)d1.findViewById(R.id.tv_pitch_vslow);
			final TextView speechPitchSlower = (TextView)d1.findViewById(R.id.tv_pitch_slower);
			final TextView speechPitchSlow = (TextView)d1.findViewById(R.id.tv_pitch_slow);
			final TextView speechPitchNormal = (TextView)d1.findViewById(R.id.tv_pitch_normal);
			final TextView speechPitchHigh = (TextView)d1.findViewById(R.id.tv_pitch_high);
			final TextView speechPitchVHigh = (TextView)d1.findViewById(R.id.tv_pitch_vhigh);
			final TextView speechPitchHigher = (TextView)d1.findViewById(R.id.tv_pitch_higher);
			final TextView tv_speech_pitch_title = (TextView)d1.findViewById(R.id.tv_speech_rate_title);
			RelativeLayout setPitchButton =(RelativeLayout)d1.findViewById(R.id.rl_test_pitch);

			// Gradient for the pitch dialog's title, 20 pixels tall like the rate title.
			Shader textShader5 = new LinearGradient(0, 0, 0, 20,
			new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)},
			new float[]{0,1}, Shader.TileMode.CLAMP);
			tv_speech_pitch_title.getPaint().setShader(textShader5);
			
			speechPitchVSlow.setOnClickListener(new SpeechPitchLowClickListener(this, speechPitchVSlow, speechPitchSlower, speechPitchSlow, speechPitchNormal, speechPitchVHigh, speechPitchHigh, speechPitchHigher, speechPitch));

			speechPitchSlower.setOnClickListener(new SpeechPitchLowestListener(this, speechPitchSlower, speechPitchVSlow, speechPitchSlow, speechPitchNormal, speechPitchVHigh, speechPitchHigh, speechPitchHigher, speechPitch));

			speechPitchSlow.setOnClickListener(new SpeechPitchLowListener(this, speechPitchSlow, speechPitchSlower, speechPitchVSlow, speechPitchNormal, speechPitchVHigh, speechPitchHigh, speechPitchHigher, speechPitch));

			// The Normal listener receives the views in layout order rather than with its own
			// option first, as the other six do.
			speechPitchNormal.setOnClickListener(new SpeechPitchNormalListener(this,speechPitchVSlow, speechPitchSlower, speechPitchSlow, speechPitchNormal, speechPitchVHigh, speechPitchHigh, speechPitchHigher, speechPitch));

			speechPitchVHigh.setOnClickListener(new SpeechPitchHighListener(this, speechPitchVHigh, speechPitchSlower, speechPitchSlow, speechPitchNormal, speechPitchVSlow, speechPitchHigh, speechPitchHigher, speechPitch));

			speechPitchHigh.setOnClickListener(new SpeechPitchHighOptionListener(this, speechPitchHigh, speechPitchSlower, speechPitchSlow, speechPitchNormal, speechPitchVHigh, speechPitchVSlow, speechPitchHigher, speechPitch));

			speechPitchHigher.setOnClickListener(new PitchOptionClickListener(this, speechPitchHigher, speechPitchSlower, speechPitchSlow, speechPitchNormal, speechPitchVHigh, speechPitchHigh, speechPitchVSlow, speechPitch));

			// highlight the currently saved pitch
			if (StringMatchHelper.matchesResourceString(this, R.string.textvslow, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechpitchname"))) {

				// The saved pitch name is checked in the order vslow, lower, slow, normal, vhigh,
				// high, higher. The matching option is highlighted and the other six dimmed; no
				// match leaves the layout styling. The textlower branch highlights the
				// speechPitchSlower view.
				ButtonStyleHelper.applyButtonStyle(speechPitchVSlow, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlower, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchNormal, R.drawable.enter_number_box_2, this, R.color.gray1);
				speechPitchVHigh.setBackgroundResource(R.drawable.enter_number_box_2);

				speechPitchVHigh.setTextColor(getResources().getColor(R.color.gray1));
				ButtonStyleHelper.applyButtonStyle(speechPitchHigh, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchHigher, R.drawable.enter_number_box_2, this, R.color.gray1);
			} else if (StringMatchHelper.matchesResourceString(this, R.string.textlower, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechpitchname"))) {

				ButtonStyleHelper.applyButtonStyle(speechPitchVSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlower, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				speechPitchNormal.setBackgroundResource(R.drawable.enter_number_box_2);

				speechPitchNormal.setTextColor(getResources().getColor(R.color.gray1));
				speechPitchVHigh.setBackgroundResource(R.drawable.enter_number_box_2);

				speechPitchVHigh.setTextColor(getResources().getColor(R.color.gray1));
				ButtonStyleHelper.applyButtonStyle(speechPitchHigh, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchHigher, R.drawable.enter_number_box_2, this, R.color.gray1);
			} else if (StringMatchHelper.matchesResourceString(this, R.string.textslow, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechpitchname"))) {

				ButtonStyleHelper.applyButtonStyle(speechPitchSlow, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlower, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchVSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				speechPitchNormal.setBackgroundResource(R.drawable.enter_number_box_2);

				speechPitchNormal.setTextColor(getResources().getColor(R.color.gray1));
				speechPitchVHigh.setBackgroundResource(R.drawable.enter_number_box_2);

				speechPitchVHigh.setTextColor(getResources().getColor(R.color.gray1));
				ButtonStyleHelper.applyButtonStyle(speechPitchHigh, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchHigher, R.drawable.enter_number_box_2, this, R.color.gray1);
			} else if (StringMatchHelper.matchesResourceString(this, R.string.textnormal, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechpitchname"))) {

				// Normal is highlighted through the view setters directly, using the same drawable
				// and white text the helper is given for a selected option.
				speechPitchNormal.setBackgroundResource(R.drawable.code_search_baar);

				speechPitchNormal.setTextColor(getResources().getColor(R.color.white));
				ButtonStyleHelper.applyButtonStyle(speechPitchVSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlower, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				speechPitchVHigh.setBackgroundResource(R.drawable.enter_number_box_2);

				speechPitchVHigh.setTextColor(getResources().getColor(R.color.gray1));
				ButtonStyleHelper.applyButtonStyle(speechPitchHigh, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchHigher, R.drawable.enter_number_box_2, this, R.color.gray1);

			} else if (StringMatchHelper.matchesResourceString(this, R.string.textvhigh, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechpitchname"))) {

				// In this branch and the two below, all seven options go through the helper.
				ButtonStyleHelper.applyButtonStyle(speechPitchVHigh, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlower, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchNormal, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchVSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchHigh, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchHigher, R.drawable.enter_number_box_2, this, R.color.gray1);
			} else if (StringMatchHelper.matchesResourceString(this, R.string.texthigh, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechpitchname"))) {

				ButtonStyleHelper.applyButtonStyle(speechPitchHigh, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlower, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchNormal, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchVHigh, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchVSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchHigher, R.drawable.enter_number_box_2, this, R.color.gray1);
			} else if (StringMatchHelper.matchesResourceString(this, R.string.texthigher, PreferenceUtils.getPreferenceString(this, R.string.textnormal, prefs, "textview_speechpitchname"))) {

				ButtonStyleHelper.applyButtonStyle(speechPitchHigher, R.drawable.code_search_baar, this, R.color.white);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlower, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchNormal, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchVHigh, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchHigh, R.drawable.enter_number_box_2, this, R.color.gray1);
				ButtonStyleHelper.applyButtonStyle(speechPitchVSlow, R.drawable.enter_number_box_2, this, R.color.gray1);
			}

			// Same fallback as the rate label: the saved pitch name, or textnormal when none is
			// stored.
			speechPitch.setText(String.valueOf(prefs.getString("textview_speechpitchname", getResources().getString(R.string.textnormal))));

			// The bottom row gets a listener holding this dialog instance.
			setPitchButton.setOnClickListener(new SettingSelectionClickListener(this,d1));

			d1.show();
			d1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			break;

		case R.id.rl_delay_btw_announc:

			// Delay picker dialog; it edits a local counter rather than preferences directly.
			final Dialog d2 = new Dialog(SettingAnnouncerCallActivity.this);
			d2.setCancelable(true);
			d2.setContentView(R.layout.dialog_delay_announcement);
			final TextView DelaySelected = (TextView)d2.findViewById(R.id.tv_DelayBtwAnnoun);
			final TextView tvlongDeley = (TextView)d2.findViewById(R.id.tv_delay_title);
			final RelativeLayout delaySelectedButton = (RelativeLayout)d2.findViewById(R.id.rl_save_delay_aanoun);
			final ImageView delayLess = (ImageView)d2.findViewById(R.id.iv_delay_minus);
			final ImageView delayMore = (ImageView)d2.findViewById(R.id.iv_delay_plus); 

			// Gradient for the delay title, orange at the top to pink1 at y=50.
			final Shader textShader7 = new LinearGradient(0, 0, 0, 50, 
			new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)},
			new float[]{0,1}, Shader.TileMode.CLAMP);
			tvlongDeley.getPaint().setShader(textShader7);

			// One-element array used as a shared mutable holder: the same instance goes to the
			// plus, minus and OK listeners, so a change one makes to element 0 is seen by the
			// others. It starts at the saved delay or 1000.
			final int[] delay = new int[]{prefs.getInt("string_delay", 1000)};
			// Shows the bare number; the " ms" suffix is used only on the main-screen label.
			DelaySelected.setText(prefs.getInt("string_delay", 1000)+"");
			delayMore.setOnClickListener(new CounterIncrementClickListener(this,delay,DelaySelected));
			delayLess.setOnClickListener(new CounterDecrementClickListener(this,delay,DelaySelected));
			// The OK listener receives the counter array and the dialog; this method does not
			// update delaySelectedText after the dialog opens.
			delaySelectedButton.setOnClickListener(new DelayPickerOkListener(this, delay,d2));

			d2.show();
			d2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			break;

		case R.id.rl_repeat_caller_announcment:

			// Repeat picker dialog, built the same way as the delay picker.
			final Dialog d3 = new Dialog(SettingAnnouncerCallActivity.this);
			d3.setCancelable(true);
			d3.setContentView(R.layout.dialog_repeat_announcement);
			final TextView repeatSelected = (TextView)d3.findViewById(R.id.tv_RepeatCallerannounce);
			final RelativeLayout delayRepeatButton = (RelativeLayout)d3.findViewById(R.id.rl_save_repeat_announcer);
			final ImageView repeatLess = (ImageView)d3.findViewById(R.id.iv_repeat_minus);
			final ImageView repeatMore = (ImageView)d3.findViewById(R.id.iv_repeat_plus); 
			// Shared counter for the repeat count, starting at the saved value or 2. The same
			// array instance is handed to the plus, minus and OK listeners below.
			final int[] repeatCount = new int[]{prefs.getInt("string_repeat", 2)};
			TextView repeatHeader = (TextView)d3.findViewById(R.id.tv_repeat_title);

			// Gradient for the repeat title, orange at the top to pink1 at y=30.
			Shader textShader8 = new LinearGradient(0, 0, 0, 30,
			new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)},
			new float[]{0,1}, Shader.TileMode.CLAMP);
			repeatHeader.getPaint().setShader(textShader8);

			// Shows the bare count, without the " Time" suffix used on the main screen.
			repeatSelected.setText(prefs.getInt("string_repeat", 2)+"");
			// Plus and minus get listener classes holding the repeat array and the dialog's count
			// label, and the OK row gets the same array with the dialog.
			repeatMore.setOnClickListener(new DelayIncrementListener(this, repeatCount, repeatSelected));
			repeatLess.setOnClickListener(new DelayDecrementListener(this, repeatCount, repeatSelected));
			delayRepeatButton.setOnClickListener(new RepeatPickerOkListener(this, repeatCount,d3));

			d3.show();
			d3.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			break;

		case R.id.rl_reset_to_default:
			// The file is opened by name instead of through prefs. Within one process, the same
			// name returns the same SharedPreferences object, so clearing it here also empties
			// what prefs sees.
			SharedPreferences preferences = context.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			// apply() updates the in-memory values at once and writes to disk in the background,
			// so the reads just below already see the cleared file and return their defaults.
			editor.apply();

			// All four summaries revert: rate and pitch to the textnormal fallback, delay to "1000
			// ms" and repeat to "2 Time".
			PreferenceTextBinder.bindPreferenceText(this, R.string.textnormal, prefs, "textview_speechratename", speechRateSelected);
			PreferenceTextBinder.bindPreferenceText(this, R.string.textnormal, prefs, "textview_speechpitchname", speechPitchSelected);
			delaySelectedText.setText(prefs.getInt("string_delay", 1000)+" ms");
			repeatSelectedText.setText(prefs.getInt("string_repeat", 2)+" Time");
			break;

		default:
			// Clicks from any other view id are ignored.
			break;
		}
	}

}
