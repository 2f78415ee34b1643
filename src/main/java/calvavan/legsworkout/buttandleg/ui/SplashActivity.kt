/*
 * Runs the launch screen. It first checks free storage and the protocol dialog gate, then chooses
 * whether the new-user guide or the main screen comes next. It preloads the start-workout
 * interstitial and the app-open ad, and starts background setup: the default reminder, the video
 * asset copy and workout data updates. A progress bar animates from 0 to 60; when the app-open ad
 * reports success or failure through the AdLoadListener callbacks, finishBottomAnimation runs it
 * to 100 and hands off to FinishAnimationEndListener. Lifecycle and focus callbacks pause and
 * resume that animator, and share loadFinished, loadSucceeded and pendingNavigation with
 * goToNextScreen.
 */
package calvavan.legsworkout.buttandleg.ui

import action.IntentActions
import adrequest.AdRequestList
import ads.AdLoadListener
import app.ads.AppOpenContext
import app.ads.ExitAdManager
import ads.SplashAdFlags
import app.ads.SplashAdLoader
import ads.StartWorkoutAdListener
import ads.StartWorkoutAdManager
import adsources.PlacementIdUnit as AdId
import adsources.AdMobUnit as AdUnitId
import adsources.AdManagerUnit as AdUnitPath
import app.video.ContextHolder
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.StatFs
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.z_2
import app.audio.download.AudioDownloader
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.databinding.ActivitySplashBinding
import calvavan.legsworkout.buttandleg.router.AppRouter
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity
import com.android.utils.reminder.ReminderItem
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.android.gms.internal.consent_sdk.zzc
import com.google.firebase.analytics.FirebaseAnalytics
import app.util2.ValueFactory
import consent.ConsentRequestParams
import debug.DebugFlags
import debug.DebugPreferences
import app.daily.home.AnalyticsHelper
import interstitial.InterstitialAdLoader
import io.ConsentManager
import io.ConsentUpdateFailureListener
import io.ConsentUpdateSuccessListener
import kotlinx.coroutines.delay
import logging.CrashlyticsLogger
import ltd.sd.decode.Decoder
import protocol.ProtocolNoListener
import protocol.ProtocolOkListener
import reminder.ReminderRepository
import session.LaunchTracker
import settings.AdConfig
import app.measure.AppConfig
import util.AbTestDebug
import app.billing.LanguageUtil
import util.PriceCache
import app.billing.AdGate
import app.billing.RoundUtil
import app.tasks.CutoutUtils
import app.tasks.FinishAnimationEndListener
import app.tasks.ProgressEndListener
import app.tasks.ProgressUpdateListener
import app.tasks.SplashInitTask
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import app.video.ActivityNavigator
import app.video.AssetCopier
import app.video.CopyTask as AssetCopyTask
import video.ComponentHolder
import app.video.ContextHolder as VideoCopyListener
import app.workout.util.ExerciseUtils
import workout.LowStorageOkListener
import workout.WorkoutDayStore
import app.workout.util.WorkoutDayUtils
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.concurrent.thread
import android.view.WindowManager

/**
 * Acts as the AdLoadListener for ExitAdManager from initView until onDestroy, so app-open ad
 * results arrive in onLoadSuccess, onLoadFailure and onLoadSkipped.
 */
class SplashActivity : BaseActivity(), AdLoadListener {

    /**
     * Set true in initView unless the user is returning, has finished the guide and needShowGuide
     * is false. Read only by goToNextScreen; it stays false on the saved-state shortcut, which
     * therefore always goes to MainActivity.
     */
    private var showGuideFirst = false
    /**
     * Stays 0 unless the launch intent's action matches the add-drink action, in which case it
     * becomes 2. goToMain passes it as "from" and uses it to pick the tab.
     */
    private var launchAction = 0
    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * activity. onWindowFocusChanged posts message 0 to it.
     */
    private val uiHandler = SplashHandler(this)
    /**
     * Bound from the first child of the content view, so it can only be read after the layout from
     * getLayoutId has been set.
     */
    private val binding: ActivitySplashBinding by androidx.appcompat.property.a_2 { activity: SplashActivity ->
        ActivitySplashBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }
    /**
     * Replaced on every startProgressAnimation call, so pause, resume and cancel only ever reach
     * the most recent leg of the bar.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Set just before the first animation starts. onResume measures its 7000 ms cutoff and
     * finishBottomAnimation its 6000 ms cutoff from this value.
     */
    private var startTimeMillis: Long = 0
    /**
     * onLoadSuccess and onLoadFailure set loadFinished and loadSucceeded, but only outside SDK
     * 30–32. onResume reads them to choose between showing the ad and navigating directly.
     */
    private var loadFinished = false
    private var loadSucceeded = false
    /**
     * Set by onConsentResult(true) and cleared by goToNextScreen. Navigation is deferred until the
     * next onResume that is not on the overtime path.
     */
    private var pendingNavigation = false
    /**
     * Duration of the first 0→60 leg, so the bar advances about one unit every 39 ms (2333 / 60 ≈
     * 38.9).
     */
    private val splashDelayMillis = 2333.toLong()

