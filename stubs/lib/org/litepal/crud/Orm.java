// Part of the LitePal stand-in (LitePal is not served here): a small ORM on Android's SQLite, database
// "litepal.db". The schema comes from the model classes themselves (no litepal.xml): one table per
// LitePalSupport subclass, named after the class, with "id" as key and one column per field of the types the
// models hold: String, int, long, double, boolean or Boolean (0/1) and Date (ms). A List<Model> field is a
// one-to-many link: the listed model's table gets a column "<owner class in lower case>_id". Tables are
// created on first use.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Orm {

    private static final String TAG = "LitePal";
    private static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDb;
    private static final Set<Class<?>> sReady = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sColumns = new HashMap<>();
    private static final Map<Class<?>, List<Field>> sLinks = new HashMap<>();

    private Orm() {
    }

    /** Points the ORM at the Application's database; a later call (a new Application) reopens it. */
    public static synchronized void open(Context context) {
        if (sDb != null) {
            sDb.close();
        }
        sDb = null;
        sReady.clear();
        sContext = context;
    }

    static synchronized boolean save(LitePalSupport model) {
        try {
            Class<?> c = model.getClass();
            SQLiteDatabase db = db(c);
            List<Field> columns = columns(c);
            StringBuilder set = new StringBuilder();
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (Field f : columns) {
                String sep = set.length() == 0 ? "" : ", ";
                set.append(sep).append(quote(f.getName())).append("=?");
                names.append(sep).append(quote(f.getName()));
                marks.append(sep).append('?');
            }
            int updated = 0;
            if (model.baseObjId > 0) {
                SQLiteStatement update = db.compileStatement("UPDATE " + quote(table(c)) + " SET " + set + " WHERE id=?");
                bind(update, columns, model);
                update.bindLong(columns.size() + 1, model.baseObjId);
                updated = update.executeUpdateDelete();
                update.close();
            }
            if (updated == 0) {
                SQLiteStatement insert = db.compileStatement("INSERT INTO " + quote(table(c)) + " (" + names + ") VALUES (" + marks + ")");
                bind(insert, columns, model);
                model.baseObjId = insert.executeInsert();
                insert.close();
            }
            for (Field f : links(c)) {
                List<?> list = (List<?>) f.get(model);
                if (list == null) {
                    continue;
                }
                for (Object o : list) {
                    LitePalSupport child = (LitePalSupport) o;
                    if (child.baseObjId <= 0 && !save(child)) {
                        return false;
                    }
                    db.execSQL("UPDATE " + quote(table(child.getClass())) + " SET " + quote(foreignKey(c)) + "=? WHERE id=?",
                            new Object[]{model.baseObjId, child.baseObjId});
                }
            }
            return true;
        } catch (IllegalAccessException | RuntimeException e) {
            Log.e(TAG, "save " + model.getClass().getSimpleName(), e);
            return false;
        }
    }

    static synchronized int delete(LitePalSupport model) {
        if (model.baseObjId <= 0) {
            return 0;
        }
        int n = deleteAll(model.getClass(), "id=?", new String[]{String.valueOf(model.baseObjId)});
        model.baseObjId = 0;
        return n;
    }

    /** Deletes the rows matching where (all when null) and the rows linked to them through List fields. */
    public static synchronized int deleteAll(Class<?> c, String where, String[] args) {
        SQLiteDatabase db = db(c);
        String sub = "SELECT id FROM " + quote(table(c)) + (where == null ? "" : " WHERE " + where);
        for (Field f : links(c)) {
            db.delete(quote(table(elementType(f))), quote(foreignKey(c)) + " IN (" + sub + ")", args);
        }
        return db.delete(quote(table(c)), where, args);
    }

    /** Rows of c matching where (all when null), in id order; eager fills the List fields. */
    public static synchronized <T> List<T> find(Class<T> c, String where, String[] args, boolean eager, String limit) {
        SQLiteDatabase db = db(c);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(quote(table(c)), null, where, args, null, null, "id", limit);
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field f : columns(c)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0) {
                        read(cursor, i, f, model);
                    }
                }
                result.add(model);
            }
            if (eager) {
                for (T model : result) {
                    String[] id = {String.valueOf(((LitePalSupport) model).baseObjId)};
                    for (Field f : links(c)) {
                        f.set(model, find(elementType(f), quote(foreignKey(c)) + "=?", id, false, null));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + c.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static SQLiteDatabase db(Class<?> c) {
        if (sDb == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            sDb = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        ensure(c);
        return sDb;
    }

    /** Creates c's table, and the link columns in the tables of its List fields. */
    private static void ensure(Class<?> c) {
        if (!sReady.add(c)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table(c)))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(c)) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        sDb.execSQL(sql.append(')').toString());
        for (Field f : links(c)) {
            Class<?> child = elementType(f);
            ensure(child);
            if (!existingColumns(table(child)).contains(foreignKey(c))) {
                sDb.execSQL("ALTER TABLE " + quote(table(child)) + " ADD COLUMN " + quote(foreignKey(c)) + " INTEGER");
            }
        }
    }

    private static Set<String> existingColumns(String table) {
        Set<String> names = new HashSet<>();
        Cursor cursor = sDb.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    private static List<Field> columns(Class<?> c) {
        scan(c);
        return sColumns.get(c);
    }

    private static List<Field> links(Class<?> c) {
        scan(c);
        return sLinks.get(c);
    }

    private static void scan(Class<?> c) {
        if (sColumns.containsKey(c)) {
            return;
        }
        List<Field> columns = new ArrayList<>();
        List<Field> links = new ArrayList<>();
        for (Class<?> k = c; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                if (sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    columns.add(f);
                } else if (List.class.isAssignableFrom(f.getType()) && elementType(f) != null) {
                    f.setAccessible(true);
                    links.add(f);
                }
            }
        }
        sColumns.put(c, columns);
        sLinks.put(c, links);
    }

    /** The model class a List field holds, or null when it holds no LitePalSupport model. */
    private static Class<?> elementType(Field f) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == long.class || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == double.class) {
            return "REAL";
        }
        return null;
    }

    private static void bind(SQLiteStatement statement, List<Field> columns, Object model) throws IllegalAccessException {
        for (int i = 0; i < columns.size(); i++) {
            Object v = columns.get(i).get(model);
            if (v == null) {
                statement.bindNull(i + 1);
            } else if (v instanceof String) {
                statement.bindString(i + 1, (String) v);
            } else if (v instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) v ? 1 : 0);
            } else if (v instanceof Date) {
                statement.bindLong(i + 1, ((Date) v).getTime());
            } else if (v instanceof Double) {
                statement.bindDouble(i + 1, (Double) v);
            } else {
                statement.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    private static void read(Cursor cursor, int i, Field f, Object model) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cursor.isNull(i)) {
            // a Boolean never saved loads as false, the way the app unboxes it
            if (!t.isPrimitive()) {
                f.set(model, t == Boolean.class ? Boolean.FALSE : null);
            }
        } else if (t == String.class) {
            f.set(model, cursor.getString(i));
        } else if (t == int.class) {
            f.set(model, cursor.getInt(i));
        } else if (t == long.class) {
            f.set(model, cursor.getLong(i));
        } else if (t == double.class) {
            f.set(model, cursor.getDouble(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, cursor.getInt(i) != 0);
        } else {
            f.set(model, new Date(cursor.getLong(i)));
        }
    }

    private static String table(Class<?> c) {
        return c.getSimpleName();
    }

    private static String foreignKey(Class<?> owner) {
        return owner.getSimpleName().toLowerCase(Locale.ROOT) + "_id";
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
