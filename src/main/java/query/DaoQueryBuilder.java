package query;

import java.util.ArrayList;
import java.util.List;

import daocore.BaseDao;
import daocore.ColumnProperty;

/**
 * Builds a query on one DAO's table: conditions, order and limit, then lists the entities.
 */
public class DaoQueryBuilder<T> {
    private final BaseDao dao;
    private final StringBuilder where = new StringBuilder();
    // the values of the ? in the conditions, in order
    public final List<Object> values = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();
    private Integer limit;

    public DaoQueryBuilder(BaseDao dao) {
        this.dao = dao;
    }

    /**
     * Orders by the given columns; direction is " ASC" or " DESC".
     */
    public DaoQueryBuilder<T> orderBy(String direction, ColumnProperty... properties) {
        for (ColumnProperty property : properties) {
            if (orderBy.length() > 0) {
                orderBy.append(',');
            }
            orderBy.append("T.\"").append(property.columnName).append('"').append(direction);
        }
        return this;
    }

    public DaoQueryBuilder<T> where(ColumnProperty property, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append("T.\"").append(property.columnName).append("\"=?");
        values.add(sqlValue(value));
        return this;
    }

    public DaoQueryBuilder<T> between(ColumnProperty property, Object low, Object high) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append("T.\"").append(property.columnName).append("\" BETWEEN ? AND ?");
        values.add(sqlValue(low));
        values.add(sqlValue(high));
        return this;
    }

    /**
     * Appends " WHERE ..." of the conditions to a statement on the table (aliased T).
     */
    public void appendWhere(StringBuilder sql) {
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
    }

    public DaoQueryBuilder<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<T> list() {
        return new ArrayList<>((List<T>) (List<?>) dao.query(where.toString(), orderBy.toString(), limit, values.toArray()));
    }

    // booleans are stored as 1 / 0
    private static Object sqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return value;
    }
}
