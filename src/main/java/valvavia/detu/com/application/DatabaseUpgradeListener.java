/*
 * Upgrade callback that App registers with AppGlobals.database; onUpgrade receives the database
 * and both version numbers and takes no action.
 */
package valvavia.detu.com.application;

import android.database.sqlite.SQLiteDatabase;

import com.lanlevan.module.database.UpgradeListener;

class DatabaseUpgradeListener implements UpgradeListener {
    final App app;

    DatabaseUpgradeListener(App app) {
        this.app = app;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
