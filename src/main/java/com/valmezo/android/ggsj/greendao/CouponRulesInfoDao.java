/*
 * Maps CouponRulesInfo objects to rows of a seventeen-column SQLite table and back, for greenDAO's
 * generic insert, update, query and delete code. Properties gives each column its ordinal, Java
 * type and column name. createTable declares the columns in the same order, bindValues writes an
 * entity into a prepared statement, and readEntity reads it back from a cursor. All of these must
 * keep one column order: the property at ordinal k is bound to statement slot k+1 and read from
 * cursor column offset+k. The Long _id column is the row key, filled in by SQLite on insert when
 * left null.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;

/** 
 * DAO for table "COUPON_RULES_INFO".
*/
public class CouponRulesInfoDao extends AbstractDao<CouponRulesInfo, Long> {

    /**
     * Table name; it matches the name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "COUPON_RULES_INFO";

    /**
     * Properties of entity CouponRulesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id is marked as primary key (fourth argument true); Id is a plain nullable text
         * column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * Primitive int and boolean properties map to NOT NULL INTEGER columns, while the
         * object-typed ones map to nullable columns.
         */
        public final static Property Amount = new Property(2, int.class, "amount", false, "AMOUNT");
        public final static Property Coupon_content = new Property(3, String.class, "coupon_content", false, "COUPON_CONTENT");
        public final static Property Coupon_use = new Property(4, String.class, "coupon_use", false, "COUPON_USE");
        public final static Property Is_deleted = new Property(5, int.class, "is_deleted", false, "IS_DELETED");
        public final static Property Deadline_date = new Property(6, String.class, "deadline_date", false, "DEADLINE_DATE");
        public final static Property Deadline_day = new Property(7, String.class, "deadline_day", false, "DEADLINE_DAY");
        public final static Property AuditStatus = new Property(8, String.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property Create_time = new Property(9, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Modify_time = new Property(10, String.class, "modify_time", false, "MODIFY_TIME");
        public final static Property Version = new Property(11, int.class, "version", false, "VERSION");
        public final static Property MatchCount = new Property(12, int.class, "matchCount", false, "MATCH_COUNT");
        public final static Property Reserve1 = new Property(13, String.class, "reserve1", false, "RESERVE1");
        public final static Property Use_other = new Property(14, String.class, "use_other", false, "USE_OTHER");
        /**
         * Stored as INTEGER 1 or 0; see bindValues and readEntity.
         */
        public final static Property IsEditing = new Property(15, boolean.class, "isEditing", false, "IS_EDITING");
        public final static Property CouponType = new Property(16, String.class, "couponType", false, "COUPON_TYPE");
    }

    public CouponRulesInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CouponRulesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails if the table exists, as it would in DaoMaster.OpenHelper.onCreate.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias for SQLite's rowid, so a row
        // inserted with _id unbound gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"COUPON_RULES_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"AMOUNT\" INTEGER NOT NULL ," + // 2: amount
                "\"COUPON_CONTENT\" TEXT," + // 3: coupon_content
                "\"COUPON_USE\" TEXT," + // 4: coupon_use
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 5: is_deleted
                "\"DEADLINE_DATE\" TEXT," + // 6: deadline_date
                "\"DEADLINE_DAY\" TEXT," + // 7: deadline_day
                "\"AUDIT_STATUS\" TEXT," + // 8: auditStatus
                "\"CREATE_TIME\" TEXT," + // 9: create_time
                "\"MODIFY_TIME\" TEXT," + // 10: modify_time
                "\"VERSION\" INTEGER NOT NULL ," + // 11: version
                "\"MATCH_COUNT\" INTEGER NOT NULL ," + // 12: matchCount
                "\"RESERVE1\" TEXT," + // 13: reserve1
                "\"USE_OTHER\" TEXT," + // 14: use_other
                "\"IS_EDITING\" INTEGER NOT NULL ," + // 15: isEditing
                "\"COUPON_TYPE\" TEXT);"); // 16: couponType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUPON_RULES_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CouponRulesInfo entity) {
        // Clearing first matters because a statement may be reused: a null field skips its bind,
        // and without this the slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // Slot numbers start at 1, so _id (ordinal 0) goes to slot 1 and couponType (ordinal 16)
        // to slot 17.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // Nullable text fields are bound only when non-null; a skipped slot stays NULL because of
        // clearBindings above.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // Primitive fields are bound unconditionally, since they cannot be null and their columns
        // are NOT NULL.
        stmt.bindLong(3, entity.getAmount());
 
