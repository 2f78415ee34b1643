/*
 * Builds and refreshes the daily tab: a week calendar followed by weight, workout-chart,
 * calories-chart, step and water cards, whose order and visibility come from the card config in
 * DailySettings. initView finds the cards, sets icons and click handlers, then calls
 * refreshCardLayout to fill cardsContainer. refreshCharts runs on resume and on the
 * daily_home_refresh event; it redraws the weight card and resets both charts and the calendar.
 * Weight recording and goal setting happen in dialogs, and the record dialog's save path writes
 * through WeightData and then redraws the weight card. View lookups go through a per-id cache that
 * onDestroyView empties.
 */
package com.zaldadex.daily;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldadex.workout.base.BaseMainFragment;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import calvavan.legsworkout.buttandleg.R;

import android.app.dly.detail.weight.WeightRecordActivity;
import android.app.dly.model.DailyCardConfig;
import com.zaldadex.daily.view.WeekCalendarView;
import androidx.appcompat.widget.roundprogress.RoundProgressBar;
import com.cytevex.widget.picker.WeightGoalDialog;
import com.cytevex.widget.picker.WeightRecordDialog;
import com.cytevex.widget.workoutchart.DailyCaloriesChartLayout;
import com.cytevex.widget.workoutchart.DailyWorkoutChartLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zaldadex.workout.ads.AdsManager;
import lib.core.base.data.WeightData;
import lib.core.base.time.TimeUtils;
import lib.core.base.utils.SnackbarUtils;
import lib.core.daily.GoalDialogListener;
import lib.core.daily.router.RouterProvider;
import lib.core.daily.settings.DailySettings;
import lib.core.daily.view.calendar.model.WeekItemData;
import lib.core.ui.AppUtils;
import lib.picker.widget.listener.WeightRecordListener;
import lib.stats.event.AnalyticsUtils;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.collections.ArraysKt;

public class DailyFragment extends BaseMainFragment implements WeekCalendarView.WeekCardOperateListener {
    /**
     * Maps a view id to the View found for it. _$_findCachedViewById creates it on first use, and
     * it is emptied when the view is destroyed.
     */
    public HashMap viewCache;

    public static final int defaultIndex;

    /**
     * These card views are captured in initView so that refreshCardLayout can detach them and add
     * them again in the configured order. The step and water cards are held as plain View.
     */
    public CardView weightCard;
    public CardView workoutChartCard;
    public CardView caloriesChartCard;
    public CardView weekHistoryCard;

    public View stepCard;
    public View waterCard;

    /**
     * The weight-record dialog calls this only when the saved record falls on today. The weight
     * argument is not read; only the ads manager is updated.
     */
    public void onWeightChanged(float newWeight) {
        AdsManager.instance.update(getMActivity());
    }

    public void openWeightRecord() {
        AnkoInternals.internalStartActivity(getMActivity(), WeightRecordActivity.class, new Pair[0]);
    }

    public void openDailySettings() {
        // onActivityResult matches request code 3 and rebuilds the card layout when the settings
        // screen returns OK.
        startActivityForResult(RouterProvider.getDailyRouter().getDailySettingIntent(getMActivity()), 3);
    }

