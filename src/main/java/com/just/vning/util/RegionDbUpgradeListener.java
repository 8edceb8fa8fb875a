/*
 * Empty upgrade hook for the region database: a version change runs no migration.
 */
package com.just.vning.util;

import org.xutils.DbManager;

class RegionDbUpgradeListener implements DbManager.DbUpgradeListener {

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

    }

    final RegionDbInitTask owner;

    RegionDbUpgradeListener(RegionDbInitTask owner) {
        this.owner = owner;
    }
}
