/*
 * Maps IntelligentPosSuccessResult objects to a six-column SQLite table and back, for greenDAO's
 * generic persistence code. Properties, createTable, bindValues and readEntity all use one column
 * order: the property at ordinal k is bound to statement slot k+1 and read from cursor column
 * offset+k. The Long _id column is the row key. Every other column is nullable text, so each is
 * bound only when non-null and read back through an isNull check.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valmezo.android.ggsj.bean.IntelligentPosSuccessResult;

/** 
 * DAO for table "INTELLIGENT_POS_SUCCESS_RESULT".
*/
public class IntelligentPosSuccessResultDao extends AbstractDao<IntelligentPosSuccessResult, Long> {

    public static final String TABLENAME = "INTELLIGENT_POS_SUCCESS_RESULT";

    /**
     * Properties of entity IntelligentPosSuccessResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id is flagged as primary key; totalAmount is kept as text, not as a number.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property TransType = new Property(2, String.class, "transType", false, "TRANS_TYPE");
        public final static Property OutTradeNo = new Property(3, String.class, "outTradeNo", false, "OUT_TRADE_NO");
        public final static Property TotalAmount = new Property(4, String.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property ResultString = new Property(5, String.class, "resultString", false, "RESULT_STRING");
    }

    public IntelligentPosSuccessResultDao(DaoConfig config) {
        super(config);
    }
    
    public IntelligentPosSuccessResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTELLIGENT_POS_SUCCESS_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"TRANS_TYPE\" TEXT," + // 2: transType
                "\"OUT_TRADE_NO\" TEXT," + // 3: outTradeNo
                "\"TOTAL_AMOUNT\" TEXT," + // 4: totalAmount
                "\"RESULT_STRING\" TEXT);"); // 5: resultString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTELLIGENT_POS_SUCCESS_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntelligentPosSuccessResult entity) {
        // Needed because skipped null fields must end up NULL rather than keeping a value bound
        // for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // Slots count from 1: _id goes to slot 1 and resultString (ordinal 5) to slot 6.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
 
        String transType = entity.getTransType();
        if (transType != null) {
            stmt.bindString(3, transType);
        }
 
        String outTradeNo = entity.getOutTradeNo();
        if (outTradeNo != null) {
            stmt.bindString(4, outTradeNo);
        }
 
        String totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindString(5, totalAmount);
        }
 
        String resultString = entity.getResultString();
        if (resultString != null) {
            stmt.bindString(6, resultString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntelligentPosSuccessResult entity) {
        // Same bindings for the plain Android statement type; keep both overloads in step when
        // columns change.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
 
        String transType = entity.getTransType();
        if (transType != null) {
            stmt.bindString(3, transType);
        }
 
        String outTradeNo = entity.getOutTradeNo();
        if (outTradeNo != null) {
            stmt.bindString(4, outTradeNo);
        }
 
        String totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindString(5, totalAmount);
        }
 
        String resultString = entity.getResultString();
        if (resultString != null) {
            stmt.bindString(6, resultString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the entity can be read
        // from a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IntelligentPosSuccessResult readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and isNull turns SQL NULL into Java null for
        // every column.
        IntelligentPosSuccessResult entity = new IntelligentPosSuccessResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // transType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // outTradeNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // totalAmount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // resultString
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IntelligentPosSuccessResult entity, int offset) {
        // Overwrites all six fields of an existing object, _id included, instead of allocating a
        // new one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTransType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOutTradeNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResultString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IntelligentPosSuccessResult entity, long rowId) {
        // Stores the row id SQLite assigned, so the object can be updated or deleted by key
        // afterwards.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IntelligentPosSuccessResult entity) {
        // Accepts a null entity and returns a null key for it.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IntelligentPosSuccessResult entity) {
        // False until an id is set, either explicitly or by updateKeyAfterInsert after an insert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() for this entity type.
        return true;
    }
    
}
