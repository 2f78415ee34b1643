/*
 * Maps RecentWorkout objects to rows of the RECENT_WORKOUT table for BaseDao. Properties lists the
 * seven columns by ordinal, and the workoutId column (_id) is the primary key. bindValues writes
 * an entity into statement slots 1 to 7 in that order, and readEntity rebuilds one from a cursor
 * starting at a given offset. After an insert, the new row id is written back into the entity's
 * workoutId.
 */
package com.zaldadex.workout.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldadex.workout.data.model.RecentWorkout;

import daosession.DatabaseSession;

import dbstatement.StatementWrapper;

import daocore.BaseDao;
import daocore.ColumnProperty;

import daoconfig.TableConfig;

public class RecentWorkoutDao extends BaseDao {

    public static final String TABLENAME = "RECENT_WORKOUT";

    public static class Properties {
        /**
         * Each property's ordinal equals its cursor offset in readEntity and is one less than its
         * bind index.
         */
        public final static ColumnProperty WorkoutId = new ColumnProperty(0, Long.class, "workoutId", true, "_id");
        public final static ColumnProperty Day = new ColumnProperty(1, int.class, "day", false, "DAY");
        public final static ColumnProperty LastTime = new ColumnProperty(2, Long.class, "lastTime", false, "LAST_TIME");
        public final static ColumnProperty WorkedCount = new ColumnProperty(3, int.class, "workedCount", false, "WORKED_COUNT");
        public final static ColumnProperty Progress = new ColumnProperty(4, Float.class, "progress", false, "PROGRESS");
        public final static ColumnProperty LeftDayCount = new ColumnProperty(5, int.class, "leftDayCount", false, "LEFT_DAY_COUNT");
        public final static ColumnProperty IsDeleted = new ColumnProperty(6, boolean.class, "isDeleted", false, "IS_DELETED");
    }


    public RecentWorkoutDao(TableConfig config, DatabaseSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        RecentWorkout entity = (RecentWorkout) o;
        // Nullable fields are skipped below, so without clearing, a reused statement would keep
        // the previous entity's value in those slots instead of NULL.
        stmt.clearBindings();

        Long workoutId = entity.getWorkoutId();
        if (workoutId != null) {
            stmt.bindLong(1, workoutId);
        }
        stmt.bindLong(2, entity.getDay());

        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(3, lastTime);
        }
        stmt.bindLong(4, entity.getWorkedCount());

        Float progress = entity.getProgress();
        if (progress != null) {
            // The Float progress is widened to double for SQLite, and readEntity reads it back
            // with getFloat.
            stmt.bindDouble(5, progress);
        }
        stmt.bindLong(6, entity.getLeftDayCount());
        // Booleans are stored as 1 or 0 and read back as getShort(...) != 0.
        stmt.bindLong(7, entity.getIsDeleted() ? 1L : 0L);
    }

    /**
     * Binds the same columns through StatementWrapper; clearing and the double bind go straight to
     * the underlying SQLiteStatement delegate.
     */
    @Override
    public void bindValues(StatementWrapper stmt, Object o) {
        RecentWorkout entity = (RecentWorkout) o;
        ((SQLiteStatement) stmt.delegate).clearBindings();

        Long workoutId = entity.getWorkoutId();
        if (workoutId != null) {
            stmt.bindLong(1, workoutId);
        }
        stmt.bindLong(2, entity.getDay());

        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(3, lastTime);
        }
        stmt.bindLong(4, entity.getWorkedCount());

        Float progress = entity.getProgress();
        if (progress != null) {
            ((SQLiteStatement) stmt.delegate).bindDouble(5, progress);
        }
        stmt.bindLong(6, entity.getLeftDayCount());
        stmt.bindLong(7, entity.getIsDeleted() ? 1L : 0L);
    }


    @Override
    public Object getKey(Object o) {
        RecentWorkout entity = (RecentWorkout) o;
        // A null entity yields a null key, as does an entity whose workoutId is still null.
        return entity != null ? entity.getWorkoutId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so they come back as null rather than 0.
        RecentWorkout entity = new RecentWorkout(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // workoutId
                cursor.getInt(offset + 1), // day
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // lastTime
                cursor.getInt(offset + 3), // workedCount
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // progress
                cursor.getInt(offset + 5), // leftDayCount
                cursor.getShort(offset + 6) != 0 // isDeleted
        );
        return entity;
    }

    /**
     * Stores the new row id as the entity's workoutId and returns it as the key.
     */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        ((RecentWorkout) o).setWorkoutId(rowId);
        return rowId;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
