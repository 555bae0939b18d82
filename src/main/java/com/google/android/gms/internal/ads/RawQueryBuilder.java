/*
 * Assembles a SELECT statement from its parts and hands out the bind arguments separately, so
 * values stay out of the SQL text. Set the selection, clauses and order first, then call j() and
 * i() together.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vault2.SqlIdentifier;
import report.DataReportClient;

/**
 * The program's raw query builder (its fetch request): rows of table d, read from the from/join
 * clause (the table alone when null), filtered by a where-clause with bind arguments (l) and
 * sorted by a list of columns (m). j() is the SQL, i() its arguments, for a SimpleSQLiteQuery.
 * setQuery/setWhere/where and orderBy/setOrderBy are other names for l and m.
 */
public final class RawQueryBuilder {
    /** 1: SELECT DISTINCT. */
    public int a;
    /** The select clause. */
    public String c = "*";
    /** The entity table. */
    public final String d;
    private final String from;
    /** Extra result columns: alias -> expression. */
    public final HashMap<String, String> g = new HashMap<>();
    private DataReportClient where;
    private List<SqlIdentifier> order = new ArrayList<>();

    public RawQueryBuilder(String table, String from) {
        this.d = table;
        this.from = from;
    }

    public void l(DataReportClient where) { this.where = where; }

    /**
     * Copies the caller's list, so later edits to that list do not change the query; l, by
     * contrast, keeps the reference it is given.
     */
    public void m(List<SqlIdentifier> order) { this.order = new ArrayList<>(order); }

    public void setQuery(DataReportClient where) { l(where); }
    public void setWhere(DataReportClient where) { l(where); }
    public void where(DataReportClient where) { l(where); }
    public void orderBy(List<SqlIdentifier> order) { m(order); }
    public void setOrderBy(List<SqlIdentifier> order) { m(order); }

    public String j() {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (a == 1) sql.append("DISTINCT ");
        sql.append(c);
        // HashMap order is unspecified, so the extra columns may come out in any order. Their
        // expressions and aliases are pasted in unquoted.
        for (Map.Entry<String, String> column : g.entrySet()) {
            sql.append(", ").append(column.getValue()).append(" as ").append(column.getKey());
        }
        // For example, d "t", from null, c "*", g {"n": "count(*)"} and selection "a = ?" give
        // SELECT *, count(*) as n FROM t WHERE a = ?, before any ORDER BY.
        sql.append(" FROM ").append(from != null ? from : d);
        // A null where, a null selection or an empty selection each leave out the WHERE clause.
        if (where != null && where.selection != null && !where.selection.isEmpty()) {
            sql.append(" WHERE ").append(where.selection);
        }
        for (int k = 0; k < order.size(); k++) {
            SqlIdentifier column = order.get(k);
            // The flag is NSSortDescriptor's "ascending" (name, true: A to Z; order/id, true: as stored), whatever the field's name.
            sql.append(k == 0 ? " ORDER BY " : ", ").append(column.escapedIdentifier).append(column.descending ? " ASC" : " DESC");
        }
        return sql.toString();
    }

    public Object[] i() {
        // Returns the where's own array, not a copy, or a new empty array when there is no where
        // or it has no args.
        return where == null || where.args == null ? new Object[0] : where.args;
    }
}
