/*
 * Merges a remote backup, given as JSON, with the local workout data, writes the merged history,
 * recent workouts, plans and progress back locally, and returns the merged backup as JSON.
 * validateRemoteData first snapshots the local side into a BackupData, then parses the remote
 * string; if that fails or yields null, the local snapshot is returned as JSON and nothing is
 * written. Otherwise each part is merged on its own key by comparing timestamps, the profile
 * fields in CommonSpData are merged in place, app data is merged only when a plugin is registered,
 * and the stores are updated before the result is serialized.
 */
package com.zaldadex.workout.framework.feature.setting;

import android.content.Context;

import androidx.work.WorkerParameters;

import calvavan.legsworkout.buttandleg.model.AppData;

import com.zaldadex.workout.data.model.DayProgress;
import com.zaldadex.workout.data.model.RecentWorkout;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.data.model.WorkoutProgress;
import com.zaldadex.workout.db.RecentWorkoutDao;
import com.zaldadex.workout.db.WorkoutDao;
import com.zaldadex.workout.framework.model.BackupData;
import com.zaldadex.workout.framework.model.CommonSpData;
import com.zaldadex.workout.health.UserWeightInfo;
import com.zaldadex.workout.login.sync.BaseSyncUserDataWorker;
import com.google.gson.Gson;
import com.cylalor.kotpref.spinfo.SpInfo;
import com.cylalor.workouthelper.vo.MyTrainingPlan;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import lib.fitness.core.db.WorkoutDaoSession;
import lib.fitness.core.framework.backup.BackupHelper;
import lib.fitness.core.framework.backup.WorkoutComparator;
import lib.helper.workout.plan.PlanActionsHelper;
import lib.helper.workout.plan.PlanStore;
import lib.helper.workout.plan.ProgressStore;

