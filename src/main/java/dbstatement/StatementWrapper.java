/*
 * Forwards parameter binding to the SQLiteStatement kept in delegate, casting it back on each
 * call. Indexes are 1-based, as SQLiteStatement requires, and bindString rejects a null value with
 * IllegalArgumentException.
 */
package dbstatement;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement of a DAO; the DAOs bind an entity's values to it.
 */
public class StatementWrapper {
    public final Object delegate;

    public StatementWrapper(SQLiteStatement statement) {
        this.delegate = statement;
    }

    private SQLiteStatement statement() {
        return (SQLiteStatement) delegate;
    }

    public void bindLong(int index, long value) {
        statement().bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement().bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        statement().bindString(index, value);
    }

    public void clearBindings() {
        statement().clearBindings();
    }
}
