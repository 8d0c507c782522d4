/*
 * Maps SendCouponRecordInfo objects to the SEND_COUPON_RECORD_INFO table through greenDAO, keyed
 * by a nullable Long _id. Most fields are nullable TEXT. The couponDescs list passes through
 * couponDescsConverter to become a single TEXT value on write and a list again on read, and
 * showTitle is stored as a NOT NULL 0 or 1. Properties, createTable, both bindValues overloads and
 * both readEntity methods share one column order (ordinal n, slot n+1, cursor position offset+n),
 * so any field change must be applied to all of them and to the converter calls together.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.List;
import com.valmezo.android.ggsj.bean.CouponDesc;

import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;

/** 
 * DAO for table "SEND_COUPON_RECORD_INFO".
*/
public class SendCouponRecordInfoDao extends AbstractDao<SendCouponRecordInfo, Long> {

    /**
     * Must match the quoted table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "SEND_COUPON_RECORD_INFO";

    /**
     * Properties of entity SendCouponRecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the key. Its INTEGER PRIMARY KEY column is SQLite's rowid, so an insert
         * with _id null gets an id assigned.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * couponItemid and coupon_item_id (ordinal 14) are distinct properties with distinct
         * columns, COUPON_ITEMID and COUPON_ITEM_ID. Nothing in this DAO copies one into the
         * other. The same holds for couponContent/coupon_content, linkmanName/linkman_name,
         * linkmanTel/linkman_tel and creatTime/create_time.
         */
        public final static Property CouponItemid = new Property(2, String.class, "couponItemid", false, "COUPON_ITEMID");
        /**
         * Stored as TEXT, so SQL ordering on this column compares text: "10" sorts before "9". The
         * same applies to count, consumeCount and totalCost.
         */
        public final static Property Amount = new Property(3, String.class, "amount", false, "AMOUNT");
        /**
         * The column name COUPONCONTENT has no underscore, unlike COUPON_CONTENT at ordinal 15.
         * Queries should reference the Property rather than a guessed column name.
         */
        public final static Property CouponContent = new Property(4, String.class, "couponContent", false, "COUPONCONTENT");
        public final static Property Count = new Property(5, String.class, "count", false, "COUNT");
        public final static Property LinkmanName = new Property(6, String.class, "linkmanName", false, "LINKMANNAME");
        public final static Property LinkmanTel = new Property(7, String.class, "linkmanTel", false, "LINKMANTEL");
        public final static Property CreatTime = new Property(8, String.class, "creatTime", false, "CREAT_TIME");
        public final static Property ConsumeCount = new Property(9, String.class, "consumeCount", false, "CONSUME_COUNT");
        public final static Property Version = new Property(10, String.class, "version", false, "VERSION");
        public final static Property Coupons = new Property(11, String.class, "coupons", false, "COUPONS");
        public final static Property Linkman_tel = new Property(12, String.class, "linkman_tel", false, "LINKMAN_TEL");
        public final static Property Create_time = new Property(13, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Coupon_item_id = new Property(14, String.class, "coupon_item_id", false, "COUPON_ITEM_ID");
        public final static Property Coupon_content = new Property(15, String.class, "coupon_content", false, "COUPON_CONTENT");
        public final static Property Linkman_name = new Property(16, String.class, "linkman_name", false, "LINKMAN_NAME");
        /**
         * Declared with String.class because the column holds text, although the entity field is a
         * List<CouponDesc>. Values pass through couponDescsConverter in both directions.
         */
        public final static Property CouponDescs = new Property(17, String.class, "couponDescs", false, "COUPON_DESCS");
        public final static Property TotalCost = new Property(18, String.class, "totalCost", false, "TOTAL_COST");
        /**
         * Primitive boolean, stored as INTEGER 1 or 0 in a NOT NULL column.
         */
        public final static Property ShowTitle = new Property(19, boolean.class, "showTitle", false, "SHOW_TITLE");
    }

    /**
     * A single converter instance is shared by both bindValues overloads and both readEntity
     * methods, so lists are encoded and decoded by the same pair of methods.
     */
    private final CouponDescListConvert couponDescsConverter = new CouponDescListConvert();

