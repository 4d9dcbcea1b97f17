/* Stand-in for ActiveAndroid (not served by any registry): holds the open database and maps model classes to tables. */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Table;

public final class Cache {

    private static DatabaseHelper helper;

    private Cache() {
    }

    static synchronized void initialize(Configuration configuration) {
        if (helper == null) {
            helper = new DatabaseHelper(configuration.getContext());
        }
    }

    /**
     * The writable database; the first call creates it from the seed SQL.
     */
    public static synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    /**
     * The table named by the class's {@link Table} annotation, or the simple class name without one.
     */
    public static String getTableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }
}
