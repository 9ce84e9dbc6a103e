/*
 * Callback that DatabaseUpgrader runs after all table version changes are applied.
 */
package com.lanlevan.module.database;

import android.database.sqlite.SQLiteDatabase;

public interface UpgradeListener {
	public void onUpgrade(SQLiteDatabase db,int fromVersion,int toVersion);
}
