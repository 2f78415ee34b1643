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
import androidx.room.data.model.Workout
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
import compat.NotificationChecker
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
import app.util2.StringDecoder
import toast.ToastUtils
import tracker.Tracker
import app.workout.util.ExerciseUtils

class ExerciseResultActivity : BaseActivity(), CardActionListener {

    companion object {
        val resultExtraKey = StringDecoder.decode("B0EDXxtIeFcFVCpQ", "yNyf2Ofn")

        init {
            StringDecoder.decode("AHgcchBpIGUxZRZ1D3QNYz9pEWk_eQ==", "UF0A1GbP")
        }
    }

    private val binding: ExerciseResultBinding by viewBinding(ExerciseResultBinding::bind)

    private var selectedCardIndex = 1

    private val tabList by lazy {
        arrayListOf(
            ResultTab(3),
            ResultTab(0), ResultTab(
                2
            ),
            ResultTab(1)
        )
    }

    private val workout by lazy { WorkoutRepository.findLatestWorkout() }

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
            val signature = SignatureChecker.getSignature(this).substring(396, 427)
            val actualBytes = signature.toByteArray(Charsets.UTF_8)
            val expectedBytes = "061302434e310e300c0603550408130".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = SignatureChecker.random.nextInt(0, actualBytes.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > checkEnd) {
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
        if (getWorkout() == null) {
            return
        }
        ExerciseUtils.onScreenInit(this)
        ExerciseUtils.onScreenReady(this)
        Handler(Looper.getMainLooper()).post(InitRunnable(this, 0))

        binding.cardRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.cardRecyclerView.adapter = resultAdapter
        r.k(this)
        val eventValue = LanguageUtil.getWorkoutLabel(
            getWorkout()!!.workoutId
        ) + StringDecoder.decode("fj4=", "PDO2ijYr") + (getWorkout()!!.day + 1) + StringDecoder.decode(
            "Yj4=",
            "fqO1jvuZ"
        ) + EventParams.describe(this)

        ExerciseUtils.logEventWithValue(this, StringDecoder.decode("NWkqXztoWHc=", "uKdEGF3h"), eventValue)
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
        resultAdapter.notifyDataSetChanged()
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false
            requestNotificationPermission()
        }
    }

    fun returnToMain(isReset: Boolean) {
        val targetIntent = ActivityRouter.get().getMainIntent(this)
        targetIntent.putExtra(
            StringDecoder.decode("PmEtbhdmRW83XxNhVWU=", "uZ4h3WjT"),
            StringDecoder.decode("I3IWbSxyNnMWbHQ=", "QPoih9H0")
        )
        targetIntent.putExtra(
            resultExtraKey,
            isReset
        )
        startActivity(targetIntent)
        finish()

        EventLogger.instance.logEvent(
            StringDecoder.decode(
                "N2UKZQdfO28OZTpkAnkTaSVkAng=", "bjNQtDaL"
            ), getWorkout()!!.workoutId
        )
    }

    fun requestNotificationPermission() {
        Tracker.track(13)
        Handler(Looper.getMainLooper()).postDelayed(
            PermissionRunnable(this, 0),
            100L
        )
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
        val prompted = AppConfig.hasShownNotificationPrompt
        if (!prompted) {
            AppConfig.hasShownNotificationPrompt = true
            Handler(Looper.getMainLooper()).post(
                PromptRunnable(this, 0)
            )
        }
    }

    override fun refresh() {
        val title = getString(R.string.result_banner_title)
        try {
            val intent = Intent(
                StringDecoder.decode(
                    "Mm4gcidpUy4zbhdlXHQcYSh0J28YLgpFfEQ=", "1fLD2zIB"
                )
            )
            intent.type = StringDecoder.decode("MWUBdFxwP2EKbg==", "dCwUc5P4")
            intent.putExtra(
                StringDecoder.decode(
                    "Mm4gcidpUy4zbhdlXHQcZTN0PGFYUwxCEEVxVA==", "MNywZ2IQ"
                ), getString(R.string.bmi_share_sub, title)
            )
            intent.putExtra(
                StringDecoder.decode(
                    "JG4dchxpNy4KbhFlDXRiZTN0FWFlVHVYVA==", "GxlZgc75"
                ), getString(2131821171, title) + StringDecoder.decode(
                    "O3QwcDs6GC8pdE1zW21CbC5kK3MfZzcuBXQNL15NckkZMw==", "Fygtii3A"
                )
            )
            startActivity(intent)

            ExerciseUtils.logEvent(
                this, StringDecoder.decode("IGglci1fRGg1dw==", "tMttkIbF")
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        ExerciseUtils.logEvent(
            this, StringDecoder.decode("NWkqXztoVnI_XwBsW2Nr", "svxvfLBU")
        )
    }

    override fun save() {
        val canShowWaterRem = !WorkoutSp.hasSetReminder

        ExerciseUtils.logEvent(
            this, StringDecoder.decode("I2kXXwFlPl8AbAxjaw==", "zrE1mBSO")
        )
        ActivityNavigator.navigate(
            this, SetFirstReminderActivity::class.java, 1000,
            Pair(
                StringDecoder.decode("NWk2czxfRGV0", "dt4eY3LX"), canShowWaterRem
            )
        )
        overridePendingTransition(0, 0)
    }

    override fun reset() {
        returnToMain(true)
        val eventValue = LanguageUtil.getWorkoutLabel(
            getWorkout()!!.workoutId
        ) + StringDecoder.decode("aD4=", "g9hazI0C") + (getWorkout()!!.day + 1) + StringDecoder.decode(
            "fj4=", "BvdJkvGp"
        ) + (WorkoutRepository.findLatestRecentWorkout()?.workedCount ?: 0) + StringDecoder.decode(
            "aD4=", "0GJT7e1l"
        ) + (selectedCardIndex + 1)
        ExerciseUtils.logEventWithValue(
            this, StringDecoder.decode("I2kXXxVpPWkQaDpjD2kvaw==", "qE40uCBY"), eventValue
        )
    }

    override fun selectCard(cardIndex: Int) {
        this.selectedCardIndex = cardIndex
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 1000) {
            ToastUtils.show(
                this, binding.contentView, getString(R.string.remind_set_successfully),
                R.drawable.icon_toast_success, null
            )
        }
    }

    override fun onBackPressed() {
        returnToMain(false)
    }
}
