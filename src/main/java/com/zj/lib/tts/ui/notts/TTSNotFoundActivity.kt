/*
 * Walks the user through the setup by swapping one fragment at a time into ly_fragment_container
 * as QuadaFenHelper reports through the StateListener callbacks. step records the page shown and
 * blocks repeats. CHECK_DATA moves to the step-2 page, and CHECK_COMPLETE shows the completion
 * page. goToNextStep() acts only when step is 5, launching the voice-data installer and moving to
 * 6. The helper's package receiver is registered in onCreate and released, along with its handler
 * and listener, in onDestroy.
 */
package com.zj.lib.tts.ui.notts

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R
import com.zj.lib.tts.utils.QuadaFenHelper
import lib.common.core.tts.TTSSettings
import lib.common.core.tts.guide.GuideState
import quadafen.TtsNotFoundStep1WaitingFragment
import quadafen.TtsNotFoundStep2CompleteFragment
import quadafen.TtsNotFoundStep2Fragment
import quadafen.TtsNotFoundStep2WaitingFragment
import tts.TtsSpeaker

/**
 * Guides the user through installing a TTS engine (step 1) and its voice data (step 2).
 */
class TTSNotFoundActivity : AppCompatActivity(), QuadaFenHelper.StateListener {

    // 1 engine missing, 2 voice data missing, 5 open the voice data download, 6 waiting for it, 7 complete
    var step = 0
    private lateinit var helper: QuadaFenHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tts_not_found)
        helper = QuadaFenHelper(this, this)
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs that data
        // scheme or nothing matches.
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        registerReceiver(helper.packageReceiver, filter)
    }

    override fun onResume() {
        super.onResume()
        helper.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending handler messages and the listener so no later callback reaches this
        // activity.
        helper.handler.removeCallbacksAndMessages(null)
        helper.listener = null
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the call is wrapped.
        try {
            unregisterReceiver(helper.packageReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TtsSpeaker.stopAll(this)
    }

    override fun onEngineChecked(exist: Boolean) {
        // Two missing-engine reports in a row show the step-1 page once, because the second report
        // sees step already at 1.
        if (!exist && step != 1) {
            step = 1
            showPage(TtsNotFoundStep1WaitingFragment())
        }
    }

    override fun onStateChanged(state: GuideState) {
        when (state) {
            GuideState.CHECK_DATA -> {
                // step < 2 keeps a later page such as 6 from being replaced when CHECK_DATA comes
                // again. Any queued handler message is removed before message 0 is sent, so only
                // one is pending.
                if (step < 2) {
                    step = 2
                    showPage(TtsNotFoundStep2Fragment())
                }
                helper.handler.removeCallbacksAndMessages(null)
                helper.handler.sendEmptyMessage(0)
            }
            GuideState.CHECK_COMPLETE -> {
                step = 7
                showPage(TtsNotFoundStep2CompleteFragment())
            }
            else -> {
            }
        }
    }

    override fun onDataChecked(hasData: Boolean) {
    }

    fun goToNextStep() {
        if (step == 5) {
            // download the voice data of the chosen engine
            val intent = Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA)
            val engineName = TTSSettings.getEngineName()
            // With an empty engine name the intent is not tied to a package. If no app handles it,
            // the exception is caught and the waiting page still shows.
            if (engineName.isNotEmpty()) {
                intent.setPackage(engineName)
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            step = 6
            showPage(TtsNotFoundStep2WaitingFragment())
        }
    }

    private fun showPage(fragment: Fragment) {
        // commit() would throw after the state is saved, so in that case, or while finishing, the
        // page change is dropped, not deferred.
        if (isFinishing || supportFragmentManager.isStateSaved) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.ly_fragment_container, fragment)
            .commit()
    }
}
