package app.me;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity;

import app.ads.TtsSettings;
import app.daily.home.LocaleUtils;

import config.AppConfig;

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
        kotlin.reflect.KProperty<Object>[] properties = LanguageSetActivity.propertyRefs;
        Context activity = this.activity;
        checks.Intrinsics.checkNotNullParameter(activity, "this$0");
        if (i == LanguagePrefs.getLanguageIndex(activity)) {
            return;
        }
        LocaleUtils.setLanguage(i, activity);
        AdLoaderHolder.getInstance(activity).clear();
        AppOpenAdManager.getInstance(activity).reset();
        TtsSettings settings = TtsSettings.INSTANCE;
        settings.putBoolean(settings.getPreferences(), "has_show_no_voice_data_dialog", false);
        settings.putBoolean(settings.getPreferences(), "has_checked_default_engine", false);
        settings.putString("voice_config", settings.getPreferences(), "");
        settings.putBoolean(settings.getPreferences(), "has_show_tts_not_available_dialog", false);
        settings.setVoiceEngine("");
        settings.setVoiceEngineLabel("");
        settings.putString("voice_language", settings.getPreferences(), "");
        ActivityStack.finishAll();
        activity.startActivity(AppConfig.getInstance().getSplashIntent(activity));
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
