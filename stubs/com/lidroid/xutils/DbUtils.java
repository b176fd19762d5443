/*
 * Stand-in for xUtils 2's com.lidroid.xutils.DbUtils (the library is not served by any registry):
 * keeps plain Java objects in SQLite through android.database.sqlite, by reflection.
 * Layout: one table per class, named by the class's simple name; one column per non-static,
 * non-transient field, named by the field; a field named "id" is the INTEGER PRIMARY KEY.
 * Column types: String TEXT, int/long/boolean (and their boxes) INTEGER, enums TEXT (the name).
 * Values always go in as bound parameters. The database is opened for each call and closed after.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private static final String TAG = "DbUtils";
    private static final String ID = "id";

    private final File dbFile;
    private boolean allowTransaction = false;
    private boolean debug = false;

    private DbUtils(File dbFile) {
        this.dbFile = dbFile;
    }

    /** The app's database xUtils.db (in its databases directory). */
    public static DbUtils create(Context context) {
        // Makes a new DbUtils on every call, unlike xUtils 2, whose create returns one cached
        // instance per database.
        return new DbUtils(context.getDatabasePath("xUtils.db"));
    }

    /** The database file dbName in the directory dbDir. */
    public static DbUtils create(Context context, String dbDir, String dbName) {
        return new DbUtils(new File(dbDir, dbName));
    }

    /** Whether a save (create table, update, insert) runs as one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** Whether each statement is logged. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** The first row that the selector matches, or null (also when the table is missing). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> found = (List<T>) query(selector.getEntityType(), selector.getWhereClause(),
                selector.getWhereArgs(), " LIMIT 1");
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every row of the entity's table (none when the table is missing). */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        // Gives an empty list when the table is missing, unlike xUtils 2, whose findAll returns
        // null then.
        return query(entityType, "", new String[0], "");
    }

    /** Inserts the entity (then sets its id) when its id is 0 or not stored yet, else updates it. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        Field idField = idField(type);
        if (idField == null) {
            throw new DbException(type.getName() + " has no id field");
        }
        String table = tableName(type);
        SQLiteDatabase db = open();
        try {
            if (allowTransaction) {
                db.beginTransaction();
            }
            try {
                createTableIfNotExists(db, type);
                ContentValues values = new ContentValues();
                for (Field field : columns(type)) {
                    if (!ID.equals(field.getName())) {
                        putValue(values, field.getName(), field.get(entity));
                    }
                }
                long id = ((Number) idField.get(entity)).longValue();
                debug("save " + table + " id " + id);
                if (id == 0 || db.update(table, values, '"' + ID + "\" = ?",
                        new String[] { String.valueOf(id) }) == 0) {
                    if (id != 0) {
                        values.put(ID, id);
                    }
                    long rowId = db.insertOrThrow(table, null, values);
                    if (idField.getType() == int.class || idField.getType() == Integer.class) {
                        idField.set(entity, (int) rowId);
                    } else {
                        idField.set(entity, rowId);
                    }
                }
                if (allowTransaction) {
                    db.setTransactionSuccessful();
                }
            } finally {
                if (allowTransaction) {
                    db.endTransaction();
                }
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            db.close();
        }
    }

    /** Deletes the entity's row (by its id). */
    public synchronized void delete(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        Field idField = idField(type);
        if (idField == null) {
            throw new DbException(type.getName() + " has no id field");
        }
        SQLiteDatabase db = open();
        try {
            if (tableExists(db, tableName(type))) {
                String id = String.valueOf(idField.get(entity));
                debug("delete " + tableName(type) + " id " + id);
                db.delete(tableName(type), '"' + ID + "\" = ?", new String[] { id });
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            db.close();
        }
    }

    private <T> List<T> query(Class<T> type, String where, String[] whereArgs, String limit)
            throws DbException {
        List<T> result = new ArrayList<T>();
        SQLiteDatabase db = open();
        try {
            String table = tableName(type);
            if (!tableExists(db, table)) {
                return result;
            }
            String sql = "SELECT * FROM \"" + table + "\""
                    + (where.length() > 0 ? " WHERE " + where : "") + limit;
            debug(sql);
            Cursor cursor = db.rawQuery(sql, whereArgs);
            try {
                List<Field> columns = columns(type);
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (Field field : columns) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0) {
                            field.set(entity, readValue(cursor, index, field.getType()));
                        }
                    }
                    result.add(entity);
                }
            } finally {
                cursor.close();
            }
            return result;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            db.close();
        }
    }

    private SQLiteDatabase open() throws DbException {
        File dir = dbFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void debug(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    /**
     * Uses the simple class name, unlike xUtils 2, which by default names the table by the full
     * class name with dots turned into underscores.
     */
    private static String tableName(Class<?> type) {
        return type.getSimpleName();
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] { table });
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTableIfNotExists(SQLiteDatabase db, Class<?> type) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(tableName(type)).append("\" (");
        String separator = "";
        for (Field field : columns(type)) {
            sql.append(separator).append('"').append(field.getName()).append("\" ");
            if (ID.equals(field.getName())) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(columnType(field));
            }
            separator = ", ";
        }
        sql.append(')');
        debug(sql.toString());
        db.execSQL(sql.toString());
    }

    /** The stored fields: non-static, non-transient, the class's and its superclasses'. */
    private static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    private static Field idField(Class<?> type) {
        for (Field field : columns(type)) {
            if (ID.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    /**
     * Only String, enums, int, long and boolean (and their boxes) are accepted, and any other
     * field type throws DbException, unlike xUtils 2, which also stores types such as double,
     * float, Date and byte[].
     */
    private static String columnType(Field field) throws DbException {
        Class<?> type = field.getType();
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        throw new DbException("field " + field.getName() + ": type " + type.getName()
                + " cannot be stored");
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            if (type == int.class || type == long.class) {
                return type == int.class ? (Object) 0 : (Object) 0L;
            }
            return type == boolean.class ? (Object) false : null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        return cursor.getInt(index) != 0;
    }
}
