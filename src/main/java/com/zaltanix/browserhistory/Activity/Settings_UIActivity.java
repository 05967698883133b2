/*
 * Hosts the interface settings screen. onCreate sets up the shared settings layout and an
 * up-enabled toolbar, and a UiFragment replaces whatever is in the content frame. Then the
 * configured ad network picks one of several ad paths, which ends either in a network banner or in
 * the custom ad block built from Preferences. Both ways out, the hardware back key and the up
 * arrow, return RESULT_OK with a DB_CHANGE extra of false.
 */
package com.zaltanix.browserhistory.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zaltanix.browserhistory.AppController;
import com.zaltanix.browserhistory.Preferences;
import com.zaltanix.browserhistory.R;
import com.zaltanix.browserhistory.fragment.UiFragment;
import com.zaltanix.browserhistory.util.AppInitializer;

public class Settings_UIActivity extends AppCompatActivity {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            // AppInitializer runs before the content view is set.
            AppInitializer.init(this);

            setContentView(R.layout.activity_settings);
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            android.app.FragmentManager fm = getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            // replace leaves only the UI settings fragment in content_frame.
            ft.replace(R.id.content_frame, new UiFragment());
            ft.commit();

        //---------ad start------
            Preferences prefs = new Preferences(this);
            // Returning skips the custom ad section after the switch; breaking runs it; default
            // shows no ad at all.
            switch (prefs.getAdNetwork()) {
                case "both":
                    AppController.showFacebookBanner(this, (LinearLayout) findViewById(R.id.banner_container1));
                    return;

                case "appnext":
                    AppController.loadAppnextInterstitial(this, Settings_Activity.class, false);

                    // A custom status of "1" switches from the Appnext banner to the custom ad
                    // block.
                    if (!prefs.getCustomAdStatus().equals("1")) {
                        AppController.showAppnextBanner(this, (LinearLayout) findViewById(R.id.banner_container1));
                        return;
                    } else {
                        findViewById(R.id.lin_ad).setVisibility(View.VISIBLE);
                    }

                    break;

                case "fb":
                    // The Facebook interstitial loads whichever branch follows, custom ad or
                    // banner.
                    AppController.loadFacebookInterstitial(this, Settings_Activity.class, false);

                    if (!prefs.getCustomAdStatus().equals("1")) {
                        Log.e("PromActAdzero", prefs.getCustomAdStatus());
                        AppController.showFacebookBanner(this, (LinearLayout) findViewById(R.id.banner_container1));
                        return;
                    } else {
                        findViewById(R.id.lin_ad).setVisibility(View.VISIBLE);
                        Log.e("PromActAdOne", prefs.getCustomAdStatus());
                    }

                    break;

                case "google":
                    // Interstitial status 0 or 1 enables loading; other values skip it.
                    if (prefs.getInterstitialStatus() == 0 || prefs.getInterstitialStatus() == 1) {
                        AppController.loadGoogleInterstitial(this, Settings_Activity.class, false);
                    }

                    // For custom status "0", banner status 0 or 1 shows the Google banner and any
                    // other banner status returns with nothing shown. Example: custom "0", banner
                    // 3: no ad. Custom "1", banner 0: custom ad.
                    if (prefs.getCustomAdStatus().equals("0")) {
                        if (prefs.getBannerStatus() == 0 || prefs.getBannerStatus() == 1) {

                            AppController.showGoogleBanner(this, (LinearLayout) findViewById(R.id.banner_container1));
                            return;
                        } else if (!prefs.getCustomAdStatus().equals("1")) {
                            return;
                        }
                    }
                    // Reveals lin_ad so that the custom image and text filled in below are
                    // visible.
                    findViewById(R.id.lin_ad).setVisibility(View.VISIBLE);

                    break;

                default:
                    return;
            }

         //---------Custom Ad-----
            RequestCreator requestCreator = Picasso.with(this).load(prefs.getCustomAdImageUrl());
            requestCreator.placeholder(R.drawable.progress_animation);
            requestCreator.into((ImageView) findViewById(R.id.img));

            TextView tv = (TextView) findViewById(R.id.tv);
            // Text shown under the custom ad image, read from Preferences.
            tv.setText(prefs.getCustomAdText());


         //---------ad end------
            }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Non-back keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent output = new Intent();
        // false tells the starting activity that nothing needs reloading.
        output.putExtra("DB_CHANGE", false);
        setResult(RESULT_OK, output);
        finish();
        return true;
    }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Finishes the screen on the up arrow with the same result that the back key gives.
            if (item.getItemId() == android.R.id.home) {
                Intent output = new Intent();
                output.putExtra("DB_CHANGE", false);
                setResult(RESULT_OK, output);
                finish();
            }

            return true;
        }

}
