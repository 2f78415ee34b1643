/*
 * Maps Workout objects to rows of the WORKOUT table for BaseDao. Properties lists twelve columns
 * by ordinal, and the primary key is endTime, stored in the _id column, while workoutId is an
 * ordinary column. bindValues writes slots 1 to 12 in ordinal order, and readEntity rebuilds a
 * Workout from a cursor at an offset. readKey and updateKeyAfterInsert both treat endTime as the
 * key.
 */
package com.zaldadex.workout.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldadex.workout.data.model.Workout;

import daosession.DatabaseSession;

import dbstatement.StatementWrapper;

import daocore.BaseDao;
import daocore.ColumnProperty;

import daoconfig.TableConfig;

public class WorkoutDao extends BaseDao {

    public static final String TABLENAME = "WORKOUT";

    public static class Properties {
        public final static ColumnProperty WorkoutId = new ColumnProperty(0, long.class, "workoutId", false, "WORKOUT_ID");
        public final static ColumnProperty Day = new ColumnProperty(1, int.class, "day", false, "DAY");
        public final static ColumnProperty StartTime = new ColumnProperty(2, long.class, "startTime", false, "START_TIME");
        /**
         * Ordinal 3 is the key column: readKey reads offset + 3 and bind index 4 carries it, so
         * reordering these properties must be matched in both places.
         */
        public final static ColumnProperty EndTime = new ColumnProperty(3, long.class, "endTime", true, "_id");
        public final static ColumnProperty Date = new ColumnProperty(4, long.class, "date", false, "DATE");
        public final static ColumnProperty ExerciseTime = new ColumnProperty(5, int.class, "exerciseTime", false, "EXERCISE_TIME");
        public final static ColumnProperty RestTime = new ColumnProperty(6, int.class, "restTime", false, "REST_TIME");
        public final static ColumnProperty CurActionIndex = new ColumnProperty(7, int.class, "curActionIndex", false, "CUR_ACTION_INDEX");
        public final static ColumnProperty TotalActionCount = new ColumnProperty(8, int.class, "totalActionCount", false, "TOTAL_ACTION_COUNT");
        public final static ColumnProperty Calories = new ColumnProperty(9, double.class, "calories", false, "CALORIES");
        public final static ColumnProperty UpdateTime = new ColumnProperty(10, long.class, "updateTime", false, "UPDATE_TIME");
        public final static ColumnProperty IsDeleted = new ColumnProperty(11, boolean.class, "isDeleted", false, "IS_DELETED");
    }

    public WorkoutDao(TableConfig config, DatabaseSession daoSession) {
        super(config, daoSession);
    }


    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        Workout entity = (Workout) o;
        // No field here is nullable, so every slot is bound explicitly; clearing still drops
        // bindings left from an earlier use of the statement.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getWorkoutId());
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getExerciseTime());
        stmt.bindLong(7, entity.getRestTime());
        stmt.bindLong(8, entity.getCurActionIndex());
        stmt.bindLong(9, entity.getTotalActionCount());
        // Calories are bound as a double at index 10 and read back with getDouble(offset + 9).
        stmt.bindDouble(10, entity.getCalories());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getIsDeleted() ? 1L : 0L);
    }

    /**
     * Binds the same column order through StatementWrapper; clearBindings and the double bind go
     * straight to the underlying SQLiteStatement delegate.
     */
    @Override
    public void bindValues(StatementWrapper stmt, Object o) {
        Workout entity = (Workout) o;
        ((SQLiteStatement) stmt.delegate).clearBindings();

        stmt.bindLong(1, entity.getWorkoutId());
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getExerciseTime());
        stmt.bindLong(7, entity.getRestTime());
        stmt.bindLong(8, entity.getCurActionIndex());
        stmt.bindLong(9, entity.getTotalActionCount());
        ((SQLiteStatement) stmt.delegate).bindDouble(10, entity.getCalories());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getIsDeleted() ? 1L : 0L);
    }


    // The end time serves as the primary key of this table
    @Override
    public Object getKey(Object o) {
        // The primitive endTime autoboxes to a Long key, so endTime 5000 gives key 5000L; only a
        // null entity gives null.
        Workout entity = (Workout) o;
        return entity != null ? entity.getEndTime() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Arguments follow the full Workout constructor order, which matches column ordinals 0 to
        // 11, and unlike RecentWorkoutDao no isNull checks are made.
        Workout entity = new Workout(
                cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getDouble(offset + 9),
                cursor.getLong(offset + 10),
                cursor.getShort(offset + 11) != 0
        );
        return entity;
    }

    /**
     * Writes the inserted row id into endTime, the key field, and returns it, so the stored
     * endTime equals the row's _id.
     */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        ((Workout) o).setEndTime(rowId);
        return rowId;
    }

    /**
     * Reads the key from offset + 3, where _id sits in this table's column order.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 3);
    }

}
