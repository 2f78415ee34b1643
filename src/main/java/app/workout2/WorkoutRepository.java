/*
 * Builds paged, week-by-week summaries of non-deleted workouts for list screens, plus
 * single-record lookups and a count, all read through the shared static daoSession. The three week
 * loaders walk backward one week at a time, starting either from the current time or from the week
 * before the previous page's last item. They stop at the week of the earliest workout, and each
 * week's totals come from queryWorkoutsInfo's aggregate SQL. An item carries the formatMonth text
 * only when its month start differs from the preceding item's, including the last item of the
 * previous page, and an empty string otherwise.
 */
package app.workout2;

import android.database.Cursor;

import com.zaldadex.workout.db.RecentWorkoutDao;
import com.zaldadex.workout.db.WorkoutDao;
import com.zaldadex.workout.data.model.RecentWorkout;
import androidx.room.data.model.WeekCaloriesInfo;
import androidx.room.data.model.WeekWorkoutsInfo;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.data.model.WorkoutsInfo;

import database.DaoSession;

import android.database.sqlite.SQLiteDatabase;

import kotlin.ranges.LongRange;

import java.util.ArrayList;
import java.util.List;

import android.database.SQLException;

import query.DaoQueryBuilder;
import daocore.BaseDao;

import kotlin.collections.CollectionsKt;

import steps.StepsProvider;

import app.util2.DoubleUtils;

/**
 * 锻炼数据查询仓库
 */
public final class WorkoutRepository {
    /**
     * Shared session that every query goes through; queryWorkoutsBetween, countWorkouts,
     * loadRecentWorkouts, loadDailyWorkoutsInfo and queryWorkoutsInfo return empty, blank or zero
     * results while it is null.
     */
    public static DaoSession daoSession;

    /**
     * 查询卡路里信息周列表
     */
    public static ArrayList<WeekCaloriesInfo> loadWeekCaloriesInfos(
            final WeekCaloriesInfo lastWeekCaloriesInfo,
            final StepsProvider stepsProvider
    ) {
        // The first page starts from the current time; later pages pass in the last item they
        // already show, and loading resumes from the week before its end time so no week repeats.
        long lastWeekEndTime = DoubleUtils.latestTime(System.currentTimeMillis());
        if (lastWeekCaloriesInfo != null) {
            lastWeekEndTime = DoubleUtils.previousWeekTime(lastWeekCaloriesInfo.getWorkoutsInfo().getEndTime());
        }
        // The earliest workout bounds how far back the loop may go; with no workouts at all the
        // result is empty even if steps exist, though the steps provider is still refreshed first.
        final Workout earliestWorkout = findEarliestWorkout();
        stepsProvider.refresh();
        if (earliestWorkout == null) {
            return new ArrayList<>();
        }
        final long startTime = DoubleUtils.startOfWeek(earliestWorkout != null? earliestWorkout.getStartTime(): 0);
        final ArrayList<WeekCaloriesInfo> weekCaloriesInfos = new ArrayList<>();
        WeekCaloriesInfo lastWeekCaloriesInfoItem = null;
        // Walks from the newest week backward, with weekStart moving through previousWeekStart
        // each pass; the loop ends once it drops below the week holding the earliest workout, so
        // steps-only weeks older than that week are never visited.
        for (long weekStart = DoubleUtils.startOfWeek(lastWeekEndTime); weekStart >= startTime;
                weekStart = DoubleUtils.previousWeekStart(weekStart)) {
            final long weekEnd = DoubleUtils.endOfWeek(weekStart);
            final WorkoutsInfo workoutsInfo = queryWorkoutsInfo(weekStart, weekEnd);
            final List<Float> dayStepsInfo = stepsProvider.getDaySteps(weekStart, weekEnd);
            // A week is kept when it has at least one workout or its day steps add up to more than
            // zero; a week with no workouts and zero total steps is skipped and adds nothing to
            // the page.
            if (workoutsInfo.getCount() <= 0 && !(CollectionsKt.sumOfFloat(dayStepsInfo) > 0f)) {
                continue;
            }
            final long weekMonthStartTime = DoubleUtils.startOfMonth(weekStart);
            final long lastMonthStartTime;
            // For the first item of this page, the comparison month comes from the previous page's
            // last item, or 0 on the first page.
            if (lastWeekCaloriesInfoItem == null) {
                lastMonthStartTime = lastWeekCaloriesInfo != null? lastWeekCaloriesInfo.getMonthStartTime(): 0;
            } else {
                lastMonthStartTime = lastWeekCaloriesInfoItem.getMonthStartTime();
            }
            final ArrayList<WorkoutsInfo> dailyWorkoutsInfo = loadDailyWorkoutsInfo(weekStart);
            // Example: weeks whose month starts are M, M, N yield labels formatMonth(M), "",
            // formatMonth(N), so the list shows one header per month; if the previous page ended
            // in month M, a first item also in M gets "" as well.
            if (weekMonthStartTime != lastMonthStartTime) {
                lastWeekCaloriesInfoItem = new WeekCaloriesInfo(weekMonthStartTime,
                        DoubleUtils.formatMonth(weekMonthStartTime), workoutsInfo, new ArrayList<>(),
                        dailyWorkoutsInfo);
            } else {
                lastWeekCaloriesInfoItem = new WeekCaloriesInfo(weekMonthStartTime, "", workoutsInfo,
                        new ArrayList<>(), dailyWorkoutsInfo);
            }
            // Steps are set only when the provider returned a non-empty list; otherwise the item
            // keeps whatever its constructor was given.
            if (dayStepsInfo != null && !dayStepsInfo.isEmpty()) {
                lastWeekCaloriesInfoItem.setDayStepsInfo(dayStepsInfo);
            }
            weekCaloriesInfos.add(lastWeekCaloriesInfoItem);
            // A page holds at most five weeks; the next call continues from the fifth item through
            // the lastWeekCaloriesInfo argument.
            if (weekCaloriesInfos.size() ==
                    5) {
                break;
            }
        }
        return weekCaloriesInfos;
    }

