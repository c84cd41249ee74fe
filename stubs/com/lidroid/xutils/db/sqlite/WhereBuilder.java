/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.WhereBuilder): a WHERE clause of
 * "column op ?" terms; the values are kept apart and bound as parameters.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    /** One term, e.g. b("cName", "=", "北京") or b("cPy", "like", "%BJ%"). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    /**
     * This is package-private here but public in xUtils.
     */
    WhereBuilder or(String columnName, String op, Object value) {
        append("OR", columnName, op, value);
        return this;
    }

    private void append(String conj, String columnName, String op, Object value) {
        if (conj != null && sql.length() > 0) {
            sql.append(' ').append(conj).append(' ');
        }
        sql.append(columnName);
        if (value == null && "=".equals(op)) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            sql.append(" IS NOT NULL");
        } else {
            // Values become bound ? parameters here, while xUtils quotes them into the clause
            // text.
            sql.append(' ').append(op).append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
    }

    /** The values for the clause's "?" marks, in order. */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    /** The clause text, without the WHERE keyword. */
    @Override
    public String toString() {
        return sql.toString();
    }
}