    /**
     * Registers SplashAdCallback on the shared ConsentManager, then asks for a consent info update
     * with the under-age tag off. The result comes back asynchronously through the success or
     * failure listener, and both of them carry the same callback.
     */
    override fun initConsent() {
        val consentManager = ConsentManager.getInstance()
        val splashCallback = SplashAdCallback()
        val appContext = applicationContext
        // The callback is assigned before the request is made, so the listeners find it set when
        // they fire.
        consentManager.callback = splashCallback
        try {
            CrashlyticsLogger.getInstance().log("ConsentManager init...")
            val paramsBuilder = ConsentRequestParams.Builder()
            paramsBuilder.tagForUnderAgeOfConsent = false
            val consentInformation = zzc.zza(appContext).zzb()
            consentManager.consentInformation = consentInformation
            val consentInfoConfigs = ConsentRequestParams(paramsBuilder)
            val successCallback = ConsentUpdateSuccessListener(consentManager, appContext, splashCallback)
            val failureCallback = ConsentUpdateFailureListener(appContext, splashCallback)
            // If any step up to and including this request throws, the exception is logged and
            // splashCallback.onError is called, so the callback still receives a result.
            consentInformation.requestConsentInfoUpdate(
                this,
                consentInfoConfigs,
                successCallback,
                failureCallback
            )
        } catch (throwable: Throwable) {
            CrashlyticsLogger.getInstance().logException(throwable)
            splashCallback.onError("init exception ${throwable.message}")
        }
    }

