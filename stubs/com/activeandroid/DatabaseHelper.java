/* Stand-in for ActiveAndroid (not served by any registry): creates the database by running the SQL asset once. */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

final class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    DatabaseHelper(Context context) {
        super(context, Configuration.DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Runs every statement of the asset; a statement ends with ';' at the end of a line, and lines
     * starting with "--" are comments.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(Configuration.SQL_ASSET), StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                if (trimmed.endsWith(";")) {
                    db.execSQL(statement.toString().trim());
                    statement.setLength(0);
                }
            }
            if (statement.toString().trim().length() > 0) {
                db.execSQL(statement.toString().trim());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + Configuration.SQL_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
