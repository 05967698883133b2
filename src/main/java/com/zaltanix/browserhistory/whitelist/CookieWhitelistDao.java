/*
 * Binds WhitelistDao to the cookie table, so add and clear touch no other list.
 */
package com.zaltanix.browserhistory.whitelist;

import android.content.Context;

import com.zaltanix.browserhistory.database.WhitelistDatabase;

public class CookieWhitelistDao extends WhitelistDao {

    public CookieWhitelistDao(Context context) {
        super(context, WhitelistDatabase.TABLE_COOKIE);
    }
}