    public void refreshCharts() {
        // Each step tolerates a missing view. Any exception is printed and swallowed, which also
        // skips the steps after it.
        try {
            refreshWeightCard();
            // Both charts get zeroed data: 0 for the workout chart, and a list of seven zeros plus
            // 0 for the calories chart.
            View dailyWorkoutChartLayout = _$_findCachedViewById(R.id.dailyWorkoutChartLayout);
            if (dailyWorkoutChartLayout != null) {
                ((DailyWorkoutChartLayout) dailyWorkoutChartLayout).updateData(0f);
            }
            View dailyCaloriesChartLayout = _$_findCachedViewById(R.id.dailyCaloriesChartLayout);
            if (dailyCaloriesChartLayout != null) {
                ((DailyCaloriesChartLayout) dailyCaloriesChartLayout).updateData(ArraysKt.asList(new Float[]{Float.valueOf((float) 0.0d), Float.valueOf((float) 0.0d), Float.valueOf((float) 0.0d), Float.valueOf((float) 0.0d), Float.valueOf((float) 0.0d), Float.valueOf((float) 0.0d), Float.valueOf((float) 0.0d)}), 0f);
            }
            View weekCalendarView = _$_findCachedViewById(R.id.weekCalendarView);
            if (weekCalendarView != null) {
                ((WeekCalendarView) weekCalendarView).refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initView runs this hook before any view lookup; it does nothing here.
     */
    public void setupExtraViews() {

    }

    public void refreshCardLayout() {
        DailyCardConfig config = DailySettings.instance.getCardConfig();
        if (config != null) {
            List<Integer> configList = config.getConfigList();
            if (configList != null) {
                // If type 4 is missing, types 4 and 5 are put at the front, 5 first so that 4 ends
                // up before it. For example, [1,2,3] becomes [4,5,1,2,3]. The config's list is
                // changed in place.
                if (!configList.contains(4)) {
                    configList.add(0, 5);
                    configList.add(0, 4);
                }
                DailyCardConfig statusConfig = DailySettings.instance.getCardConfig();
                // With no status map, bool stays null for every type, so only the week history
                // card is shown.
                HashMap<Integer, Boolean> cardStatusMap = null;
                if (statusConfig != null) {
                    cardStatusMap = statusConfig.getCardStatusMap();
                }
                ((LinearLayout) _$_findCachedViewById(R.id.cardsContainer)).removeAllViews();
                ((LinearLayout) _$_findCachedViewById(R.id.cardsContainer)).addView(weekHistoryCard);
                // Cards are appended in list order after the container has been cleared. The week
                // history card always comes first.
                Iterator<Integer> it = configList.iterator();
                while (it.hasNext()) {
                    int type = it.next();
                    Boolean bool = null;

                    if (cardStatusMap != null) {
                        bool = cardStatusMap.get(type);
                    }
                    // A card is added only when its status is exactly true. False, null, or a type
                    // outside 1–5 adds nothing.
                    if (Intrinsics.areEqual(bool, (Object) true)) {
                        switch (type) {
                            case 1:
                                ((LinearLayout) _$_findCachedViewById(R.id.cardsContainer)).addView(weightCard);
                                continue;
                            case 2:
                                ((LinearLayout) _$_findCachedViewById(R.id.cardsContainer)).addView(workoutChartCard);
                                continue;
                            case 3:
                                ((LinearLayout) _$_findCachedViewById(R.id.cardsContainer)).addView(caloriesChartCard);
                                continue;
                            case 4:
                                ((LinearLayout) _$_findCachedViewById(R.id.cardsContainer)).addView(stepCard);
                                continue;
                            case 5:
                                ((LinearLayout) _$_findCachedViewById(R.id.cardsContainer)).addView(waterCard);
                                continue;
                            default:

                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setupExtraViews();

        // Cards are read from the root view into fields because refreshCardLayout later removes
        // them and adds them back. For that reason refreshCardLayout is called last.
        View findViewById = getRootView().findViewById(R.id.stepCard);
        stepCard = findViewById;

        View waterCard = getRootView().findViewById(R.id.waterCard);
        this.waterCard = waterCard;

        View findViewById2 = getRootView().findViewById(R.id.weightCard);
        weightCard = (CardView) findViewById2;

        View findViewById3 = getRootView().findViewById(R.id.dailyWorkoutChartCard);
        workoutChartCard = (CardView) findViewById3;

        View findViewById4 = getRootView().findViewById(R.id.dailyCaloriesChartCard);
        caloriesChartCard = (CardView) findViewById4;

        View findViewById5 = getRootView().findViewById(R.id.weekHistoryCard);
        weekHistoryCard = (CardView) findViewById5;

        TextView tvEmptyWeightTip = (TextView) _$_findCachedViewById(R.id.tvEmptyWeightTip);
        // The empty-weight tip icon is 12dp square. The title icons below go through setTitleIcon
        // with mask 4, which makes them 18dp.
        int iconSize = AppUtils.dp2px(getMActivity(), 12.0f);
        Drawable drawable = ContextCompat.getDrawable(getMActivity(), R.drawable.icon_daily_weight_b);
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            tvEmptyWeightTip.setCompoundDrawables(drawable, null, null, null);
        }
        TextView tvEmptyWeightTitle = (TextView) _$_findCachedViewById(R.id.tvEmptyWeightTitle);
        setTitleIcon(this, tvEmptyWeightTitle, R.drawable.icon_daily_weight_a, 0, 4, null);
        TextView tvWeightTitle = (TextView) _$_findCachedViewById(R.id.tvWeightTitle);
        setTitleIcon(this, tvWeightTitle, R.drawable.icon_daily_weight_a, 0, 4, null);
        TextView tvWorkoutTitle = (TextView) _$_findCachedViewById(R.id.tvWorkoutTitle);
        setTitleIcon(this, tvWorkoutTitle, R.drawable.icon_daily_workout_a, 0, 4, null);
        TextView tvCaloriesTitle = (TextView) _$_findCachedViewById(R.id.tvCaloriesTitle);
        setTitleIcon(this, tvCaloriesTitle, R.drawable.icon_daily_calories_a, 0, 4, null);

        // Opens the goal dialog seeded with the current weight in the stored unit, attaches its
        // listener and logs a click event. It is installed as a throttled click on btnSetGoal.
        final class weightGoalClickAction extends Lambda<Unit> implements Function1<TextView, Unit> {
            @Override
            public Unit invoke(TextView view) {
                double currentWeight = WeightData.getCurrentWeight();
                if (currentWeight == 0.0) {
                    // fallback weight when none has been recorded yet
                    currentWeight = 143.30047042017043;
                }
                Activity mActivity = getMActivity();
                int unit = WeightData.getWeightUnit();
                WeightGoalDialog dialog = new WeightGoalDialog(mActivity, currentWeight, unit, null, 8);
                dialog.goalListener = new GoalDialogListener(this);
                dialog.show();
                AnalyticsUtils.logEvent(getMActivity(), "daily_weight_click", "");
                return Unit.INSTANCE;
            }

            public weightGoalClickAction() {
                super(1);
            }
        }
        AppUtils.setThrottledClick((TextView) _$_findCachedViewById(R.id.btnSetGoal), 0, new weightGoalClickAction(), 1);
        (_$_findCachedViewById(R.id.btnRecord)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A new record dialog is created on each click, opening at the current weight and
                // unit.
                Activity mActivity = getMActivity();
                double currentWeight = WeightData.getCurrentWeight();
                int unit = WeightData.getWeightUnit();
                WeightRecordDialog dialog = new WeightRecordDialog(mActivity, currentWeight, unit, null, null, 24);
                dialog.recordListener = new WeightRecordListener() {
                    @Override
                    public void onSave(double weight, int weightUnit, long time) {
                        WeightData.saveWeight(weight, time);
                        WeightData.setWeightUnit(weightUnit);
                        refreshWeightCard();
                        if (TimeUtils.getDayStart(time) == TimeUtils.getDayStart(System.currentTimeMillis())) {
                            onWeightChanged((float) weight);
                        }
                        AnalyticsUtils.logEvent(getMActivity(), "weight_update_save", "");
                    }

                    @Override
                    public void onCancel() {}
                };
                dialog.show();
            }
        });

        // Both chart cards share one action class, told apart by the type id: 0 for workout, 1 for
        // calories.
        AppUtils.setThrottledClick((CardView) _$_findCachedViewById(R.id.dailyWorkoutChartCard), 0, new ChartCardAction(0, this), 1);
        AppUtils.setThrottledClick((CardView) _$_findCachedViewById(R.id.dailyCaloriesChartCard), 0, new ChartCardAction(1, this), 1);
        ((WeekCalendarView) _$_findCachedViewById(R.id.weekCalendarView)).setWeekCardOperateListener(this);

        refreshCardLayout();
    }

    @Override
    public String[] listEvents() {
        // Subscribes to the one event that onEvent handles.
        return new String[]{"daily_home_refresh"};
    }

    @Override
    public WeekItemData createWeekItem(long dayTime) {
        return new WeekItemData("");
    }

    @Override
    public String getDayLabel(long dayTime, int dayOfWeek) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code used by openDailySettings, and -1 is Activity.RESULT_OK. A
        // cancelled settings screen therefore leaves the layout unchanged.
        if (requestCode == 3 && resultCode == -1) {
            refreshCardLayout();
        }
    }

    @Override
    public void onDayClick(long dayTime, int dayOfWeek) {
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (Intrinsics.areEqual(event, "daily_home_refresh")) {
            refreshCharts();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A null item yields a null id and falls through. The method returns true for every item,
        // so every click counts as handled.
        Integer num = null;
        if (item != null) {
            num = Integer.valueOf(item.getItemId());
        }
        if (num != null && num.intValue() == R.id.action_set_daily) {
            openDailySettings();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Charts and the weight card are redrawn on every resume, so data changed on other screens
        // shows up here.
        refreshCharts();
    }

    @Override
    public void setToolbar() {
        super.setToolbar();
        String string = getString(R.string.daily);
        // toUpperCase without a Locale uses the device's default locale.
        String toUpperCase = string.toUpperCase();
        setToolbarTitle(toUpperCase);
        setToolbarMenu(R.menu.menu_daily_fragment);
    }

    public void refreshWeightCard() {
        // Returns early when the fragment is not attached, since getString and getMActivity below
        // need a host.
        if (!isAdded()) {
            return;
        }
        try {
            // The delegated property at index 1 decides whether the filled weight layout or the
            // empty layout is shown.
            if ((Boolean) DailySettings.hasWeightRecordDelegate.getValue(DailySettings.instance, DailySettings.delegatedProperties[1])) {
                View weightLayout = _$_findCachedViewById(R.id.weightLayout);
                if (weightLayout != null) {
                    ((RelativeLayout) weightLayout).setVisibility(View.VISIBLE);
                }
                View weightEmptyLayout = _$_findCachedViewById(R.id.weightEmptyLayout);
                if (weightEmptyLayout != null) {
                    ((RelativeLayout) weightEmptyLayout).setVisibility(View.GONE);
                }
                // Tapping the filled card opens the weight record screen. The listener is set
                // again on each refresh.
                CardView cardView = (CardView) _$_findCachedViewById(R.id.weightCard);
                if (cardView != null) {
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            openWeightRecord();
                        }
                    });
                }
                int unit = WeightData.getWeightUnit();
                TextView tvCurWeightUnit = (TextView) _$_findCachedViewById(R.id.tvCurWeightUnit);
                if (tvCurWeightUnit != null) {
                    tvCurWeightUnit.setText(SnackbarUtils.getUnitText(unit));
                }
                float currentWeight = WeightData.getCurrentWeight();
                TextView tvCurWeight = (TextView) _$_findCachedViewById(R.id.tvCurWeight);
                if (tvCurWeight != null) {
                    // The current weight is converted to the chosen unit and shown with one
                    // decimal.
                    tvCurWeight.setText(AppUtils.formatDecimal(SnackbarUtils.convertWeight(currentWeight, unit), 1));
                }
                float goalWeight = WeightData.getGoalWeight();
                float startWeight = WeightData.getStartWeight();
                // remaining distance to the goal, depending on whether the goal lies below or above the start weight
                float abs;
                // For example, start 80, goal 70 and current 75 give 5, while current 68 gives 0
                // through the max. The distance is converted to the display unit only when it is
                // shown.
                if (startWeight >= goalWeight) {
                    abs = Math.max(currentWeight - goalWeight, 0.0f);
                } else {
                    abs = Math.max(goalWeight - currentWeight, 0.0f);
                }
                View tvWeightLeft = _$_findCachedViewById(R.id.tvWeightLeft);
                if (tvWeightLeft != null) {
                    ((TextView) tvWeightLeft).setText(getString(R.string.xx_dist_left, new Object[]{String.valueOf(Math.max(AppUtils.roundDecimal(SnackbarUtils.convertWeight(abs, unit), 1), 0.0)), SnackbarUtils.getUnitText(unit)}));
                }
                // The progress fraction with start 80, goal 70 and current 75 is 5/10 = 0.5, which
                // becomes 50. With start equal to goal it is 1, which becomes 100. Moving away
                // from the goal clamps the numerator at 0.
                abs = startWeight > goalWeight ? Math.max(startWeight - currentWeight, 0.0f) / (startWeight - goalWeight) : startWeight < goalWeight ? Math.max(currentWeight - startWeight, 0.0f) / (goalWeight - startWeight) : 1.0f;
                double progress = abs * 100f;
                RoundProgressBar roundProgressBar = (RoundProgressBar) _$_findCachedViewById(R.id.pbWeight);
                if (roundProgressBar != null) {
                    // With max 100, the bar shows a percentage rounded to a whole number and
                    // clamped below at 0.
                    roundProgressBar.setMax(100);
                }
                RoundProgressBar roundProgressBar2 = (RoundProgressBar) _$_findCachedViewById(R.id.pbWeight);
                if (roundProgressBar2 != null) {
                    roundProgressBar2.setProgress(Math.max((int) AppUtils.roundValue(progress, 0), 0));
                }
                return;
            }
            // Reached when no weight has been recorded: the empty layout replaces the filled one.
            View weightEmptyLayout = _$_findCachedViewById(R.id.weightEmptyLayout);
            if (weightEmptyLayout != null) {
                ((RelativeLayout) weightEmptyLayout).setVisibility(View.VISIBLE);
            }
            View weightLayout = _$_findCachedViewById(R.id.weightLayout);
            if (weightLayout != null) {
                ((RelativeLayout) weightLayout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final View getWaterCard() {
        return this.waterCard;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_daily;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onWeekCardRefresh() {
    }

    @Override
    public boolean isWeekCardEnabled() {
        return true;
    }

    @Override
    public void onWeekCardClick() {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Returns null while the fragment has no view. Otherwise it looks the id up once and
        // reuses the result.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null lookup result is stored as well, but get returns null for it, so the lookup
            // runs again next time.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps references into the destroyed view hierarchy from being returned
        // once a new view is created.
        _$_clearFindViewByIdCache();
    }

    static {
        defaultIndex = 0;
    }

    // bit 4 of mask means "use the default 18dp icon size"
    public static void setTitleIcon(DailyFragment dailyFragment, TextView textView, int iconRes, int size, int mask, Object unused) {
        // When the mask has the 4 flag, the size argument is replaced. Every call in initView
        // passes 0 with mask 4, so each gets an 18dp icon.
        if ((mask & 4) != 0) {
            size = AppUtils.dp2px(dailyFragment.getMActivity(), 18.0f);
        }
        Drawable drawable = ContextCompat.getDrawable(dailyFragment.getMActivity(), iconRes);
        if (drawable != null) {
            // Bounds are set because setCompoundDrawables draws at the drawable's own bounds
            // rather than its intrinsic size.
            drawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
