package com.just.vning.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.just.core.util.IoUtil;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Eager singleton. init must run before getDb, and db stays null until RegionDbInitTask sets it on
 * a background thread.
 */
public class RegionDbManager {

    volatile DbManager db;

    private Context context;

    private static RegionDbManager instance = new RegionDbManager();

    public static RegionDbManager getInstance() {
        return instance;
    }

    private RegionDbManager() {
    }

    public void init(Context context) {

        this.context = context;

        x.task().run(new RegionDbInitTask(this));

    }


    public DbManager getDb() {
        return this.db;
    }

    final void importRegionData() {

        BufferedReader bufReader = null;
        try {
            LogUtil.log(this, "createDB start...");

            InputStreamReader reader = new InputStreamReader(context.getResources().getAssets().open("bas_region.sql"));

            bufReader = new BufferedReader(reader);

            db.getDatabase().beginTransaction();
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                // Each asset line must be one complete SQL statement, with every backslash-quote
                // pair removed first. An error stops the import at that line and rolls back the
                // rows already inserted, so the next start imports again.
                String sql = line.replace("\\'", "");
                db.execNonQuery(sql);
            }
            db.getDatabase().setTransactionSuccessful();

            LogUtil.log(this, "createDB done.");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.getDatabase().inTransaction()) {
                db.getDatabase().endTransaction();
            }
            IoUtil.closeQuietly(bufReader);
        }
    }


}
