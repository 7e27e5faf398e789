// Stand-in for xUtils 2's DbUtils: stores beans in Android's SQLite, one table per class
// (named like the class, dots as underscores), one column per field of a simple type, keyed by
// the field "id" or "_id". Values always go in as '?' parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Unlike xUtils, which keeps one DbUtils per database name and, on a version change with no
     * upgrade listener, drops every table, this stub opens a new instance on each call and leaves
     * old tables in place.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils utils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = utils.db.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(utils, oldVersion, dbVersion);
            }
            utils.db.setVersion(dbVersion);
        }
        return utils;
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        if (created.contains(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (");
        Field id = idField(type);
        for (Field f : columns(type)) {
            sql.append(f.getName()).append(' ').append(sqlType(f.getType()));
            if (f.equals(id)) {
                sql.append(isInteger(f.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            sql.append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        execNonQuery(sql.toString());
        created.add(type);
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            db.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> type) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS " + tableName(type));
        created.remove(type);
    }

    /** Inserts the bean, or replaces the row with its id; a new row's id is set on the bean. */
    public void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        Field id = idField(type);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(type)) {
                Object v = f.get(entity);
                if (f.equals(id) && (v == null || (isInteger(f.getType()) && ((Number) v).longValue() == 0))) {
                    continue;
                }
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
            long rowId = db.insertWithOnConflict(tableName(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) {
                throw new DbException("insert into " + tableName(type) + " failed");
            }
            if (id != null && isInteger(id.getType()) && !values.containsKey(id.getName())) {
                setValue(id, entity, rowId);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Class<T> type) throws DbException {
        return findFirst(Selector.from(type));
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        createTableIfNotExist(type);
        WhereBuilder where = selector.getWhere();
        try (Cursor c = db.query(tableName(type), null, where.getSql(), where.getArgs(), null, null, null, "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            T entity = type.getDeclaredConstructor().newInstance();
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(f.getName());
                if (i >= 0 && !c.isNull(i)) {
                    String sqlType = sqlType(f.getType());
                    setValue(f, entity, sqlType.equals("TEXT") ? c.getString(i) : sqlType.equals("REAL") ? c.getDouble(i) : (Object) c.getLong(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        createTableIfNotExist(type);
        try {
            db.delete(tableName(type), where.getSql(), where.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** Non-static, non-transient fields of simple types, the class's own first; names are unique ignoring case. */
    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
                        || !names.add(f.getName().toLowerCase())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        for (Field f : columns(type)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    /**
     * Types other than these give no column, so such fields are not stored; xUtils also has
     * converters for Date, char and byte[] fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (isInteger(t) || t == boolean.class || t == Boolean.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    /** Sets a field from a String or a number, converting the number to the field's type. */
    private static void setValue(Field f, Object entity, Object v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) v = n.intValue();
            else if (t == long.class || t == Long.class) v = n.longValue();
            else if (t == boolean.class || t == Boolean.class) v = n.intValue() != 0;
            else if (t == short.class || t == Short.class) v = n.shortValue();
            else if (t == byte.class || t == Byte.class) v = n.byteValue();
            else if (t == float.class || t == Float.class) v = n.floatValue();
            else v = n.doubleValue();
        }
        f.set(entity, v);
    }
}
