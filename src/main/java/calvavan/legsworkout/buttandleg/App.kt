/*
 * Configures the application process at startup: it wires the workout library, language list,
 * sounds, crash reporting, A/B flags, water reminder and body data into shared singletons and hook
 * fields. The work lives in onCreate and runs only when shouldInit() allows it. Most steps store a
 * callback or provider in a static field that other code reads later, so the order of assignments
 * matters only where a later step reads an earlier one, as with WorkoutLib.config and LevelNames.
 * Locale handling is split: getBaseContext and onConfigurationChanged reapply
 * ProcessLifecycle.locale, and onCreate loads the supported language codes.
 */
package calvavan.legsworkout.buttandleg

import android.app.ActivityManager
import android.app.Application
import android.app.dly.model.DailyCardConfig
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Looper
import android.text.TextUtils
import base.BaseApplication
import calvavan.legsworkout.buttandleg.router.AppRouter
import calvavan.legsworkout.buttandleg.ui.SplashActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import config.WorkoutSettings
import core.AppContext
import dailycard.AppDailyCardAdapter
import datahooks.DataHooks
import event.EventDialogProvider
import feature.FeatureHooks
import app.googlefit.GoogleFitManager
import app.googlefit.WorkoutSource
import helper.AbTestConfig
import helper.DailyCardSupport
import helper.InBodyPropertiesHelper
import helper.TextWorkoutSource
import helper.UserIdentity
import hooks.ExtraConfig
import inbody.AppBodyPropertiesProvider
import java.io.File
import java.util.Properties
import app.locale.LocaleHelper
import lifecycle.ActivityStack
import listeners.DataCallback
import listeners.ExtraCallback
import listeners.FeatureCallback
import listeners.LocaleCallback
import listeners.SettingsCallback
import listeners.WaterReminderListener
import listeners.WorkoutProgressListener
import loader.LevelNames
import loader.LoadCallback
import loader.PreloadTask
import loader.WorkoutLoader
import locale.ProcessLifecycle
import logging.CrashHandler
import debug.DebugPreferences
import remote.ServerConfig
import report.ErrorReporter
import sound.SoundPlayer
import support.EventHooks
import app.daily.home.LocaleUtils
import supportlang.SupportLanguages
import toolkit.ToolkitManager
import tracker.ActivityTracker
import tracker.TrackerIdleHandler
import tts.AppVoicePlayer
import app.util2.FloatMath
import userdata.BodyRecords
import userdata.UserSp
import utils.FontUtils
import utils.TimeTextUtils
import voice.VoiceConfig
import water.WaterReminder
import app.preferences.DrinkSettings
import app.workout4.WorkoutConfig
import workoutlib.WorkoutLib

