// Stand-in for LitePal's entry point (not served here): queries of the small ORM in org.litepal.crud.Orm.
// where(clause, args...) takes an SQL condition on the model's field names with ? for each argument.
// Eager loading fills each List<Model> field of the results with its linked rows.
package org.litepal;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.litepal.crud.Orm;

public final class LitePal {

    private LitePal() {
    }

    public static void initialize(Context context) {
        Orm.open(context);
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return Orm.find(modelClass, null, null, isEager, null);
    }

    /** Deletes the rows of the model that match the conditions (a clause and its arguments, as in where) and the rows their lists hold. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Orm.deleteAll(modelClass, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    public static final class Query {

        private final String clause;
        private final String[] args;

        Query(String[] conditions) {
            clause = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }

        public <T> List<T> find(Class<T> modelClass, boolean isEager) {
            return Orm.find(modelClass, clause, args, isEager, null);
        }

        public <T> T findFirst(Class<T> modelClass, boolean isEager) {
            List<T> list = Orm.find(modelClass, clause, args, isEager, "1");
            return list.isEmpty() ? null : list.get(0);
        }
    }
}
