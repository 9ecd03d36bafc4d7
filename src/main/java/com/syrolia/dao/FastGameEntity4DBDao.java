/*
 * Maps FastGameEntity4DB objects to rows of the FAST_GAME_ENTITY4_DB SQLite table through
 * greenDAO's AbstractDao. Properties fixes each field's column position, and createTable lays out
 * the columns in that same order. bindValues writes an entity into statement parameters at
 * position plus one, and the readEntity methods read a cursor back at offset plus position. The
 * _id column is the key: a null id marks an entity not yet inserted, and updateKeyAfterInsert
 * copies the generated row id back into the entity. A column change must be made the same way in
 * Properties, createTable, both bindValues methods and both readEntity methods.
 */
package com.syrolia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syrolia.market.entity.FastGameEntity4DB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FastGameEntity4DBDao extends AbstractDao<FastGameEntity4DB, Long> {

    public static final String TABLENAME = "FAST_GAME_ENTITY4_DB";

    /**
     * Properties of entity FastGameEntity4DB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column's position within a row read from the
         * cursor; Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * Count uses primitive long, unlike the boxed types of the other properties, so it can
         * never be null and matches the NOT NULL COUNT column.
         */
        public final static Property Count = new Property(3, long.class, "count", false, "COUNT");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property DetailUrl = new Property(5, String.class, "detailUrl", false, "DETAIL_URL");
        public final static Property ClassCode = new Property(6, String.class, "classCode", false, "CLASS_CODE");
    }

    public FastGameEntity4DBDao(DaoConfig config) {
        super(config);
    }

    public FastGameEntity4DBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True produces CREATE TABLE IF NOT EXISTS, so calling this against an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAST_GAME_ENTITY4_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"ICON\" TEXT," + // 4: icon
                "\"DETAIL_URL\" TEXT," + // 5: detailUrl
                "\"CLASS_CODE\" TEXT);"); // 6: classCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAST_GAME_ENTITY4_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FastGameEntity4DB entity) {
        // Clearing first resets every parameter to NULL, so a null field leaves its column NULL
        // instead of carrying over a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        // Parameters are 1-based, so the column at ordinal n is bound at n+1: _id goes to 1 and
        // CLASS_CODE to 7. A null id stays NULL, letting AUTOINCREMENT assign one.
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        // Bound without a null check because count is primitive, which keeps the NOT NULL
        // constraint satisfied.
        stmt.bindLong(4, entity.getCount());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(6, detailUrl);
        }

        String classCode = entity.getClassCode();
        if (classCode != null) {
            stmt.bindString(7, classCode);
        }
    }

    /**
     * Same binding as the Database overload, but for a raw Android SQLiteStatement; the two must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FastGameEntity4DB entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        stmt.bindLong(4, entity.getCount());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(6, detailUrl);
        }

        String classCode = entity.getClassCode();
        if (classCode != null) {
            stmt.bindString(7, classCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset, giving null for a row whose _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FastGameEntity4DB readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Properties ordinal, so the entity can sit
        // anywhere inside a wider row. Null checks map SQL NULL to Java null, except for count,
        // whose column is NOT NULL.
        FastGameEntity4DB entity = new FastGameEntity4DB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.getLong(offset + 3), // count
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detailUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // classCode
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FastGameEntity4DB entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // readEntity above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getLong(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetailUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(FastGameEntity4DB entity, long rowId) {
        // rowId is the value SQLite assigned; for an INTEGER PRIMARY KEY it equals _id, so after
        // this the entity reports hasKey true.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FastGameEntity4DB entity) {
        // Returns null for a null entity, whereas hasKey below would throw a NullPointerException
        // on one.
        if (entity != null) {
            return entity.get_id();
        }
        else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FastGameEntity4DB entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that existing entity objects may be refilled and updated in place, which the
        // in-place readEntity supports.
        return true;
    }

}
