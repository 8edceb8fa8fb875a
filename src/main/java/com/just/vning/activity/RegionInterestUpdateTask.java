/*
 * Adds one to the stored interest count of the selected region in the local bas_region table. The
 * region searches sort by this count in descending order, so regions picked more often are listed
 * earlier.
 */
package com.just.vning.activity;

import android.database.Cursor;

class RegionInterestUpdateTask implements Runnable {
    final RegionPickerIndexableActivity activity;

    RegionInterestUpdateTask(RegionPickerIndexableActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            String regionId = activity.selectedRegion.getRegion_id();
            String sql_qry = "select interest from bas_region where region_id='" + regionId + "';";
            Cursor cursor = activity.db.execQuery(sql_qry);
            cursor.moveToNext();
            // If no row matches, moveToNext returns false and getInt throws. The exception is
            // logged and no update runs. Otherwise a stored interest of 4 is written back as 5.
            int interest = cursor.getInt(0) + 1;
            cursor.close();
            String sql_update = "update bas_region set interest = '" + interest + "' where region_id='" + regionId + "';";
            activity.db.execNonQuery(sql_update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