    /**
     * Runs a chain of gates, and each one can return early: low storage, the intent flag, a saved
     * instance state, and the protocol dialog. Only after all of them pass does it set up window,
     * ads, background work and animation.
     */
    override fun initView(savedInstanceState: Bundle?) {
        "activity"
        // Stays 0 if StatFs throws. That counts as below the 10 MB limit, so the low-space dialog
        // then shows.
        var availableMb = 0f
        // In debug mode the value is forced to 9 MB, which is under the limit, so the dialog
        // always appears and initView stops.
        if (DebugPreferences.isDebugMode()) {
            availableMb = 9.0f
        } else {
            try {
                val dataDir = Environment.getDataDirectory()
                val statFs = StatFs(dataDir.path)
                val bytes = statFs.availableBytes
                // Converts bytes to MB; for example, 5,242,880 bytes gives 5.0.
                availableMb = (bytes.toFloat() / 1024.0f) / 1024.0f
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e2: Error) {
                e2.printStackTrace()
            }
        }
        // Shows a non-cancelable dialog with the size rounded to two decimals. Its only button is
        // handled by LowStorageOkListener.
        if (availableMb < 10.0f) {
            val formattedSize = RoundUtil.round(2, availableMb)
            var builder: AlertDialog.Builder? = null
            try {
                builder = AlertDialog.Builder(this)
                builder.setMessage(this.getString(R.string.no_space_hint, formattedSize.toString()))
                builder.setCancelable(false)
                builder.setPositiveButton(this.getString(R.string.OK), LowStorageOkListener(this))
                builder.show()
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
        }
        // The early return means no ads, animation or background work start while storage is low.
        if (availableMb < 10.0f) {
            return
        }
        // Intents that carry flag bit 0x00400000 close this screen at once, without navigating
        // anywhere.
        if (intent != null && intent.flags and 0x00400000 != 0) {
            finish()
            return
        }
        // After a recreation whose saved state holds hasShownSplash, the splash is skipped and
        // navigation happens at once.
        if ((if (savedInstanceState != null) savedInstanceState.getBoolean("hasShownSplash") else null) == true) {
            goToNextScreen()
            finish()
            return
        }
        ExerciseUtils.logEvent(this, "splash_show")
        // When Decoder.libraryLoaded is false, this branch logs an analytics event if analytics is
        // enabled and shows the protocol dialog. It then evaluates to false, so initView stops.
        val consentEventLogged = if (Decoder.libraryLoaded) {
            true
        } else {
            val app = this.applicationContext
            val splashLog = this.packageName
            val eventKeys = arrayOf("content_type", "item_id")
            val eventValues = arrayOf("load zoe error", splashLog)
            if (app != null) {
                // A value of -1 is treated as unread. The result from ValueFactory is cached in
                // ContextHolder, so later launches skip the lookup.
                if (ContextHolder.analyticsState == -1) {
                    ContextHolder.analyticsState = ValueFactory.getInt(1, app, null, "enable_analytics")
                }
                if (ContextHolder.analyticsState == 1) {
                    try {
                        val firebaseBundle = Bundle()
                        for (index in 0..1) {
                            val value = eventValues[index]
                            if (value is String) {
                                val key = ContextHolder.formatKey(eventKeys[index])
                                val data = eventValues[index]
                                // Each event value is cut to at most 100 characters before it is
                                // put in the bundle.
                                val limitedLength = data.substring(0, Math.min(100, data.length))
                                firebaseBundle.putString(key, limitedLength)
                            }
                        }
                        val analytics = FirebaseAnalytics.getInstance(app)
                        val selectEvent = ContextHolder.formatKey("select_content")
                        analytics.logEvent(selectEvent, firebaseBundle)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            // The dialog cannot be cancelled, so it only goes away through the OK or NO listener.
            val protocolDialog = AppCompatAlertDialog.Builder(this)
            protocolDialog.setMessage(R.string.ProtocolContent)
            protocolDialog.setPositiveButton(R.string.OK, ProtocolOkListener(this))
            protocolDialog.setNegativeButton(R.string.NO, ProtocolNoListener())
            protocolDialog.setCancelable(false)
            protocolDialog.show()
            false
        }
        if (!consentEventLogged) {
            return
        }
        val config = AppConfig
        // The guide is skipped only for a returning user who has finished it and for whom
        // needShowGuide is false; even then, the debug preference can force it.
        if (!config.isNewUser && config.hasFinishedGuide && !config.needShowGuide()) {
            val alwaysShowGuide = DebugPreferences.alwaysShowNewUserGuide
            if (alwaysShowGuide) {
                showGuideFirst = true
            }
        } else {
            showGuideFirst = true
        }
        try {
            // The window is adjusted only on SDK 28 and above. Any exception here is printed and
            // does not stop the launch.
            if (Build.VERSION.SDK_INT >= 28) {
                val window = getWindow()
                val params = window.attributes
                CutoutUtils.setDisplayCutoutAlways(params)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = getWindow().decorView
                decorView.systemUiVisibility = 2
                getWindow().attributes = params
            }
        } catch (e4: Exception) {
            e4.printStackTrace()
        }
        val adTestMode = DebugFlags.adTestMode
        // With ab_test_debug on, the debug switch decides. Otherwise the remote string must equal
        // "true" exactly, since TextUtils.equals is case-sensitive: "TRUE" or a missing value
        // other than the "true" default gives false.
        val hasClickLimit = if (AbTestDebug.isEnabled(this, "ab_test_debug")) {
            AbTestDebug.isEnabled(this, "open_ad_limit_clickdebug")
        } else {
            val limitValue = ValueFactory.getString("open_ad_limit_click", "true")
            if (TextUtils.equals("true", limitValue)) {
                true
            } else if (TextUtils.equals("false", limitValue)) {
                false
            } else {
                false
            }
        }
        // Stored globally so the interstitial load below receives it as its click-limit argument.
        DebugFlags.openAdLimitClick = hasClickLimit
        val adManager = StartWorkoutAdManager.getInstance()
        // Preloads the start-workout interstitial only when AdGate allows ads.
        if (AdGate.canShowAds(this)) {
            // needReset discards any existing loader before the freshness checks run.
            if (adManager.needReset) {
                val ad = adManager.adLoader
                if (ad != null) {
                    ad.destroy(this)
                    adManager.adLoader = null
                }
                adManager.needReset = false
            }
            // A new request is made only when isAdLoaded returns false; if it returns true, the
            // cached ad is kept.
            val adExpired = adManager.isAdLoaded(this)
            if (!adExpired) {
                // A loadTime of 0 means nothing has been requested yet. Otherwise, a loader older
                // than AdConfig.cacheTimeout() is destroyed before the new one replaces it.
                if (adManager.loadTime != 0L) {
                    val now = System.currentTimeMillis()
                    val oneHour = AdConfig.cacheTimeout()
                    if (now - adManager.loadTime > oneHour) {
                        val prevAd = adManager.adLoader
                        if (prevAd != null) {
                            prevAd.destroy(this)
                            adManager.adLoader = null
                        }
                    }
                }
                val adLoader = AdRequestList(StartWorkoutAdListener(adManager, this))
                val interstitialLoader = InterstitialAdLoader()
                adManager.adLoader = interstitialLoader
                val adConfig = AdGate.getAdChannel()
                val baseId = z_2("I_StartWorkout")
                val tier1 = "YOUR_ADMOB_AD_UNIT_ID_1"
                val tier2 = "YOUR_ADMOB_AD_UNIT_ID_2"
                val tier3 = "YOUR_ADMOB_AD_UNIT_ID_3"
                val adUnitPath = "YOUR_AD_MANAGER_AD_UNIT_PATH"
                val extraParam = "YOUR_AD_PLACEMENT_ID"
                // Builds the ordered ad unit list from the current ad channel and the given units.
                // The AdRequestList then holds that list for the interstitial loader.
                val adUnits = RoundUtil.buildAdList(
                    this,
                    adConfig,
                    baseId,
                    AdUnitId(tier1),
                    AdUnitId(tier2),
                    AdUnitId(tier3),
                    AdUnitPath(adUnitPath),
                    AdId(extraParam)
                )
                adLoader.addAll(adUnits)
                interstitialLoader.load(this, adLoader, DebugFlags.openAdLimitClick)
                // The time is recorded when the request is made, not when it succeeds, so cache
                // age counts from the request.
                adManager.loadTime = System.currentTimeMillis()
            }
        }
        // Runs off the main thread. The default reminder is added and scheduled only if the stored
        // list is empty. The flag is set either way, so an existing list is left untouched.
        thread {
            if (!WorkoutSp.hasSetDefaultReminder) {
                val activity = this@SplashActivity
                if (ReminderRepository.getReminders(activity, false).isEmpty()) {
                    ReminderStore.addReminder(activity, ReminderItem(20, 30), false)
                    ReminderScheduler.scheduleAll(activity)
                    ReminderStore.setLastShowTime(activity, 0L)
                }
                WorkoutSp.hasSetDefaultReminder = true
            }
        }
        // The entry animation runs only while the title is still invisible. The title starts 56 dp
        // higher and the logo half that offset lower, and both fade in while sliding back to
        // translationY 0 over 1.5 s.
        if (binding.titleView.visibility == View.INVISIBLE) {
            val offset = LanguageUtil.dpToPx(this, 56.0f)
            val titleView = binding.titleView
            val titleY = titleView.y - offset.toFloat()
            titleView.y = titleY
            titleView.alpha = 0.0f
            titleView.visibility = View.VISIBLE
            titleView.animate().alpha(1.0f).setDuration(1500L).start()
            titleView.animate().translationY(0.0f).setDuration(1500L).start()
            val logoView = binding.logoView
            val logoY = logoView.y + (offset / 2).toFloat()
            logoView.y = logoY
            logoView.alpha = 0.0f
            logoView.visibility = View.VISIBLE
            logoView.animate().alpha(1.0f).setDuration(1500L).start()
            logoView.animate().translationY(0.0f).setDuration(1500L).start()
        }
        val progressBar = binding.progressBar
        // The start time is taken right before the first leg, so every timeout is measured from
        // when the bar begins.
        startTimeMillis = System.currentTimeMillis()
        startProgressAnimation(
            progressBar,
            splashDelayMillis,
            0,
            60,
            ProgressEndListener(this, progressBar)
        )
        // On SDK 30–32 the bar is paused immediately. It is resumed later by SplashHandler once
        // the window gains focus.
        if (isBuggyAndroidVersion()) {
            progressAnimator?.pause()
        }
        // Registers this activity as the listener, so each branch below reports back through
        // onLoadSuccess or onLoadFailure. onDestroy clears it.
        ExitAdManager.getInstance().callback = this
        val splashAdManager = ExitAdManager.getInstance()
        // Locks the shared manager so the loading, ready and loader checks and updates happen as
        // one step.
        synchronized(splashAdManager) {
            // With ads disabled, failure is reported at once, which goes straight on to
            // finishBottomAnimation.
            if (!AdGate.canShowAds(this)) {
                splashAdManager.callback?.onLoadFailure()
            } else {
                // A load still marked as in progress is dismissed, so the checks below start from
                // a cleared state.
                if (splashAdManager.loading) {
                    splashAdManager.dismiss(this)
                    splashAdManager.loading = false
                }
                // A ready ad is reported as success at once. Otherwise a stale loader is
                // dismissed, and either the remaining loader counts as success or a new
                // SplashAdLoader is started.
                val adExpired = splashAdManager.isAdReady(this)
                if (!adExpired) {
                    if (splashAdManager.loadTime != 0L) {
                        val now = System.currentTimeMillis()
                        val oneHour = AdConfig.cacheTimeout()
                        if (now - splashAdManager.loadTime > oneHour) {
                            splashAdManager.dismiss(this)
                        }
                    }
                    val ad = splashAdManager.splashLoader
                    if (ad != null) {
                        splashAdManager.callback?.onLoadSuccess()
                    } else {
                        val splashAdLoader = SplashAdLoader()
                        splashAdManager.splashLoader = splashAdLoader
                        val appOpenContext = AppOpenContext(splashAdManager, this)
                        // AppOpenContext connects the loader back to the manager and this
                        // activity, so the outcome reaches this activity's callbacks.
                        splashAdLoader.loadAd(this, appOpenContext)
                        splashAdManager.loadTime = System.currentTimeMillis()
                    }
                } else {
                    splashAdManager.callback?.onLoadSuccess()
                }
            }
        }
        val fromNotification = intent.getBooleanExtra("from_notification", false)
        if (fromNotification) {
            ReminderScheduler.onOpenedFromNotification(this)
        }
        // The video assets are copied only until the "video_data_copy_success_2" preference is
        // true. One AssetCopier is shared through AssetCopier.instance, and the copy runs on its
        // own thread into the video directory.
        val prefs = ComponentHolder.getPrefs(this)
        val key = "video_data_copy_success_2"
        val copySuccess = prefs.getBoolean(key, false)
        if (!copySuccess) {
            var copier = AssetCopier.instance
            if (copier == null) {
                copier = AssetCopier(this)
                AssetCopier.instance = copier
            }
            copier = AssetCopier.instance

            val targetDir = ActivityNavigator.getVideoDir(this)
            Thread(AssetCopyTask(copier, targetDir)).start()
            copier.listener = VideoCopyListener(this)
        }
        "context"
        // When needUpdate reports true, this downloads the base audio data and refreshes the
        // stored days for the three workout ids 100001, 100002 and 100003.
        val isEligible = WorkoutDayUtils.needUpdate(this)
        if (isEligible) {
            AudioDownloader.download("base_data", null, false, false)
            WorkoutDayUtils.update(this, 100001L, WorkoutDayStore.get(this, 100001L), null)
            WorkoutDayUtils.update(this, 100002L, WorkoutDayStore.get(this, 100002L), null)
            WorkoutDayUtils.update(this, 100003L, WorkoutDayStore.get(this, 100003L), null)
        }
        // Posting to the main looper makes SplashInitTask run after initView has returned.
        Handler(Looper.getMainLooper()).post(SplashInitTask(this))
        val intentAction = intent
        if (intentAction != null) {
            val actionValue = intent.action
            // Sets launchAction to 2 only when the intent action equals the add-drink action
            // resolved through IntentActions.
            val actionMatch = actionValue != null &&
                IntentActions.get(this, "action_add_drink") == actionValue
            if (actionMatch) {
                launchAction = 2
            }
        }
        PriceCache.prefetch()
    }

    /**
     * Marks the launch as coming from the splash and opens MainActivity with the page and source
     * extras. For example, a plain launch sends page 1 and from 0, while the add-drink action
     * sends page 0 and from 2.
     */
    fun goToMain() {
        val tracker = LaunchTracker.getInstance(this)
        tracker.fromSplash = true

        val tabIndex = if (launchAction != 2) 1 else 0
        val bundle = arrayOf(
            Pair("main_from_page", "from_splash"),
            Pair("page", tabIndex),
            Pair("from", launchAction)
        )

        ActivityNavigator.startActivity(this, MainActivity::class.java, bundle)
        finish()
    }

    /**
     * Clears pendingNavigation, then opens the guide or the main screen depending on
     * showGuideFirst, and after that calls AppRouter.init. It is reached from onResume,
     * onConsentResult, onLoadSkipped, the saved-state shortcut and proceedAfterConsent. Exceptions
     * are only printed.
     */
    private fun goToNextScreen() {
        try {
            pendingNavigation = false
            val shouldShowGuide = showGuideFirst
            if (shouldShowGuide) {
                ActivityNavigator.startActivity(this, NewUserGuideActivity::class.java, arrayOf())
                finish()
            } else {
                goToMain()
            }
            AppRouter.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a new integer animator from startValue to endValue. ProgressUpdateListener receives
     * the end value and endListener, so it decides when the leg is finished. Earlier animators are
     * not stopped here, so callers such as finishBottomAnimation cancel them first.
     */
    private fun startProgressAnimation(
        progressBar: ProgressBar,
        duration: Long,
        startValue: Int,
        endValue: Int,
        endListener: () -> Unit
    ) {
        val animator = ValueAnimator.ofInt(startValue, endValue)
        animator.duration = duration
        animator.addUpdateListener(ProgressUpdateListener(progressBar, endValue, endListener))
        progressAnimator = animator
        progressAnimator?.start()
    }

    /**
     * A true result defers navigation to the next onResume through pendingNavigation. A false
     * result navigates immediately.
     */
    override fun onConsentResult(canProceed: Boolean) {
        if (canProceed) {
            pendingNavigation = true
        } else {
            goToNextScreen()
        }
    }

    /**
     * Ignored on SDK 30–32. Otherwise it records a successful load and runs the closing animation
     * once the activity is at least started.
     */
    override fun onLoadSuccess() {
        val isBuggyDevice = isBuggyAndroidVersion()
        if (!isBuggyDevice) {
            loadFinished = true
            loadSucceeded = true
            lifecycleScope.launchWhenStarted {
                finishBottomAnimation(this@SplashActivity)
            }
        }
    }

    override fun onLoadSkipped() {
        goToNextScreen()
    }

    /**
     * Animator listeners are removed before cancel, so no end callback fires during teardown. The
     * ExitAdManager callback is also cleared, so later ad results no longer reach this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        ExitAdManager.getInstance().callback = null
        binding.animationView.animate().cancel()
    }

    /**
     * Drops any pending resume message and pauses the bar while the activity is in the background.
     */
    override fun onPause() {
        super.onPause()
        uiHandler?.removeMessages(0)
        progressAnimator?.pause()
    }

    /**
     * More than 7000 ms after the start, and outside SDK 30–32, the bar jumps to 100. With no ad
     * result yet, the next screen opens after 50 ms; with a result, after 500 ms it either shows
     * the ad (on success) or navigates. For example, returning after 10 s with a loaded ad shows
     * the ad.
     */
    override fun onResume() {
        super.onResume()
        val elapsedTime = System.currentTimeMillis() - startTimeMillis
        val isOvertime = elapsedTime > 7000
        val isBuggyDevice = isBuggyAndroidVersion()
        if (isOvertime && !isBuggyDevice) {
            binding.progressBar.progress = 100
            if (!loadFinished) {
                lifecycleScope.launchWhenStarted {
                    delay(50L)
                    goToNextScreen()
                }
            } else {
                lifecycleScope.launchWhenStarted {
                    delay(500L)
                    if (loadSucceeded) {
                        proceedAfterConsent(this@SplashActivity)
                    } else {
                        goToNextScreen()
                    }
                }
            }
        } else {
            // On the normal path, a paused bar is resumed and any navigation deferred by
            // onConsentResult is carried out.
            val animPaused = progressAnimator?.isPaused == true
            if (animPaused && !isBuggyDevice) {
                progressAnimator?.resume()
            }
            if (pendingNavigation) {
                goToNextScreen()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is the flag that initView checks on recreation to skip the splash.
        outState.putBoolean("hasShownSplash", true)
    }

    /**
     * Gaining focus on SDK 30–32 keeps the bar paused and schedules message 0 after 2500 ms on
     * vivo or iqoo devices, or 1000 ms elsewhere. Otherwise a paused bar below 100 resumes. Losing
     * focus cancels any scheduled resume and pauses the bar.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val handler = uiHandler
        val animPaused = progressAnimator?.isPaused == true
        if (hasFocus) {
            if (isBuggyAndroidVersion()) {
                progressAnimator?.pause()
                val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
                val isCustomOS = manufacturer == "vivo" || manufacturer == "iqoo"
                val delay = if (isCustomOS) 2500L else 1000L
                handler.sendEmptyMessageDelayed(0, delay)
            } else if (animPaused && binding.progressBar.progress != 100) {
                progressAnimator?.resume()
            }
        } else {
            handler.removeMessages(0)
            progressAnimator?.pause()
        }
    }

    override fun getLayoutId(): Int {
        // Window features only take effect when requested before the content view is set.
        requestWindowFeature(1)
        val window = getWindow()
        val decorView = window.decorView
        decorView.systemUiVisibility = 4
        return R.layout.activity_splash
    }

    /**
     * Ignored on SDK 30–32. Otherwise it records a failed load and still runs the closing
     * animation, which later leads to navigation without an ad.
     */
    override fun onLoadFailure() {
        val isBuggyDevice = isBuggyAndroidVersion()

        if (!isBuggyDevice) {
            loadFinished = true
            loadSucceeded = false
            lifecycleScope.launchWhenStarted {
                finishBottomAnimation(this@SplashActivity)
            }
        }
    }

    /**
     * Holds the activity weakly, so a delayed message does not keep a destroyed activity alive.
     * Message 0 resumes the bar only if it is currently paused.
     */
    class SplashHandler(activity: SplashActivity) : Handler() {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get() ?: return
            if (msg.what == 0) {
                val animator = activity.progressAnimator
                if (animator?.isPaused == true) {
                    activity.progressAnimator?.resume()
                }
            }
        }
    }

    companion object {

        // On these versions the progress animation is paused and resumed later by SplashHandler.
        fun isBuggyAndroidVersion(): Boolean {
            // Returns true only for SDK 30, 31 and 32. On these versions onLoadSuccess and
            // onLoadFailure do nothing, and onResume never takes the overtime path.
            val sdkInt = Build.VERSION.SDK_INT
            return sdkInt >= 30 && sdkInt < 33
        }

        /**
         * Acts only within 6000 ms of the start. It cancels the current leg and animates from the
         * current value to 100 over 1000 ms, ending in FinishAnimationEndListener. For example, a
         * result at 1.5 s with the bar near 38 runs it from 38 to 100 in one second.
         */
        fun finishBottomAnimation(activity: SplashActivity) {
            val progressBar = activity.binding.progressBar
            val elapsed = System.currentTimeMillis() - activity.startTimeMillis
            val notTimedOut = elapsed < 6000
            if (notTimedOut) {
                activity.progressAnimator?.removeAllListeners()
                activity.progressAnimator?.cancel()
                val currentProgress = progressBar.progress
                activity.startProgressAnimation(
                    progressBar,
                    1000,
                    currentProgress,
                    100,
                    FinishAnimationEndListener(activity)
                )
            }
        }

        /**
         * With the debug skip flag set, it navigates and marks the ad as skipped. Otherwise it
         * asks ExitAdManager to show the ad and does not navigate itself.
         */
        fun proceedAfterConsent(activity: SplashActivity) {
            if (DebugFlags.skipSplashAd) {
                activity.goToNextScreen()
                SplashAdFlags.adSkipped = true
            } else {
                val exitAdManager = ExitAdManager.getInstance()
                exitAdManager.showAd(activity)
            }
        }
    }

}
