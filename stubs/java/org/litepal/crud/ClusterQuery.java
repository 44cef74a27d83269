/*
 * Stand-in for the LitePal library's ClusterQuery: the query that DataSupport.where() starts.
 */
package org.litepal.crud;

import android.database.DatabaseUtils;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;
    private String limit;
    private int offset;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    /** Rows to skip; applies only together with limit(), as in LitePal. */
    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions, limit == null ? null : offset + "," + limit);
    }

    public int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(DataSupport.table(modelClass), modelClass.getSimpleName(),
                DataSupport.clause(conditions), DataSupport.args(conditions));
    }
}
