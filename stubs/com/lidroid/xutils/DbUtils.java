/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils): a small object store over Android SQLite,
 * written from this app's calls.
 * - Table: @Table(name), or the simple class name.
 * - Columns: every non-static, non-transient field of type String, int/Integer, long/Long,
 *   double/Double, float/Float or boolean/Boolean, superclass fields first, named by the column of
 *   its @Id/@Column or by the field name.
 * - Key: the first field (declaration order, static ones included) carrying @Id. An int/long key
 *   is INTEGER PRIMARY KEY AUTOINCREMENT: a value of 0 is assigned by the database on save and
 *   written back to the entity; other values are stored as given. When that first @Id field is
 *   static the table has no key field, and an auto "id" column holds the rows' ids; such rows are
 *   deleted by matching all their columns.
 * - Values are bound as parameters. Reading a table that does not exist gives null (count gives 0);
 *   deleting from it does nothing. Rows come back in insertion (rowid) order.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    /** How one entity class maps to its table. */
    private static class Entity {
        String table;
        String execAfterTableCreated;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
        Field key;          // null: keyless table with an auto "id" column
        String keyColumn;
        boolean autoKey;    // int/long key: 0 means "let the database assign it"
    }

    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, Entity> entities = new HashMap<Class<?>, Entity>();

    private DbUtils(DaoConfig config) {
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * xUtils caches one DbUtils per database name and returns it on later calls, but this stub
     * builds a new instance with its own SQLiteOpenHelper on every call.
     */
    public static DbUtils create(DaoConfig daoConfig) {
        return new DbUtils(daoConfig);
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        Entity e = entity(entityType);
        try {
            if (tableExists(e)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(e.table).append(" (");
            if (e.key == null) {
                sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            }
            for (int i = 0; i < e.fields.size(); i++) {
                Field f = e.fields.get(i);
                sql.append(e.columns.get(i)).append(' ').append(sqlType(f.getType()));
                if (f == e.key) {
                    sql.append(e.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                sql.append(", ");
            }
            sql.setLength(sql.length() - 2);
            sql.append(')');
            db().execSQL(sql.toString());
            if (e.execAfterTableCreated.length() > 0) {
                db().execSQL(e.execAfterTableCreated);
            }
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        }
    }

    public synchronized long count(Class<?> entityType) throws DbException {
        Entity e = entity(entityType);
        try {
            if (!tableExists(e)) {
                return 0;
            }
            return DatabaseUtils.longForQuery(db(), "SELECT COUNT(*) FROM " + e.table, null);
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        }
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, "");
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, " LIMIT 1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public synchronized void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            insert(entity(entity.getClass()), entity);
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        }
    }

    /** All rows or none: one transaction. */
    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        createTableIfNotExist(entities.get(0).getClass());
        // xUtils only opens a transaction when configAllowTransaction(true) was called, which is
        // off by default, so there a failure partway through keeps the rows already saved; this
        // stub always uses one transaction.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity(entity.getClass()), entity);
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the entity's row by its key (keyless tables: the rows equal to it). */
    public synchronized void delete(Object entity) throws DbException {
        Entity e = entity(entity.getClass());
        try {
            if (tableExists(e)) {
                deleteRow(e, entity);
            }
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        Entity e = entity(entityType);
        try {
            if (tableExists(e)) {
                db().delete(e.table, whereBuilder.toString(), whereBuilder.getArgs());
            }
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        }
    }

    /** Deletes the row of each entity, by its key. */
    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        Entity e = entity(entities.get(0).getClass());
        try {
            if (!tableExists(e)) {
                return;
            }
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (Object entity : entities) {
                    deleteRow(entity(entity.getClass()), entity);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        }
    }

    /** Empties the table. */
    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        Entity e = entity(entityType);
        try {
            if (tableExists(e)) {
                db().delete(e.table, null, null);
            }
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        }
    }

    // ---------------------------------------------------------------------------------------

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private boolean tableExists(Entity e) {
        return DatabaseUtils.longForQuery(db(),
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{e.table}) > 0;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        Entity e = entity(selector.getEntityType());
        WhereBuilder where = selector.getWhereBuilder();
        Cursor cursor = null;
        try {
            if (!tableExists(e)) {
                return null;
            }
            String sql = "SELECT * FROM " + e.table
                    + (where != null ? " WHERE " + where : "") + " ORDER BY rowid" + limit;
            cursor = db().rawQuery(sql, where != null ? where.getArgs() : null);
            Constructor<?> ctor = selector.getEntityType().getDeclaredConstructor();
            ctor.setAccessible(true);
            List<T> result = new ArrayList<T>();
            while (cursor.moveToNext()) {
                Object entity = ctor.newInstance();
                for (int i = 0; i < e.fields.size(); i++) {
                    int index = cursor.getColumnIndex(e.columns.get(i));
                    if (index >= 0) {
                        e.fields.get(i).set(entity, read(cursor, index, e.fields.get(i).getType()));
                    }
                }
                result.add((T) entity);
            }
            return result;
        } catch (RuntimeException ex) {
            throw new DbException(ex);
        } catch (ReflectiveOperationException ex) {
            throw new DbException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void insert(Entity e, Object entity) {
        ContentValues values = new ContentValues();
        boolean assignKey = false;
        for (int i = 0; i < e.fields.size(); i++) {
            Field f = e.fields.get(i);
            Object value = get(f, entity);
            if (f == e.key && e.autoKey && (value == null || ((Number) value).longValue() == 0)) {
                assignKey = true;
                continue;
            }
            put(values, e.columns.get(i), value);
        }
        long rowId = db().insertOrThrow(e.table, null, values);
        // Writing the database-assigned id back into the entity is done here by every save; in
        // xUtils a plain save leaves the key field unchanged, and only saveBindingId sets it.
        if (assignKey) {
            Class<?> type = e.key.getType();
            try {
                if (type == int.class || type == Integer.class) {
                    e.key.set(entity, (int) rowId);
                } else {
                    e.key.set(entity, rowId);
                }
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    private void deleteRow(Entity e, Object entity) {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(e.table).append(" WHERE ");
        List<Object> args = new ArrayList<Object>();
        if (e.key != null) {
            sql.append(e.keyColumn).append(" = ?");
            args.add(get(e.key, entity));
        } else {
            for (int i = 0; i < e.fields.size(); i++) {
                sql.append(i == 0 ? "" : " AND ").append(e.columns.get(i)).append(" IS ?");
                args.add(get(e.fields.get(i), entity));
            }
        }
        SQLiteStatement statement = db().compileStatement(sql.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                bind(statement, i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private Entity entity(Class<?> type) throws DbException {
        Entity e = entities.get(type);
        if (e != null) {
            return e;
        }
        e = new Entity();
        Table table = type.getAnnotation(Table.class);
        e.table = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
        e.execAfterTableCreated = table != null ? table.execAfterTableCreated() : "";
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        boolean keySeen = false;
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Id id = f.getAnnotation(Id.class);
                boolean isStatic = Modifier.isStatic(f.getModifiers());
                boolean isColumn = !isStatic && !Modifier.isTransient(f.getModifiers())
                        && !f.isSynthetic() && sqlType(f.getType()) != null;
                String name = f.getName();
                Column column = f.getAnnotation(Column.class);
                if (id != null && id.column().length() > 0) {
                    name = id.column();
                } else if (column != null && column.column().length() > 0) {
                    name = column.column();
                }
                // xUtils also takes a field named id or _id as the key when no field carries @Id;
                // this stub looks only at @Id.
                if (id != null && !keySeen) {
                    keySeen = true;
                    if (isColumn) {
                        e.key = f;
                        e.keyColumn = name;
                        Class<?> t = f.getType();
                        e.autoKey = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                    }
                }
                if (isColumn) {
                    f.setAccessible(true);
                    e.fields.add(f);
                    e.columns.add(name);
                }
            }
        }
        if (e.fields.isEmpty()) {
            throw new DbException("no columns in " + type.getName());
        }
        entities.put(type, e);
        return e;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else {
            values.put(column, ((Boolean) value) ? 1 : 0);
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (cursor.isNull(index) && !t.isPrimitive()) {
            return null;
        }
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getInt(index) != 0;
    }
}
