/*
 * Each call opens its own helper for writing, does one insert or delete, and closes it, so no
 * database stays open between calls and the caller needs no open step.
 */
package com.zaltanix.browserhistory.whitelist;

import android.content.Context;

import com.zaltanix.browserhistory.database.WhitelistDatabase;

/**
 * Adds to and clears one whitelist of WhitelistDatabase.
 */
class WhitelistDao {

    private final Context context;
    private final String table;

    WhitelistDao(Context context, String table) {
        this.context = context;
        this.table = table;
    }

    public void add(String domain) {
        WhitelistDatabase database = new WhitelistDatabase(context);
        database.open(true);
        // The domain is stored as given, with no check and no duplicate test here.
        database.add(table, domain);
        database.close();
    }

    public void clear() {
        WhitelistDatabase database = new WhitelistDatabase(context);
        database.open(true);
        database.clear(table);
        database.close();
    }
}