import support.base.common.utils.ext.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MySyncWorker extends BaseSyncUserDataWorker {
    public MySyncWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * In the list and map merges below, a remote entry replaces a matching local one only when its
     * timestamp is strictly greater, so ties keep the local entry, and entries present on only one
     * side are kept.
     */
    @Override
    public String validateRemoteData(String str) {
        WorkoutDaoSession daoSession = CommonUtils.daoSession;
        List workoutHistoryList;
        // Without a database session the local history is empty, so the merged history is built
        // from remote workouts alone.
        if (daoSession == null) {
            workoutHistoryList = new ArrayList();
        } else {
            k.a.b.d.i_2<Workout> queryBuilder = daoSession.workoutDao.d();
            // Local history is read newest first, ordered on end time with the DESC suffix.
            queryBuilder.a(" DESC", WorkoutDao.Properties.EndTime);
            workoutHistoryList = queryBuilder.a();
        }
        WorkoutDaoSession recentSession = CommonUtils.daoSession;
        List recentList;
        if (recentSession == null) {
            recentList = new ArrayList();
        } else {
            k.a.b.d.i_2<RecentWorkout> queryBuilder = recentSession.recentWorkoutDao.d();
            // Recent workouts are likewise read with the most recent last time first.
            queryBuilder.a(" DESC", RecentWorkoutDao.Properties.LastTime);
            recentList = queryBuilder.a();
        }
        Map<Long, MyTrainingPlan> plans = PlanStore.INSTANCE.getAllPlans();
        Map planMap = new HashMap();
        for (Map.Entry<Long, MyTrainingPlan> entry : plans.entrySet()) {
            MyTrainingPlan myTrainingPlan = entry.getValue();
            // Each plan's action list is rebuilt from its id before backup using the absolute
            // value, so a plan with id -5 loads its actions through a PlanActionsHelper built for
            // 5.
            myTrainingPlan.setActions(new PlanActionsHelper(Math.abs(myTrainingPlan.getId())).getActions());
            planMap.put(entry.getKey(), myTrainingPlan);
        }
        Map<Long, WorkoutProgress> progressMap = ProgressStore.DEFAULT.getAllProgress();
        CommonSpData commonSpData = new CommonSpData();
        // The local snapshot carries an empty app-data string; app data is only filled in during
        // the merge below.
        BackupData localData = new BackupData(workoutHistoryList, recentList, planMap, progressMap, commonSpData, "");
        BackupData backupData = null;
        try {
            // Gson returns null for a null or empty string, and any parse exception is swallowed,
            // so both cases take the local-only path at the end.
            backupData = new Gson().fromJson(str, BackupData.class);
        } catch (Exception e) {
            // Unparsable remote data is treated as absent
        }
        String result;
        if (backupData != null) {
            // Merge the remote backup into the local data; the newer entry wins
            List<Workout> localHistoryList = localData.getWorkoutHistoryList();
            // History entries are matched on end time alone. Example: local has end time 1000 with
            // update time 5 and remote has end time 1000 with update time 7, so the remote entry
            // takes the local one's place; a remote end time of 2000 with no match is appended
            // after all local entries.
            List<Workout> remoteHistoryList = backupData.getWorkoutHistoryList();
            ArrayList<Workout> mergedHistoryList = new ArrayList<>();
            mergedHistoryList.addAll(localHistoryList);
            for (Workout workout : remoteHistoryList) {
                Workout mergedWorkout = null;
                // The scan also covers entries already appended from the remote list, so two
                // remote workouts sharing an end time collapse into one.
                for (Workout candidate : mergedHistoryList) {
                    if (candidate.getEndTime() == workout.getEndTime()) {
                        mergedWorkout = candidate;
                        break;
                    }
                }
                if (mergedWorkout == null) {
                    mergedHistoryList.add(workout);
                } else if (workout.getUpdateTime() > mergedWorkout.getUpdateTime()) {
                    int indexOf = mergedHistoryList.indexOf(mergedWorkout);
                    if (indexOf >= 0) {
                        mergedHistoryList.set(indexOf, workout);
                    }
                }
            }
            List<RecentWorkout> localRecentList = localData.getRecentWorkoutList();
            // Recent workouts are matched on workout id with a null-tolerant equality, and the
            // remote one replaces the local one only when its last time is later.
            List<RecentWorkout> remoteRecentList = backupData.getRecentWorkoutList();
            ArrayList<RecentWorkout> mergedRecentList = new ArrayList<>();
            mergedRecentList.addAll(localRecentList);
            for (RecentWorkout workout : remoteRecentList) {
                RecentWorkout mergedRecentWorkout = null;
                for (RecentWorkout candidate : mergedRecentList) {
                    if (Intrinsics.areEqual(candidate.getWorkoutId(), workout.getWorkoutId())) {
                        mergedRecentWorkout = candidate;
                        break;
                    }
                }
                if (mergedRecentWorkout == null) {
                    mergedRecentList.add(workout);
                } else {
                    long remoteLastTime = workout.getLastTime();
                    Long lastTime = mergedRecentWorkout.getLastTime();
                    if (remoteLastTime > lastTime) {
                        int indexOf = mergedRecentList.indexOf(mergedRecentWorkout);
                        if (indexOf >= 0) {
                            mergedRecentList.set(indexOf, workout);
                        }
                    }
                }
            }
            Map<Long, WorkoutProgress> localProgressMap = localData.getWorkoutProgressMap();
            Map<Long, WorkoutProgress> remoteProgressMap = backupData.getWorkoutProgressMap();
            HashMap mergedProgressMap = new HashMap();
            // Local progress is copied into a new map. Keys found only remotely are taken whole,
            // while shared keys get a day-by-day merge.
            for (Map.Entry entry : localProgressMap.entrySet()) {
                mergedProgressMap.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<Long, WorkoutProgress> entry : remoteProgressMap.entrySet()) {
                WorkoutProgress remoteProgress = entry.getValue();
                if (mergedProgressMap.containsKey(entry.getKey())) {
                    WorkoutProgress localProgress = (WorkoutProgress) mergedProgressMap.get(entry.getKey());
                    // Local days go in first in their own order, and remote-only days follow in
                    // remote order. On a shared day the remote day replaces the local one only
                    // with a later save time, e.g. 300 over 200, while 200 against 200 keeps
                    // local.
                    Map dayProgressMap = new LinkedHashMap();
                    dayProgressMap.putAll(localProgress.getDayProgress());
                    for (Map.Entry dayEntry : remoteProgress.getDayProgress().entrySet()) {
                        DayProgress remoteDayProgress = (DayProgress) dayEntry.getValue();
                        if (dayProgressMap.containsKey(dayEntry.getKey())) {
                            DayProgress localDayProgress = (DayProgress) dayProgressMap.get(dayEntry.getKey());
                            if (remoteDayProgress.getSaveTime() > localDayProgress.getSaveTime()) {
                                dayProgressMap.put(dayEntry.getKey(), remoteDayProgress);
                            }
                            continue;
                        }
                        dayProgressMap.put(dayEntry.getKey(), remoteDayProgress);
                    }
                    // The merged entry is rebuilt from the day map and replaces the local entry
                    // under the same key.
                    WorkoutProgress mergedProgress = new WorkoutProgress(dayProgressMap, 0);
                    mergedProgressMap.put(entry.getKey(), mergedProgress);
                    continue;
                }
                mergedProgressMap.put(entry.getKey(), remoteProgress);
            }
            Map<Long, MyTrainingPlan> localPlanMap = localData.getMyTrainingPlanMap();
            Map<Long, MyTrainingPlan> remotePlanMap = backupData.getMyTrainingPlanMap();
            // Plans are merged by key, and a plan existing on both sides is taken from the remote
            // only if its update time is later.
            HashMap mergedPlanMap = new HashMap();
            mergedPlanMap.putAll(localPlanMap);
            for (Map.Entry<Long, MyTrainingPlan> entry : remotePlanMap.entrySet()) {
                if (mergedPlanMap.containsKey(entry.getKey())) {
                    long updateTime = entry.getValue().getUpdateTime();
                    MyTrainingPlan localPlan = (MyTrainingPlan) mergedPlanMap.get(entry.getKey());
                    if (updateTime > localPlan.getUpdateTime()) {
                        mergedPlanMap.put(entry.getKey(), entry.getValue());
                    }
                    continue;
                }
                mergedPlanMap.put(entry.getKey(), entry.getValue());
            }
            // From here commonSpData refers to the local snapshot's object and is updated in
            // place, so the merged profile fields travel in it into the result.
            commonSpData = localData.getCommonSpData();
            CommonSpData commonSpData2 = backupData.getCommonSpData();
            // Example for the flag below: local time 0 and remote 50 picks remote; local 100 and
            // remote 50 picks remote; local 30 and remote 50 keeps local; a remote time of 0
            // always keeps local.
            SpInfo<Boolean> localNewUserInfo = commonSpData.isNewUserInfo();
            SpInfo<Boolean> remoteNewUserInfo = commonSpData2.isNewUserInfo();
            // The older new-user flag is kept
            commonSpData.setNewUserInfo(remoteNewUserInfo.getUpdateTime() != 0L
                    && (localNewUserInfo.getUpdateTime() == 0L || remoteNewUserInfo.getUpdateTime() < localNewUserInfo.getUpdateTime()) ? remoteNewUserInfo : localNewUserInfo);
            // Fields passed to BackupHelper.mergeInfo get the local value first and the remote
            // value second.
            commonSpData.setAgeInfo(BackupHelper.mergeInfo(commonSpData.getAgeInfo(), commonSpData2.getAgeInfo()));
            commonSpData.setGenderInfo(BackupHelper.mergeInfo(commonSpData.getGenderInfo(), commonSpData2.getGenderInfo()));
            commonSpData.setBirthdayInfo(BackupHelper.mergeInfo(commonSpData.getBirthdayInfo(), commonSpData2.getBirthdayInfo()));
            commonSpData.setWeightStartInfo(BackupHelper.mergeInfo(commonSpData.getWeightStartInfo(), commonSpData2.getWeightStartInfo()));
            commonSpData.setWeightGoalInfo(BackupHelper.mergeInfo(commonSpData.getWeightGoalInfo(), commonSpData2.getWeightGoalInfo()));
            List<UserWeightInfo> weightInfos = commonSpData.getWeightInfos();
            List<UserWeightInfo> remoteWeightInfos = commonSpData2.getWeightInfos();
            List<UserWeightInfo> mergedWeightInfos = new ArrayList<>();
            // If either weight list is empty the other is taken whole, so the date walk only runs
            // when both sides have entries.
            if (remoteWeightInfos.isEmpty()) {
                mergedWeightInfos.addAll(weightInfos);
            } else if (weightInfos.isEmpty()) {
                mergedWeightInfos.addAll(remoteWeightInfos);
            } else {
                // Walk day by day over both ranges; per day the more recently modified entry wins
                long date = Math.min(CollectionsKt.first(weightInfos).getDate(), CollectionsKt.first(remoteWeightInfos).getDate());
                // The first and last entries are taken as each list's earliest and latest dates,
                // so the walk assumes both lists are in ascending date order.
                long lastDate = Math.max(CollectionsKt.last(weightInfos).getDate(), CollectionsKt.last(remoteWeightInfos).getDate());
                // Each pass gathers the entries whose date equals the current value exactly, and
                // at most one entry per date is kept: the first one on its side.
                while (date <= lastDate) {
                    ArrayList<UserWeightInfo> localDayInfos = new ArrayList<>();
                    for (UserWeightInfo info : weightInfos) {
                        if (info.getDate() == date) {
                            localDayInfos.add(info);
                        }
                    }
                    ArrayList<UserWeightInfo> remoteDayInfos = new ArrayList<>();
                    for (UserWeightInfo info : remoteWeightInfos) {
                        if (info.getDate() == date) {
                            remoteDayInfos.add(info);
                        }
                    }
                    // The date is stepped before the choice, which only uses the lists already
                    // gathered.
                    date = CommonUtils.offsetTime(date, 0, 1);
                    // Dates with no entry on either side add nothing. On equal modify times the
                    // local entry wins, so 10 against 10 keeps local and 10 against 12 takes
                    // remote.
                    if (!localDayInfos.isEmpty() || !remoteDayInfos.isEmpty()) {
                        if (remoteDayInfos.isEmpty()) {
                            mergedWeightInfos.add(localDayInfos.get(0));
                        } else if (localDayInfos.isEmpty()) {
                            mergedWeightInfos.add(remoteDayInfos.get(0));
                        } else if (localDayInfos.get(0).getModifyTime() >= remoteDayInfos.get(0).getModifyTime()) {
                            mergedWeightInfos.add(localDayInfos.get(0));
                        } else {
                            mergedWeightInfos.add(remoteDayInfos.get(0));
                        }
                    }
                }
            }
            commonSpData.setWeightInfos(mergedWeightInfos);
            commonSpData.setWeightUnit(BackupHelper.mergeInfo(commonSpData.getWeightUnit(), commonSpData2.getWeightUnit()));
            commonSpData.setHeightUnit(BackupHelper.mergeInfo(commonSpData.getHeightUnit(), commonSpData2.getHeightUnit()));
            commonSpData.setHeightInfo(BackupHelper.mergeInfo(commonSpData.getHeightInfo(), commonSpData2.getHeightInfo()));
            commonSpData.setDailyConfigInfo(BackupHelper.mergeInfo(commonSpData.getDailyConfigInfo(), commonSpData2.getDailyConfigInfo()));
            commonSpData.setHasUnlockWeightInfo(BackupHelper.mergeInfo(commonSpData.getHasUnlockWeightInfo(), commonSpData2.getHasUnlockWeightInfo()));
            commonSpData.setHasSetReminderInfo(BackupHelper.mergeInfo(commonSpData.getHasSetReminderInfo(), commonSpData2.getHasSetReminderInfo()));
            commonSpData.setLastExerciseTimeInfo(BackupHelper.mergeInfo(commonSpData.getLastExerciseTimeInfo(), commonSpData2.getLastExerciseTimeInfo()));
            commonSpData.setLastWorkoutInfo(BackupHelper.mergeInfo(commonSpData.getLastWorkoutInfo(), commonSpData2.getLastWorkoutInfo()));
            commonSpData.setAddRestTimeInfo(BackupHelper.mergeInfo(commonSpData.getAddRestTimeInfo(), commonSpData2.getAddRestTimeInfo()));
            commonSpData.setRemindersInfo(BackupHelper.mergeInfo(commonSpData.getRemindersInfo(), commonSpData2.getRemindersInfo()));
            // App-specific data is only merged when a plugin is registered
            BackupHelper.IAppDataPlugin iAppDataPlugin = BackupHelper.appDataPlugin;
            String appDataJson;
            // Without a plugin the result carries an empty app-data string, and remote app data is
            // dropped.
            if (iAppDataPlugin != null) {
                String remoteAppDataJson = backupData.getAppData();
                // Merged app-data fields are set on a new local AppData, which is then serialized
                // as the merged app data.
                AppData localAppData = new AppData();
                AppData remoteAppData = new Gson().fromJson(remoteAppDataJson, AppData.class);
                // A null or empty remote app-data string parses to null, and the new local AppData
                // is then serialized unchanged.
                if (remoteAppData != null) {
                    SpInfo<Long> localProjectIdInfo = localAppData.getLastProjectIdInfo();
                    SpInfo<Long> remoteProjectIdInfo = remoteAppData.getLastProjectIdInfo();
                    // The remote project id is taken only when its update time is later, e.g. 200
                    // over 100; equal times, including both 0, keep local.
                    localAppData.setLastProjectIdInfo((localProjectIdInfo.getUpdateTime() != 0L
                            || remoteProjectIdInfo.getUpdateTime() != 0L)
                            && remoteProjectIdInfo.getUpdateTime() > localProjectIdInfo.getUpdateTime()
                            ? remoteProjectIdInfo : localProjectIdInfo);
                    SpInfo<Boolean> localReminderDialogInfo = localAppData.getHasShowFirstReminderDialogInfo();
                    SpInfo<Boolean> remoteReminderDialogInfo = remoteAppData.getHasShowFirstReminderDialogInfo();
                    // The first-reminder-dialog flag follows the same rule.
                    localAppData.setHasShowFirstReminderDialogInfo((localReminderDialogInfo.getUpdateTime() != 0L
                            || remoteReminderDialogInfo.getUpdateTime() != 0L)
                            && remoteReminderDialogInfo.getUpdateTime() > localReminderDialogInfo.getUpdateTime()
                            ? remoteReminderDialogInfo : localReminderDialogInfo);
                    SpInfo<String> localLikeData = localAppData.getLikeData();
                    SpInfo<String> remoteLikeData = remoteAppData.getLikeData();
                    // Like data also takes the remote value only when its update time is strictly
                    // later.
                    localAppData.setLikeData(localLikeData.getUpdateTime() == 0L && remoteLikeData.getUpdateTime() == 0L
                            || remoteLikeData.getUpdateTime() <= localLikeData.getUpdateTime() ? localLikeData : remoteLikeData);
                    appDataJson = new Gson().toJson(localAppData);
                } else {
                    appDataJson = new Gson().toJson(localAppData);
                }
                if (appDataJson == null) {
                    appDataJson = "";
                }
            } else {
                appDataJson = "";
            }
            BackupData backupData2 = new BackupData(mergedHistoryList, mergedRecentList, mergedPlanMap, mergedProgressMap, commonSpData, appDataJson);
            // History is sorted with WorkoutComparator before it is written, while the returned
            // JSON keeps the unsorted merged order.
            List sortedHistoryList = CollectionsKt.sortedWith(backupData2.getWorkoutHistoryList(), new WorkoutComparator());
            WorkoutDaoSession workoutDbHolder = CommonUtils.daoSession;
            // Each database write is skipped when there is no session, and the merged lists then
            // only reach the returned JSON.
            if (workoutDbHolder != null) {
                k.a.b.a_2 workoutDao = workoutDbHolder.workoutDao;
                boolean entityUpdateable = workoutDao.c();
                workoutDao.a(workoutDao.f.a(), sortedHistoryList, entityUpdateable);
            }
            List<RecentWorkout> recentWorkoutList = backupData2.getRecentWorkoutList();
            WorkoutDaoSession workoutDbHolder2 = CommonUtils.daoSession;
            if (workoutDbHolder2 != null) {
                k.a.b.a_2 recentWorkoutDao = workoutDbHolder2.recentWorkoutDao;
                boolean entityUpdateable = recentWorkoutDao.c();
                recentWorkoutDao.a(recentWorkoutDao.f.a(), recentWorkoutList, entityUpdateable);
            }
            // Every merged plan is saved through PlanStore, and every progress entry is saved
            // under its key below.
            for (MyTrainingPlan plan : CollectionsKt.toList(backupData2.getMyTrainingPlanMap().values())) {
                PlanStore.INSTANCE.savePlan(plan);
            }
            for (Map.Entry<Long, WorkoutProgress> entry : backupData2.getWorkoutProgressMap().entrySet()) {
                ProgressStore.saveProgress(entry.getKey(), entry.getValue());
            }
            result = BackupHelper.toJson(backupData2);
        } else {
            // Local data is returned without writing anything back.
            result = BackupHelper.toJson(localData);
        }
        return result;
    }
}
