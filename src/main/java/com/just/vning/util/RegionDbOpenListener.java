/*
 * Turns on SQLite write-ahead logging each time the region database is opened.
 */
package com.just.vning.util;

import org.xutils.DbManager;

class RegionDbOpenListener implements DbManager.DbOpenListener {

    @Override
    public void onDbOpened(DbManager db) {

        db.getDatabase().enableWriteAheadLogging();

    }

    final RegionDbInitTask owner;

    RegionDbOpenListener(RegionDbInitTask owner) {
        this.owner = owner;
    }
}
