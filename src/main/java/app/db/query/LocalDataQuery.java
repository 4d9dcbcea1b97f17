/*
 * Reads brands, provinces, cities, set-top-box operators and remote indexes from the SQLite
 * database opened through ActiveAndroid's Cache, and opens remote binary files from the app's
 * assets. Each public method passes its work to AppExecutors.runDbIO and returns at once, so
 * results reach the caller only through the given callback. The database loaders all follow the
 * same steps: query, copy each cursor row into a model object by column name, close the cursor,
 * then report. A loader calls onLoaded with the list, which may be empty, and calls onFailed when
 * any exception is thrown. The only state the methods share is the database they open.
 */
package app.db.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import remote.api.callback.BrandsCallback;
import remote.api.callback.CitiesCallback;
import remote.api.callback.RemoteIndexesCallback;
import remote.api.callback.OperatorsCallback;
import remote.api.callback.ProvincesCallback;
import remote.api.callback.BinCallback;
import remote.api.callback.model.RemoteIndexBean;

import com.activeandroid.Cache;
import com.vallerix.net.net.AppExecutors;
import com.vallerix.ykqjlds.bean.Brand;
import com.vallerix.ykqjlds.bean.RemoteIndex;
import com.vallerix.ykqjlds.bean.StbOperator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.irext.webapi.model.City;

/**
 * local data query
 *
 */
public class LocalDataQuery {

