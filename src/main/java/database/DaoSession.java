/*
 * Opens the app's workout database on first use and caches the session in a static field, so later
 * calls get the same one. Every constructed session creates both tables if they are absent. It
 * then builds their DAOs from a TableConfig read off each DAO class.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaldadex.workout.db.RecentWorkoutDao;
import com.zaldadex.workout.db.WorkoutDao;

import daoconfig.TableConfig;
import daosession.DatabaseSession;

/**
 * The workout database: the done workouts (WORKOUT) and the recently done plans (RECENT_WORKOUT).
 */
public class DaoSession extends DatabaseSession {
    public static final String DB_NAME = "workout.db";
    private static final int DB_VERSION = 1;
    private static DaoSession instance;

    public final WorkoutDao workoutDao;
    public final RecentWorkoutDao recentWorkoutDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);
        TableConfig workoutConfig = new TableConfig(db, WorkoutDao.class);
        TableConfig recentConfig = new TableConfig(db, RecentWorkoutDao.class);
        // Tables are made here with IF NOT EXISTS, not in the helper's onCreate, so opening an
        // existing database keeps its rows.
        db.execSQL(workoutConfig.createTableSql());
        db.execSQL(recentConfig.createTableSql());
        workoutDao = new WorkoutDao(workoutConfig, this);
        recentWorkoutDao = new RecentWorkoutDao(recentConfig, this);
    }

    /**
     * The app's workout database, opened on first use.
     */
    public static synchronized DaoSession open(Context context) {
        if (instance == null) {
            // onCreate and onUpgrade do nothing; the helper only opens or creates the file under
            // DB_VERSION.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            instance = new DaoSession(helper.getWritableDatabase());
        }
        return instance;
    }
}
