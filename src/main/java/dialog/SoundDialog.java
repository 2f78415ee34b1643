package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import base.lib.helper.WorkoutHelper;
import calvavan.legsworkout.buttandleg.R;
import modules.speech.engine.utils.SoundPrefs;
import modules.speech.engine.utils.SoundUtils;
import modules.workout.process.settings.SoundSettings;
import tts.TtsSpeaker;

/**
 * Sound options of a workout page: mute all sounds, the voice guide and the coach tips, saved in the sound
 * preferences the workout voice reads. Muting all sounds turns the voice and the coach tips off and remembers
 * them, so they come back when it is turned off again. The listener is told when the dialog shows and closes.
 */
public class SoundDialog implements CompoundButton.OnCheckedChangeListener {

    public interface SoundDialogListener {
        void onShow();

        void onDismiss();
    }

    public final Context context;
    public final AlertDialog dialog;
    public SoundDialogListener listener;
    private final SwitchCompat muteSwitch;
    private final SwitchCompat voiceSwitch;
    private final SwitchCompat coachTipsSwitch;
    // false while one switch sets another, so "mute" does not save and restore the others again
    private boolean followMute = true;

    public SoundDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.voice_dialog_sound, null);
        muteSwitch = view.findViewById(R.id.switch_dialog_mute);
        voiceSwitch = view.findViewById(R.id.switch_dialog_voice);
        coachTipsSwitch = view.findViewById(R.id.switch_dialog_coach_tips);
        // With no cached items the coach tips row is hidden; its switch still gets its value and
        // listener below.
        if (WorkoutHelper.getInstance().getCachedItems(context).isEmpty()) {
            view.findViewById(R.id.ly_dialog_coach_tips).setVisibility(View.GONE);
        }

        // The values are loaded before the listeners are attached, so loading writes nothing back
        // to the preferences.
        muteSwitch.setChecked(SoundUtils.isAllSoundMute());
        voiceSwitch.setChecked(!SoundUtils.isSpeakerMute());
        coachTipsSwitch.setChecked(SoundSettings.coachTipsEnabledDelegate.getValue(
                SoundSettings.INSTANCE, SoundSettings.delegatedProperties[0]));
        muteSwitch.setOnCheckedChangeListener(this);
        voiceSwitch.setOnCheckedChangeListener(this);
        coachTipsSwitch.setOnCheckedChangeListener(this);

        // The close button has no handler of its own: it only dismisses, since every switch change
        // is already saved.
        dialog = new AppAlertDialogBuilder(context)
                .setView(view)
                .setPositiveButton(R.string.voice_close, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void show() {
        // Showing a dialog whose window is gone can throw; the error is only printed, and
        // isShowing keeps a second show away.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundPrefs prefs = SoundPrefs.INSTANCE;
        int id = buttonView.getId();
        if (id == R.id.switch_dialog_mute) {
            // The mute flag is saved every time, even when unmute() turns this switch off with
            // followMute false.
            prefs.putBoolean(prefs.getPreferences(), "all_sound_mute", isChecked);
            if (followMute) {
                // Turning the two switches off runs this listener for each of them, which saves
                // speaker_mute and coach tips off and stops the voice.
                if (isChecked) {
                    SoundSettings.savedVoiceEnabledDelegate.setValue(SoundSettings.INSTANCE,
                            SoundSettings.delegatedProperties[1], voiceSwitch.isChecked());
                    SoundSettings.savedCoachTipsEnabledDelegate.setValue(SoundSettings.INSTANCE,
                            SoundSettings.delegatedProperties[2], coachTipsSwitch.isChecked());
                    voiceSwitch.setChecked(false);
                    coachTipsSwitch.setChecked(false);
                } else {
                    // A restored switch that comes back on calls unmute(), which is harmless here
                    // because the mute switch is already off.
                    voiceSwitch.setChecked(SoundSettings.savedVoiceEnabledDelegate.getValue(
                            SoundSettings.INSTANCE, SoundSettings.delegatedProperties[1]));
                    coachTipsSwitch.setChecked(SoundSettings.savedCoachTipsEnabledDelegate.getValue(
                            SoundSettings.INSTANCE, SoundSettings.delegatedProperties[2]));
                }
            }
            // Muting also cuts off whatever is being spoken right now.
            if (isChecked) {
                TtsSpeaker.stopAll(context);
            }
        } else if (id == R.id.switch_dialog_voice) {
            if (isChecked) {
                // Turning the voice on clears the mute without restoring the saved states over
                // this choice.
                unmute();
            } else {
                // the voice stops at once
                TtsSpeaker.stopAll(context);
            }
            prefs.putBoolean(prefs.getPreferences(), "speaker_mute", !isChecked);
        } else if (id == R.id.switch_dialog_coach_tips) {
            if (isChecked) {
                unmute();
            }
            SoundSettings.coachTipsEnabledDelegate.setValue(SoundSettings.INSTANCE,
                    SoundSettings.delegatedProperties[0], isChecked);
        }
    }

    /**
     * followMute is false while mute is unchecked here, so the saved states do not overwrite the
     * switch that was just turned on.
     */
    private void unmute() {
        followMute = false;
        muteSwitch.setChecked(false);
        followMute = true;
    }
}
