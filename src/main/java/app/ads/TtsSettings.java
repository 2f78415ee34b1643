/*
 * Groups several static helpers with instance methods that read and write text-to-speech settings
 * in the tts_sp preferences file. The getters return an empty string instead of null when a key or
 * the file is missing. The save methods write one key at a time and commit synchronously. create
 * fulfils ValueFactory by delegating to zzqu.zzd.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import calvavan.legsworkout.buttandleg.R;

import app.util2.FlagList;
import app.util2.ValueFactory;

import base.AppContextHolder;

import colors.ColorResolver;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzqu;

import java.util.List;

public class TtsSettings implements ValueFactory {
    public static TtsSettings instance;
    public static final TtsSettings engineInstance = new TtsSettings();
    public static final TtsSettings languageInstance = new TtsSettings();
    /**
     * Attribute ids for obtainStyledAttributes; a TypedArray read with them is indexed by position
     * in this array, so the order matters.
     */
    public static final int[] progressAttrs = {
            R.attr.mpb_determinateCircularProgressStyle, R.attr.mpb_indeterminateTint,
            R.attr.mpb_indeterminateTintMode, R.attr.mpb_progressBackgroundTint,
            R.attr.mpb_progressBackgroundTintMode, R.attr.mpb_progressStyle,
            R.attr.mpb_progressTint, R.attr.mpb_progressTintMode,
            R.attr.mpb_secondaryProgressTint, R.attr.mpb_secondaryProgressTintMode,
            R.attr.mpb_setBothDrawables, R.attr.mpb_showProgressBackground,
            R.attr.mpb_useIntrinsicPadding};


    /**
     * Orders null before any non-null value, and the same reference, including two nulls, gives 0.
     * Example: (null, a) gives -1 and (a, null) gives 1; otherwise compareTo decides.
     */
    public static final int compareNullable(Comparable comparable, Comparable other) {
        if (comparable == other) {
            return 0;
        } else if (comparable == null) {
            return -1;
        } else if (other == null) {
            return 1;
        }
        return comparable.compareTo(other);
    }


    /**
     * A Status carrying a resolution becomes a ResolvableApiException that the caller can start to
     * resolve; otherwise it becomes a plain ApiException.
     */
    public static ApiException statusToResult(Status status) {
        return status.getResolution() != null ? new ResolvableApiException(status) : new ApiException(status);
    }


    public static ColorStateList resolveColorStateList(
            Context context, TypedArray array, int n
    ) {
        ColorStateList cached;
        // A resource reference is resolved through ColorResolver first. A literal color has
        // resource id 0 and, like a failed lookup, falls back to the TypedArray's own conversion,
        // which gives null for an absent attribute.
        if (array.hasValue(n)) {
            int n2 = array.getResourceId(n, 0);
            if (n2 != 0 && (cached = ColorResolver.getColorStateList(context, n2)) != null) {
                return cached;
            }
        }
        return array.getColorStateList(n);
    }


    public synchronized SharedPreferences getPrefs() {
        // Mode 0 is MODE_PRIVATE; the file is looked up on each call, and the platform caches
        // SharedPreferences by name.
        return AppContextHolder.getContext().getSharedPreferences(
                "tts_sp", 0);
    }

    public String getEngineName() {
        SharedPreferences engineName = getPrefs();
        String string = "";
        if (engineName != null) {
            String tts_engine_name = engineName.getString(
                    "tts_engine_name", "");
            if (tts_engine_name != null) {
                string = tts_engine_name;
            }
        }
        return string;
    }

    public void setEngineName(String str) {
        saveString("tts_engine_name",
                getPrefs(), str);
    }

    public String getVoiceLanguage() {
        SharedPreferences languageName = getPrefs();
        String string = "";
        if (languageName != null) {
            String voice_language = languageName.getString(
                    "voice_language", "");
            if (voice_language != null) {
                string = voice_language;
            }
        }
        return string;
    }

    /**
     * Argument order differs from saveString: preferences come first here and the key comes first
     * there. commit blocks until the write finishes.
     */
    public synchronized void saveBoolean(SharedPreferences sharedPreferences, String prefIndex, boolean prefValue) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putBoolean = edit.putBoolean(prefIndex, prefValue);
                if (putBoolean != null) {
                    putBoolean.commit();
                }
            }
        }
    }

    public synchronized void saveString(String prefIndex, SharedPreferences sharedPreferences, String prefValue) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putString = edit.putString(prefIndex, prefValue);
                if (putString != null) {
                    putString.commit();
                }
            }
        }
    }

    /**
     * Writes tts_engine_label into the same tts_sp file, opened directly rather than through
     * getPrefs.
     */
    public void setEngineLabel(String label) {
        saveString("tts_engine_label", AppContextHolder.getContext().getSharedPreferences(
                "tts_sp", 0), label);
    }


    @Override
    public Object create() {
        List flags = FlagList.flags;
        return zzqu.zzd();
    }
}
