/*
 * Hosts one preference screen, built from pref_settings, under a toolbar whose up arrow closes the
 * hub and returns to whichever screen opened it.
 */
package com.zaltanix.browserhistory.Activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zaltanix.browserhistory.R;
import com.zaltanix.browserhistory.util.AppInitializer;

/**
 * The settings hub: each entry opens its settings or whitelist screen.
 */
public class Settings_Activity extends AppCompatActivity {

    /**
     * A platform PreferenceFragment, which is why onCreate uses the platform fragment manager and
     * not the support one.
     */
    public static class HubFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_settings);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the full screen flag is set before the layout is.
        AppInitializer.init(this);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // replace, not add, so the frame shows one hub even when onCreate runs again.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new HubFragment()).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
