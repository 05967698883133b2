/*
 * Builds its preference screen from pref_start, and each preference saves its own value to the
 * default shared preferences.
 */
package com.zaltanix.browserhistory.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.zaltanix.browserhistory.R;

public class StartFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_start);
    }
}
