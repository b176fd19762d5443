/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector (the library is not served by any
 * registry): which entity class to read and the conditions on its columns, for DbUtils.findFirst.
 * Values are kept apart from the SQL and bound as parameters.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Only where and and are offered here; xUtils 2's Selector also has or, orderBy, limit and offset,
 * which this stub lacks.
 */
public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        whereArgs.clear();
        append(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        append(columnName, op, value);
        return this;
    }

    private void append(String columnName, String op, Object value) {
        where.append('"').append(columnName).append('"');
        if (value == null) {
            // NULL never compares equal: test it with IS / IS NOT
            where.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
            return;
        }
        where.append(' ').append(op).append(" ?");
        if (value instanceof Boolean) {
            whereArgs.add((Boolean) value ? "1" : "0");
        } else if (value instanceof Enum) {
            whereArgs.add(((Enum<?>) value).name());
        } else {
            whereArgs.add(value.toString());
        }
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The conditions with ? for each value, empty when there is none. */
    public String getWhereClause() {
        return where.toString();
    }

    public String[] getWhereArgs() {
        return whereArgs.toArray(new String[whereArgs.size()]);
    }
}
