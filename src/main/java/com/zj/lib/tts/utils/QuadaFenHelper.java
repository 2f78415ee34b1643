/*
 * Guides the user through setting up a text-to-speech engine with a small state machine that
 * starts in CHECK_ENGINE_EXIST. In that state resume checks for an installed engine; in CHECK_DATA
 * it starts a main-thread loop that builds a new TextToSpeech engine every 5 seconds. checkEngine
 * stores the Google engine's name and label in the shared TTS settings and then advances the
 * state. The package receiver reruns that check when the Google TTS package is installed, and the
 * listener hears about engine checks and state changes.
 */
package com.zj.lib.tts.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import lib.common.core.tts.TTSEventReporter;
import lib.common.core.tts.TTSSettings;
import lib.common.core.tts.TTSUtils;
import lib.common.core.tts.guide.EngineInitListener;
import lib.common.core.tts.guide.GuideState;

import java.util.List;

/**
 * 帮助引导用户一步一步设置 TTSEngine
 */
public final class QuadaFenHelper {
    public final Context context;
    public TextToSpeech ttsEngine;

    public GuideState state;
    public final Handler handler;
    public StateListener listener;
    public BroadcastReceiver packageReceiver;

    public QuadaFenHelper(Context context, StateListener listener) {
        this.context = context;
        this.listener = listener;
        this.state = GuideState.CHECK_ENGINE_EXIST;

        // Runs on the main looper. Each message creates an engine bound to the configured engine
        // name, with an init listener that gets this helper, then queues the next message 5000 ms
        // later, so the loop runs until its messages are removed.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    ttsEngine = new TextToSpeech(context, new EngineInitListener(QuadaFenHelper.this), TTSSettings.INSTANCE.getEngineName());
                    // 延时再次检测
                    sendEmptyMessageDelayed(0, 5000);
                } catch (Exception te) {
                    // If construction throws, no follow-up message is queued and the loop ends.
                    te.printStackTrace();
                }
            }
        };

        // Fires only while registered with a context. It reacts only to the Google TTS package
        // being added, and unregisters itself afterwards so the check runs once.
        this.packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    try {
                        // 获得已安装包名
                        String strPackageName = "";
                        Uri uri = intent.getData();
                        if (uri != null) {
                            // For package intents the data URI has the form package:<name>, so the
                            // scheme-specific part is the package name.
                            strPackageName = uri.getSchemeSpecificPart();
                        }
                        // 检查已安装包名是否与目标包名一致
                        if ("com.google.android.tts".equals(strPackageName)) {
                            checkEngine();
                            try {
                                QuadaFenHelper.this.context.unregisterReceiver(packageReceiver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // 忽略
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    public final void resume() {
        // States other than these two are ignored.
        switch (state) {
            case CHECK_ENGINE_EXIST: {
                checkEngine();
                break;
            }
            case CHECK_DATA: {
                // Clearing pending messages first stops repeated resume calls from running several
                // loops at once.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(0);
                break;
            }
        }
    }

    public final void checkEngine() {
        if (state != GuideState.CHECK_ENGINE_EXIST) { // 只有当前状态为 检查引擎是否存在 时，才能检测
            return;
        }
        // The listener hears the result even when no engine exists. In that case the state stays
        // put, so the next resume checks again.
        boolean isExist = TTSUtils.hasEngine(context);
        if (listener != null) {
            listener.onEngineChecked(isExist);
        }
        if (isExist) {
            TTSSettings settings = TTSSettings.INSTANCE;
            // This instance exists only to list the installed engines, so no init listener is
            // passed.
            TextToSpeech tts = new TextToSpeech(context, null);
            List<TextToSpeech.EngineInfo> l = tts.getEngines();
            String googleTTSEngine = "com.google.android.tts";
            TextToSpeech.EngineInfo engineInfo = TTSUtils.findEngine(googleTTSEngine, l);
            // hasEngine is set even when the Google engine is not among the installed ones, while
            // name and label change only when it is found.
            settings.setHasEngine(true);
            if (engineInfo != null) {
                String name = engineInfo.name;
                String label = engineInfo.label;
                TTSEventReporter.EventListener eventListener = TTSEventReporter.Holder.INSTANCE.eventListener;
                if (eventListener != null) {
                    // Reports a fixed event label together with the chosen engine's name.
                    eventListener.onEvent("TTS\u8bbe\u7f6e\u9ed8\u8ba4\u5f15\u64ce", name);
                }
                settings.setEngineLabel(label);
                settings.setEngineName(name);
            }
            state = GuideState.CHECK_DATA;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    public interface StateListener {
        void onStateChanged(GuideState state);

        void onDataChecked(boolean hasData);

        void onEngineChecked(boolean exist);
    }
}
