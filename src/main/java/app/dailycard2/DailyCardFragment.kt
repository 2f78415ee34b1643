/*
 * Builds the daily home screen on top of DailyHomeFragment: it binds card views, shows or hides
 * the ZalreTec, fit-permission and water cards, and rebuilds the ordered card list from the stored
 * DailySp card config. Lifecycle callbacks drive it: onViewCreated binds views and sets the first
 * state, onStart logs the screen and refreshes visibility, and arrangeCards refills
 * cardsContainer. Drink events through onEventReceived, and animation callbacks from the
 * DailyDrinkView it listens to, refresh the water card or open DrinkDetailActivity. Returning from
 * the settings screen with request code 3 updates the drink module flag and alarms, then
 * rearranges the cards.
 */
package app.dailycard2

import android.app.Activity
import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import android.content.Intent
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.calendar.CalendarSettingsUtils
import app.config.RemoteConfigHelper
import app.daily.home.ActionClickListener
import app.daily.home.AnalyticsHelper
import app.daily.home.DailyHomeFragment
import app.daily.home.LocaleUtils
import lib.common.app.ui.router.DailyRouterProvider
import app.event.EventCenter
import app.fit.FitCardHelper
import app.image.CardImage
import app.preferences.AlarmPreferences
import app.preferences.LanreDorPreferences
import app.reminder2.ReminderManager
import app.settings.FitPermissionUtils
import app.settings.HomeSettingsUtils
import app.setup.ContextInitializer
import app.video.ActivityNavigator
import app.lanredor.LanreDorManager
import app.lanredor.anim.DrinkAnimationListener
import app.widget.TipHelper
import app.workout.image.WorkoutImageProvider
import app.workout.util.BodyRecordHelper
import app.workout.util.EventLogger
import app.workout.util.TrainingPlanUtils
import app.workout.util.WorkoutDayUtils
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.MyDailySettingActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWeightRecordActivity
import calvavan.legsworkout.buttandleg.view.ZalreTecCardView
import com.zaldadex.workout.lanredor.activity.DrinkDetailActivity
import com.zaldadex.workout.lanredor.views.DailyDrinkView
import dailycard.DailyCardDefaults
import java.util.Locale

/**
 * Registers itself as the DrinkAnimationListener of the water card's DailyDrinkView in
 * arrangeCards, so onAnimationStart and onAnimationStop receive that view's callbacks.
 */
class DailyCardFragment : DailyHomeFragment(), DrinkAnimationListener {

    /**
     * Bound in setupViews; reading it through getZalreTecCard before then throws, as it is
     * lateinit.
     */
    private lateinit var zalreTecCard: CardView
    /**
     * Null until arrangeCards finds the drink view inside the water card; every use goes through
     * ?. so earlier calls are skipped.
     */
    private var drinkView: DailyDrinkView? = null
    lateinit var zalreTecView: ZalreTecCardView
    lateinit var tvWeightLeft: TextView
    lateinit var weightInfoDivider: View
    lateinit var cardsContainer: LinearLayout

    /**
     * The last three names are the events onEventReceived handles; daily_home_refresh has no
     * branch in this class.
     */
    override fun getRequiredPermissions(): Array<String> {
        return arrayOf(
            "daily_home_refresh",
            "daily_refresh_drink",
            "daily_open_drink_detail",
            "daily_drink_finish"
        )
    }

    override fun onViewCreated() {
        val context = requireContext()
        CalendarSettingsUtils.init(context)
        ContextInitializer.init(context)

        // The lateinit view fields are assigned before super.onViewCreated() and
        // refreshWeightCard, which reads tvWeightLeft, weightInfoDivider and zalreTecView; reading
        // them unassigned would throw.
        val settings = requireView()
        zalreTecView = settings.findViewById(R.id.zalreTecCardView)
        tvWeightLeft = settings.findViewById(R.id.tvWeightLeft)
        weightInfoDivider = settings.findViewById(R.id.weightInfoDivider)
        cardsContainer = settings.findViewById(R.id.cardsContainer)
        super.onViewCreated()

        refreshWeightCard()
        getZalreTecCard()
        // The body card is clickable and visible only while the ZalreTec setting is on; otherwise
        // it is removed from layout with GONE.
        if (HomeSettingsUtils.isZalreTecEnabled(activity)) {
            getZalreTecCard().setOnClickListener(ActionClickListener(this, 2))
            getZalreTecCard().setVisibility(View.VISIBLE)
            BodyRecordHelper.bodyCardShown = true
        } else {
            getZalreTecCard().setVisibility(View.GONE)
        }

        // Exactly one of the two tip layouts is made visible, chosen by whether the activity's
        // language is right-to-left.
        val card: CardView = requireView().findViewById(R.id.fitPermissionRoot)
        if (LocaleUtils.isRtlLanguage(requireActivity())) {
            card.findViewById<View>(R.id.tip_rtl_layout).visibility = View.VISIBLE
        } else {
            card.findViewById<View>(R.id.tip_layout).visibility = View.VISIBLE
        }
        card.setOnClickListener(CardClickListener(this, card))
    }

