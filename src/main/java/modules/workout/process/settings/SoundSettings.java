package modules.workout.process.settings;

import android.content.SharedPreferences;

import modules.speech.engine.utils.SoundPrefs;

/**
 * The sound dialog's stored switches: whether coach tips are spoken, and the voice and coach tip
 * states saved while "all sounds off" is on, so they come back when it is turned off.
 */
public final class SoundSettings {
    public static final SoundSettings INSTANCE = new SoundSettings();

    // the properties the delegates below stand for, in this order
    public static final String[] delegatedProperties = {
            "coach_tips_enabled", "saved_voice_enabled", "saved_coach_tips_enabled"
    };

    public static final BooleanPref coachTipsEnabledDelegate = new BooleanPref(delegatedProperties[0], true);
    public static final BooleanPref savedVoiceEnabledDelegate = new BooleanPref(delegatedProperties[1], true);
    public static final BooleanPref savedCoachTipsEnabledDelegate = new BooleanPref(delegatedProperties[2], true);

    private SoundSettings() {
    }

    /**
     * One boolean kept in the sound preferences.
     */
    public static final class BooleanPref {
        public final String key;
        public final boolean defValue;

        public BooleanPref(String key, boolean defValue) {
            this.key = key;
            this.defValue = defValue;
        }

        public Boolean getValue(Object thisRef, Object property) {
            return SoundPrefs.INSTANCE.getBoolean(key, defValue);
        }

        public void setValue(Object thisRef, Object property, boolean value) {
            SharedPreferences preferences = SoundPrefs.INSTANCE.getPreferences();
            SoundPrefs.INSTANCE.putBoolean(preferences, key, value);
        }
    }
}
