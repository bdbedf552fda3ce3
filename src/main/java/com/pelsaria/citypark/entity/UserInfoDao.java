/*
 * Maps UserInfo objects to rows of the USER_INFO SQLite table through greenDAO's AbstractDao.
 * Column positions are shared by four places that must agree: Property ordinals 0 to 8, the column
 * order in createTable, bind indices 1 to 9 in both bindValues overloads, and cursor offsets
 * offset+0 to offset+8 in readKey and readEntity. Inserts bind values, and updateKeyAfterInsert
 * then stores the new row id back in the entity. Loads go through readEntity, and key lookups
 * through getKey and hasKey.
 */
package com.pelsaria.citypark.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ids is the primary key property on column _id and is a nullable Long; the separate Id
         * property is a non-null int on column ID with no key role.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Balance = new Property(5, String.class, "balance", false, "BALANCE");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
        /**
         * Boolean properties are stored in INTEGER columns declared NOT NULL, holding 0 or 1.
         */
        public final static Property IsLogin = new Property(7, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property HasOrder = new Property(8, boolean.class, "hasOrder", false, "HAS_ORDER");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"BALANCE\" TEXT," + // 5: balance
                "\"TOKEN\" TEXT," + // 6: token
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 7: isLogin
                "\"HAS_ORDER\" INTEGER NOT NULL );"); // 8: hasOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // greenDAO reuses compiled statements, so bindings are cleared first. Without this, a null
        // field, which is skipped below, would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        // When ids is null it stays unbound, so SQLite inserts NULL into the INTEGER PRIMARY KEY
        // column and assigns a new row id.
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getId());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(6, balance);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
        // Booleans are bound as 1 or 0 to fit the NOT NULL INTEGER columns; readEntity turns them
        // back into booleans with getShort != 0.
        stmt.bindLong(8, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(9, entity.getHasOrder() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for the platform
        // SQLiteStatement type, so any column change must be made in both.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getId());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(6, balance);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
        stmt.bindLong(8, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(9, entity.getHasOrder() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns start, and all nine reads are
        // relative to it: _id is at offset and hasOrder at offset+8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Text columns go through an isNull check so that NULL becomes null. ID, IS_LOGIN and
        // HAS_ORDER are read directly because they are declared NOT NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // balance
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // token
            cursor.getShort(offset + 7) != 0, // isLogin
            cursor.getShort(offset + 8) != 0 // hasOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row, in the same column order as
        // the constructor-based readEntity.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBalance(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsLogin(cursor.getShort(offset + 7) != 0);
        entity.setHasOrder(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so getKey and hasKey see the key
        // after the insert.
        entity.setIds(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this dereferences entity without a null check, so callers must pass a
        // non-null entity. A key counts as present only when ids is non-null.
        return entity.getIds() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity.
        return true;
    }
    
}
