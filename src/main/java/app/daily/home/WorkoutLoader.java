/*
 * Builds WorkoutVo objects along three routes chosen by plan id. Negative ids come from
 * MyPlanDataHelper. In loadWorkoutWithEdits, id 100000 lists every loaded exercise. All other ids
 * come from ImagePathConfig.loadWorkoutSynchronize, using stored edited actions when there are
 * any. On that last route, the action list is copied through a Gson round trip. The class also
 * maps ad configuration keys to AdGroups by ad type and slot, forwards reports to
 * LogConfig.reporter, and writes edited action lists to SharedPreferences.
 */
package app.daily.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import androidx.lifecycle.data.vo.MyTrainingPlan;
import com.cylalor.workouthelper.vo.WorkoutVo;
import androidx.lifecycle.helper.utils.EditedWorkoutPlanSp;
import androidx.lifecycle.helper.utils.EditedWorkoutPlanSp$a;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;
import androidx.lifecycle.helper.utils.ParameterizedTypeImpl;

import com.google.android.gms.internal.measurement.zzqi;
import com.google.gson.Gson;

import adfactory.AdGroupFactory;
import adgroup.AdGroup;
import adtype.AdType;
import app.util2.ActionDataUtil;
import appcontext.AppContextHolder;
import callback.LogReporter;
import app.workout4.WorkoutConfig;
import exercisedata.ActionData;
import exercisedata.ExerciseLoader;
import logging.LogConfig;
import workout.ImagePathConfig;

import app.util2.e1_2;
import app.util2.g1_2;
import app.util2.y0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import p5.a0_2;

public final class WorkoutLoader implements com.google.gson.internal.l_2, e1_2, a0_2 {

    public static String[] cachedKeys;
    public static final WorkoutLoader INSTANCE = new WorkoutLoader();
    public static final WorkoutLoader DEFAULT = new WorkoutLoader();

    public static void logDebug(@NonNull final String message) {
        dq.j_2.g(message, "message");
        if (LogConfig.reporter != null) {
        }
    }

    public static final void logInfo(@NonNull final String message) {
        dq.j_2.g(message, "message");
        if (LogConfig.reporter != null) {
        }
    }

    /**
     * Does nothing when no reporter has been set in LogConfig.
     */
    public static final void reportMessage(@NonNull final String title, @NonNull final String detail) {
        dq.j_2.g(title, "title");
        dq.j_2.g(detail, "detail");
        final LogReporter crashlyticsLogger = LogConfig.reporter;
        if (crashlyticsLogger != null) {
            crashlyticsLogger.report(title, detail);
        }
    }

    /**
     * A null error or a missing reporter is ignored, so this is safe to call from any catch block
     * without checks.
     */
    public static final void logError(@Nullable final Throwable error) {
        if (error != null) {
            final LogReporter crashlyticsLogger = LogConfig.reporter;
            if (crashlyticsLogger != null) {
                crashlyticsLogger.reportError(error);
            }
        }
    }