    /**
     * 查询锻炼信息周列表
     */
    public static ArrayList<WeekWorkoutsInfo> loadWeekWorkoutsInfos(
            final WeekWorkoutsInfo lastWeekWorkoutsInfo
    ) {
        // Same paging as loadWeekCaloriesInfos, but without steps: a week is listed only when it
        // has at least one non-deleted workout.
        long lastWeekEndTime = DoubleUtils.latestTime(System.currentTimeMillis());
        if (lastWeekWorkoutsInfo != null) {
            lastWeekEndTime = DoubleUtils.previousWeekTime(lastWeekWorkoutsInfo.getWorkoutsInfo().getEndTime());
        }
        final Workout earliestWorkout = findEarliestWorkout();
        if (earliestWorkout == null) {
            return new ArrayList<>();
        }
        final long startTime = DoubleUtils.startOfWeek(earliestWorkout.getStartTime());
        final ArrayList<WeekWorkoutsInfo> weekWorkoutsInfos = new ArrayList<>();
        WeekWorkoutsInfo lastWeekWorkoutsInfoItem = null;
        for (long weekStart = DoubleUtils.startOfWeek(lastWeekEndTime); weekStart >= startTime;
                weekStart = DoubleUtils.previousWeekStart(weekStart)) {
            final long weekEnd = DoubleUtils.endOfWeek(weekStart);
            final WorkoutsInfo workoutsInfo = queryWorkoutsInfo(weekStart, weekEnd);
            // Only workouts count here, so a week with steps but a count of 0 is skipped.
            if (workoutsInfo.getCount() <= 0) {
                continue;
            }
            final long weekMonthStartTime = DoubleUtils.startOfMonth(weekStart);
            final long lastMonthStartTime;
            if (lastWeekWorkoutsInfoItem == null) {
                lastMonthStartTime = lastWeekWorkoutsInfo != null?
                        lastWeekWorkoutsInfo.getMonthStartTime(): 0;
            } else {
                lastMonthStartTime = lastWeekWorkoutsInfoItem.getMonthStartTime();
            }
            final ArrayList<WorkoutsInfo> dailyWorkoutsInfo = loadDailyWorkoutsInfo(weekStart);
            if (weekMonthStartTime != lastMonthStartTime) {
                lastWeekWorkoutsInfoItem = new WeekWorkoutsInfo(weekMonthStartTime,
                        DoubleUtils.formatMonth(weekMonthStartTime), workoutsInfo, new ArrayList<>(),
                        dailyWorkoutsInfo);
            } else {
                lastWeekWorkoutsInfoItem = new WeekWorkoutsInfo(weekMonthStartTime, "",
                        workoutsInfo, new ArrayList<>(), dailyWorkoutsInfo);
            }
            weekWorkoutsInfos.add(lastWeekWorkoutsInfoItem);
            if (weekWorkoutsInfos.size() ==
                    5) {
                break;
            }
        }
        return weekWorkoutsInfos;
    }


