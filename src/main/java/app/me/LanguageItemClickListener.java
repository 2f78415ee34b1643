/*
 * Applies a language picked from a list and relaunches the app. Tapping the current language does
 * nothing. Otherwise it saves the position as the language index, clears the ad caches, resets the
 * stored TTS voice settings, finishes all activities, starts the splash intent and kills the
 * process.
 */
package app.me;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity;

import app.ads.TtsSettings;
import app.daily.home.LocaleUtils;

import app.measure.AppConfig;

import language.LanguagePrefs;

import navigation.ActivityStack;

import ok.AdLoaderHolder;
import ok.AppOpenAdManager;

public final class LanguageItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final LanguageSetActivity activity;

    public LanguageItemClickListener(LanguageSetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        kotlin.reflect.KProperty<Object>[] properties = null;
        Context activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // The list position i is used directly as the language index, so the adapter's order must
        // match the indexes LanguagePrefs stores.
        if (i == LanguagePrefs.getLanguageIndex(activity)) {
            return;
        }
        LocaleUtils.saveLanguage(i, activity);
        AdLoaderHolder.getInstance(activity).clear();
        AppOpenAdManager.getInstance(activity).reset();
        TtsSettings settings = TtsSettings.engineInstance;
        // Resets the dialog-shown and engine-checked flags and blanks the voice config, engine
        // name, label and voice language, so no earlier voice choice carries over to the new
        // language.
        settings.saveBoolean(settings.getPrefs(), "has_show_no_voice_data_dialog", false);
        settings.saveBoolean(settings.getPrefs(), "has_checked_default_engine", false);
        settings.saveString("voice_config", settings.getPrefs(), "");
        settings.saveBoolean(settings.getPrefs(), "has_show_tts_not_available_dialog", false);
        settings.setEngineName("");
        settings.setEngineLabel("");
        settings.saveString("voice_language", settings.getPrefs(), "");
        ActivityStack.finishAll();
        activity.startActivity(AppConfig.getInstance().getSplashIntent(activity));
        // Both the process kill and System.exit end execution here, so the throw below is never
        // reached and nothing after it runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
