/*
 * Maps ReturnCouponActivityBean objects to the RETURN_COUPON_ACTIVITY_BEAN table through greenDAO.
 * Every field is stored as nullable TEXT except the Long _id key. Properties, createTable, the two
 * bindValues overloads and the two readEntity methods share one column order: property ordinal n
 * is table column n, statement slot n+1 and cursor position offset+n. A field change therefore has
 * to be made in all of them. Inserts bind the bean's fields, then updateKeyAfterInsert stores the
 * new row id back in _id; reads either build a new bean or overwrite an existing one.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;

/** 
 * DAO for table "RETURN_COUPON_ACTIVITY_BEAN".
*/
public class ReturnCouponActivityBeanDao extends AbstractDao<ReturnCouponActivityBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "RETURN_COUPON_ACTIVITY_BEAN";

    /**
     * Properties of entity ReturnCouponActivityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the key. Its INTEGER PRIMARY KEY column is SQLite's rowid, so
         * leaving it null on insert lets SQLite assign the id.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Despite the similar name, this is a separate TEXT column and not the table key.
         * createTable gives it no UNIQUE constraint, so several rows may share the same id value.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * The last constructor argument is the SQL column name, upper case with underscores kept.
         * This is the name QueryBuilder conditions on this property are written against.
         */
        public final static Property Use_limit = new Property(2, String.class, "use_limit", false, "USE_LIMIT");
        public final static Property Deadline_day = new Property(3, String.class, "deadline_day", false, "DEADLINE_DAY");
        public final static Property Use_limit_detail = new Property(4, String.class, "use_limit_detail", false, "USE_LIMIT_DETAIL");
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Verify_time = new Property(6, String.class, "verify_time", false, "VERIFY_TIME");
        public final static Property AuditStatus = new Property(7, String.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Show_microweb = new Property(9, String.class, "show_microweb", false, "SHOW_MICROWEB");
        public final static Property Template_id = new Property(10, String.class, "template_id", false, "TEMPLATE_ID");
        public final static Property Image_url = new Property(11, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Activity_rule = new Property(12, String.class, "activity_rule", false, "ACTIVITY_RULE");
        public final static Property ShowMicrowebAuditStatus = new Property(13, String.class, "showMicrowebAuditStatus", false, "SHOW_MICROWEB_AUDIT_STATUS");
        public final static Property IsFirstExtension = new Property(14, String.class, "isFirstExtension", false, "IS_FIRST_EXTENSION");
        public final static Property AutomaticReturn = new Property(15, String.class, "automaticReturn", false, "AUTOMATIC_RETURN");
    }

    public ReturnCouponActivityBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike the single-argument form, this hands the owning DaoSession to the base class.
     */
    public ReturnCouponActivityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is false and the table already exists, execSQL fails. Pass true when the
        // call may run against an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is typed INTEGER. Every other column is TEXT without NOT NULL, so any field may
        // be stored as NULL, and a bean with all fields null still inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"RETURN_COUPON_ACTIVITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"USE_LIMIT\" TEXT," + // 2: use_limit
                "\"DEADLINE_DAY\" TEXT," + // 3: deadline_day
                "\"USE_LIMIT_DETAIL\" TEXT," + // 4: use_limit_detail
                "\"CREATE_TIME\" TEXT," + // 5: create_time
                "\"VERIFY_TIME\" TEXT," + // 6: verify_time
                "\"AUDIT_STATUS\" TEXT," + // 7: auditStatus
                "\"STATUS\" TEXT," + // 8: status
                "\"SHOW_MICROWEB\" TEXT," + // 9: show_microweb
                "\"TEMPLATE_ID\" TEXT," + // 10: template_id
                "\"IMAGE_URL\" TEXT," + // 11: image_url
                "\"ACTIVITY_RULE\" TEXT," + // 12: activity_rule
                "\"SHOW_MICROWEB_AUDIT_STATUS\" TEXT," + // 13: showMicrowebAuditStatus
                "\"IS_FIRST_EXTENSION\" TEXT," + // 14: isFirstExtension
                "\"AUTOMATIC_RETURN\" TEXT);"); // 15: automaticReturn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL reads DROP TABLE IF EXISTS "RETURN_COUPON_ACTIVITY_BEAN" and
        // succeeds even when the table is absent. All stored beans are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RETURN_COUPON_ACTIVITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReturnCouponActivityBean entity) {
        // Resets all 16 slots to NULL, so a statement reused from the previous bean carries no
        // stale values into slots whose field is null now.
        stmt.clearBindings();
 
        // Leaving slot 1 unbound when _id is null makes SQLite assign a new row id on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // Each string binds only when non-null; a null one stays NULL after clearBindings. An
        // empty string is not null, so it is stored as empty TEXT rather than NULL.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        // The slot is the ordinal plus one: use_limit has ordinal 2 and binds to slot 3, and the
        // last field, automaticReturn (ordinal 15), binds to slot 16.
        String use_limit = entity.getUse_limit();
        if (use_limit != null) {
            stmt.bindString(3, use_limit);
        }
 
        String deadline_day = entity.getDeadline_day();
        if (deadline_day != null) {
            stmt.bindString(4, deadline_day);
        }
 
        String use_limit_detail = entity.getUse_limit_detail();
        if (use_limit_detail != null) {
            stmt.bindString(5, use_limit_detail);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
 
        String verify_time = entity.getVerify_time();
        if (verify_time != null) {
            stmt.bindString(7, verify_time);
        }
 
        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(8, auditStatus);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String show_microweb = entity.getShow_microweb();
        if (show_microweb != null) {
            stmt.bindString(10, show_microweb);
        }
 
        String template_id = entity.getTemplate_id();
        if (template_id != null) {
            stmt.bindString(11, template_id);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(12, image_url);
        }
 
        String activity_rule = entity.getActivity_rule();
        if (activity_rule != null) {
            stmt.bindString(13, activity_rule);
        }
 
        String showMicrowebAuditStatus = entity.getShowMicrowebAuditStatus();
        if (showMicrowebAuditStatus != null) {
            stmt.bindString(14, showMicrowebAuditStatus);
        }
 
        String isFirstExtension = entity.getIsFirstExtension();
        if (isFirstExtension != null) {
            stmt.bindString(15, isFirstExtension);
        }
 
        String automaticReturn = entity.getAutomaticReturn();
        if (automaticReturn != null) {
            stmt.bindString(16, automaticReturn);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReturnCouponActivityBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
        // same fields to the same slots, or beans written through the two paths would disagree.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String use_limit = entity.getUse_limit();
        if (use_limit != null) {
            stmt.bindString(3, use_limit);
        }
 
        String deadline_day = entity.getDeadline_day();
        if (deadline_day != null) {
            stmt.bindString(4, deadline_day);
        }
 
        String use_limit_detail = entity.getUse_limit_detail();
        if (use_limit_detail != null) {
            stmt.bindString(5, use_limit_detail);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
 
        String verify_time = entity.getVerify_time();
        if (verify_time != null) {
            stmt.bindString(7, verify_time);
        }
 
        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(8, auditStatus);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String show_microweb = entity.getShow_microweb();
        if (show_microweb != null) {
            stmt.bindString(10, show_microweb);
        }
 
        String template_id = entity.getTemplate_id();
        if (template_id != null) {
            stmt.bindString(11, template_id);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(12, image_url);
        }
 
        String activity_rule = entity.getActivity_rule();
        if (activity_rule != null) {
            stmt.bindString(13, activity_rule);
        }
 
        String showMicrowebAuditStatus = entity.getShowMicrowebAuditStatus();
        if (showMicrowebAuditStatus != null) {
            stmt.bindString(14, showMicrowebAuditStatus);
        }
 
        String isFirstExtension = entity.getIsFirstExtension();
        if (isFirstExtension != null) {
            stmt.bindString(15, isFirstExtension);
        }
 
        String automaticReturn = entity.getAutomaticReturn();
        if (automaticReturn != null) {
            stmt.bindString(16, automaticReturn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, without touching the other fields. A NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReturnCouponActivityBean readEntity(Cursor cursor, int offset) {
        // Every column after the key is nullable TEXT, so each read is guarded by isNull. With
        // offset 0, id comes from column 1 and automaticReturn from column 15; with offset 4 they
        // come from columns 5 and 19.
        ReturnCouponActivityBean entity = new ReturnCouponActivityBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // use_limit
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deadline_day
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // use_limit_detail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // create_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // verify_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // auditStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // show_microweb
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // template_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // image_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // activity_rule
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // showMicrowebAuditStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isFirstExtension
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // automaticReturn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReturnCouponActivityBean entity, int offset) {
        // Writes all 16 columns into an existing bean, replacing its current values, so the object
        // matches its row again. It reads the same positions as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUse_limit(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeadline_day(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUse_limit_detail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVerify_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuditStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShow_microweb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemplate_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImage_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setActivity_rule(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShowMicrowebAuditStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsFirstExtension(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Like every other setter here, this runs even when the column is NULL, so a value the
        // bean held before is replaced by null rather than kept.
        entity.setAutomaticReturn(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReturnCouponActivityBean entity, long rowId) {
        // If the insert reported row id 8, the bean's _id becomes 8 and 8 is returned as its key.
        // A later update or delete of the same object then targets that row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReturnCouponActivityBean entity) {
        // A null bean gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReturnCouponActivityBean entity) {
        // Requires a non-null bean. It becomes true once _id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, allowing the base class to set fields on beans of this type, as
        // updateKeyAfterInsert does with _id.
        return true;
    }
    
}
