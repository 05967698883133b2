/*
 * Binds WhitelistDao to the ad table, so add and clear act on the ad whitelist only.
 */
package com.zaltanix.browserhistory.whitelist;

import android.content.Context;

import com.zaltanix.browserhistory.database.WhitelistDatabase;

public class AdWhitelistDao extends WhitelistDao {

    public AdWhitelistDao(Context context) {
        super(context, WhitelistDatabase.TABLE_AD);
    }
}
