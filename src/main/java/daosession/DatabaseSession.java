package daosession;

import android.database.sqlite.SQLiteDatabase;

/**
 * The database the DAOs of one session work on.
 */
public class DatabaseSession {
    private final SQLiteDatabase database;

    public DatabaseSession(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