    /**
     * 根据锻炼信息分组
     */
    public static ArrayList<WeekWorkoutsInfo> loadWeekWorkoutsInfosCapped(
            final WeekWorkoutsInfo lastWeekWorkoutsInfo
    ) {
        long lastWeekEndTime = DoubleUtils.latestTime(System.currentTimeMillis());
        if (lastWeekWorkoutsInfo != null) {
            lastWeekEndTime = DoubleUtils.previousWeekTime(lastWeekWorkoutsInfo.getWorkoutsInfo().getEndTime());
        }
        final Workout earliestWorkout = findEarliestWorkout();
        if (earliestWorkout == null) {
            return new ArrayList<>();
        }
        final long startTime = DoubleUtils.startOfWeek(earliestWorkout.getStartTime());
        final ArrayList<WeekWorkoutsInfo> weekWorkoutsInfos = new ArrayList<>();
        WeekWorkoutsInfo lastWeekWorkoutsInfoItem = null;
        // Running total of workouts across the items added so far; it sizes the page instead of a
        // fixed number of weeks.
        int weekTotalCount = 0;
        for (long weekStart = DoubleUtils.startOfWeek(lastWeekEndTime); weekStart >= startTime;
                weekStart = DoubleUtils.previousWeekStart(weekStart)) {
            final long weekEnd = DoubleUtils.endOfWeek(weekStart);
            final WorkoutsInfo workoutsInfo = queryWorkoutsInfo(weekStart, weekEnd);
            if (workoutsInfo.getCount() <= 0) {
                continue;
            }
            final long weekMonthStartTime = DoubleUtils.startOfMonth(weekStart);
            final long lastMonthStartTime;
            if (lastWeekWorkoutsInfoItem == null) {
                lastMonthStartTime = lastWeekWorkoutsInfo != null?
                        lastWeekWorkoutsInfo.getMonthStartTime(): 0;
            } else {
                lastMonthStartTime = lastWeekWorkoutsInfoItem.getMonthStartTime();
            }
            // Fetches the week's individual workouts using the bounds stored in workoutsInfo,
            // which queryWorkoutsInfo set to weekStart and weekEnd because its count was above
            // zero; this item uses the four-argument constructor with no daily breakdown.
            final ArrayList<Workout> workouts = queryWorkoutsBetween(workoutsInfo.getStartTime(),
                    workoutsInfo.getEndTime());
            if (weekMonthStartTime != lastMonthStartTime) {
                lastWeekWorkoutsInfoItem = new WeekWorkoutsInfo(weekMonthStartTime,
                        DoubleUtils.formatMonth(weekMonthStartTime), workoutsInfo, workouts);
            } else {
                lastWeekWorkoutsInfoItem = new WeekWorkoutsInfo(weekMonthStartTime, "",
                        workoutsInfo, workouts);
            }
            weekWorkoutsInfos.add(lastWeekWorkoutsInfoItem);
            weekTotalCount += workouts.size();
            // The whole week is added before the check, so a page can go past 30: weeks of 12, 10
            // and 9 workouts give totals 12, 22 and 31, and the loop stops after the third week
            // holding 31 workouts.
            if (weekTotalCount >= 30) {
                break;
            }
        }
        return weekWorkoutsInfos;
    }

    /*************************
     * 辅助方法
     *************************/

    public static ArrayList<Workout> queryWorkoutsBetween(
            final long startTime, final long endTime
    ) {
        if (daoSession == null) {
            return new ArrayList<>();
        }
        final WorkoutDao workoutDao = daoSession.workoutDao;
        // 删除的不要, 按时间排序
        final DaoQueryBuilder<Workout> queryBuilder = new DaoQueryBuilder<>(workoutDao);
        queryBuilder.where(WorkoutDao.Properties.IsDeleted, Boolean.FALSE);
        queryBuilder.orderBy(" DESC", WorkoutDao.Properties.EndTime);
        // Filters on end time, not start time, so a workout that began before startTime but ended
        // inside the range is included; results come newest end time first.
        queryBuilder.between(WorkoutDao.Properties.EndTime, startTime, endTime);
        return queryBuilder.list();
    }

