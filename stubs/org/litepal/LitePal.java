/*
 * Stand-in for the LitePal library (org.litepal), which Maven does not serve: a small working
 * replacement over Android's SQLite with only the members that the app calls. Every model lives
 * in one database, litepal.db, in a table named after its class.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static Context context;

    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        LitePal.context = context;
        database = null;
    }

    /**
     * The database of every model, opened on first use.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