    public SendCouponRecordInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike the single-argument form, this passes the owning DaoSession to the base class.
     */
    public SendCouponRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing; with false,
        // execSQL fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and SHOW_TITLE are INTEGER, and only SHOW_TITLE is NOT NULL. COUPON_DESCS is
        // plain TEXT, holding whatever string the converter produced.
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_COUPON_RECORD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"COUPON_ITEMID\" TEXT," + // 2: couponItemid
                "\"AMOUNT\" TEXT," + // 3: amount
                "\"COUPONCONTENT\" TEXT," + // 4: couponContent
                "\"COUNT\" TEXT," + // 5: count
                "\"LINKMANNAME\" TEXT," + // 6: linkmanName
                "\"LINKMANTEL\" TEXT," + // 7: linkmanTel
                "\"CREAT_TIME\" TEXT," + // 8: creatTime
                "\"CONSUME_COUNT\" TEXT," + // 9: consumeCount
                "\"VERSION\" TEXT," + // 10: version
                "\"COUPONS\" TEXT," + // 11: coupons
                "\"LINKMAN_TEL\" TEXT," + // 12: linkman_tel
                "\"CREATE_TIME\" TEXT," + // 13: create_time
                "\"COUPON_ITEM_ID\" TEXT," + // 14: coupon_item_id
                "\"COUPON_CONTENT\" TEXT," + // 15: coupon_content
                "\"LINKMAN_NAME\" TEXT," + // 16: linkman_name
                "\"COUPON_DESCS\" TEXT," + // 17: couponDescs
                "\"TOTAL_COST\" TEXT," + // 18: totalCost
                "\"SHOW_TITLE\" INTEGER NOT NULL );"); // 19: showTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table raises an SQL error. Every stored record
        // is lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_COUPON_RECORD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendCouponRecordInfo entity) {
        // The statement is reused, so all 20 slots are reset to NULL first. A null field on this
        // entity must not inherit the previous entity's bound value.
        stmt.clearBindings();
 
        // A null _id leaves slot 1 unbound and SQLite picks the row id; a non-null one targets
        // that row.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // The slot is the ordinal plus one, so id (ordinal 1) binds to slot 2 and totalCost
        // (ordinal 18) to slot 19.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String couponItemid = entity.getCouponItemid();
        if (couponItemid != null) {
            stmt.bindString(3, couponItemid);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(4, amount);
        }
 
        String couponContent = entity.getCouponContent();
        if (couponContent != null) {
            stmt.bindString(5, couponContent);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(6, count);
        }
 
        String linkmanName = entity.getLinkmanName();
        if (linkmanName != null) {
            stmt.bindString(7, linkmanName);
        }
 
        String linkmanTel = entity.getLinkmanTel();
        if (linkmanTel != null) {
            stmt.bindString(8, linkmanTel);
        }
 
        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(9, creatTime);
        }
 
        String consumeCount = entity.getConsumeCount();
        if (consumeCount != null) {
            stmt.bindString(10, consumeCount);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
 
        String coupons = entity.getCoupons();
        if (coupons != null) {
            stmt.bindString(12, coupons);
        }
 
        String linkman_tel = entity.getLinkman_tel();
        if (linkman_tel != null) {
            stmt.bindString(13, linkman_tel);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(14, create_time);
        }
 
        String coupon_item_id = entity.getCoupon_item_id();
        if (coupon_item_id != null) {
            stmt.bindString(15, coupon_item_id);
        }
 
        String coupon_content = entity.getCoupon_content();
        if (coupon_content != null) {
            stmt.bindString(16, coupon_content);
        }
 
        String linkman_name = entity.getLinkman_name();
        if (linkman_name != null) {
            stmt.bindString(17, linkman_name);
        }
 
        // The list is turned into one string before binding. A null list leaves slot 18 NULL
        // without calling the converter, so convertToDatabaseValue only ever receives non-null
        // lists here.
        List<CouponDesc> couponDescs = entity.getCouponDescs();
        if (couponDescs != null) {
            stmt.bindString(18, couponDescsConverter.convertToDatabaseValue(couponDescs));
        }
 
        String totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindString(19, totalCost);
        }
        // Bound unconditionally as 1 for true and 0 for false, satisfying the NOT NULL constraint
        // on SHOW_TITLE.
        stmt.bindLong(20, entity.getShowTitle() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SendCouponRecordInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, including the
        // converter step. The two must bind identical slots.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String couponItemid = entity.getCouponItemid();
        if (couponItemid != null) {
            stmt.bindString(3, couponItemid);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(4, amount);
        }
 
        String couponContent = entity.getCouponContent();
        if (couponContent != null) {
            stmt.bindString(5, couponContent);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(6, count);
        }
 
        String linkmanName = entity.getLinkmanName();
        if (linkmanName != null) {
            stmt.bindString(7, linkmanName);
        }
 
        String linkmanTel = entity.getLinkmanTel();
        if (linkmanTel != null) {
            stmt.bindString(8, linkmanTel);
        }
 
        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(9, creatTime);
        }
 
        String consumeCount = entity.getConsumeCount();
        if (consumeCount != null) {
            stmt.bindString(10, consumeCount);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
 
        String coupons = entity.getCoupons();
        if (coupons != null) {
            stmt.bindString(12, coupons);
        }
 
        String linkman_tel = entity.getLinkman_tel();
        if (linkman_tel != null) {
            stmt.bindString(13, linkman_tel);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(14, create_time);
        }
 
        String coupon_item_id = entity.getCoupon_item_id();
        if (coupon_item_id != null) {
            stmt.bindString(15, coupon_item_id);
        }
 
        String coupon_content = entity.getCoupon_content();
        if (coupon_content != null) {
            stmt.bindString(16, coupon_content);
        }
 
        String linkman_name = entity.getLinkman_name();
        if (linkman_name != null) {
            stmt.bindString(17, linkman_name);
        }
 
        List<CouponDesc> couponDescs = entity.getCouponDescs();
        if (couponDescs != null) {
            stmt.bindString(18, couponDescsConverter.convertToDatabaseValue(couponDescs));
        }
 
        String totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindString(19, totalCost);
        }
        stmt.bindLong(20, entity.getShowTitle() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at position offset. With offset 2, for instance, the key comes from
        // column 2 and showTitle would sit at column 21.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SendCouponRecordInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row. A NULL COUPON_DESCS skips the converter and yields a
        // null list; otherwise the stored string is handed to convertToEntityProperty. SHOW_TITLE
        // is read with getShort, and any nonzero value becomes true.
        SendCouponRecordInfo entity = new SendCouponRecordInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // couponItemid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // amount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // couponContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // linkmanName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // linkmanTel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creatTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // consumeCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // version
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // coupons
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // linkman_tel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // create_time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // coupon_item_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // coupon_content
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // linkman_name
            cursor.isNull(offset + 17) ? null : couponDescsConverter.convertToEntityProperty(cursor.getString(offset + 17)), // couponDescs
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // totalCost
            cursor.getShort(offset + 19) != 0 // showTitle
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SendCouponRecordInfo entity, int offset) {
        // Refreshes an existing entity in place from the same offset+ordinal positions,
        // overwriting every field including _id. Null columns overwrite earlier values with null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCouponItemid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAmount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCouponContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLinkmanName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLinkmanTel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConsumeCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCoupons(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLinkman_tel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreate_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCoupon_item_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCoupon_content(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLinkman_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // The entity receives a list newly produced by the converter, or null; the list it held
        // before is replaced, not updated.
        entity.setCouponDescs(cursor.isNull(offset + 17) ? null : couponDescsConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setTotalCost(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Only a stored 0 gives false.
        entity.setShowTitle(cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SendCouponRecordInfo entity, long rowId) {
        // Copies the row id SQLite reported into _id. An entity inserted into row 15 ends with _id
        // 15, and 15 is returned as its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SendCouponRecordInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SendCouponRecordInfo entity) {
        // Unlike getKey, this needs a non-null entity. It is true once _id is set, by the caller
        // or by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, which lets the base class set fields on entities of this type, as
        // updateKeyAfterInsert does.
        return true;
    }
    
}
