package modules.speech.engine.utils;

/**
 * Whether the user muted all workout sounds (voice, coach tips and sound effects).
 */
public final class SoundUtils {

    public static boolean isAllSoundMute() {
        return SoundPrefs.INSTANCE.getBoolean("all_sound_mute", false);
    }

    public static boolean isSpeakerMute() {
        return SoundPrefs.INSTANCE.getBoolean("speaker_mute", false);
    }
}