    /**
     * Counts non-deleted workouts by using the query builder only for its WHERE clause, then
     * running the COUNT through the raw database.
     */
    public static long countWorkouts() {
        if (daoSession == null) {
            return 0;
        }
        final BaseDao workoutDao = daoSession.workoutDao;
        final DaoQueryBuilder queryBuilder = new DaoQueryBuilder<>(workoutDao);
        queryBuilder.where(WorkoutDao.Properties.IsDeleted, Boolean.FALSE);
        // 手动拼接 COUNT 查询语句及其参数
        final StringBuilder builder = new StringBuilder("SELECT COUNT(*) FROM \"" + workoutDao.getTablename() + "\" T ");
        queryBuilder.appendWhere(builder);
        final String sql = builder.toString();
        // rawQuery takes only String arguments, so each value is passed as its toString text, and
        // null entries stay null.
        final Object[] values = queryBuilder.values.toArray();
        final String[] parameters = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            final Object value = values[i];
            if (value != null) {
                parameters[i] = value.toString();
            } else {
                parameters[i] = null;
            }
        }
        final SQLiteDatabase countQuery = daoSession.getDatabase();
        final Cursor cursor = countQuery.rawQuery(sql, parameters);
        try {
            // A COUNT query must return exactly one row with one column; anything else raises
            // android.database.SQLException, which is unchecked, and the finally block still
            // closes the cursor.
            if (!cursor.moveToNext()) {
                throw new SQLException("No result for count");
            }
            if (!cursor.isLast()) {
                throw new SQLException("Unexpected row count: " + cursor.getCount());
            }
            if (cursor.getColumnCount() != 1) {
                throw new SQLException("Unexpected column count: " + cursor.getColumnCount());
            }
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the non-deleted recent-workout entry with the largest LastTime, or null when there
     * is none.
     */
    public static RecentWorkout findLatestRecentWorkout() {
        final DaoQueryBuilder<RecentWorkout> queryBuilder = new DaoQueryBuilder<>(daoSession.recentWorkoutDao);
        queryBuilder.where(RecentWorkoutDao.Properties.IsDeleted, Boolean.FALSE);
        queryBuilder.orderBy(" DESC", RecentWorkoutDao.Properties.LastTime);
        queryBuilder.limit(1);
        final List<RecentWorkout> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the non-deleted workout with the latest end time, or null when none exists.
     */
    public static Workout findLatestWorkout() {
        final DaoQueryBuilder<Workout> queryBuilder = new DaoQueryBuilder<>(daoSession.workoutDao);
        queryBuilder.where(WorkoutDao.Properties.IsDeleted, Boolean.FALSE);
        queryBuilder.orderBy(" DESC", WorkoutDao.Properties.EndTime);
        queryBuilder.limit(1);
        final List<Workout> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询第一次锻炼，用于查询锻炼信息周列表
     */
    public static Workout findEarliestWorkout() {
        // Sorts by end time ascending, so the result is the workout that ended first; the week
        // loaders then take that record's start time to find the oldest week.
        final DaoQueryBuilder<Workout> queryBuilder = new DaoQueryBuilder<>(daoSession.workoutDao);
        queryBuilder.where(WorkoutDao.Properties.IsDeleted, Boolean.FALSE);
        queryBuilder.orderBy(" ASC", WorkoutDao.Properties.EndTime);
        queryBuilder.limit(1);
        final List<Workout> list = queryBuilder.list();
        return list.size() > 0? list.get(0): null;
    }

    /**
     * All non-deleted recent workouts, newest LastTime first, with no limit.
     */
    public static ArrayList<RecentWorkout> loadRecentWorkouts() {
        if (daoSession == null) {
            return new ArrayList<>();
        }
        final DaoQueryBuilder<RecentWorkout> queryBuilder = new DaoQueryBuilder<>(daoSession.recentWorkoutDao);
        queryBuilder.where(RecentWorkoutDao.Properties.IsDeleted, Boolean.FALSE);
        queryBuilder.orderBy(" DESC", RecentWorkoutDao.Properties.LastTime);
        return queryBuilder.list();
    }

    public static ArrayList<WorkoutsInfo> loadDailyWorkoutsInfo(
            long weekStartTime
    ) {
        // Splits the week into seven day ranges; both ends of each LongRange are inclusive,
        // matching the >= and <= bounds in the SQL below.
        final LongRange[] dayRanges = DoubleUtils.weekDays(weekStartTime);
        final ArrayList<WorkoutsInfo> infos = new ArrayList<>();
        // Adds one entry for each index from 0 to 6, including blank WorkoutsInfo objects for days
        // with no session or a failed query, so callers can read days by position.
        for (int i = 0; i < 7; i++) {
            final LongRange dayRange = dayRanges[i];
            final long startTime = dayRange.getFirst();
            final long endTime = dayRange.getLast();
            final WorkoutsInfo result;
            if (daoSession == null) {
                result = new WorkoutsInfo();
            } else {
                result = new WorkoutsInfo();
                try {
                    final SQLiteDatabase database = daoSession.getDatabase();
                    final String exe = WorkoutDao.Properties.ExerciseTime.columnName;
                    final String res = WorkoutDao.Properties.RestTime.columnName;
                    final String cal = WorkoutDao.Properties.Calories.columnName;
                    // Aggregates over one day: the count, summed exercise time, summed rest time
                    // and summed calories of non-deleted workouts whose end time falls inside the
                    // day; the bounds are long values written straight into the SQL, so no
                    // arguments are passed.
                    try (android.database.Cursor query = database.rawQuery(
                            "select count(*) as nums ,sum(" + exe + ") as during," +
                                    "sum(" + res + ") as rest ,sum(" + cal + ") as calories" +
                                    " from WORKOUT where " +
                                    WorkoutDao.Properties.IsDeleted.columnName + " = 0 and "
                                    + WorkoutDao.Properties.EndTime.columnName + " >= " + startTime
                                    + " and " + WorkoutDao.Properties.EndTime.columnName + " <= " +
                                    endTime + " ORDER BY " + WorkoutDao.Properties.EndTime.columnName
                                    + " DESC", null
                    )) {
                        // An aggregate without GROUP BY returns one row even when no workout
                        // matches, so this branch normally runs and records a count of 0 along
                        // with the day's bounds.
                        if (query.getCount() != 0) {
                            query.moveToFirst();
                            final int count = query.getInt(query.getColumnIndex("nums"));
                            final int exeCount = query.getInt(query.getColumnIndex("during"));
                            final int restCount = query.getInt(query.getColumnIndex("rest"));
                            final double caloriesCount = query.getDouble(
                                    query.getColumnIndex("calories")
                            );
                            result.setCount(count);
                            // Time is exercise plus rest; for example, sums of 1200 and 300 give
                            // 1500, in whatever unit the columns store.
                            result.setTime(exeCount + restCount);
                            result.setCalories(caloriesCount);
                            result.setStartTime(startTime);
                            result.setEndTime(endTime);
                        }
                    }
                } catch (final Exception e) {
                    // Any failure is only printed; the day keeps the blank WorkoutsInfo created
                    // above, so the list still has its entry.
                    e.printStackTrace();
                }
            }
            infos.add(result);
        }
        return infos;
    }

    /**
     * 查询区间锻炼信息
     */
    public static WorkoutsInfo queryWorkoutsInfo(
            final long startTime, final long endTime
    ) {
        // Without a session the caller gets a blank WorkoutsInfo; the week loaders then read its
        // count, so its default value decides whether the week is skipped.
        if (daoSession == null) {
            return new WorkoutsInfo();
        }
        final WorkoutsInfo result = new WorkoutsInfo();
        try {
            final SQLiteDatabase database = daoSession.getDatabase();
            final String exe = WorkoutDao.Properties.ExerciseTime.columnName;
            final String res = WorkoutDao.Properties.RestTime.columnName;
            final String cal = WorkoutDao.Properties.Calories.columnName;
            // Same aggregate as loadDailyWorkoutsInfo, but over any inclusive range of end times;
            // the week loaders pass a whole week.
            try (android.database.Cursor query = database.rawQuery(
                    "select count(*) as nums ,sum(" + exe + ") as during," +
                            "sum(" + res + ") as rest ,sum(" + cal + ") as calories" +
                            " from WORKOUT where " +
                            WorkoutDao.Properties.IsDeleted.columnName + " = 0 and "
                            + WorkoutDao.Properties.EndTime.columnName + " >= " + startTime +
                            " and " + WorkoutDao.Properties.EndTime.columnName + " <= " + endTime +
                            " ORDER BY " + WorkoutDao.Properties.EndTime.columnName + " DESC", null
            )) {
                // Start and end are stored only in this branch, and the week loaders rely on them
                // later: the next page resumes from getEndTime, and loadWeekWorkoutsInfosCapped
                // lists the workouts between them.
                if (query.getCount() != 0) {
                    query.moveToFirst();
                    final int count = query.getInt(query.getColumnIndex("nums"));
                    final int exeCount = query.getInt(query.getColumnIndex("during"));
                    final int restCount = query.getInt(query.getColumnIndex("rest"));
                    final double caloriesCount = query.getDouble(
                            query.getColumnIndex("calories")
                    );
                    result.setCount(count);
                    result.setTime(exeCount + restCount);
                    result.setCalories(caloriesCount);
                    result.setStartTime(startTime);
                    result.setEndTime(endTime);
                }
            }
        } catch (final Exception e) {
            // Errors are printed and swallowed, and the result keeps whatever fields were set
            // before the failure, possibly none.
            e.printStackTrace();
        }
        return result;
    }
}
