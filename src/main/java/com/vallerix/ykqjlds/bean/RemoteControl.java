/*
 * Maps one saved remote to a row of its table, reading and writing it with raw SQL and
 * ContentValues on the database Cache opens, not through a model base class. query turns cursor
 * rows into objects for the list and lookup methods. The create, delete and pin-update methods
 * write back using the row's Id. Objects are plain holders, and changes to them reach the table
 * only through these static methods.
 */
package com.vallerix.ykqjlds.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activeandroid.Cache;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A remote control the user saved (table remote_control).
 */
@Table(name = "remote_control")
public class RemoteControl implements Serializable {

    /**
     * The row Id stays 0 until the object is loaded by query or stored by createRemoteControl.
     */
    private long id;
    private int categoryId;
    private String categoryName;
    private int brandId;
    private String brandName;
    private String cityCode;
    private String cityName;
    private String operatorId;
    private String operatorName;
    private String protocol;
    private String remote;
    /**
     * Names the binary file remote_<map>.ir that the key panel opens.
     */
    private String remoteMap;
    private int subCategory;
    private String remoteName;
    /**
     * A pinned row sorts before every unpinned row.
     */
    private boolean top;

    public long getID() {
        return id;
    }

    /**
     * Category, brand (the operator for set-top boxes) and remote name, joined by "-", e.g.
     * "电视-小米-遥控器1".
     */
    public String getFullName() {
        // The operator name stands in for the brand only when the brand is empty or null.
        String maker = TextUtils.isEmpty(brandName) ? operatorName : brandName;
        StringBuilder name = new StringBuilder();
        // Empty parts are skipped along with their dash; for example, category "电视", no brand,
        // operator "Op" and a null remote name give "电视-Op".
        for (String part : new String[]{categoryName, maker, remoteName}) {
            if (!TextUtils.isEmpty(part)) {
                if (name.length() > 0) {
                    name.append('-');
                }
                name.append(part);
            }
        }
        return name.toString();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getRemoteMap() {
        return remoteMap;
    }

    public void setRemoteMap(String remoteMap) {
        this.remoteMap = remoteMap;
    }

    public int getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    private static String table() {
        return Cache.getTableName(RemoteControl.class);
    }

    private static String text(String value) {
        // Keeps nulls out of the text columns, so stored rows and name lookups both use "".
        return value == null ? "" : value;
    }

    /**
     * One page of saved remotes: pinned ones first, then the newest first.
     */
    public static List<RemoteControl> listRemoteControls(int offset, int limit) {
        // Limit and offset are bound as text; for example, offset 20 and limit 10 return the 21st
        // to 30th rows in this order.
        return query("select * from " + table() + " order by top desc, Id desc limit ? offset ?",
                new String[]{String.valueOf(limit), String.valueOf(offset)});
    }

    /**
     * The saved remote with this id, or null.
     */
    public static RemoteControl getRemoteControl(long id) {
        List<RemoteControl> list = query("select * from " + table() + " where Id=?",
                new String[]{String.valueOf(id)});
        // An unmatched id gives an empty list and therefore null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The newest saved remote with these names, or null.
     */
    public static RemoteControl findRemoteControlByName(String categoryName, String brandName, String remoteName) {
        // Nulls become "" so they match rows stored through createRemoteControl; when several rows
        // share the names, Id desc picks the newest.
        List<RemoteControl> list = query("select * from " + table()
                        + " where category_name=? and brand_name=? and remote_name=? order by Id desc",
                new String[]{text(categoryName), text(brandName), text(remoteName)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Stores the remote as a new row and returns its id (also set on the object), or -1 on failure.
     */
    public static long createRemoteControl(RemoteControl rc) {
        // Id is left out so that the database assigns a new one.
        ContentValues values = new ContentValues();
        values.put("category_id", rc.categoryId);
        values.put("category_name", text(rc.categoryName));
        values.put("brand_id", rc.brandId);
        values.put("brand_name", text(rc.brandName));
        values.put("city_code", text(rc.cityCode));
        values.put("city_name", text(rc.cityName));
        values.put("operator_id", text(rc.operatorId));
        values.put("operator_name", text(rc.operatorName));
        values.put("protocol", text(rc.protocol));
        values.put("remote", text(rc.remote));
        values.put("remote_map", text(rc.remoteMap));
        values.put("sub_category", rc.subCategory);
        values.put("remote_name", text(rc.remoteName));
        // top is stored as 1 or 0, and query reads it back by comparing it with 0.
        values.put("top", rc.top ? 1 : 0);
        long id = Cache.openDatabase().insert(table(), null, values);
        // On failure insert returns -1, and the object keeps its old id.
        if (id != -1) {
            rc.id = id;
        }
        return id;
    }

    public static void deleteRemoteControl(RemoteControl rc) {
        if (rc != null) {
            // A null argument is ignored.
            deleteRemoteControlById(rc.id);
        }
    }

    public static void deleteRemoteControlById(long id) {
        // A missing id deletes nothing and raises no error.
        Cache.openDatabase().delete(table(), "Id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Writes the remote's pinned state to its row.
     */
    public static void updateRemoteControlIsTop(RemoteControl rc) {
        ContentValues values = new ContentValues();
        values.put("top", rc.top ? 1 : 0);
        // Only the top column changes; rc must carry the Id of an existing row, otherwise no row
        // is updated.
        Cache.openDatabase().update(table(), values, "Id=?", new String[]{String.valueOf(rc.id)});
    }

    private static List<RemoteControl> query(String sql, String[] args) {
        List<RemoteControl> list = new ArrayList<>();
        SQLiteDatabase database = Cache.openDatabase();
        // The cursor closes even if a column lookup throws; a query that matches nothing returns
        // an empty list, never null.
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                RemoteControl rc = new RemoteControl();
                // Columns are found by name, so a missing column throws IllegalArgumentException
                // instead of reading a wrong index.
                rc.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                rc.categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"));
                rc.categoryName = cursor.getString(cursor.getColumnIndexOrThrow("category_name"));
                rc.brandId = cursor.getInt(cursor.getColumnIndexOrThrow("brand_id"));
                rc.brandName = cursor.getString(cursor.getColumnIndexOrThrow("brand_name"));
                rc.cityCode = cursor.getString(cursor.getColumnIndexOrThrow("city_code"));
                rc.cityName = cursor.getString(cursor.getColumnIndexOrThrow("city_name"));
                rc.operatorId = cursor.getString(cursor.getColumnIndexOrThrow("operator_id"));
                rc.operatorName = cursor.getString(cursor.getColumnIndexOrThrow("operator_name"));
                rc.protocol = cursor.getString(cursor.getColumnIndexOrThrow("protocol"));
                rc.remote = cursor.getString(cursor.getColumnIndexOrThrow("remote"));
                rc.remoteMap = cursor.getString(cursor.getColumnIndexOrThrow("remote_map"));
                rc.subCategory = cursor.getInt(cursor.getColumnIndexOrThrow("sub_category"));
                rc.remoteName = cursor.getString(cursor.getColumnIndexOrThrow("remote_name"));
                rc.top = cursor.getInt(cursor.getColumnIndexOrThrow("top")) != 0;
                list.add(rc);
            }
        }
        return list;
    }
}
