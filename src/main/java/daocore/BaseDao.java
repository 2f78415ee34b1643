/*
 * Builds SQL from one TableConfig on each call. Insert and update list every column in allColumns
 * order with ? placeholders, which the subclass's bindValues fills. query selects the same columns
 * from alias T and passes each row to readEntity at offset 0. Subclasses supply binding, row
 * reading and key handling. This class compiles, runs and closes the statements and cursors.
 */
package daocore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import daoconfig.TableConfig;
import daosession.DatabaseSession;
import dbstatement.StatementWrapper;

/**
 * Reads and writes the entities of one table on SQLite. A DAO subclass binds an entity's values
 * in column order, reads an entity from a cursor row, and names its key.
 */
public abstract class BaseDao {
    public final TableConfig config;
    public final DatabaseSession session;
    /**
     * Taken from config.db; every statement and query in this class runs on it.
     */
    public final SQLiteDatabase db;

    public BaseDao(TableConfig config, DatabaseSession session) {
        this.config = config;
        this.session = session;
        this.db = config.db;
    }

    public abstract void bindValues(SQLiteStatement stmt, Object entity);

    public abstract void bindValues(StatementWrapper stmt, Object entity);

    public abstract Object getKey(Object entity);

    public abstract boolean isEntityUpdateable();

    public abstract Object readEntity(Cursor cursor, int offset);

    public abstract Object updateKeyAfterInsert(Object entity, long rowId);

    public abstract Object readKey(Cursor cursor, int offset);

    public String getTablename() {
        return config.tablename;
    }

    public long insert(Object entity) {
        return executeInsert(entity, "INSERT INTO ");
    }

    public long insertOrReplace(Object entity) {
        return executeInsert(entity, "INSERT OR REPLACE INTO ");
    }

    /**
     * verb selects plain or replacing insert. With columns a and b it yields INSERT INTO "t"
     * ("a","b") VALUES (?,?).
     */
    private long executeInsert(Object entity, String verb) {
        StringBuilder sql = new StringBuilder(verb).append('"').append(config.tablename).append("\" (");
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < config.allColumns.length; i++) {
            if (i > 0) {
                sql.append(',');
                values.append(',');
            }
            sql.append('"').append(config.allColumns[i]).append('"');
            values.append('?');
        }
        sql.append(") VALUES (").append(values).append(')');
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            // Binding goes through StatementWrapper, so the subclass's StatementWrapper overload
            // is the one used, here and in update.
            bindValues(new StatementWrapper(statement), entity);
            long rowId = statement.executeInsert();
            // executeInsert returns -1 when no row was inserted; only a real row id is written
            // back into the entity.
            if (rowId != -1) {
                updateKeyAfterInsert(entity, rowId);
            }
            return rowId;
        } finally {
            // Closed in finally, so the compiled statement is released even when binding or
            // execution throws.
            statement.close();
        }
    }

    /**
     * Writes the entity over the row with its key.
     */
    public void update(Object entity) {
        Object key = getKey(entity);
        // Without a key there is no row to target, so this fails before any SQL is built.
        if (key == null) {
            throw new IllegalArgumentException("Entity has no key: " + entity);
        }
        StringBuilder sql = new StringBuilder("UPDATE \"").append(config.tablename).append("\" SET ");
        for (int i = 0; i < config.allColumns.length; i++) {
            if (i > 0) {
                sql.append(',');
            }
            sql.append('"').append(config.allColumns[i]).append("\"=?");
        }
        sql.append(" WHERE \"").append(config.pkProperty.columnName).append("\"=?");
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bindValues(new StatementWrapper(statement), entity);
            // The key takes the placeholder after the columns: with 5 columns bound as 1 to 5, the
            // WHERE key is 6. A key that is not a Number throws ClassCastException here.
            statement.bindLong(config.allColumns.length + 1, ((Number) key).longValue());
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * The entity with this key, or null.
     */
    public Object load(Object key) {
        if (key == null) {
            return null;
        }
        // Runs query with limit 1 on the key column, so at most one entity comes back.
        List<Object> list = query("\"" + config.pkProperty.columnName + "\"=?", null, 1, key);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<Object> loadAll() {
        // No where, order, limit or args: every row of the table.
        return query(null, null, null);
    }

    /**
     * Entities of the rows that match where (with ? for args), ordered by orderBy.
     */
    public List<Object> query(String where, String orderBy, Integer limit, Object... args) {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < config.allColumns.length; i++) {
            if (i > 0) {
                sql.append(',');
            }
            sql.append("T.\"").append(config.allColumns[i]).append('"');
        }
        sql.append(" FROM \"").append(config.tablename).append("\" T");
        // where and orderBy go in as raw SQL text; only args pass through placeholders.
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && !orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // Each arg is sent as text via String.valueOf: true and false become "1" and "0", and
            // a null arg becomes "null".
            if (arg instanceof Boolean) {
                arg = ((Boolean) arg) ? 1 : 0;
            }
            selectionArgs[i] = String.valueOf(arg);
        }
        List<Object> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);
        try {
            while (cursor.moveToNext()) {
                // Offset 0 because the select lists this table's columns first, in allColumns
                // order.
                result.add(readEntity(cursor, 0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
