/*
 * Builds and shows a themed sound-settings alert dialog with three switches: one that mutes all
 * sound, one for voice and one for coach tips, stored through SoundPrefs or SoundSettings. The
 * constructor loads stored states into the switches before attaching listeners, and hides the
 * coach-tips row when no coach tip data is present. onCheckedChanged keeps the switches
 * consistent: muting all sound saves and clears voice and coach tips and unmuting restores them,
 * while turning voice or coach tips on clears the mute switch without that restore, controlled by
 * the suppressCallback flag. onClick only logs analytics, and the listener hears of each change
 * and of dismissal.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import calvavan.legsworkout.buttandleg.R;

import modules.analytics.events.AnalyticsUtils;
import modules.speech.engine.utils.SoundPrefs;
import modules.speech.engine.utils.SoundUtils;
import modules.speech.engine.utils.TtsHelper;
import modules.speech.engine.utils.TtsManager;
import base.lib.helper.WorkoutHelper;
import modules.workout.process.settings.SoundSettings;

import java.util.HashMap;

public class DialogSound implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Context context;
    public AlertDialog dialog;
    public SoundDialogListener listener;
    public SwitchCompat soundSwitch;
    public SwitchCompat voiceSwitch;
    public SwitchCompat coachTipsSwitch;
    /**
     * True means a change of the mute switch saves or restores the other two switches; the voice
     * and coach-tip handlers set it false only while they uncheck the mute switch, so that restore
     * is skipped.
     */
    public boolean suppressCallback = true;

    public DialogSound(Context context) {
        this.context = context;
        ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sound, null);
        soundSwitch = (SwitchCompat) view.findViewById(R.id.switch_sound);
        voiceSwitch = (SwitchCompat) view.findViewById(R.id.switch_voice);
        coachTipsSwitch = (SwitchCompat) view.findViewById(R.id.switch_coach_tips);
        LinearLayout layoutCoachTipsSwitch = (LinearLayout) view.findViewById(R.id.ly_coach_tip);

        boolean isLoadCoachTipsDataError = true;
        // check if data is loaded successful
        if (!((HashMap) WorkoutHelper.getInstance().getCoachTips(context)).isEmpty()) {
            isLoadCoachTipsDataError = false;
        }

        if (isLoadCoachTipsDataError) {
            layoutCoachTipsSwitch.setVisibility(View.GONE);
        }

        // The sound switch is checked when all sound is muted, matching the all_sound_mute value
        // its handler writes.
        boolean isMusicOn = SoundUtils.isAllSoundMute();
        context.getApplicationContext();
        SharedPreferences preferences = SoundPrefs.INSTANCE.getPreferences();
        // Missing preferences count as not muted, so voice then starts checked.
        boolean isSpeechMute = preferences != null && preferences.getBoolean("speaker_mute", false);
        boolean isVoiceOn = !isSpeechMute;
        // Each delegate is read or written with the SoundSettings instance and its entry in
        // delegatedProperties: index 0 here, 1 and 2 for the saved voice and coach-tip states
        // below.
        boolean isEventReminderOn = (Boolean) SoundSettings.coachTipsEnabledDelegate.getValue(SoundSettings.INSTANCE, SoundSettings.delegatedProperties[0]);
        // States are set before the change listeners are attached, so these calls write no
        // preferences and notify no one.
        soundSwitch.setChecked(isMusicOn);
        voiceSwitch.setChecked(isVoiceOn);
        coachTipsSwitch.setChecked(isEventReminderOn);
        // Click listeners only log analytics; state handling lives in onCheckedChanged, which
        // CompoundButton calls only when the checked state actually changes.
        soundSwitch.setOnClickListener(this);
        voiceSwitch.setOnClickListener(this);
        coachTipsSwitch.setOnClickListener(this);

        soundSwitch.setOnCheckedChangeListener(this);
        voiceSwitch.setOnCheckedChangeListener(this);
        coachTipsSwitch.setOnCheckedChangeListener(this);

        builder.setView(view);
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses only a dialog that is showing, printing rather than propagating any
                // exception.
                try {
                    if (null != DialogSound.this.dialog && DialogSound.this.dialog.isShowing()) {
                        DialogSound.this.dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires for each dismissal, through the OK button or otherwise.
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });
        dialog = builder.create();
    }

    public void show() {
        try {
            // An open dialog is not reshown, but the analytics event is logged on every call.
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
            AnalyticsUtils.logEvent(context, "声音弹窗", "显示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.switch_sound) {
            SoundPrefs soundPrefs = SoundPrefs.INSTANCE;
            // The mute flag is written on every change, including ones made programmatically by
            // the other handlers.
            soundPrefs.putBoolean(soundPrefs.getPreferences(), "all_sound_mute", isChecked);
            // Example: muting with voice and coach tips on saves true and true, then unchecks
            // both, running their handlers in turn; unmuting later reads those saved values back
            // and rechecks them.
            if (suppressCallback) {
                if (isChecked) {
                    // remember the voice and coach tip states so they can be restored later
                    SoundSettings.savedVoiceEnabledDelegate.setValue(SoundSettings.INSTANCE, SoundSettings.delegatedProperties[1], voiceSwitch.isChecked());
                    SoundSettings.savedCoachTipsEnabledDelegate.setValue(SoundSettings.INSTANCE, SoundSettings.delegatedProperties[2], coachTipsSwitch.isChecked());
                    voiceSwitch.setChecked(false);
                    coachTipsSwitch.setChecked(false);
                } else {
                    boolean isVoiceChecked = (Boolean) SoundSettings.savedVoiceEnabledDelegate.getValue(SoundSettings.INSTANCE, SoundSettings.delegatedProperties[1]);
                    boolean isCoachTipChecked = (Boolean) SoundSettings.savedCoachTipsEnabledDelegate.getValue(SoundSettings.INSTANCE, SoundSettings.delegatedProperties[2]);
                    voiceSwitch.setChecked(isVoiceChecked);
                    coachTipsSwitch.setChecked(isCoachTipChecked);
                }
            }
            // Leaves the flag in its default state for the next change.
            suppressCallback = true;
        } else if (id == R.id.switch_voice) {
            if (isChecked) {
                // Clearing the flag around unchecking the mute switch makes its handler skip the
                // restore step, so turning voice on does not also reset coach tips to their saved
                // state.
                suppressCallback = false;
                soundSwitch.setChecked(false);
                suppressCallback = true;
            }
            Context applicationContext = context.getApplicationContext();
            SharedPreferences preferences = SoundPrefs.INSTANCE.getPreferences();
            // toggles the stored mute flag
            boolean newSpeechMute = !(preferences != null && preferences.getBoolean("speaker_mute", false));
            // Only when muting with the TTS engine ready is a single-space utterance sent through
            // TtsHelper, before the flag is stored.
            if (newSpeechMute && TtsManager.getInstance().isReady(applicationContext)) {
                TtsHelper.getInstance(applicationContext).speak(applicationContext, " ", true, null);
            }
            SoundPrefs soundPrefs = SoundPrefs.INSTANCE;
            soundPrefs.putBoolean(soundPrefs.getPreferences(), "speaker_mute", newSpeechMute);
        } else if (id == R.id.switch_coach_tips) {
            if (isChecked) {
                suppressCallback = false;
                soundSwitch.setChecked(false);
                suppressCallback = true;
            }
            // Unlike voice, the coach-tips setting stores isChecked directly.
            SoundSettings.coachTipsEnabledDelegate.setValue(SoundSettings.INSTANCE, SoundSettings.delegatedProperties[0], isChecked);
        }
        // Runs once per handled change, so muting with both other switches on notifies the
        // listener three times: voice, coach tips, then sound.
        if (null != listener) {
            listener.onSettingChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered here is a SwitchCompat, so the cast holds; only an analytics event
        // is logged.
        SwitchCompat switchTmp = (SwitchCompat) v;
        int id = v.getId();

        boolean isChecked = switchTmp.isChecked();
        if (id == R.id.switch_sound) {
            AnalyticsUtils.logEvent(context, "click", "声音弹窗-sound");
        } else if (id == R.id.switch_coach_tips) {
            AnalyticsUtils.logEvent(context, "click", "声音弹窗-coach");
        } else if (id == R.id.switch_voice) {
            AnalyticsUtils.logEvent(context, "click", "声音弹窗-voice");
        }
    }

    /**
     * onSettingChanged follows each handled switch change; onDismiss follows each dismissal of the
     * dialog.
     */
    public interface SoundDialogListener {
        void onSettingChanged();

        void onDismiss();
    }
}