        String coupon_content = entity.getCoupon_content();
        if (coupon_content != null) {
            stmt.bindString(4, coupon_content);
        }
 
        String coupon_use = entity.getCoupon_use();
        if (coupon_use != null) {
            stmt.bindString(5, coupon_use);
        }
        stmt.bindLong(6, entity.getIs_deleted());
 
        String deadline_date = entity.getDeadline_date();
        if (deadline_date != null) {
            stmt.bindString(7, deadline_date);
        }
 
        String deadline_day = entity.getDeadline_day();
        if (deadline_day != null) {
            stmt.bindString(8, deadline_day);
        }
 
        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(9, auditStatus);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
 
        String modify_time = entity.getModify_time();
        if (modify_time != null) {
            stmt.bindString(11, modify_time);
        }
        // version and matchCount are ints widened to long for the bind; their columns are NOT
        // NULL.
        stmt.bindLong(12, entity.getVersion());
        stmt.bindLong(13, entity.getMatchCount());
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(14, reserve1);
        }
 
        String use_other = entity.getUse_other();
        if (use_other != null) {
            stmt.bindString(15, use_other);
        }
        // The boolean is stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(16, entity.getIsEditing() ? 1L: 0L);
 
        String couponType = entity.getCouponType();
        if (couponType != null) {
            stmt.bindString(17, couponType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CouponRulesInfo entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type; a
        // column change made in one must be made in the other.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getAmount());
 
        String coupon_content = entity.getCoupon_content();
        if (coupon_content != null) {
            stmt.bindString(4, coupon_content);
        }
 
        String coupon_use = entity.getCoupon_use();
        if (coupon_use != null) {
            stmt.bindString(5, coupon_use);
        }
        stmt.bindLong(6, entity.getIs_deleted());
 
        String deadline_date = entity.getDeadline_date();
        if (deadline_date != null) {
            stmt.bindString(7, deadline_date);
        }
 
        String deadline_day = entity.getDeadline_day();
        if (deadline_day != null) {
            stmt.bindString(8, deadline_day);
        }
 
        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(9, auditStatus);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
 
        String modify_time = entity.getModify_time();
        if (modify_time != null) {
            stmt.bindString(11, modify_time);
        }
        stmt.bindLong(12, entity.getVersion());
        stmt.bindLong(13, entity.getMatchCount());
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(14, reserve1);
        }
 
        String use_other = entity.getUse_other();
        if (use_other != null) {
            stmt.bindString(15, use_other);
        }
        stmt.bindLong(16, entity.getIsEditing() ? 1L: 0L);
 
        String couponType = entity.getCouponType();
        if (couponType != null) {
            stmt.bindString(17, couponType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's range; offset lets the entity's
        // columns start partway through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CouponRulesInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the column
        // order. Each nullable column is checked with isNull so that SQL NULL becomes Java null;
        // NOT NULL columns are read directly.
        CouponRulesInfo entity = new CouponRulesInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getInt(offset + 2), // amount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coupon_content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coupon_use
            cursor.getInt(offset + 5), // is_deleted
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deadline_date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deadline_day
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // auditStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // create_time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modify_time
            cursor.getInt(offset + 11), // version
            cursor.getInt(offset + 12), // matchCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reserve1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // use_other
            cursor.getShort(offset + 15) != 0, // isEditing
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // couponType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CouponRulesInfo entity, int offset) {
        // Overwrites every field of an existing object with the row's values, _id included,
        // instead of building a new object; the column mapping must stay identical to the
        // constructor form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmount(cursor.getInt(offset + 2));
        entity.setCoupon_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoupon_use(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_deleted(cursor.getInt(offset + 5));
        entity.setDeadline_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeadline_day(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuditStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModify_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVersion(cursor.getInt(offset + 11));
        entity.setMatchCount(cursor.getInt(offset + 12));
        entity.setReserve1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUse_other(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsEditing(cursor.getShort(offset + 15) != 0);
        entity.setCouponType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CouponRulesInfo entity, long rowId) {
        // Receives the row id SQLite assigned on insert and writes it into the entity, so later
        // update or delete calls can find the row by key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CouponRulesInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CouponRulesInfo entity) {
        // True once _id is set, either explicitly or by updateKeyAfterInsert; false for an entity
        // that has not yet been inserted.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on this entity type.
        return true;
    }
    
}
