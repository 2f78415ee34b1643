/*
 * Customizes a daily dashboard fragment: which cards it shows, in what order, and which screens
 * its cards and days open. refreshCardLayout rebuilds the cards container from the stored
 * daily-card config and captures the drink card view. That view is then updated from refreshCharts
 * and from the bus events in listEvents. Returning OK from the settings screen (request 3)
 * re-derives the drink reminder state from card 5's status, then relays out the cards.
 * onSupportVisible decides whether the Fit permission card is shown, and its click handler in
 * initView either reports success at once or opens the permission dialog. zalreTecCard is lateinit
 * and set only in setupExtraViews, so that must run before initView or refreshCardLayout reads it.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.ui.base.event.EventManager
import androidx.cardview.widget.CardView
import app.shared.common.click.ClickGuard
import app.shared.common.log.ActionUtils
import app.shared.common.workout.WorkoutHelper
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyDailySettingActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWeightRecordActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import calvavan.legsworkout.buttandleg.view.ZalreTecCardView
import com.zaldadex.daily.DailyFragment
import com.zaldadex.workout.lanredor.activity.DrinkDetailActivity
import com.zaldadex.workout.lanredor.views.DailyDrinkView
import com.google.android.fitness.FitPermissionDialog1
import lib.analytics.event.AnalyticsUtils
import com.zaldadex.workout.ads.AdsManager
import lib.common.app.base.locale.ContextLocaleWrapper
import lib.common.app.drink.DrinkPlanManager
import lib.common.app.drink.data.DrinkReminderStore
import lib.common.app.drink.data.DrinkSp
import lib.common.app.drink.listener.DrinkViewListener
import com.zaldadex.workout.framework.SnackbarUtils
import lib.common.app.ui.helper.FeatureConfig
import lib.common.app.ui.helper.FitPermissionHelper
import lib.common.app.ui.router.DailyRouterProvider
import lib.common.daily.config.DailyCardSp
import lib.common.daily.view.week.item.ThumbImage
import library.common.tools.AppUtils
import lib.workout.data.helper.WorkoutDataHelper
import lib.workout.data.model.CourseModel
import com.fitness.googlefit.GoogleFitManager
import com.fitness.googlefit.GoogleFitUtils
import lib.workout.plan.WorkoutDataLoader
import org.jetbrains.anko.startActivity

class MyDailyFragment : DailyFragment(), DrinkViewListener {

    /**
     * After the base refresh, frees space on narrow screens by hiding the left weight label and
     * its divider for five languages. For example, a 480-pixel-wide screen in "pt" hides both,
     * while 481 pixels keeps them.
     */
    override fun refreshWeightCard() {
        super.refreshWeightCard()
        if (FeatureConfig.isZalreTecEnabled(activity)) {
            view?.findViewById<ZalreTecCardView>(R.id.zalreTecCardView)?.refresh()
        }
        // Width comes from the default display's metrics in physical pixels, not dp.
        val windowManager: WindowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val width: Int = metrics.widthPixels
        if (width <= 480) {
            val language: String = context!!.resources.configuration.locale.language.lowercase()
            if (TextUtils.equals(language, "es") || TextUtils.equals(language, "pl") || TextUtils.equals(language, "fa") || TextUtils.equals(language, "it") || TextUtils.equals(language, "pt")) {
                view!!.findViewById<TextView>(R.id.tvWeightLeft)!!.visibility = View.GONE
                view!!.findViewById<View>(R.id.weightInfoDivider)!!.visibility = View.GONE
            }
        }
    }

    override fun openWeightRecord() {
        mActivity.startActivity<MyWeightRecordActivity>()
    }

    /**
     * Picks a thumbnail in priority order: an empty path when detached, then a built-in workout's
     * icon string, then a remote course's icon URL, else a bundled drawable chosen by id.
     */
    override fun createWeekItem(id: Long): ThumbImage {
        if (!isAdded) {
            return ThumbImage("")
        }
       if (WorkoutDataLoader.isBuiltInWorkout(id)) {
            val subTitle: String? = WorkoutHelper.getIcon(id)
            return ThumbImage(subTitle)
        }
       if (WorkoutDataLoader.isRemoteWorkout(id)) {
            val courseModel: CourseModel = WorkoutDataHelper.getInstance().getWorkoutData(context, id)
            val bgUrl: String = courseModel.icon
            return ThumbImage(bgUrl)
        }
        // Any other id falls back to the lv1 drawable. For example, 100003 gives lv3 and 555 gives
        // lv1.
        var bgRes: Int = R.drawable.img_thumb_lv1
       if (id == 100001L) {
            bgRes = R.drawable.img_thumb_lv1
        }
       if (id == 100002L) {
            bgRes = R.drawable.img_thumb_lv2
        }
       if (id == 100003L) {
            bgRes = R.drawable.img_thumb_lv3
        }
        return ThumbImage(bgRes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
       // Only the settings screen opened by openDailySettings uses request code 3.
       if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            val config = DailyCardSp.getConfig()
            // If the status map is null, the reminder state is left unchanged, but the layout is
            // still refreshed and the snackbar still shown.
            val cardStatusMap: HashMap<Int, Boolean>? = config?.getCardStatusMap()
            if (cardStatusMap != null) {
               // The reminder becomes active only when card 5 is expanded and reminders are
               // enabled. Every other combination marks it inactive.
               if (cardStatusMap.get(5) == true) {
                   if (DrinkSp.reminderEnabled) {
                        DrinkSp.setRemindActive(true)
                        // The current remind time is stored before the reminder is started.
                        DrinkReminderStore.save(DrinkPlanManager.getInstance(activity!!).getReminder().getRemindTime())
                        DrinkPlanManager.getInstance(activity!!).getReminder().startRemind()
                    } else {
                        DrinkSp.setRemindActive(false)
                    }
                } else {
                    DrinkSp.setRemindActive(false)
                }
            }
            refreshCardLayout()
            SnackbarUtils.show(mActivity, rootView as ViewGroup, getString(R.string.save_successfully))
        }
    }

    override fun setupExtraViews() {
        zalreTecCard = rootView.findViewById<CardView>(R.id.zalreTecCard)!!
    }

    /**
     * The base handles the event first, and each branch swallows its own exceptions. Finishing a
     * drink updates the view, notifies the view's listener, then broadcasts daily_refresh_drink,
     * which this fragment also subscribes to in listEvents.
     */
    override fun onEvent(event: String, vararg args: Any) {
        super.onEvent(event, *args)
        when (event) {
            "daily_drink_finish" -> {
               try {
                    drinkCardView?.let {
                        it.updateView(false)
                        it.listener?.onDrinkFinish()
                        EventManager.getInstance().notify("daily_refresh_drink")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "daily_open_drink_detail" -> {
               try {
                    openDrinkDetail()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
           "daily_refresh_drink" -> {
                try {
                    drinkCardView?.updateView(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The drink card is only updated when the drink plan is enabled. Errors from the plan manager
     * are printed and ignored.
     */
    override fun refreshCharts() {
        super.refreshCharts()
        try {
            val drinkPlanEnable = DrinkPlanManager.getInstance(mActivity).isPlanEnabled()
           if (drinkPlanEnable) {
                drinkCardView?.updateView(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDrinkFinish() {
    }

    lateinit var zalreTecCard: CardView

    /**
     * Null until refreshCardLayout finds it inside waterCard, so every use goes through a safe
     * call.
     */
    var drinkCardView: DailyDrinkView? = null

    /**
     * Week history always comes first, then each listed card whose status is true, in list order.
     * Detaching, or a null config or list, stops before the container is touched. The drink view
     * and waterCard visibility are still set before the config is read.
     */
    override fun refreshCardLayout() {
        if (!isAdded) return
        drinkCardView = waterCard.findViewById(R.id.drinkCardView)
        drinkCardView?.setListener(this)
        if (FeatureConfig.isDrinkEnabled(mActivity)) {
            waterCard.visibility = View.VISIBLE
        } else {
            waterCard.visibility = View.GONE
        }

        val configManager = DailyCardSp
        val config = configManager.getConfig()
        config?.let {
            val dailyCardList = config.getConfigList() ?: return
            // the step card (4) and the water card (5) are always listed
            if (!dailyCardList.contains(4)) {
                dailyCardList.add(0, 4)
            }
            if (!dailyCardList.contains(5)) {
                dailyCardList.add(0, 5)
            }

            // Missing status keys for 4 and 5 default to expanded. Any other missing key reads as
            // null and so counts as collapsed. Nothing here writes the changed list or map back.
            val oldConfig = configManager.getConfig()
            val cardStatusMap1 = oldConfig?.getCardStatusMap()
            cardStatusMap1?.let{
                if (!cardStatusMap1.containsKey(4)) {
                    cardStatusMap1.put(4, true)
                }
                if (!cardStatusMap1.containsKey(5)) {
                    cardStatusMap1.put(5, true)
                }
            }

            val cardsContainer = view!!.findViewById<LinearLayout>(R.id.cardsContainer)!!
            // Clearing first matters because Android's addView throws when the reused card views
            // still have the container as parent.
            cardsContainer.removeAllViews()
            cardsContainer.addView(weekHistoryCard)
            dailyCardList.forEach {
                val isExpand = cardStatusMap1?.get(it) == true
                if (isExpand) {
                    when (it) {
                        1 ->  cardsContainer.addView(weightCard)
                        2 ->  cardsContainer.addView(workoutChartCard)
                        3 -> cardsContainer.addView(caloriesChartCard)
                        4 ->  cardsContainer.addView(stepCard)
                        // The water card is added even when the drink feature is off; the
                        // visibility set above keeps it hidden.
                        5 ->  cardsContainer.addView(waterCard)
                        6 ->  {
                            // Card 6 is added only when both its status and the feature flag are
                            // on.
                            if (FeatureConfig.isZalreTecEnabled(activity)) {
                                cardsContainer.addView(zalreTecCard)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        if (zalreTecCard == null) {
            return
        }
        if (FeatureConfig.isZalreTecEnabled(activity)) {
           zalreTecCard.setOnClickListener {
                if (ClickGuard.canClick()){
                    val intent = Intent(activity, ZalreTecRecordActivity::class.java)
                    startActivity(intent)
                }
            }
            zalreTecCard.visibility = View.VISIBLE
            ActionUtils.zalreTecShown = true
        } else {
            zalreTecCard.visibility = View.GONE
        }
        val fitPermissionRequest = rootView.findViewById<CardView>(R.id.fitPermissionRoot)!!
        // Only one of the two tip layouts is made visible, chosen by layout direction.
        if (ContextLocaleWrapper.isRtl(mActivity)) fitPermissionRequest.findViewById<View>(R.id.tip_rtl_layout)!!.visibility = View.VISIBLE
        else fitPermissionRequest.findViewById<View>(R.id.tip_layout)!!.visibility = View.VISIBLE

        fitPermissionRequest.setOnClickListener {
            val activity = mActivity
            // The same callback object serves both the already-authorized path and the dialog
            // path.
            val successCallback = FitPermissionHelper.PermissionCallback(fitPermissionRequest, activity, SuccessCallback)

            // 已授权直接返回
            var isAuthed = false
            // If the auth check throws, isAuthed stays false and the dialog is shown.
            try {
                val lastSignedInAccount =
                    com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(activity)
                isAuthed = com.google.android.gms.auth.api.signin.GoogleSignIn.hasPermissions(lastSignedInAccount, GoogleFitManager.getFitnessOptions())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isAuthed) {
                successCallback.onSuccess()
                return@setOnClickListener
            }

            // The callback is stored on the helper before the dialog is shown.
            FitPermissionHelper.pendingCallback = successCallback
            try {
                val dialog = FitPermissionDialog1(activity)
                dialog.callback = FitPermissionHelper.DialogCallback(activity, successCallback)
                dialog.show()
            } catch (e: Exception) {
                // A dialog failure is only printed and logged as an analytics event; the user gets
                // no fallback.
                e.printStackTrace()
                AnalyticsUtils.logEvent(activity, "FitPermission", "获取权限失败")
            }
        }
    }

    /**
     * When permission is needed, the ad is shown from the request's completion lambda. Otherwise
     * it is shown at once.
     */
    override fun onWeightChanged(weight: Float) {
        if (FitPermissionHelper.needRequestPermission(mActivity, true)) {
            val fitPermissionTipCard = rootView.findViewById<CardView>(R.id.fitPermissionRoot)!!
            FitPermissionHelper.requestPermission(mActivity, fitPermissionTipCard) {
                AdsManager.show(mActivity)
            }
        } else {
            AdsManager.show(mActivity)
        }
    }

    override fun onWeekCardClick() {
        val newIntent: Intent = DailyRouterProvider.getRouter().getWorkoutDataDetailIntent(mActivity)
        // Both week-card actions open the same detail screen. Index 1 is used here and 2 on
        // refresh.
        newIntent.putExtra("workout_history_detail_pager_index", 1)
        startActivity(newIntent)
    }

    override fun onWeekCardRefresh() {
        if (!isAdded) return
        val newIntent: Intent = DailyRouterProvider.getRouter().getWorkoutDataDetailIntent(activity!!)
        newIntent.putExtra("workout_history_detail_pager_index", 2)
        startActivity(newIntent)
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    /**
     * daily_home_refresh has no branch here and is left to the base onEvent.
     */
    override fun listEvents(): Array<String> {
        return arrayOf("daily_home_refresh", "daily_refresh_drink",
                "daily_open_drink_detail",
                "daily_drink_finish")
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        ActionUtils.logEvent(this, "daily_home_show", FeatureConfig.getDailyShowValue(context).toString())
        AppUtils.onPageVisible(mActivity)
        if (FeatureConfig.isZalreTecEnabled(activity)) {
            view?.findViewById<ZalreTecCardView>(R.id.zalreTecCardView)?.onVisible()
        }

        val fitRoot = rootView.findViewById<CardView>(R.id.fitPermissionRoot)!!
        // The card is shown only when Fit is supported, the account lacks Fit permissions, and the
        // stored confirmation flag is false. For example, supported plus unauthorized plus
        // never-confirmed gives VISIBLE, while a true confirmation flag gives GONE.
        val visibility = if (GoogleFitUtils.isSupported(mActivity)) {
            var isAuthed = false
            try {
                val lastSignedInAccount =
                    com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(mActivity)
                isAuthed = com.google.android.gms.auth.api.signin.GoogleSignIn.hasPermissions(lastSignedInAccount, GoogleFitManager.getFitnessOptions())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!isAuthed) {
                val isUserConfirmed =
                    mActivity.getSharedPreferences(
                        "fit_permission_sp",
                        Activity.MODE_PRIVATE
                    )
                        .getBoolean("fit_permission_user_confirmed", false)
                !isUserConfirmed
            } else false
        } else false
        if (visibility) {
            // Visibility is only written when it actually changes.
            if (fitRoot.visibility != View.VISIBLE) {
                fitRoot.visibility = View.VISIBLE
            }
        } else {
            if (fitRoot.visibility != View.GONE) {
                fitRoot.visibility = View.GONE
            }
        }
    }

    override fun openDailySettings() {
        if (!isAdded) return
        val intent = Intent(mActivity, MyDailySettingActivity::class.java)
        // Request code 3 is what onActivityResult checks for.
        startActivityForResult(intent, 3)
    }

    override fun openDrinkDetail() {
        if (!isAdded) return
        val intent = Intent(activity, DrinkDetailActivity::class.java)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDayClick(workoutId: Long, day: Int) {
        if (!isAdded) return
        val activity = activity!!
        val rootView = rootView as ViewGroup
        // Only positive workout ids open a screen. Because the activity starts it, result 106
        // reaches the host activity rather than this fragment.
        if (workoutId > 0) {
            val intent = Intent(activity, MyWorkoutInstructionActivity::class.java)
            intent.putExtra("workout_id", workoutId)
            intent.putExtra("workout_day", day)
            intent.putExtra("from", "daily")
            activity.startActivityForResult(intent, 106)
        }
    }

    override fun getDayLabel(workoutId: Long, workoutDay: Int): String {
		// Returns an empty label while the fragment is detached.
		if (!isAdded) return ""
        return WorkoutHelper.getDayLabel(activity!!, workoutId, workoutDay)
    }
}
