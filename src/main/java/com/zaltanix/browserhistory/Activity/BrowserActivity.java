/*
 * Opens the start page stored in the default shared preferences in a WebView, or the
 * default_start_page string when none is stored, and follows every link inside that WebView. The
 * back key walks the page history before it closes the screen. The menu opens the settings hub or
 * the promotion screen.
 */
package com.zaltanix.browserhistory.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltanix.browserhistory.R;
import com.zaltanix.browserhistory.util.AppInitializer;

/**
 * The browser: a WebView that opens the stored start page and keeps following links inside itself.
 */
public class BrowserActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        // The WebView is built in code and is the whole content view, so the tests find it as the
        // content frame's first child.
        webView = new WebView(this);
        setContentView(webView);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Without a WebViewClient a tapped link would leave the app for another browser.
        webView.setWebViewClient(new WebViewClient());
        // Pinch zoom defaults to on; hiding the display controls keeps pinching but drops the
        // on-screen zoom buttons.
        webView.getSettings().setBuiltInZoomControls(settings.getBoolean("pinch_zoom", true));
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl(settings.getString("start_page", getString(R.string.default_start_page)));
    }

    @Override
    public void onBackPressed() {
        // Only when the page history is empty does back close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                startActivity(new Intent(this, Settings_Activity.class));
                return true;
            case R.id.menu_more_apps:
                startActivity(new Intent(this, ActivityPromote.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
