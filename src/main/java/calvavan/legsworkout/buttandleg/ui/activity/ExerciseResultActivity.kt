/*
 * Shows the result screen for the latest workout. On init it checks the app signature, stops if
 * there is no latest workout, then fills a vertical card list from the result adapter and logs a
 * show event. The adapter calls back through CardActionListener to share, open reminder setup,
 * finish, or record the selected card. Finishing and pressing back both go through returnToMain,
 * which starts the main screen with extras and closes this one. Notification permission is
 * requested only when pendingPermissionCheck is set before onResume, and the follow-up prompt is
 * posted at most once, tracked in AppConfig.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import analytics.EventLogger
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.appcompat.property.viewBinding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.r
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.workout.data.model.Workout
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.adapter.ResultAdapter
import callbacks.InitRunnable
import callbacks.NavigationClickListener
import callbacks.PermissionRunnable
import callbacks.PromptRunnable
import com.zaldadex.workout.framework.data.WorkoutSp
import common.EventParams
import app.billing.LanguageUtil
import notifications.NotificationChecker
import compat.PermissionRequester
import app.measure.AppConfig
import dailycard.CardActionListener
import databinding.ExerciseResultBinding
import hooks.ActivityHooks
import kotlinx.coroutines.launch
import model.ResultTab
import app.video.ActivityNavigator
import app.workout2.WorkoutRepository
import router.ActivityRouter
import security.SignatureChecker
import toast.ToastUtils
import tracker.Tracker
import app.workout.util.ExerciseUtils
import app.daily.home.AnalyticsHelper

class ExerciseResultActivity : BaseActivity(), CardActionListener {

    companion object {
        /**
         * Extra that tells the main screen whether it was reached by finishing (true, from reset)
         * or by back (false).
         */
        val resultExtraKey = "TAG_SHOW_TIP"

        init {
            "ExerciseResultActivity"
        }
    }

    private val binding: ExerciseResultBinding by viewBinding(ExerciseResultBinding::bind)

    /**
     * Zero-based index from selectCard, logged one-based in reset, so the default of 1 is logged
     * as 2.
     */
    private var selectedCardIndex = 1

    /**
     * Tab order handed to the adapter is 3, 0, 2, 1; the list is built once, on first use by the
     * adapter.
     */
    private val tabList by lazy {
        arrayListOf(
            ResultTab(3),
            ResultTab(0), ResultTab(
                2
            ),
            ResultTab(1)
        )
    }

    /**
     * Looked up once on first access and cached for the activity's life, so later calls return the
     * same workout even if the repository changes.
     */
    @get:JvmName("latestWorkout") private val workout by lazy { WorkoutRepository.findLatestWorkout() }

    fun getWorkout(): Workout? {
        return workout
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_result
    }

    override fun initContent() {
        ActivityHooks.onInit(this)
        // Compares part of the signing certificate with the expected value, either a random-length prefix or all of it
        try {
            // Takes characters 396 to 426 (31 chars); a shorter signature throws, which the catch
            // below treats as a failure.
            val signature = SignatureChecker.getSignature(this).substring(396, 427)
            val actualBytes = signature.toByteArray(Charsets.UTF_8)
            val expectedBytes = "061302434e310e300c0603550408130".toByteArray(Charsets.UTF_8)
            // An even or odd millisecond picks between a partial prefix check and a full byte
            // comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // checkEnd is in [0, size/2), and the loop compares indices 0 through checkEnd
                // inclusive; with 31 bytes the bound is 15, so 1 to 15 bytes are compared.
                val checkEnd = SignatureChecker.random.nextInt(0, actualBytes.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > checkEnd) {
                        // 134217728 equals 0x8000000, so the xor below is zero only when the loop
                        // ran past checkEnd; a mismatch leaves 16, which xors to nonzero.
                        result = 134217728
                        break
                    }
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!expectedBytes.contentEquals(actualBytes)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
        // Returning here leaves the list without a layout manager or adapter, and no show event is
        // logged.
        if (getWorkout() == null) {
            return
        }
        ExerciseUtils.onScreenInit(this)
        ExerciseUtils.onScreenReady(this)
        Handler(Looper.getMainLooper()).post(InitRunnable(this, 0))

        binding.cardRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The first read of resultAdapter creates it, passing the cached workout, which the check
        // above has shown to be non-null.
        binding.cardRecyclerView.adapter = resultAdapter
        r.k(this)
        // day is zero-based and shown one-based; label "L" on day 0 gives "L->1->" plus the
        // described params.
        val eventValue = LanguageUtil.getWorkoutLabel(
            getWorkout()!!.workoutId
        ) + "->" + (getWorkout()!!.day + 1) + "->" + EventParams.describe(this)

        ExerciseUtils.logEventWithValue(this, "fin_show", eventValue)
    }

    override fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        AnalyticsHelper.attachToolbar(toolbar)

        AnalyticsHelper.setEnabled(false, this)

        toolbar?.setNavigationOnClickListener(
            NavigationClickListener(this)
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 8000 is the code used in requestNotificationPermission; the prompt is considered whether
        // or not the permission was granted.
        if (requestCode == 8000) {
            lifecycleScope.launch {
                showNotificationPrompt()
            }
        }
    }

    private val resultAdapter by lazy {
        ResultAdapter(
            tabList,
            getWorkout(), this
        )
    }

    var pendingPermissionCheck = false

    override fun onResume() {
        super.onResume()
        // Rebinds every card on each resume, so data changed by another screen, such as the
        // reminder setup, shows up.
        resultAdapter.notifyDataSetChanged()
        if (pendingPermissionCheck) {
            // The flag is cleared before the request so that each setting causes one request.
            pendingPermissionCheck = false
            requestNotificationPermission()
        }
    }

    fun returnToMain(isReset: Boolean) {
        val targetIntent = ActivityRouter.get().getMainIntent(this)
        targetIntent.putExtra(
            "main_from_page",
            "from_result"
        )
        targetIntent.putExtra(
            resultExtraKey,
            isReset
        )
        startActivity(targetIntent)
        // The activity finishes before logging, but the workout is already cached, so the event
        // still gets its id.
        finish()

        getWorkout()?.let {
            EventLogger.instance.logEvent(
                "reset_home_day_index", it.workoutId
            )
        }
    }

    fun requestNotificationPermission() {
        Tracker.track(13)
        Handler(Looper.getMainLooper()).postDelayed(
            PermissionRunnable(this, 0),
            100L
        )
        // Only Android 13 and later have the runtime notification permission. It is asked at most
        // once, recorded in AppConfig; if notifications are already enabled, the prompt is shown
        // instead. Older versions, or later calls, fall through to the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!AppConfig.hasRequestedNotificationPermission) {
                val notificationsChecker = NotificationChecker(this)
                if (notificationsChecker.isEnabled()) {
                    showNotificationPrompt()
                } else {
                    AppConfig.hasRequestedNotificationPermission = true
                    PermissionRequester.request(
                        this, arrayOf(
                            "android.permission.POST_NOTIFICATIONS"
                        ), 8000
                    )
                }
                return
            }
        }
        showNotificationPrompt()
    }

    fun showNotificationPrompt() {
        // The flag is set before posting, so a second call cannot post the prompt again.
        val prompted = AppConfig.hasShownNotificationPrompt
        if (!prompted) {
            AppConfig.hasShownNotificationPrompt = true
            Handler(Looper.getMainLooper()).post(
                PromptRunnable(this, 0)
            )
        }
    }

    /**
     * Builds a plain-text share intent. If starting it throws, share_show is skipped, but
     * fin_share_click is still logged in both cases.
     */
    override fun refresh() {
        val title = getString(R.string.result_banner_title)
        try {
            val intent = Intent(
                "android.intent.action.SEND"
            )
            intent.type = "text/plain"
            intent.putExtra(
                "android.intent.extra.SUBJECT", getString(R.string.bmi_share_sub, title)
            )
            intent.putExtra(
                "android.intent.extra.TEXT", getString(2131821171, title) + "https://st.simpledesign.ltd/mM3IJ3"
            )
            startActivity(intent)

            ExerciseUtils.logEvent(
                this, "share_show"
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        ExerciseUtils.logEvent(
            this, "fin_share_click"
        )
    }

    override fun save() {
        // True when no reminder has been set yet; sent to the reminder screen as "first_set".
        val canShowWaterRem = !WorkoutSp.hasSetReminder

        ExerciseUtils.logEvent(
            this, "fin_rem_click"
        )
        // Request code 1000 pairs with onActivityResult, which shows a toast when the reminder
        // screen returns 1000.
        ActivityNavigator.navigate(
            this, SetFirstReminderActivity::class.java, 1000,
            Pair(
                "first_set", canShowWaterRem
            )
        )
        // Zero resources turn off the transition animation.
        overridePendingTransition(0, 0)
    }

    override fun reset() {
        returnToMain(true)
        // returnToMain has already called finish, but this method goes on. For example, day 2,
        // workedCount 5 and card index 1 give "L->3->5->2"; workedCount is 0 when there is no
        // recent workout.
        val eventValue = LanguageUtil.getWorkoutLabel(
            getWorkout()!!.workoutId
        ) + "->" + (getWorkout()!!.day + 1) + "->" + (WorkoutRepository.findLatestRecentWorkout()?.workedCount ?: 0) + "->" + (selectedCardIndex + 1)
        ExerciseUtils.logEventWithValue(
            this, "fin_finish_click", eventValue
        )
    }

    override fun selectCard(cardIndex: Int) {
        this.selectedCardIndex = cardIndex
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the result code must be 1000 for the success toast.
        if (requestCode == 1000 && resultCode == 1000) {
            ToastUtils.show(
                this, binding.contentView, getString(R.string.remind_set_successfully),
                R.drawable.icon_toast_success, null
            )
        }
    }

    /**
     * Back never just pops; it always opens the main screen with the reset flag false.
     */
    override fun onBackPressed() {
        returnToMain(false)
    }
}
