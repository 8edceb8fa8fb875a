package com.just.vning.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Eager singleton. init must run before getDb, and db stays null until RegionDbInitTask sets it on
 * a background thread.
 */
public class RegionDbManager {

    DbManager db;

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

        try {
            LogUtil2.log(this, "createDB start...");

            InputStreamReader reader = new InputStreamReader(context.getResources().getAssets().open("bas_region.sql"));

            BufferedReader bufReader = new BufferedReader(reader);

            String line = null;
            while ((line = bufReader.readLine()) != null) {
                // Each asset line must be one complete SQL statement, with every backslash-quote
                // pair removed first. An error stops the import at that line and keeps the rows
                // already inserted.
                String sql = line.replace("\\'", "");
                db.execNonQuery(sql);
            }

            LogUtil2.log(this, "createDB done.");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
