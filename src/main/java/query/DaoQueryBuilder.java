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
    private final List<Object> values = new ArrayList<>();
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
        values.add(value);
        return this;
    }

    public DaoQueryBuilder<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> list() {
        return (List<T>) (List<?>) dao.query(where.toString(), orderBy.toString(), limit, values.toArray());
    }
}
