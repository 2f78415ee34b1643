/*
 * Reads a DAO class by reflection: its public static TABLENAME and the static ColumnProperty
 * fields of its nested Properties class, sorted by ordinal. From them it derives the column names
 * and the primary key. createTableSql turns the same description into the table's CREATE
 * statement. BaseDao builds its insert, update and select statements from allColumns and
 * pkProperty.
 */
package daoconfig;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import daocore.ColumnProperty;

/**
 * What a DAO needs to know about its table: the database, the table name (the DAO's TABLENAME)
 * and its columns (the DAO's nested Properties class), in property order.
 */
public class TableConfig {
    public final SQLiteDatabase db;
    public final String tablename;
    public final ColumnProperty[] properties;
    public final String[] allColumns;
    public final ColumnProperty pkProperty;

    public TableConfig(SQLiteDatabase db, Class<?> daoClass) {
        this.db = db;
        try {
            this.tablename = (String) daoClass.getField("TABLENAME").get(null);
            // A nested class named Properties has the binary name Outer$Properties, which is what
            // Class.forName expects.
            Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties");
            List<ColumnProperty> list = new ArrayList<>();
            for (Field field : propertiesClass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == ColumnProperty.class) {
                    list.add((ColumnProperty) field.get(null));
                }
            }
            // getDeclaredFields returns fields in no guaranteed order, so sorting by ordinal is
            // what lines allColumns up with the order the DAO binds its values in.
            Collections.sort(list, new Comparator<ColumnProperty>() {
                @Override
                public int compare(ColumnProperty a, ColumnProperty b) {
                    return a.ordinal - b.ordinal;
                }
            });
            this.properties = list.toArray(new ColumnProperty[0]);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a DAO class: " + daoClass, e);
        }
        allColumns = new String[properties.length];
        ColumnProperty pk = null;
        for (int i = 0; i < properties.length; i++) {
            allColumns[i] = properties[i].columnName;
            // If several properties are marked as key, the last one wins; if none is, pkProperty
            // stays null.
            if (properties[i].primaryKey) {
                pk = properties[i];
            }
        }
        pkProperty = pk;
    }

    public String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tablename).append("\" (");
        for (int i = 0; i < properties.length; i++) {
            ColumnProperty property = properties[i];
            if (i > 0) {
                sql.append(", ");
            }
            sql.append('"').append(property.columnName).append("\" ");
            if (property.primaryKey) {
                // In SQLite an INTEGER PRIMARY KEY column is the rowid, so inserting a null key
                // yields a new id, which BaseDao writes back through updateKeyAfterInsert.
                sql.append("INTEGER PRIMARY KEY");
            } else {
                sql.append(property.sqlType());
                // Only primitive Java types get NOT NULL; boxed numbers and String columns accept
                // null.
                if (property.type.isPrimitive()) {
                    sql.append(" NOT NULL");
                }
            }
        }
        return sql.append(')').toString();
    }
}
