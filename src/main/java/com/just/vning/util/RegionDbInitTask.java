/*
 * Opens the region database and assigns it to the manager. It then fills the database from the
 * bundled SQL when the table is empty or cannot be counted.
 */
package com.just.vning.util;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.x;

class RegionDbInitTask implements Runnable {

    @Override
    public void run() {

        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName("bas_region.db")
                .setDbVersion(1)
                .setDbOpenListener(new RegionDbOpenListener(this))
                .setDbUpgradeListener(new RegionDbUpgradeListener(this));

        // Assigned before the query because importRegionData reads owner.db.
        owner.db = x.getDb(config);

        try {

            // Counting a string literal counts every row, since the literal is never null.
            Cursor cur = owner.db.execQuery("select count('region_id') from bas_region;");
            cur.moveToNext();
            int count = cur.getInt(0);
            cur.close();

            if (count <= 0) {
                owner.importRegionData();
            }

            LogUtil.log(owner, "Region DB count=" + count);

        } catch (Exception e) {

            // A failed count, such as a missing table on first start, also triggers the import.
            owner.importRegionData();
        }
    }

    final RegionDbManager owner;

    RegionDbInitTask(RegionDbManager owner) {
        this.owner = owner;
    }
}