    /**
     * The search covers each direct child's subtree, in child order, and returns the first match.
     * The given view itself is never matched, and a view that is not a ViewGroup always gives
     * null.
     */
    public static View findViewByIdRecursive(final View view, @IdRes final int id) {
        if (view instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup)view;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View target = vg.getChildAt(i).findViewById(id);
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    @NonNull
    public static final WorkoutVo getWorkout(@NonNull final ImagePathConfig $this$getWorkout, final long planId, final int weekDay) {
        WorkoutVo loadWorkout = loadWorkout($this$getWorkout, planId, weekDay);
        if (loadWorkout == null) {
            dq.j_2.l();
            throw null;
        }
        return loadWorkout;
    }

    public static void dismissDialog(final String key) {
        ImagePathConfig.getInstance().getClass();
        // The toast is dismissed only when one has been configured.
        final ImagePathConfig.CustomToast customToast = ImagePathConfig.config.customToast;
        if (customToast != null) {
            customToast.dismiss();
        }
    }

    /**
     * Fixed keys map to slots: "am-s-h" gives "h", "am-s-m" gives "m" and "am-s-r" gives "r". A
     * key that passes jq.i_2.k with "ad_m-o-" keeps the whole key as its slot. Any other key adds
     * nothing, and each call adds at most one group.
     */
    public static final void addSplashAds(final String key, final ArrayList<AdGroup> splashAdsList, final ArrayList<AdGroup> resultList) {
        AdGroup adGroup = null;
        if (dq.j_2.a(key, "am-s-h")) {
            adGroup = AdGroupFactory.create(AdType.SPLASH, "h", splashAdsList);
        }
        else if (dq.j_2.a(key, "am-s-m")) {
            adGroup = AdGroupFactory.create(AdType.SPLASH, "m", splashAdsList);
        }
        else if (dq.j_2.a(key, "am-s-r")) {
            adGroup = AdGroupFactory.create(AdType.SPLASH, "r", splashAdsList);
        }
        else if (jq.i_2.k(key, "ad_m-o-")) {
            adGroup = AdGroupFactory.create(AdType.SPLASH, key, splashAdsList);
        }
        if (adGroup != null) {
            resultList.add(adGroup);
        }
    }

    /**
     * Same scheme as addSplashAds: "am-i-h/m/r" map to slots "h", "m" and "r", and keys passing
     * the "ad_m-i-" check keep the full key as the slot.
     */
    public static final void addInterstitialAds(final String key, final ArrayList<AdGroup> interAdsList, final ArrayList<AdGroup> resultList) {
        AdGroup adGroup = null;
        if (dq.j_2.a(key, "am-i-h")) {
            adGroup = AdGroupFactory.create(AdType.INTERSTITIAL, "h", interAdsList);
        }
        else if (dq.j_2.a(key, "am-i-m")) {
            adGroup = AdGroupFactory.create(AdType.INTERSTITIAL, "m", interAdsList);
        }
        else if (dq.j_2.a(key, "am-i-r")) {
            adGroup = AdGroupFactory.create(AdType.INTERSTITIAL, "r", interAdsList);
        }
        else if (jq.i_2.k(key, "ad_m-i-")) {
            adGroup = AdGroupFactory.create(AdType.INTERSTITIAL, key, interAdsList);
        }
        if (adGroup != null) {
            resultList.add(adGroup);
        }
    }

    /**
     * Both banner and native-banner groups are built from the same bannerAdsList. "am-b-*" and
     * "ad_m-b-" keys give BANNER, while "am-n-*" and "ad_m-nb-" keys give NATIVE_BANNER. The fixed
     * keys are checked before the prefix checks.
     */
    public static final void addBannerAds(final String key, final ArrayList<AdGroup> bannerAdsList, final ArrayList<AdGroup> resultList) {
        AdGroup adGroup = null;
        if (dq.j_2.a(key, "am-b-h")) {
            adGroup = AdGroupFactory.create(AdType.BANNER, "h", bannerAdsList);
        }
        else if (dq.j_2.a(key, "am-b-m")) {
            adGroup = AdGroupFactory.create(AdType.BANNER, "m", bannerAdsList);
        }
        else if (dq.j_2.a(key, "am-b-r")) {
            adGroup = AdGroupFactory.create(AdType.BANNER, "r", bannerAdsList);
        }
        else if (dq.j_2.a(key, "am-n-h")) {
            adGroup = AdGroupFactory.create(AdType.NATIVE_BANNER, "h", bannerAdsList);
        }
        else if (dq.j_2.a(key, "am-n-m")) {
            adGroup = AdGroupFactory.create(AdType.NATIVE_BANNER, "m", bannerAdsList);
        }
        else if (dq.j_2.a(key, "am-n-r")) {
            adGroup = AdGroupFactory.create(AdType.NATIVE_BANNER, "r", bannerAdsList);
        }
        else if (jq.i_2.k(key, "ad_m-b-")) {
            adGroup = AdGroupFactory.create(AdType.BANNER, key, bannerAdsList);
        }
        else if (jq.i_2.k(key, "ad_m-nb-")) {
            adGroup = AdGroupFactory.create(AdType.NATIVE_BANNER, key, bannerAdsList);
        }
        if (adGroup != null) {
            resultList.add(adGroup);
        }
    }

    @Nullable
    public static final WorkoutVo loadWorkout(@NonNull final ImagePathConfig $this$loadWorkout, final long planId, final int weekDay) {
        // Negative ids take this route. A missing plan or a null action list gives a WorkoutVo
        // with an empty list, not null. Exercises are loaded twice here: once for the result map
        // and once as input to loadActionFrames.
        if (((planId < 0L) ? 1 : 0) != 0) {
            final Context appContext = AppContextHolder.get();
            final ExerciseLoader instance = ExerciseLoader.INSTANCE;
            final Map exerciseVoMap = ExerciseLoader.loadExercises(instance, appContext, ImagePathConfig.config.label);
            final Context appContext2 = AppContextHolder.get();
            final WorkoutConfig workoutConfig = ImagePathConfig.config;
            final HashMap actionFramesMap = ActionDataUtil.loadActionFrames(appContext2, workoutConfig.resumable, workoutConfig.path, workoutConfig.url, ExerciseLoader.loadExercises(instance, appContext2, workoutConfig.label), false, false);
            final MyTrainingPlan trainPlan = MyPlanDataHelper.a(planId);
            List<ActionListVo> data;
            if (trainPlan == null || (data = trainPlan.getActions()) == null) {
                data = new ArrayList<ActionListVo>();
            }
            return new WorkoutVo(planId, data, actionFramesMap, exerciseVoMap);
        }
        final List<ActionListVo> editedActions = new EditedWorkoutPlanSp(planId, weekDay).a();
        // Edited actions replace the default list for the day. Worked example: plan 5, weekDay 2
        // with no stored edits loads the day's default actions.
        final WorkoutVo workoutVo = editedActions.isEmpty() ? ImagePathConfig.loadWorkoutSynchronize(AppContextHolder.get(), planId, weekDay) : ImagePathConfig.loadWorkoutSynchronize(AppContextHolder.get(), planId, editedActions);
        // Stays null when loadWorkoutSynchronize returns null, so callers such as getWorkout must
        // handle it.
        WorkoutVo result = null;
        if (workoutVo != null) {
            final long workoutId = workoutVo.getWorkoutId();
            List dataList = workoutVo.getDataList();
            dq.j_2.b(dataList, "workoutVo.dataList");
            // Serialising the list and parsing it back gives the result fresh objects instead of
            // those held by workoutVo. If the round trip fails for any reason, the original list
            // is kept.
            try {
                final Gson g = new Gson();
                final Object list = g.fromJson(g.toJson(dataList), new ParameterizedTypeImpl());
                dq.j_2.b(list, "gson.fromJson<List<T>>(j\u2026dTypeImpl(T::class.java))");
                dataList = (List) list;
            }
            catch (Throwable t) {}
            final Map<Integer, ActionFrames> actionFramesMap2 = workoutVo.getActionFramesMap();
            final Map<Integer, ActionData> exerciseVoMap2 = workoutVo.getExerciseVoMap();
            result = new WorkoutVo(workoutId, dataList, actionFramesMap2, exerciseVoMap2);
        }
        return result;
    }

    /**
     * Differs from loadWorkout in two ways: it handles id 100000, and it always uses freshly
     * loaded frame and exercise maps rather than the ones inside the loaded WorkoutVo.
     */
    @NonNull
    public static final WorkoutVo loadWorkoutWithEdits(@NonNull final ImagePathConfig $this$loadWorkoutWithEdits, final long planId, final int weekDay) {
        final Context appContext = AppContextHolder.get();
        final ExerciseLoader instance = ExerciseLoader.INSTANCE;
        final Map exerciseVoMap = ExerciseLoader.loadExercises(instance, appContext, ImagePathConfig.config.label);
        final Context appContext2 = AppContextHolder.get();
        final WorkoutConfig workoutConfig = ImagePathConfig.config;
        final HashMap actionFramesMap = ActionDataUtil.loadActionFrames(appContext2, workoutConfig.resumable, workoutConfig.path, workoutConfig.url, ExerciseLoader.loadExercises(instance, appContext2, workoutConfig.label), false, false);
        WorkoutVo result;
        // Id 100000 builds one action per loaded exercise. Each action gets a rest of 10, a time
        // of 30 when its unit is "s", and a time of 10 for any other unit.
        if (planId == 100000L) {
            final Iterable exercises = (Iterable) rp.m_2.I((Iterable) exerciseVoMap.values());
            final ArrayList<ActionListVo> dataList = new ArrayList<ActionListVo>(rp.i_2.t(exercises));
            for (final ActionData it : (Iterable<ActionData>) exercises) {
                final ActionListVo action = new ActionListVo();
                action.actionId = it.id;
                int time = 10;
                action.rest = 10;
                if (dq.j_2.a(action.unit = it.unit, "s")) {
                    time = 30;
                }
                action.time = time;
                dataList.add(action);
            }
            result = new WorkoutVo(100000L, dataList, actionFramesMap, exerciseVoMap);
        }
        else if (((planId < 0L) ? 1 : 0) != 0) {
            final MyTrainingPlan trainPlan = MyPlanDataHelper.a(planId);
            List<ActionListVo> data;
            if (trainPlan == null || (data = trainPlan.getActions()) == null) {
                data = new ArrayList<ActionListVo>();
            }
            result = new WorkoutVo(planId, data, actionFramesMap, exerciseVoMap);
        }
        else {
            // Unlike loadWorkout, a null result from loadWorkoutSynchronize is rejected by the
            // dq.j_2.b checks below instead of being returned as null.
            final List<ActionListVo> editedActions = new EditedWorkoutPlanSp(planId, weekDay).a();
            final WorkoutVo workoutVo;
            if (editedActions.isEmpty()) {
                workoutVo = ImagePathConfig.loadWorkoutSynchronize(AppContextHolder.get(), planId, weekDay);
                dq.j_2.b(workoutVo, "loadWorkoutSynchronize(appContext, id, day)");
            }
            else {
                workoutVo = ImagePathConfig.loadWorkoutSynchronize(AppContextHolder.get(), planId, editedActions);
                dq.j_2.b(workoutVo, "loadWorkoutSynchronize(a\u2026ntext, id, editedActions)");
            }
            final long workoutId = workoutVo.getWorkoutId();
            List dataList = workoutVo.getDataList();
            dq.j_2.b(dataList, "workoutVo.dataList");
            // Same Gson round trip as in loadWorkout; a failure keeps the loaded list.
            try {
                final Gson g = new Gson();
                final Object list = g.fromJson(g.toJson(dataList), new ParameterizedTypeImpl());
                dq.j_2.b(list, "gson.fromJson<List<T>>(j\u2026dTypeImpl(T::class.java))");
                dataList = (List) list;
            }
            catch (Throwable t) {}
            result = new WorkoutVo(workoutId, dataList, actionFramesMap, exerciseVoMap);
        }
        return result;
    }

    public static final void requireFrame(@NonNull final up.d_2 frame) {
        dq.j_2.f(frame, "frame");
    }

    public static final void saveCustomPlan(@NonNull final ImagePathConfig $this$saveCustomPlan, final long planId, final int weekDay, @NonNull final List actions) {
        // Writes to the preferences file custom_workout_plan_<planId>_<weekDay> under key
        // plan_actions. Each call replaces the previous list for that plan and day. apply() writes
        // in the background, so the new value is visible in memory right away but may not yet be
        // on disk.
        final qp.i_2 context$delegate = y0.h(EditedWorkoutPlanSp$a.a);
        final String toJson = new Gson().toJson(actions);
        dq.j_2.b(toJson, "Gson().toJson(actions)");
        final SharedPreferences prefs = ((Context) context$delegate.getValue()).getSharedPreferences("custom_workout_plan_" + planId + "_" + weekDay, 0);
        dq.j_2.b(prefs, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
        prefs.edit().putString("plan_actions", toJson).apply();
    }

    @Override
    public Object a(q5.c_2 jsonReader, float scale) throws q5.b_2 {
        // No rounding here, so 2.4 with scale 3 returns 7.2.
        return p5.l_2.d(jsonReader) * scale;
    }

    @Override
    public Object c() {
        // Keeps elements sorted, so each element must be comparable with the others.
        return new TreeSet<>();
    }

    @Override
    public Object zza() {
        // Reading the field makes sure its class is initialized first.
        final List flagList = g1_2.a;
        return zzqi.zzc();
    }

}
