/*
 * Maps Car objects to rows of the local SQLite table CAR through greenDAO. Properties fixes each
 * field's column name and position. createTable builds the table in that order, bindValues writes
 * a Car into an insert or update statement, and the readEntity methods rebuild a Car from a
 * cursor. The nullable Long ids is the row key: it is empty before insert and is filled from the
 * row id afterwards, and getKey and hasKey report it.
 */
package com.pelsaria.citypark.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR".
*/
public class CarDao extends AbstractDao<Car, Long> {

    public static final String TABLENAME = "CAR";

    /**
     * Properties of entity Car.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position that bindValues and readEntity rely on. Ids is
         * the only primary key and is stored in _id, while Id is an ordinary int column.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Yun_user_media_no_id = new Property(2, int.class, "yun_user_media_no_id", false, "YUN_USER_MEDIA_NO_ID");
        public final static Property Prefix = new Property(3, String.class, "prefix", false, "PREFIX");
        public final static Property Number = new Property(4, String.class, "number", false, "NUMBER");
        public final static Property Frameno = new Property(5, String.class, "frameno", false, "FRAMENO");
        public final static Property Engineno = new Property(6, String.class, "engineno", false, "ENGINENO");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Power = new Property(8, int.class, "power", false, "POWER");
        public final static Property Is_default = new Property(9, int.class, "is_default", false, "IS_DEFAULT");
        public final static Property Is_valid = new Property(10, int.class, "is_valid", false, "IS_VALID");
    }


    public CarDao(DaoConfig config) {
        super(config);
    }
    
    public CarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes a repeated call harmless; without it, creating a table that already
        // exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id INTEGER PRIMARY KEY column becomes SQLite's row id, so inserting with it NULL
        // lets the database pick the key. The int fields are NOT NULL, while the four strings may
        // be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"YUN_USER_MEDIA_NO_ID\" INTEGER NOT NULL ," + // 2: yun_user_media_no_id
                "\"PREFIX\" TEXT," + // 3: prefix
                "\"NUMBER\" TEXT," + // 4: number
                "\"FRAMENO\" TEXT," + // 5: frameno
                "\"ENGINENO\" TEXT," + // 6: engineno
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"POWER\" INTEGER NOT NULL ," + // 8: power
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 9: is_default
                "\"IS_VALID\" INTEGER NOT NULL );"); // 10: is_valid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Car entity) {
        // Statements are reused between rows, and null fields below are skipped rather than bound.
        // Old values must therefore be cleared first, or a null field would inherit the previous
        // row's value.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            // Bind indexes are 1-based, so each one is the property position plus one; for
            // example, prefix at position 3 binds to index 4.
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getYun_user_media_no_id());
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(4, prefix);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        String frameno = entity.getFrameno();
        if (frameno != null) {
            stmt.bindString(6, frameno);
        }
 
        String engineno = entity.getEngineno();
        if (engineno != null) {
            stmt.bindString(7, engineno);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getPower());
        stmt.bindLong(10, entity.getIs_default());
        stmt.bindLong(11, entity.getIs_valid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Car entity) {
        // Binds the same values as the DatabaseStatement overload, but for a raw Android
        // statement, so the two must change together whenever columns change.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getYun_user_media_no_id());
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(4, prefix);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        String frameno = entity.getFrameno();
        if (frameno != null) {
            stmt.bindString(6, frameno);
        }
 
        String engineno = entity.getEngineno();
        if (engineno != null) {
            stmt.bindString(7, engineno);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getPower());
        stmt.bindLong(10, entity.getIs_default());
        stmt.bindLong(11, entity.getIs_valid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column, which lets the cursor hold other columns
        // before it; offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Car readEntity(Cursor cursor, int offset) {
        Car entity = new Car(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.getInt(offset + 1), // id
            cursor.getInt(offset + 2), // yun_user_media_no_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // prefix
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // frameno
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // engineno
            cursor.getInt(offset + 7), // type
            cursor.getInt(offset + 8), // power
            cursor.getInt(offset + 9), // is_default
            cursor.getInt(offset + 10) // is_valid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Car entity, int offset) {
        // Overwrites every field of an existing Car in place, using the same column order as the
        // constructor path.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setYun_user_media_no_id(cursor.getInt(offset + 2));
        entity.setPrefix(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFrameno(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEngineno(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setPower(cursor.getInt(offset + 8));
        entity.setIs_default(cursor.getInt(offset + 9));
        entity.setIs_valid(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Car entity, long rowId) {
        // Copies the database row id into the entity. For example, inserting a Car whose ids is
        // null and getting row 7 leaves ids = 7, so later updates and deletes can find the row.
        entity.setIds(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Car entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Car entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null; a Car that has not
        // been inserted yet returns false.
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on stored Car rows.
        return true;
    }
    
}
