/*
 * Merges this device's workout data with a JSON backup passed in as a string, writes the merged
 * result to local storage and returns it as JSON. mergeUserData first gathers a local snapshot
 * into a BackupData: workout history and recent workouts from the database, custom plans with
 * their actions attached, per-workout progress and common preference data. If the remote string
 * cannot be parsed, the local snapshot is serialized and returned, and nothing is written back.
 * Otherwise every section starts from the local entries, and a remote entry replaces a local one
 * only when its time field is strictly newer. The merged lists and maps are then persisted before
 * the JSON is produced.
 */
package com.zaldadex.workout.framework.feature.me

import androidx.core.lg.sync.FileSyncUserDataWorker
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanActionsSp
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import com.zaldadex.workout.db.RecentWorkoutDao
import com.zaldadex.workout.db.WorkoutDao
import androidx.room.data.model.DayProgress
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.data.model.WorkoutProgress

import com.zaldadex.workout.framework.model.BackupData
import com.zaldadex.workout.framework.model.CommonSpData
import com.google.code.health.UserWeightInfo
import com.google.gson.Gson

import helper.SyncMergeHelper
import helper.WorkoutComparator

import query.DaoQueryBuilder

import app.workout2.WorkoutRepository

import app.util2.DoubleUtils

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MySyncWorker :FileSyncUserDataWorker() {

    override fun mergeUserData(remoteData: String): String {
        // Both lists are read newest first, by end time and by last time. If daoSession is null,
        // an empty list is used, so the merge sees no local records of that kind.
        val localWorkoutHistoryList = WorkoutRepository.daoSession?.let { DaoQueryBuilder<Workout>(it.workoutDao).orderBy(" DESC",WorkoutDao.Properties.EndTime).list() } ?: ArrayList()
        val localRecentWorkoutList = WorkoutRepository.daoSession?.let { DaoQueryBuilder<RecentWorkout>(it.recentWorkoutDao).orderBy(" DESC",RecentWorkoutDao.Properties.LastTime).list() } ?: ArrayList()
        // Each plan gets the actions stored under the absolute value of its id attached before
        // backup. For example, a plan with id -5 reads the actions stored under 5. The lambda
        // changes the original plan objects as well as producing the map values.
        val localMyTrainingPlanMap = MyPlanDataHelper.c().mapValues {
            val planId = abs(it.value.id)
            val myPlanActionsSp = MyPlanActionsSp(planId)
            val myActions = myPlanActionsSp.a()
            it.value.actions = myActions
            it.value
        }
        val localWorkoutProgressMap = WorkoutProgressSp.loadProgressMap()
        // This object is the local side of the common-data merge. Its fields are later overwritten
        // in place with the merged values.
        val localCommonSpData = CommonSpData()

        // appData is empty in the local snapshot. It only leaves this method that way when the
        // remote data fails to parse.
        val localBackupData = BackupData(localWorkoutHistoryList, localRecentWorkoutList, localMyTrainingPlanMap, localWorkoutProgressMap, localCommonSpData, "")

        // Any exception while parsing, such as malformed JSON, becomes null and selects the
        // local-only branch below.
        val remoteBackupData = try {
            val remoteBackupData = Gson().fromJson(remoteData, BackupData::class.java)
            remoteBackupData
        } catch (e: Exception) {
            null
        }

        val mergedData = when {
            remoteBackupData == null -> {
                // Local data is returned as it is. No database or preference writes happen on this
                // path.
                Gson().toJson(localBackupData)
            }
            else -> {
                // 合并workoutHistoryList（以endTime作为判断标准）
                val localHistoryList = localBackupData.workoutHistoryList
                val remoteHistoryList = remoteBackupData.workoutHistoryList
                // History entries are matched by endTime. For example, local endTime 100 with
                // updateTime 5 and remote endTime 100 with updateTime 7 gives the remote entry. If
                // both updateTimes are 5, the local entry stays. Each find scans the whole list,
                // so the cost grows with local size times remote size.
                val mergedHistoryList = ArrayList<Workout>()
                // 先添加所有本地数据
                mergedHistoryList.addAll(localHistoryList)
                // 处理远程数据，用于更新和补充
                remoteHistoryList.forEach { remoteWorkout ->
                    // 查找是否存在相同endTime的记录
                    val existingWorkout = mergedHistoryList.find { it.endTime == remoteWorkout.endTime }
                    // Remote entries added here are also searched by later remote entries. Of two
                    // remote entries with the same endTime, the second one only wins if it is
                    // newer than the first.
                    if (existingWorkout == null) {
                        // 如果不存在，直接添加
                        mergedHistoryList.add(remoteWorkout)
                    } else {
                        // 如果存在，比较updateTime，保留更新的
                        if (remoteWorkout.updateTime > existingWorkout.updateTime) {
                            // existingWorkout was taken from this list, so indexOf locates it. The
                            // index check only guards against a -1 result.
                            val index = mergedHistoryList.indexOf(existingWorkout)
                            if (index >= 0) {
                                mergedHistoryList[index] = remoteWorkout
                            }
                        }
                    }
                }

                // 合并recentWorkoutList（以workoutId作为判断标准）
                val localRecentList = localBackupData.recentWorkoutList
                val remoteRecentList = remoteBackupData.recentWorkoutList
                // Recent workouts are matched by workoutId, and a strictly later lastTime wins. On
                // an equal lastTime the local entry is kept.
                val mergedRecentList = ArrayList<RecentWorkout>()

                // 先添加所有本地数据
                mergedRecentList.addAll(localRecentList)

                // 处理远程数据，用于更新和补充
                remoteRecentList.forEach { remoteRecentWorkout ->
                    // 查找是否存在相同workoutId的记录
                    val existingRecentWorkout = mergedRecentList.find { it.workoutId == remoteRecentWorkout.workoutId }
                    if (existingRecentWorkout == null) {
                        // 如果不存在，直接添加
                        mergedRecentList.add(remoteRecentWorkout)
                    } else {
                        // 如果存在，比较lastTime，保留更新的
                        if (remoteRecentWorkout.lastTime > existingRecentWorkout.lastTime) {
                            val index = mergedRecentList.indexOf(existingRecentWorkout)
                            if (index >= 0) {
                                mergedRecentList[index] = remoteRecentWorkout
                            }
                        }
                    }
                }

                // 合并workoutProgressMap（以workout id为标准，dayProgress以saveTime判断）
                val localProgressMap = localBackupData.workoutProgressMap
                val remoteProgressMap = remoteBackupData.workoutProgressMap
                // Progress is matched by workout id. When both sides have the same id, their day
                // maps are merged entry by entry instead of one whole entry replacing the other.
                val mergedProgressMap = HashMap<Long, WorkoutProgress>()

                // 先添加所有本地数据
                mergedProgressMap.putAll(localProgressMap)

                // 处理远程数据，用于更新和补充
                remoteProgressMap.forEach { (workoutId, remoteWorkoutProgress) ->
                    if (mergedProgressMap.containsKey(workoutId)) {
                        // 如果本地存在该workout progress，合并dayProgress
                        val localWorkoutProgress = mergedProgressMap[workoutId]!!
                        // The LinkedHashMap keeps local days in their existing order. Remote-only
                        // days are appended after them.
                        val mergedDayProgress = LinkedHashMap<Int, DayProgress>()

                        // 先添加本地的dayProgress
                        mergedDayProgress.putAll(localWorkoutProgress.dayProgress)

                        // 处理远程的dayProgress
                        remoteWorkoutProgress.dayProgress.forEach { (timestamp, remoteDayProgress) ->
                            if (mergedDayProgress.containsKey(timestamp)) {
                                // 比较saveTime，保留更新的
                                val localDayProgress = mergedDayProgress[timestamp]!!
                                // For example, a local saveTime of 200 and a remote saveTime of
                                // 300 keeps the remote day. Equal save times keep the local day.
                                if (remoteDayProgress.saveTime > localDayProgress.saveTime) {
                                    mergedDayProgress[timestamp] = remoteDayProgress
                                }
                            } else {
                                // 如果本地不存在该天记录，直接添加
                                mergedDayProgress[timestamp] = remoteDayProgress
                            }
                        }

                        // 创建合并后的WorkoutProgress
                        val mergedWorkoutProgress = WorkoutProgress(mergedDayProgress)
                        mergedProgressMap[workoutId] = mergedWorkoutProgress
                    } else {
                        // 如果本地不存在该workout progress，直接添加
                        mergedProgressMap[workoutId] = remoteWorkoutProgress
                    }
                }

                // 合并myTrainingPlanMap（updateTime作为标准）
                val localPlanMap = localBackupData.myTrainingPlanMap
                val remotePlanMap = remoteBackupData.myTrainingPlanMap
                // Plans are matched by id, and a strictly later updateTime wins. Remote-only plans
                // are added as they are.
                val mergedPlanMap = HashMap<Long, MyTrainingPlan>()

                // 先添加所有本地数据
                mergedPlanMap.putAll(localPlanMap)

                // 处理远程数据，用于更新和补充
                remotePlanMap.forEach { (planId, remotePlan) ->
                    if (mergedPlanMap.containsKey(planId)) {
                        // 如果存在，比较updateTime，保留更新的
                        val localPlan = mergedPlanMap[planId]!!
                        if (remotePlan.updateTime > localPlan.updateTime) {
                            mergedPlanMap[planId] = remotePlan
                        }
                    } else {
                        // 如果不存在，直接添加
                        mergedPlanMap[planId] = remotePlan
                    }
                }

                // 合并commonSpData
                val localCommonData = localBackupData.commonSpData
                val remoteCommonData = remoteBackupData.commonSpData

                // newUserInfo: 取时间小的
                val localNewUser = localCommonData.isNewUserInfo
                val remoteNewUser = remoteCommonData.isNewUserInfo
                // The earliest nonzero save time wins, and a saveTime of 0 counts as unset. Local
                // 0 with remote 500 gives remote. Local 300 with remote 500 gives local. A remote
                // value of 0 always gives local. The fields after this one are each decided by
                // SyncMergeHelper.mergeInfo.
                localCommonData.isNewUserInfo = if (remoteNewUser.saveTime() != 0L && (localNewUser.saveTime() == 0L || remoteNewUser.saveTime() < localNewUser.saveTime())) {
                    remoteNewUser
                } else {
                    localNewUser
                }
                // ageInfo
                localCommonData.ageInfo = SyncMergeHelper.mergeInfo(localCommonData.ageInfo, remoteCommonData.ageInfo)
                // genderInfo
                localCommonData.genderInfo = SyncMergeHelper.mergeInfo(localCommonData.genderInfo, remoteCommonData.genderInfo)
                // birthdayInfo
                localCommonData.birthdayInfo = SyncMergeHelper.mergeInfo(localCommonData.birthdayInfo, remoteCommonData.birthdayInfo)
                // weightStartInfo
                localCommonData.weightStartInfo = SyncMergeHelper.mergeInfo(localCommonData.weightStartInfo, remoteCommonData.weightStartInfo)
                // weightGoalInfo
                localCommonData.weightGoalInfo = SyncMergeHelper.mergeInfo(localCommonData.weightGoalInfo, remoteCommonData.weightGoalInfo)
                // weightInfos
                val localWeightInfos = localCommonData.weightInfos
                val remoteWeightInfos = remoteCommonData.weightInfos
                val mergedWeightInfos = ArrayList<UserWeightInfo>()
                // If either side has no weight records, the other side's list is copied whole and
                // the day walk below is skipped.
                if (remoteWeightInfos.isEmpty()) {
                    mergedWeightInfos.addAll(localWeightInfos)
                } else if (localWeightInfos.isEmpty()) {
                    mergedWeightInfos.addAll(remoteWeightInfos)
                } else {
                    // 取时间范围
                    val localMin = localWeightInfos.first()
                    val remoteMin = remoteWeightInfos.first()
                    val localMax = localWeightInfos.last()
                    val remoteMax = remoteWeightInfos.last()
                    var start = min(localMin.date, remoteMin.date)
                    val end = max(localMax.date, remoteMax.date)

                    // 遍历时间范围
                    while (start <= end) {
                        val localInfoList = ArrayList<UserWeightInfo>()
                        localWeightInfos.forEach {
                            if (it.date == start) {
                                localInfoList.add(it)
                            }
                        }
                        val remoteInfoList = ArrayList<UserWeightInfo>()
                        remoteWeightInfos.forEach {
                            if (it.date == start) {
                                remoteInfoList.add(it)
                            }
                        }
                        // The date moves forward before the empty-day continue. Without that, a
                        // day with no records would repeat forever.
                        start = DoubleUtils.nextDay(start)
                        if (localInfoList.isEmpty() && remoteInfoList.isEmpty()) {
                            continue
                        }
                        if (remoteInfoList.isEmpty()) {
                            mergedWeightInfos.add(localInfoList[0])
                        } else if (localInfoList.isEmpty()) {
                            mergedWeightInfos.add(remoteInfoList[0])
                        } else {
                            // A tie on modifyTime keeps the local record. For example, local 10
                            // against remote 10 keeps local, and local 10 against remote 12 takes
                            // remote.
                            if (localInfoList[0].modifyTime >= remoteInfoList[0].modifyTime) {
                                mergedWeightInfos.add(localInfoList[0])
                            } else {
                                mergedWeightInfos.add(remoteInfoList[0])
                            }
                        }
                    }
                }
                // The merged weight list is in the order the days were walked, from start to end.
                localCommonData.weightInfos = mergedWeightInfos
                // weightUnit
                localCommonData.weightUnit = SyncMergeHelper.mergeInfo(localCommonData.weightUnit, remoteCommonData.weightUnit)
                // heightUnit
                localCommonData.heightUnit = SyncMergeHelper.mergeInfo(localCommonData.heightUnit, remoteCommonData.heightUnit)
                // heightInfo
                localCommonData.heightInfo = SyncMergeHelper.mergeInfo(localCommonData.heightInfo, remoteCommonData.heightInfo)
                // dailyConfigInfo
                localCommonData.dailyConfigInfo = SyncMergeHelper.mergeInfo(localCommonData.dailyConfigInfo, remoteCommonData.dailyConfigInfo)
                // hasUnlockWeightInfo
                localCommonData.hasUnlockWeightInfo = SyncMergeHelper.mergeInfo(localCommonData.hasUnlockWeightInfo, remoteCommonData.hasUnlockWeightInfo)
                // hasSetReminderInfo
                localCommonData.hasSetReminderInfo = SyncMergeHelper.mergeInfo(localCommonData.hasSetReminderInfo, remoteCommonData.hasSetReminderInfo)
                // lastExerciseTimeInfo
                localCommonData.lastExerciseTimeInfo = SyncMergeHelper.mergeInfo(localCommonData.lastExerciseTimeInfo, remoteCommonData.lastExerciseTimeInfo)
                // lastWorkoutInfo
                localCommonData.lastWorkoutInfo = SyncMergeHelper.mergeInfo(localCommonData.lastWorkoutInfo, remoteCommonData.lastWorkoutInfo)
                // addRestTimeInfo
                localCommonData.addRestTimeInfo = SyncMergeHelper.mergeInfo(localCommonData.addRestTimeInfo, remoteCommonData.addRestTimeInfo)
                // remindersInfo
                localCommonData.remindersInfo = SyncMergeHelper.mergeInfo(localCommonData.remindersInfo, remoteCommonData.remindersInfo)

                // appData: 特殊处理
                val appDataSaver = SyncMergeHelper.appDataHandler
                // appData is merged only by a registered handler. Without one, the merged backup
                // carries an empty string.
                val appData = appDataSaver?.mergeAppData(remoteBackupData.appData) ?: ""

                // 组装合并后的BackupData
                val mergedBackupData = BackupData(
                    workoutHistoryList = mergedHistoryList,
                    recentWorkoutList = mergedRecentList,
                    myTrainingPlanMap = mergedPlanMap,
                    workoutProgressMap = mergedProgressMap,
                    commonSpData = localCommonData,
                    appData = appData
                )

                // 恢复数据库和SP数据
                val sortedHistoryList = mergedBackupData.workoutHistoryList.sortedWith(WorkoutComparator())
                // History is sorted with WorkoutComparator before writing. insertOrReplace
                // overwrites rows with matching keys and deletes nothing.
                WorkoutRepository.daoSession?.workoutDao?.let { dao -> sortedHistoryList.forEach { dao.insertOrReplace(it) } }
                WorkoutRepository.daoSession?.recentWorkoutDao?.let { dao -> mergedBackupData.recentWorkoutList.forEach { dao.insertOrReplace(it) } }
                val myPlanList = mergedBackupData.myTrainingPlanMap.values.toList()
                myPlanList.forEach {
                    // Each merged plan, local or remote, is written through MyPlanDataHelper.d.
                    MyPlanDataHelper.d(it)
                }
                mergedBackupData.workoutProgressMap.forEach {
                    // Progress is saved once per workout id, including local entries that did not
                    // change.
                    WorkoutProgressSp.saveWorkoutProgress(it.key, it.value)
                }
                // The returned JSON is the merged snapshot, including the merged common data and
                // appData.
                Gson().toJson(mergedBackupData)
            }
        }
        return mergedData
    }
}
