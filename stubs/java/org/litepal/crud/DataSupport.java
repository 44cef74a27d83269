/*
 * Stand-in for the LitePal library's DataSupport, which no registry serves: model objects kept in
 * SQLite. Each model class has a table named after it, with an auto "id" column and one lowercase
 * column per non-static field of a simple type (String, int, long, boolean, float, double or their
 * boxes). A model field named "id" mirrors the row id and is never written. Conditions are LitePal
 * style: the where clause with ? placeholders first, then its arguments.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    /** Row id once saved or loaded, 0 before. */
    private transient long baseObjId;

    /** Inserts the object, or rewrites its row when it was saved or loaded before. */
    public boolean save() {
        String table = getClass().getSimpleName();
        ContentValues values = values(this, false);
        if (baseObjId > 0) {
            table(getClass()).update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = table(getClass()).insert(table, null, values);
        if (id == -1) {
            return false;
        }
        setRowId(this, id);
        return true;
    }

    /** Writes the fields holding a non-default value (not null, 0 or false) to the row with this id. */
    public int update(long id) {
        return update(this, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Writes the fields holding a non-default value to every row matching the conditions. */
    public int updateAll(String... conditions) {
        return update(this, clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null, null);
    }

    public static int count(Class<?> modelClass) {
        return where().count(modelClass);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    private static int update(DataSupport model, String where, String[] args) {
        ContentValues values = values(model, true);
        if (values.size() == 0) {
            return 0;
        }
        return table(model.getClass()).update(model.getClass().getSimpleName(), values, where, args);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Makes the class's table when missing and returns the database. */
    static SQLiteDatabase table(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(modelClass.getSimpleName())
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName().toLowerCase()).append(type == String.class ? " text"
                    : type == float.class || type == Float.class || type == double.class || type == Double.class ? " real" : " integer");
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions, String limit) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, clause(conditions), args(conditions),
                null, null, null, limit);
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName().toLowerCase());
                    Class<?> type = field.getType();
                    if (cursor.isNull(i)) {
                        continue;
                    }
                    Object value;
                    if (type == String.class) {
                        value = cursor.getString(i);
                    } else if (type == int.class || type == Integer.class) {
                        value = cursor.getInt(i);
                    } else if (type == long.class || type == Long.class) {
                        value = cursor.getLong(i);
                    } else if (type == boolean.class || type == Boolean.class) {
                        value = cursor.getInt(i) != 0;
                    } else if (type == float.class || type == Float.class) {
                        value = cursor.getFloat(i);
                    } else {
                        value = cursor.getDouble(i);
                    }
                    field.set(model, value);
                }
                setRowId((DataSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The stored fields: non-static, non-transient, of a simple type, other than "id". */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                boolean simple = type.isPrimitive() && type != char.class && type != byte.class && type != short.class
                        || type == String.class || type == Integer.class || type == Long.class
                        || type == Boolean.class || type == Float.class || type == Double.class;
                if (simple && !field.getName().equalsIgnoreCase("id")
                        && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    private static ContentValues values(DataSupport model, boolean setOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                String column = field.getName().toLowerCase();
                Object value = field.get(model);
                boolean unset = value == null || Boolean.FALSE.equals(value)
                        || value instanceof Number && ((Number) value).doubleValue() == 0;
                if (setOnly && unset) {
                    continue;
                }
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Records the row id, also in the model's own "id" field when it has one. */
    private static void setRowId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && (field.getModifiers() & Modifier.STATIC) == 0) {
                    field.setAccessible(true);
                    try {
                        if (field.getType() == long.class || field.getType() == Long.class) {
                            field.set(model, id);
                        } else if (field.getType() == int.class || field.getType() == Integer.class) {
                            field.set(model, (int) id);
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
