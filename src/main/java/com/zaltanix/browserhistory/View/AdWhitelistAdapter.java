/*
 * Binds each domain string to the platform's one-line text row in list order, so a newest-first
 * list shows the newest domain at the top.
 */
package com.zaltanix.browserhistory.View;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows the given list itself, one text row a domain.
 */
public class AdWhitelistAdapter extends ArrayAdapter<String> {

    public AdWhitelistAdapter(Context context, List<String> domains) {
        super(context, android.R.layout.simple_list_item_1, domains);
    }
}
