/*
 * Shows a splash screen, asks AppController for an interstitial chosen by the stored ad network
 * and start mode, and on each resume either schedules a delayed start of BrowserActivity or shows
 * a blocking network dialog. One main-thread Handler holds the pending launch, and its Runnable
 * calls openBrowser after splashDelay milliseconds. The dialog's button checks connectivity again
 * and either reopens the dialog or schedules the launch, so a launch is queued only once a
 * connected network is reported.
 */
package com.zaltanix.browserhistory.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.zaltanix.browserhistory.AppController;
import com.zaltanix.browserhistory.R;
import com.zaltanix.browserhistory.Preferences;

public class ActivityLaunch extends AppCompatActivity{

    /**
     * Delay in milliseconds: 7000 means openBrowser runs seven seconds after scheduleLaunch.
     */
    int splashDelay = 7000;
    private Preferences prefs;
    private final Handler launchHandler = new Handler();

        /**
         * skipLaunch is read when the delayed Runnable fires, not when it was posted, so setting
         * it during the delay stops the launch and leaves this activity open; finish() takes the
         * splash off the back stack.
         */
        private void openBrowser() {
            if (!AppController.skipLaunch) {
                Intent intent;
                if (prefs.getStartMode().equals("0")) {
                    intent = new Intent(ActivityLaunch.this, BrowserActivity.class);
                } else {
                    intent = new Intent(ActivityLaunch.this, BrowserActivity.class);
                }
                ActivityLaunch.this.startActivity(intent);
                finish();
            }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        prefs = new Preferences(this);

        // A switch on a String throws NullPointerException on null, so getAdNetwork must return a
        // value; any value other than these four cases requests no interstitial, and the launch
        // still comes from onResume.
        switch (prefs.getAdNetwork()) {
            case "fb":
                if (prefs.getStartMode().equals("0")) {
                   AppController.showFbInterstitial(ActivityLaunch.this, BrowserActivity.class, true);
                } else {
                    AppController.showFbInterstitial(ActivityLaunch.this, BrowserActivity.class, true);
                }
                break;
            case "google":
                // The Google interstitial is requested only while the stored count is 0 or 1; at 2
                // or more this case does nothing.
                if (prefs.getInterstitialCount() == 0 || prefs.getInterstitialCount() == 1) {
                    if (prefs.getStartMode().equals("0")) {
                        AppController.showGoogleInterstitial(ActivityLaunch.this, BrowserActivity.class, true);
                    } else {
                        AppController.showFbInterstitial(ActivityLaunch.this, BrowserActivity.class, true);
                    }
                }
                break;
            case "both":
                if (prefs.getStartMode().equals("0")) {
                    AppController.showFbInterstitial(ActivityLaunch.this, BrowserActivity.class, true);
                } else {
                    AppController.showFbInterstitial(ActivityLaunch.this, BrowserActivity.class, true);
                }

                break;
            case "appnext":
                AppController.showAppnextInterstitial(ActivityLaunch.this, BrowserActivity.class, true);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume; scheduleLaunch replaces any launch still pending.
        if(isOffline()){
            showNetworkDialog();
        } else{
                scheduleLaunch();
        }
    }
    // Show the  network not available alert message
    private void showNetworkDialog(){
        // If building or showing the dialog throws, the trace is printed and neither a dialog nor
        // a launch follows until the next resume.
        try {
            AlertDialog.Builder b = new AlertDialog.Builder(this);

            b.setTitle("Network Connection");
            b.setMessage("Please check your Internet connection");
            // Without cancel, the Connect button is the only way to dismiss the dialog from inside
            // it.
            b.setCancelable(false);
            b.setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if(isOffline()){
                        showNetworkDialog();
                    }else {
                        scheduleLaunch();
                    }
                }
            });
            b.show();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns true when there is no active network (null) or it is not connected.
     */
    public boolean isOffline() {
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return false;
        }
        return true;
    }
    void scheduleLaunch(){
        try {
            // The Handler is created on the main thread, so openBrowser runs there after the
            // delay; a launch still pending is dropped first, so only one is queued.
            launchHandler.removeCallbacksAndMessages(null);
            launchHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    openBrowser();
                }
            }, splashDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
