/*
 * Maps PrintRecordInfo objects to rows of the PRINT_RECORD_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long _id. Properties fixes each field's ordinal, Java type and
 * column name. createTable lays the columns out in that same order, the two bindValues overloads
 * write each field into statement slot ordinal+1, and the two readEntity methods read it back from
 * cursor position offset+ordinal. Because all of them depend on one shared column order, adding,
 * removing or moving a field means changing Properties, createTable, both bindValues and both
 * readEntity together. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valmezo.android.ggsj.bean.PrintRecordInfo;

/** 
 * DAO for table "PRINT_RECORD_INFO".
*/
public class PrintRecordInfoDao extends AbstractDao<PrintRecordInfo, Long> {

    /**
     * Must stay identical to the quoted name in createTable and dropTable, or the DAO and the
     * schema it creates would refer to different tables.
     */
    public static final String TABLENAME = "PRINT_RECORD_INFO";

    /**
     * Properties of entity PrintRecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key. Its column is INTEGER PRIMARY KEY, which SQLite
         * treats as the rowid, so a row inserted with _id left unbound gets a fresh id from
         * SQLite.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Declared as primitive int, so the entity cannot hold null here. createTable marks the
         * matching column NOT NULL and bindValues binds it without a null check.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property PrinterId = new Property(2, String.class, "printerId", false, "PRINTER_ID");
        public final static Property OrderId = new Property(3, String.class, "orderId", false, "ORDER_ID");
        public final static Property PrintOutlineId = new Property(4, String.class, "printOutlineId", false, "PRINT_OUTLINE_ID");
        public final static Property PrintCount = new Property(5, int.class, "printCount", false, "PRINT_COUNT");
        public final static Property PrintStatus = new Property(6, int.class, "printStatus", false, "PRINT_STATUS");
        public final static Property OrderCreateTime = new Property(7, String.class, "orderCreateTime", false, "ORDER_CREATE_TIME");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DeskType = new Property(9, String.class, "deskType", false, "DESK_TYPE");
        public final static Property DeskNo = new Property(10, String.class, "deskNo", false, "DESK_NO");
        public final static Property Data = new Property(11, String.class, "data", false, "DATA");
        public final static Property Format = new Property(12, int.class, "format", false, "FORMAT");
        public final static Property PrintSettingList = new Property(13, String.class, "printSettingList", false, "PRINT_SETTING_LIST");
        public final static Property OrderNo = new Property(14, String.class, "orderNo", false, "ORDER_NO");
        /**
         * SQLite has no boolean type, so this is stored as INTEGER 1 or 0 in a NOT NULL column.
         */
        public final static Property IsLocalPrint = new Property(15, boolean.class, "isLocalPrint", false, "IS_LOCAL_PRINT");
    }

    public PrintRecordInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike the single-argument form, this passes the owning DaoSession to the base class.
     */
    public PrintRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS ", so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_RECORD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"PRINTER_ID\" TEXT," + // 2: printerId
                "\"ORDER_ID\" TEXT," + // 3: orderId
                "\"PRINT_OUTLINE_ID\" TEXT," + // 4: printOutlineId
                "\"PRINT_COUNT\" INTEGER NOT NULL ," + // 5: printCount
                "\"PRINT_STATUS\" INTEGER NOT NULL ," + // 6: printStatus
                "\"ORDER_CREATE_TIME\" TEXT," + // 7: orderCreateTime
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"DESK_TYPE\" TEXT," + // 9: deskType
                "\"DESK_NO\" TEXT," + // 10: deskNo
                "\"DATA\" TEXT," + // 11: data
                "\"FORMAT\" INTEGER NOT NULL ," + // 12: format
                "\"PRINT_SETTING_LIST\" TEXT," + // 13: printSettingList
                "\"ORDER_NO\" TEXT," + // 14: orderNo
                "\"IS_LOCAL_PRINT\" INTEGER NOT NULL );"); // 15: isLocalPrint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; true turns
        // that case into a no-op. All stored print records are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_RECORD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintRecordInfo entity) {
        // The statement is reused across entities. Without this reset, a field that is null now
        // but was set on the previous entity would keep that old bound value instead of going in
        // as NULL.
        stmt.clearBindings();
 
        // A null _id leaves slot 1 unbound, so SQLite chooses the row id. A non-null one targets
        // that exact row.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Parameters count from 1, so the slot is the property ordinal plus one: type has ordinal
        // 1 and binds to slot 2.
        stmt.bindLong(2, entity.getType());
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(3, printerId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
 
        String printOutlineId = entity.getPrintOutlineId();
        if (printOutlineId != null) {
            stmt.bindString(5, printOutlineId);
        }
        stmt.bindLong(6, entity.getPrintCount());
        stmt.bindLong(7, entity.getPrintStatus());
 
        String orderCreateTime = entity.getOrderCreateTime();
        if (orderCreateTime != null) {
            stmt.bindString(8, orderCreateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String deskType = entity.getDeskType();
        if (deskType != null) {
            stmt.bindString(10, deskType);
        }
 
        String deskNo = entity.getDeskNo();
        if (deskNo != null) {
            stmt.bindString(11, deskNo);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(12, data);
        }
        stmt.bindLong(13, entity.getFormat());
 
        String printSettingList = entity.getPrintSettingList();
        if (printSettingList != null) {
            stmt.bindString(14, printSettingList);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(15, orderNo);
        }
        // true is written as 1 and false as 0, which matches the NOT NULL INTEGER column that
        // readEntity reads back with getShort.
        stmt.bindLong(16, entity.getIsLocalPrint() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintRecordInfo entity) {
        // Performs the same binding as the DatabaseStatement overload, but for Android's
        // SQLiteStatement. The two must stay identical slot for slot, or rows written through one
        // path would differ from rows written through the other.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getType());
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(3, printerId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
 
        String printOutlineId = entity.getPrintOutlineId();
        if (printOutlineId != null) {
            stmt.bindString(5, printOutlineId);
        }
        stmt.bindLong(6, entity.getPrintCount());
        stmt.bindLong(7, entity.getPrintStatus());
 
        String orderCreateTime = entity.getOrderCreateTime();
        if (orderCreateTime != null) {
            stmt.bindString(8, orderCreateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String deskType = entity.getDeskType();
        if (deskType != null) {
            stmt.bindString(10, deskType);
        }
 
        String deskNo = entity.getDeskNo();
        if (deskNo != null) {
            stmt.bindString(11, deskNo);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(12, data);
        }
        stmt.bindLong(13, entity.getFormat());
 
        String printSettingList = entity.getPrintSettingList();
        if (printSettingList != null) {
            stmt.bindString(14, printSettingList);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(15, orderNo);
        }
        stmt.bindLong(16, entity.getIsLocalPrint() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at position offset. For example, with offset 3, when three
        // columns of another table come first in a joined query, the key is taken from column 3
        // and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PrintRecordInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the current cursor row. Nullable TEXT columns are checked with
        // isNull so they come back as null, while the NOT NULL integer columns are read directly
        // with getInt.
        PrintRecordInfo entity = new PrintRecordInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // printerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // printOutlineId
            cursor.getInt(offset + 5), // printCount
            cursor.getInt(offset + 6), // printStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderCreateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deskType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deskNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // data
            cursor.getInt(offset + 12), // format
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // printSettingList
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // orderNo
            cursor.getShort(offset + 15) != 0 // isLocalPrint
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrintRecordInfo entity, int offset) {
        // Overwrites every field of an existing entity, _id included, from the same offset+ordinal
        // positions the constructor form uses, so an in-memory object can be brought back in line
        // with its row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setPrinterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrintOutlineId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrintCount(cursor.getInt(offset + 5));
        entity.setPrintStatus(cursor.getInt(offset + 6));
        entity.setOrderCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeskType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeskNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setData(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFormat(cursor.getInt(offset + 12));
        entity.setPrintSettingList(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrderNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero stored value reads as true; only 0 yields false.
        entity.setIsLocalPrint(cursor.getShort(offset + 15) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrintRecordInfo entity, long rowId) {
        // rowId is the id SQLite reported for the new row. For example, an entity saved with a
        // null _id that lands in row 42 leaves with _id 42, and 42 is also returned as its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrintRecordInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrintRecordInfo entity) {
        // Unlike getKey, this dereferences entity without a null check, so callers must pass a
        // non-null object. A null _id means the object has no row yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, which lets the base class set fields on objects of this type, such as the
        // key written by updateKeyAfterInsert.
        return true;
    }
    
}
