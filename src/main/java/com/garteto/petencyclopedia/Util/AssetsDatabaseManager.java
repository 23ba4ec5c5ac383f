/*
 * Keeps one read-only SQLite database per asset file name. getDatabase copies the asset into the
 * app's database folder only when no file is there yet. It then opens the file and caches the
 * handle in a map, so later calls for the same name skip the disk. initManager must run before
 * getManager is used, because it creates the single instance.
 */
package com.garteto.petencyclopedia.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the databases shipped in assets: each is copied into the app's database folder the first
 * time, and later calls hand back the same open database.
 */
public class AssetsDatabaseManager {

    /**
     * Null until initManager runs; a second initManager replaces the instance together with its
     * cache.
     */
    private static AssetsDatabaseManager instance = null;

    private Context context;

    private Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    public static void initManager(Context context) {
        instance = new AssetsDatabaseManager(context);
    }

    public static AssetsDatabaseManager getManager() {
        return instance;
    }

    public SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase db = databases.get(dbfile);
        if (db != null) return db;
        File file = context.getDatabasePath(dbfile);
        // An existing file is never refreshed from assets, so a changed asset is picked up only
        // after the old file is gone.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(dbfile);
                 OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            } catch (IOException e) {
                e.printStackTrace();
                // A half-written file is removed, so the next call copies again instead of opening
                // it.
                file.delete();
                return null;
            }
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        databases.put(dbfile, db);
        return db;
    }

    /**
     * Copies the whole stream; the caller closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
    }
}