    /**
     * Returns one page of brands in a category. The last query argument is SQLite's "offset,count"
     * limit, so pageIndex 2 with capacity 10 gives " 20,10": skip 20 rows and return up to 10.
     * Page indexes start at 0. The query has no order clause, so which brands land on a page
     * depends on the order SQLite returns rows in.
     */
    public static void loadBrands(int categoryID,
                                  int pageIndex,
                                  int capacity,
                                  BrandsCallback listBrandsCallback) {

        // The query runs inside this lambda, not on the caller's thread, so nothing is returned
        // directly and the callback is the only result channel.
        AppExecutors.runDbIO(() -> {

            try {

                SQLiteDatabase database = Cache.openDatabase();
                // The category id is bound as the string form of the int. The empty group, having
                // and order arguments leave those clauses out of the query.
                Cursor cursor = database.query(false, Cache.getTableName(Brand.class), null, "category_id=?",
                        new String[]{"" + categoryID}, "",
                        "", "", " " + pageIndex * capacity + "," + capacity);
                List<net.irext.webapi.model.Brand> brands = new ArrayList<>();
                // A query with no matching rows skips the loop and reports an empty list through
                // onLoaded, not through onFailed.
                if (null != cursor && cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        net.irext.webapi.model.Brand brand = new net.irext.webapi.model.Brand();
                        // Columns are looked up by exact name, including the capitalised "Id". The
                        // names here must match the table's columns for each value to be read.
                        brand.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                        brand.setName(cursor.getString(cursor.getColumnIndex("name")));
                        brand.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                        brand.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                        brand.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        brand.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
                        brand.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                        brand.setNameEn(cursor.getString(cursor.getColumnIndex("name_en")));
                        brand.setNameTw(cursor.getString(cursor.getColumnIndex("name_tw")));
                        brand.setContributor(cursor.getString(cursor.getColumnIndex("contributor")));

                        brands.add(brand);
                    }
                }
                // The cursor is closed before the callback runs, so the callback receives a plain
                // list and no open cursor.
                if (null != cursor) {
                    cursor.close();
                }
                // With a null callback the query still runs and the result is dropped. Because
                // onLoaded is called inside the try block, an exception thrown by the callback
                // itself is caught below and is followed by onFailed.
                if (null != listBrandsCallback) {
                    listBrandsCallback.onLoaded(brands);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listBrandsCallback) {
                    listBrandsCallback.onFailed();
                }
            }
        });
    }

    /**
     * Provinces are the rows whose code ends in "0000" and whose status is 1. For example,
     * "110000" matches but "110100" does not.
     */
    public static void loadProvinces(ProvincesCallback listProvincesCallback) {

        AppExecutors.runDbIO(() -> {
            try {

                SQLiteDatabase database = Cache.openDatabase();
                Cursor cursor = database.rawQuery("select * from city where code like ? and status=1",
                        new String[]{"%0000"});
                List<City> provinces = new ArrayList<>();
                if (null != cursor && cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        City province = new City();
                        province.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                        province.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        province.setName(cursor.getString(cursor.getColumnIndex("name")));
                        province.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                        province.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                        province.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        province.setNameTw(cursor.getString(cursor.getColumnIndex("name_tw")));

                        provinces.add(province);
                    }
                }
                if (null != cursor) {
                    cursor.close();
                }
                if (null != listProvincesCallback) {
                    listProvincesCallback.onLoaded(provinces);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listProvincesCallback) {
                    listProvincesCallback.onFailed();
                }
            }
        });
    }

    /**
     * Lists the cities of one province by code prefix. With provinceCode "11", the pattern "11%00"
     * matches codes such as "110100" and "110200", and also the province's own row "110000".
     * Unlike loadProvinces, this query has no status filter, so rows of any status are returned.
     */
    public static void loadCities(String provinceCode,
                                  CitiesCallback listCitiesCallback) {

        AppExecutors.runDbIO(() -> {
            try {

                SQLiteDatabase database = Cache.openDatabase();
                Cursor cursor = database.rawQuery("select * from city where code like ?",
                        new String[]{provinceCode + "%00"});
                List<City> cities = new ArrayList<>();
                if (null != cursor && cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        City city = new City();
                        city.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                        city.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        city.setName(cursor.getString(cursor.getColumnIndex("name")));
                        city.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                        city.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                        city.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        city.setNameTw(cursor.getString(cursor.getColumnIndex("name_tw")));

                        cities.add(city);
                    }
                }
                if (null != cursor) {
                    cursor.close();
                }
                // Drops the province's own row, which the pattern above also matches. The query
                // has no ORDER BY, so the row is found by its code, wherever SQLite returns it.
                for (int i = cities.size() - 1; i >= 0; i--) {
                    // With provinceCode "11", the code compared here is "110000". The loop runs
                    // from the end of the list, so removing an element does not shift the elements
                    // it has still to check.
                    if ((provinceCode + "0000").equals(cities.get(i).getCode())) {
                        cities.remove(i);
                    }
                }
                if (null != listCitiesCallback) {
                    listCitiesCallback.onLoaded(cities);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listCitiesCallback) {
                    listCitiesCallback.onFailed();
                }
            }
        });
    }

    /**
     * Returns up to the first 20 operators whose city_code equals cityCode, using the fixed limit
     * "0,20" with no paging and no status filter.
     */
    public static void loadOperators(String cityCode, OperatorsCallback listOperatorsCallback) {

        AppExecutors.runDbIO(() -> {
            try {

                SQLiteDatabase database = Cache.openDatabase();
                Cursor cursor = database.query(false, Cache.getTableName(StbOperator.class), null, "city_code=?",
                        new String[]{"" + cityCode}, "", "", "", "0,20");

                List<net.irext.webapi.model.StbOperator> stbOperators = new ArrayList<>();

                if (null != cursor && cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        net.irext.webapi.model.StbOperator stbOperator = new net.irext.webapi.model.StbOperator();
                        stbOperator.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                        stbOperator.setOperatorId(cursor.getString(cursor.getColumnIndex("operator_id")));
                        stbOperator.setOperatorName(cursor.getString(cursor.getColumnIndex("operator_name")));
                        stbOperator.setCityCode(cursor.getString(cursor.getColumnIndex("city_code")));
                        stbOperator.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                        stbOperator.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        stbOperator.setOperatorNameTw(cursor.getString(cursor.getColumnIndex("operator_name_tw")));

                        stbOperators.add(stbOperator);
                    }
                }
                if (null != cursor) {
                    cursor.close();
                }
                if (null != listOperatorsCallback) {
                    listOperatorsCallback.onLoaded(stbOperators);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listOperatorsCallback) {
                    listOperatorsCallback.onFailed();
                }
            }
        });
    }

    /**
     * Builds a where clause from the filters that are set. The category and brand ids count only
     * when greater than 0, and the city code and operator id count only when TextUtils.isEmpty
     * says they are not null or "". The clause always ends with status=1. At most 20 rows are
     * returned, in no stated order.
     */
    public static void loadRemoteIndexes(int categoryID,
                                         int brandID,
                                         String cityCode,
                                         String operatorID,
                                         RemoteIndexesCallback listIndexesCallback) {

        AppExecutors.runDbIO(() -> {
            try {

                SQLiteDatabase database = Cache.openDatabase();
                StringBuilder sql = new StringBuilder();
                StringBuilder args = new StringBuilder();
                int idx = 0;
                // Trace: categoryID 3, brandID 0, cityCode "" and operatorID null give the clause
                // "category_id=? and status=?", the args "3,1" and idx 2. With no filters set, the
                // clause is " status=?" and the args are "1".
                if (categoryID > 0) {
                    sql.append("category_id=?");
                    ++idx;
                    args.append(categoryID + ",");
                }
                if (brandID > 0) {
                    // idx is used as a flag here. The first condition added has no leading "and",
                    // and each later one is joined with " and ".
                    sql.append(idx > 0 ? " and brand_id=?" : " brand_id=?");
                    ++idx;
                    args.append(brandID + ",");
                }

                if (!TextUtils.isEmpty(cityCode)) {
                    sql.append(idx > 0 ? " and city_code=?" : " city_code=?");
                    ++idx;
                    args.append(cityCode + ",");
                }
                if (!TextUtils.isEmpty(operatorID)) {
                    sql.append(idx > 0 ? " and operator_id=?" : " operator_id=?");
                    ++idx;
                    args.append(operatorID + ",");
                }
                // The status condition is appended last, and its value 1 is added without a
                // trailing comma. This keeps args in the form "a,b,...,1" with no empty final
                // element.
                sql.append(idx > 0 ? " and status=?" : " status=?");
                ++idx;
                args.append(1);
                // idx counts the placeholders in the clause. Splitting args on commas gives the
                // same number of values in the same order, so argument i binds to placeholder i.
                String[] selectionArgs = new String[idx];
                for (int i = 0; i < selectionArgs.length; i++) {
                    String[] arg = args.toString().split(",");
                    selectionArgs[i] = arg[i];
                }

                // The values are passed as bound arguments, not pasted into the SQL text. The
                // fixed "0,20" limit caps the result at 20 rows.
                Cursor cursor = database.query(false, Cache.getTableName(RemoteIndex.class), null, sql.toString(),
                        selectionArgs, "", "",
                        "", "0,20");
                List<RemoteIndexBean> remoteIndexes = new ArrayList<>();

                if (null != cursor && cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {

                        // Each row is copied into a RemoteIndexBean. remote_map, read below, is
                        // the value a caller can pass to loadBin to open the matching binary.
                        RemoteIndexBean remoteIndex = new RemoteIndexBean();
                        remoteIndex.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                        remoteIndex.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                        remoteIndex.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                        remoteIndex.setBrandId(cursor.getInt(cursor.getColumnIndex("brand_id")));
                        remoteIndex.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                        remoteIndex.setCityCode(cursor.getString(cursor.getColumnIndex("city_code")));
                        remoteIndex.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                        remoteIndex.setOperatorId(cursor.getString(cursor.getColumnIndex("operator_id")));
                        remoteIndex.setOperatorName(cursor.getString(cursor.getColumnIndex("operator_name")));
                        remoteIndex.setProtocol(cursor.getString(cursor.getColumnIndex("protocol")));
                        remoteIndex.setRemote(cursor.getString(cursor.getColumnIndex("remote")));
                        remoteIndex.setRemoteMap(cursor.getString(cursor.getColumnIndex("remote_map")));
                        remoteIndex.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        remoteIndex.setSubCate(cursor.getInt(cursor.getColumnIndex("sub_cate")));
                        remoteIndex.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                        remoteIndex.setRemoteNumber(cursor.getString(cursor.getColumnIndex("remote_number")));
                        remoteIndex.setOperatorNameTw(cursor.getString(cursor.getColumnIndex("operator_name_tw")));
                        remoteIndex.setCategoryNameTw(cursor.getString(cursor.getColumnIndex("category_name_tw")));
                        remoteIndex.setBrandNameTw(cursor.getString(cursor.getColumnIndex("brand_name_tw")));
                        remoteIndex.setBinaryMd5(cursor.getString(cursor.getColumnIndex("binary_md5")));
                        remoteIndex.setContributor(cursor.getString(cursor.getColumnIndex("contributor")));
                        remoteIndex.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
                        remoteIndexes.add(remoteIndex);
                    }
                }
                // As in the other loaders, the cursor is closed before the list is handed to the
                // callback.
                if (null != cursor) {
                    cursor.close();
                }
                if (null != listIndexesCallback) {
                    listIndexesCallback.onLoaded(remoteIndexes);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listIndexesCallback) {
                    listIndexesCallback.onFailed();
                }
            }
        });
    }

    /**
     * Opens a binary from the app's assets and passes the open stream to the callback. This method
     * never closes the stream, so closing it is left to the callback. Unlike the database loaders,
     * it does not check loadBinCallback for null.
     */
    public static void loadBin(Context context,
                               String remoteMap,
                               BinCallback loadBinCallback) {

        AppExecutors.runDbIO(() -> {

            // A remoteMap of "x" opens the asset "bin/irda_x.bin".
            String BIN_PATH = "bin/irda_" + remoteMap + ".bin";
            try {
                // AssetManager.open throws IOException when the asset does not exist. A missing
                // file therefore ends in onError, not onFailed.
                InputStream inStream = context.getAssets().open(BIN_PATH);
                if (null != inStream) {
                    // The stream is handed over while still open, and the callback reads from it
                    // on the same thread runDbIO uses.
                    loadBinCallback.onLoaded(inStream);
                } else {
                    loadBinCallback.onFailed();
                }
            } catch (IOException e) {
                // onFailed is called only if open returned null. Any IOException while opening
                // leads to onError, which gives callers two separate failure paths to handle.
                e.printStackTrace();
                loadBinCallback.onError();
            }
        });
    }
}