class App : BaseApplication() {

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun matchAll(input: String?, regexes: Array<String>): BooleanArray {
            return BooleanArray(regexes.size) { i ->
                input?.contains(regexes[i]) == true
            }
        }
    }

    /**
     * Supplies time labels by delegating to TimeTextUtils, with the application as context and the
     * arguments passed in the order (time, type).
     */
    override fun createWorkoutSource(): WorkoutSource = object : TextWorkoutSource() {
        override fun getTimeText(type: Int, time: Long): String =
            TimeTextUtils.getTimeText(this@App, time, type)
    }

    override fun setup() {
    }


    /**
     * Each call writes ProcessLifecycle.locale into the resources configuration, so resources
     * resolved from this context follow the in-app locale. If resources or configuration is null,
     * or any step throws, the context comes back unchanged.
     */
    override fun getBaseContext(): Context {
        val context = super.getBaseContext()

        return try {
            val locale = ProcessLifecycle.locale
            val config = context.resources?.configuration ?: return context
            config.setLocale(locale)
            context.resources?.updateConfiguration(config, null)
            context
        } catch (e: Exception) {
            e.printStackTrace()
            context
        }
    }


    /**
     * Both branches end the same way: defaultLocale is the chosen in-app locale when one is set,
     * and otherwise the current system locale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val systemLocale = if (ProcessLifecycle.isLocaleSet) {
            ProcessLifecycle.locale
        } else {
            LocaleUtils.getSystemLocale()
        }
        LocaleHelper.defaultLocale = if (ProcessLifecycle.isLocaleSet) ProcessLifecycle.locale else systemLocale
    }

    override fun onCreate() {
        super.onCreate()

        // Everything below runs only when shouldInit() is true. When it is false, none of the
        // hooks, singletons or listeners below are set up.
        if (shouldInit()) {
            AppContext.context = applicationContext
            WorkoutSettings.timeoutMillis = 30000
            AppRouter.init()
            androidx.lifecycle.u_2.b = false

            val builder = WorkoutConfig.WorkoutConfigBuilder()
            builder.name = "workout"
            builder.path = "file:///android_asset/" +
                    (if (!TextUtils.isEmpty(builder.name)) builder.name + File.separator + "action_img/" else "action_img/")
            builder.url = "file:///android_asset/" +
                    (if (!TextUtils.isEmpty(builder.name)) builder.name + File.separator + "action_women_img/" else "action_women_img/")
            builder.label =
                if (!TextUtils.isEmpty(builder.name)) builder.name + File.separator + "language" else "language"
            // These three level keys and their ids end up in WorkoutLib.config.files and are later
            // copied into LevelNames.names.
            builder.addFile("lv1", 100001L)
            builder.addFile("lv2", 100002L)
            builder.addFile("lv3", 100003L)
            // Caching is on only when the stored gender equals 1.
            builder.cacheable = UserSp.gender == 1
            builder.enabled = false
            builder.progress = WorkoutProgressListener(this)

            val appContext = applicationContext
            val workoutConfig = WorkoutConfig(
                builder.name,
                builder.path,
                builder.url,
                builder.label,
                builder.files,
                builder.progress,
                builder.cacheable,
                builder.enabled,
                builder.active
            )
            // The config object is built before these guards run, but it is published to
            // WorkoutLib only after both guards pass. Running onCreate off the main thread, or
            // with a non-Application context, throws and stops startup.
            if (appContext !is Application) {
                throw RuntimeException("Init must in Application")
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw RuntimeException("Must in UiThread")
            }
            WorkoutLib.config = workoutConfig

            // Load the supported language codes once, splitting region variants (with "_") from plain ones
            val folder = workoutConfig.name
            // The language list is loaded only when no in-app locale is set and the list is still
            // empty. This keeps a filled list from being loaded again.
            if (ProcessLifecycle.isLocaleSet) {
                ProcessLifecycle.refreshLocale()
            } else {
                val languages = SupportLanguages.languages
                if (languages.isEmpty()) {
                    try {
                        val properties = Properties()
                        val fileName = if (!folder.isNullOrEmpty()) {
                            folder + File.separator + "support_languages.properties"
                        } else {
                            "support_languages.properties"
                        }
                        properties.load(appContext.assets.open(fileName))
                        val property = properties.getProperty("languages")
                        // A value with no "@" at all, such as a single code "en", yields null, and
                        // both lists end up empty. With "en@de@pt_BR@" the trailing empty piece is
                        // dropped, giving en and de as plain languages and pt_BR as a region
                        // language.
                        val codes: Array<String>? = if (property != null && property.contains("@")) {
                            property.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        } else {
                            null
                        }
                        // Both lists are cleared before filling, so a repeat load cannot add the
                        // same code twice. If the asset cannot be opened, the exception is caught
                        // before this point and the lists stay untouched.
                        languages.clear()
                        val regionLanguages = SupportLanguages.regionLanguages
                        regionLanguages.clear()
                        if (codes != null) {
                            for (code in codes) {
                                if (code.contains("_")) {
                                    regionLanguages.add(code)
                                } else {
                                    languages.add(code)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // This must follow the assignment of WorkoutLib.config, because it reads the level
            // files from that config.
            LevelNames.names.putAll(WorkoutLib.config.files)
            // Preloading runs on its own thread while WorkoutLoader.load starts in parallel.
            // Nothing here waits for either to finish.
            Thread(PreloadTask(appContext)).start()
            WorkoutLoader.load(appContext, LoadCallback(appContext))
            try {
                // Slots 0 and 13 of the shared sound id array receive the loaded tick and cheer
                // sounds. If any step in this block throws, the rest of the block is skipped,
                // including the voice player assignment.
                val ids = SoundPlayer.soundIds

                ids[ZERO] =
                    SoundPlayer.soundPool.load(SoundPlayer.context, R.raw.td_di, 1)
                ids[13] =
                    SoundPlayer.soundPool.load(SoundPlayer.context, R.raw.cheer, 1)
                if (WorkoutSettings.quietSound) {
                    SoundPlayer.setVolume(0.5f)
                }
                VoiceConfig.player = AppVoicePlayer()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            InBodyPropertiesHelper.provider = AppBodyPropertiesProvider()

            // The event dialog provider is installed only when both the resource flag and the
            // debug preference are true.
            if (resources.getBoolean(R.bool.enable_event_dialog)) {
                if (DebugPreferences.debugOpenEventDialog) {
                    // Double-checked locking creates at most one tracker. It is registered for
                    // activity callbacks once and records the uncaught-exception handler that was
                    // current at that moment.
                    if (ActivityTracker.instance == null) {
                        synchronized(ActivityTracker::class.java) {
                            if (ActivityTracker.instance == null) {
                                val tracker = ActivityTracker(applicationContext)
                                ActivityTracker.instance = tracker
                                registerActivityLifecycleCallbacks(tracker)
                                ActivityTracker.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                                Looper.myQueue().addIdleHandler(TrackerIdleHandler())
                            }
                        }
                    }
                    EventHooks.provider = EventDialogProvider()
                }
            }

            if (DailyCardSupport.isSupported(baseContext)) {
                DailyCardConfig.dailyCardConfigAdapter = AppDailyCardAdapter()
            }

            // System font replacement happens only when the process locale language is "en". It
            // covers the four named typeface slots.
            if (ProcessLifecycle.locale.language == "en") {
                FontUtils.replaceFont(this, "DEFAULT")
                FontUtils.replaceFont(this, "MONOSPACE")
                FontUtils.replaceFont(this, "SERIF")
                FontUtils.replaceFont(this, "SANS_SERIF")
            }

            LocaleHelper.debug = false
            LocaleHelper.callback = LocaleCallback(this)
            FeatureHooks.callback = FeatureCallback(this)
            ExtraConfig.enabled = false
            ExtraConfig.callback = ExtraCallback(this)

            // Errors are caught as well as Exceptions, so a failure in crash reporting or
            // analytics setup does not stop the rest of onCreate.
            try {
                ErrorReporter.handler = CrashHandler()

                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

                FirebaseCrashlytics.getInstance().setUserId(UserIdentity.userId)
                FirebaseAnalytics.getInstance(this).setUserId(UserIdentity.userId)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }

            // Each debug-chosen group string is checked against its candidate list with matchAll.
            // A null group leaves every match false.
            AbTestConfig.firstGroup = DebugPreferences.firstTestGroup
            AbTestConfig.secondGroup = DebugPreferences.secondTestGroup
            AbTestConfig.thirdGroup = DebugPreferences.thirdTestGroup
            AbTestConfig.firstMatches = matchAll(AbTestConfig.firstGroup, AbTestConfig.firstCandidates)
            AbTestConfig.secondMatches = matchAll(AbTestConfig.secondGroup, AbTestConfig.secondCandidates)
            AbTestConfig.thirdMatches = matchAll(AbTestConfig.thirdGroup, AbTestConfig.thirdCandidates)


            registerActivityLifecycleCallbacks(ActivityStack)
            try {
                com.google.android.gms.common.api.o_2.n(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This finds the current process name by matching its pid in the running-process list.
            // If the list is null or empty, or no entry matches, the name stays empty.
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcessList = am.runningAppProcesses
            var processName = ""
            if (runningProcessList != null && runningProcessList.isNotEmpty()) {
                for (processInfo in runningProcessList) {
                    if (processInfo != null && processInfo.pid == android.os.Process.myPid()) {
                        processName = processInfo.processName
                        break
                    }
                }
            }
            // The water reminder is configured only in the process whose name equals the package
            // name, which keeps it out of any secondary processes.
            if (processName == packageName) {
                val waterReminder = WaterReminder.getInstance(this)
                waterReminder.listener = WaterReminderListener()
                val drinkConfigJson =
                    ServerConfig.getString(this, null, "drink_config")

                // A non-empty remote "drink_config" JSON is parsed into DrinkSettings, and its six
                // values are copied onto the reminder's existing settings object. An empty string
                // or a null parse result leaves the current settings as they are.
                if (!TextUtils.isEmpty(drinkConfigJson)) {
                    val type: java.lang.reflect.Type =
                        object :
                            TypeToken<DrinkSettings>() {}.type
                    val settings: DrinkSettings? =
                        GsonBuilder().create().fromJson(drinkConfigJson, type)
                    if (settings != null) {
                        val drinkSetting: DrinkSettings =
                            waterReminder.drinkSettings
                        drinkSetting.setDrinkAlertMaxFactor(settings.getDrinkAlertMaxFactor())
                        drinkSetting.setDrinkAfterFactor(settings.getDrinkAfterFactor())
                        drinkSetting.setDrinkBeforeFactor(settings.getDrinkBeforeFactor())
                        drinkSetting.setDrinkProtectFactor(settings.getDrinkProtectFactor())
                        drinkSetting.setDrinkTarget(settings.getDrinkTarget())
                        drinkSetting.setDrinkKeeperEnable(settings.getDrinkKeeperEnable())
                    }
                }

                // The refresh comes after the remote values are copied, so the scheduler sees the
                // updated drink settings.
                waterReminder.getScheduler().refresh()

                waterReminder.launchActivity = SplashActivity::class.java
            }


            WorkoutSettings.callback = SettingsCallback(this)


            // This reads the latest stored weight and height. The values are converted to
            // kilograms and centimetres before they can be saved below.
            var w = BodyRecords.getLatestWeight().value
            var h = BodyRecords.getLatestHeight().value
            // A weight unit of 0 sends the weight through lbsToKg.
            if (UserSp.getWeightUnit() == 0) {
                w = FloatMath.lbsToKg(w)
            }

            // For inch units the height is multiplied by 2.54, so 70 becomes 177.8.
            if (FloatMath.isInch(UserSp.getHeightUnit())) {
                h *= 2.54
            }

            if (androidx.lifecycle.u_2.f(this)) {
                var authed = false
                try {
                    val account = GoogleSignIn.getLastSignedInAccount(this)
                    val signInOptions = GoogleFitManager.getFitnessOptions()
                    authed = GoogleSignIn.hasPermissions(account, signInOptions)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Weight and height are saved only when Fit permissions are missing or the check
                // threw. The saved flag makes this a one-time write, so later launches never
                // overwrite the first values.
                if (!authed) {
                    val sp: SharedPreferences =
                        getSharedPreferences("fit_permission_sp", Context.MODE_PRIVATE)
                    val hasSaved = sp.getBoolean("fit_permission_body_info_has_saved", false)
                    if (!hasSaved) {
                        // Three separate apply() calls write the weight, the height and then the
                        // flag. Each one runs asynchronously.
                        getSharedPreferences("fit_permission_sp", Context.MODE_PRIVATE)
                            .edit()
                            .putFloat("fit_permission_weight", w.toFloat())
                            .apply()

                        getSharedPreferences("fit_permission_sp", Context.MODE_PRIVATE)
                            .edit()
                            .putFloat("fit_permission_height", h.toFloat())
                            .apply()

                        getSharedPreferences("fit_permission_sp", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("fit_permission_body_info_has_saved", true)
                            .apply()

                    }
                }

            }

            DataHooks.callback = DataCallback()

            ToolkitManager.getInstance().init(getApplicationContext())

        }

    }
}
