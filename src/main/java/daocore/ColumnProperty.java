package daocore;

/**
 * One column of a table: its position among the entity's properties, the Java type, the
 * property name, whether it is the primary key, and the column name in the database.
 */
public class ColumnProperty {
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public ColumnProperty(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    /**
     * The SQLite type the column is created with.
     */
    public String sqlType() {
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return "INTEGER";
    }
}