    override fun refreshWeightCard() {
        super.refreshWeightCard()
        if (HomeSettingsUtils.isZalreTecEnabled(activity)) {
            zalreTecView.initData()
        }

        // "window" is the Context.WINDOW_SERVICE name; the default display's metrics give the
        // screen width in pixels.
        val wm = activity!!.getSystemService("window") as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)

        // On narrow screens, hide the weight hint for these languages
        if (dm.widthPixels <= 480) {
            // Example: a 480-pixel-wide screen in Spanish gives "es", so the hint and its divider
            // are hidden; at 481 pixels, or in French, they keep whatever visibility they already
            // had.
            val localeLanguage = context!!.resources.configuration.locale.language
            val lowerCase = localeLanguage.lowercase(Locale.getDefault())

            if (TextUtils.equals(lowerCase, "es") ||
                TextUtils.equals(lowerCase, "pl") ||
                TextUtils.equals(lowerCase, "fa") ||
                TextUtils.equals(lowerCase, "it") ||
                TextUtils.equals(lowerCase, "pt")
            ) {
                tvWeightLeft.visibility = View.GONE
                weightInfoDivider.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Logs the screen with the current home settings status as text, then tracks the activity.
        EventLogger.log(this, "daily_home_show", HomeSettingsUtils.getStatus(context).toString())
        AnalyticsHelper.track(requireActivity())

        if (HomeSettingsUtils.isZalreTecEnabled(activity)) {
            zalreTecView.refresh()
        }

        // Shown or hidden by FitCardHelper.shouldShow on every start; visibility is written only
        // when it differs from the current value.
        val mc: CardView = requireView().findViewById(R.id.fitPermissionRoot)
        if (FitCardHelper.shouldShow(requireActivity())) {
            if (mc.visibility != View.VISIBLE) {
                mc.visibility = View.VISIBLE
            }
        } else {
            if (mc.visibility != View.GONE) {
                mc.visibility = View.GONE
            }
        }
    }

    override fun onEventReceived(eventName: String, vararg args: Any?) {
        // Super receives every event first; each branch below prints and swallows its own
        // exceptions, so a failed drink update does not reach the caller.
        super.onEventReceived(eventName, *args)

        when (eventName) {
            "daily_refresh_drink" -> {
                try {
                    drinkView?.let { it.refresh(false) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "daily_open_drink_detail" -> {
                try {
                    // Opens DrinkDetailActivity through onAnimationStop, which does nothing when
                    // the fragment is detached.
                    onAnimationStop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "daily_drink_finish" -> {
                try {
                    // Refreshes the drink view, notifies its listener, then posts
                    // daily_refresh_drink, the event the first branch handles; nothing happens
                    // while drinkView is null.
                    drinkView?.let { it.refresh(false); it.listener?.onAnimationStart(); EventCenter.getInstance().post("daily_refresh_drink") }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun setupViews() {
        val woRootView = requireView()
        zalreTecCard = woRootView.findViewById(R.id.zalreTecCard)
    }

    override fun refreshCards() {
        super.refreshCards()

        try {
            ReminderManager.getInstance(requireActivity())
            // The drink card is refreshed only while the LanreDor module is enabled.
            if (LanreDorPreferences.isModuleEnable()) {
                drinkView?.let { it.refresh(false) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun arrangeCards() {
        // When the fragment is not added, the container is left unchanged.
        if (!isAdded) {
            return
        }
        drinkView = getWaterCard().findViewById(R.id.drinkCardView)
        drinkView?.setListener(this)
        val showDrinkWater = RemoteConfigHelper.getString("show_drink_water", "true")
        // Only the exact string "false" hides the water card: "true" gives !(false && false) =
        // true, "false" gives !(true && true) = false, and any other value such as "no" gives
        // !(true && false) = true.
        val showWaterCard = !(!TextUtils.equals("true", showDrinkWater) && TextUtils.equals("false", showDrinkWater))
        if (showWaterCard) {
            getWaterCard().visibility = View.VISIBLE
        } else {
            getWaterCard().visibility = View.GONE
        }

        // Without a stored config or its list, the method stops after setting the water card's
        // visibility and leaves cardsContainer as it was.
        val dailyCardConfig = DailySp.getDailyCardConfig() ?: return
        val cardList = dailyCardConfig.configList
        if (cardList == null) return

        // Ids 4 and 5 are forced to the front, 4 first and then 5, so [1, 2, 3] becomes [5, 4, 1,
        // 2, 3]; this changes the list held by the config object.
        if (!cardList.contains(4)) {
            cardList.add(0, 4)
        }
        if (!cardList.contains(5)) {
            cardList.add(0, 5)
        }

        // Missing entries for 4 and 5 default to true, so the step and water cards show unless
        // turned off; any other missing id counts as off, since get returns null and null == true
        // is false.
        val cardStatusMap = DailySp.getDailyCardConfig()?.cardStatusMap
        if (cardStatusMap != null && !cardStatusMap.containsKey(4)) {
            cardStatusMap[4] = true
        }
        if (cardStatusMap != null && !cardStatusMap.containsKey(5)) {
            cardStatusMap[5] = true
        }
        // Emptied and refilled on each call, with the week history card always first and the rest
        // in list order.
        cardsContainer.removeAllViews()
        cardsContainer.addView(mWeekHistoryCard)

        // Ids map to cards: 1 lose weight, 2 workout chart, 3 calories chart, 4 step tracker, 5
        // water, 6 ZalreTec; unknown ids are ignored, and a repeated id would add a view that
        // already has a parent, which addView rejects with an exception.
        for (card in cardList) {
            when (card) {
                1 -> {
                    if (cardStatusMap?.get(1) == true) {
                        cardsContainer.addView(mLoseWeightCard)
                    }
                }
                2 -> {
                    if (cardStatusMap?.get(2) == true) {
                        cardsContainer.addView(mDailyWorkoutChartCard)
                    }
                }
                3 -> {
                    if (cardStatusMap?.get(3) == true) {
                        cardsContainer.addView(mDailyCaloriesChartCard)
                    }
                }
                4 -> {
                    if (cardStatusMap?.get(4) == true) {
                        cardsContainer.addView(mStepTrackCard)
                    }
                }

                5 -> {
                    if (cardStatusMap?.get(5) == true) {
                        cardsContainer.addView(getWaterCard())
                    }
                }
                6 -> {
                    // Card 6 also requires the ZalreTec setting, matching the visibility chosen in
                    // onViewCreated.
                    if (cardStatusMap?.get(6) == true && HomeSettingsUtils.isZalreTecEnabled(activity)) {
                        cardsContainer.addView(getZalreTecCard())
                    }
                }

            }
        }
    }

    fun getZalreTecCard(): CardView {
        return zalreTecCard
    }

    override fun openWeightRecordPage() {
        ActivityNavigator.start(requireActivity(), MyWeightRecordActivity::class.java)
    }

    override fun openWaterTracker() {
        // When fit permission still needs asking, the request goes through the permission card
        // with a PermissionRetryAction, whose invoke opens the water tracker; otherwise the
        // tracker opens directly.
        if (FitPermissionUtils.shouldRequest(requireActivity(), true)) {
            val mc: CardView = requireView().findViewById(R.id.fitPermissionRoot)
            FitPermissionUtils.request(requireActivity(), mc, PermissionRetryAction(this))
        } else {
            LanreDorManager.open(requireActivity())
        }
    }

    override fun openDailySettings() {
        if (!isAdded) {
            return
        }
        // Request code 3 is what onActivityResult matches to apply the saved card settings.
        startActivityForResult(Intent(requireActivity(), MyDailySettingActivity::class.java), 3, null)
    }

    override fun openHistoryPage() {
        if (!isAdded) {
            return
        }
        val intent: Intent = DailyRouterProvider.getRouter().getWorkoutDataDetailIntent(activity!!)
        // The detail page gets pager index 2 here and 1 from openWorkoutHistory; both use the same
        // router intent.
        intent.putExtra("workout_history_detail_pager_index", 2)
        startActivity(intent)
    }

    override fun openWorkoutHistory() {
        val intent = DailyRouterProvider.getRouter().getWorkoutDataDetailIntent(requireActivity())
        intent.putExtra("workout_history_detail_pager_index", 1)
        startActivity(intent)
    }

    override fun getCardSummary(i: Int, id: Long): String {
        // Empty when detached, since the day title needs the activity.
        return if (!isAdded) "" else TrainingPlanUtils.getDayTitle(activity!!, id, i)
    }

    override fun getCardThumbnail(id: Long): CardImage {
        // Chosen in order: detached gives an empty image, negative ids use the most frequent
        // action name, custom workouts use the image provider, and other ids map 100001 to 100003
        // to level thumbnails, e.g. 100002 gives img_thumb_lv2 and 100004 falls back to
        // img_thumb_lv1.
        return if (!isAdded) CardImage("")
        else if (id < 0) CardImage(TrainingPlanUtils.getMostFrequentActionName(id))
        else if (AnalyticsHelper.isCustomWorkout(id)) WorkoutImageProvider.getInstance().getCardImage(context, id)
        else CardImage(
            when (id) {
                100001L -> R.drawable.img_thumb_lv1
                100002L -> R.drawable.img_thumb_lv2
                100003L -> R.drawable.img_thumb_lv3
                else -> R.drawable.img_thumb_lv1
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the settings screen opened with code 3 is handled.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            val cardStatusMap = DailySp.getDailyCardConfig()?.cardStatusMap
            if (cardStatusMap != null) {
                // The LanreDor module is enabled only when water card 5 is on and the drink
                // feature is unlocked; then the default alarms are stored and scheduled, and any
                // other combination disables the module.
                val showDrink = cardStatusMap[5] == true
                if (showDrink) {
                    if (LanreDorPreferences.hasDrinkUnlocked) {
                        LanreDorPreferences.setModuleEnable(true)
                        AlarmPreferences.setAlarms(ReminderManager.getInstance(activity!!).getScheduler().getDefaultAlarms())
                        ReminderManager.getInstance(activity!!).getScheduler().schedule()
                    } else {
                        LanreDorPreferences.setModuleEnable(false)
                    }
                } else {
                    LanreDorPreferences.setModuleEnable(false)
                }
            }
            // Runs even when the status map is null, in which case the module flag is left
            // untouched but the cards are still rebuilt and the tip shown.
            arrangeCards()
            TipHelper.showTip(requireActivity(), requireView() as ViewGroup, getString(R.string.save_successfully))
        }
    }

    override fun initCardAdapter() {
        super.initCardAdapter()
        // The card config adapter is replaced with DailyCardDefaults only when the ZalreTec
        // setting is on.
        if (HomeSettingsUtils.isZalreTecEnabled(requireContext())) {
            DailyCardConfig.dailyCardConfigAdapter = DailyCardDefaults()
        }
    }

    override fun logWaterRecord(waterRecordCode: Int, timestamp: Long) {
        if (!isAdded) {
            return
        }
        val fragmentActivity = activity!!
        val source = "daily"
        val rootView = requireView() as ViewGroup
        // Records the water entry at the given timestamp with source "daily"; nothing is recorded
        // when detached.
        WorkoutDayUtils.record(fragmentActivity, timestamp, waterRecordCode, source)
    }

    /**
     * Nothing is done when the drink animation starts.
     */
    override fun onAnimationStart() {}

    /**
     * Reached from the drink view as its listener and from the daily_open_drink_detail event.
     */
    override fun onAnimationStop() {
        if (!isAdded) {
            return
        }
        startActivity(Intent(activity, DrinkDetailActivity::class.java))
    }

    companion object {
        const val initialIndex: Int = 0
    }
}
