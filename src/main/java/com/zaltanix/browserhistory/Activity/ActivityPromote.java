/*
 * Binds the promotion screen, shows a banner or a promo image and title picked from stored
 * preferences, wires the start and install buttons, then fetches the app list with Volley. A
 * successful response is parsed by AppListParser; it fills a three-column grid and overwrites the
 * stored ad network, ad ids, promo data, start mode and ad status, and can reset the banner and
 * interstitial counters. These stored values decide what this screen and ActivityLaunch show on
 * later starts, not on the current one. A failed request hides the list and shows moreText
 * instead. The back key is intercepted to show a rate-or-exit dialog.
 */
package com.zaltanix.browserhistory.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zaltanix.browserhistory.AppController;
import com.zaltanix.browserhistory.R;
import com.zaltanix.browserhistory.Preferences;
import com.zaltanix.browserhistory.adapter.AppListAdapter;
import com.zaltanix.browserhistory.model.AppInfo;
import com.zaltanix.browserhistory.model.AppListParser;

import java.util.ArrayList;

public class ActivityPromote extends AppCompatActivity {

    /**
     * Starts empty and is replaced by the parsed list when the request succeeds.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    Button startButton;
    RecyclerView appList;
    AppListAdapter adapter;
    TextView adText;
    TextView moreText;
    private Preferences prefs;

    /**
     * The request is queued under the tag "req_appList"; Volley delivers the response or error on
     * the main thread, so the listeners can change views directly.
     */
    private void loadApps() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, AppController.appListUrl,
                response -> {
                        adText.setVisibility(View.VISIBLE);
                        appList.setVisibility(View.VISIBLE);
                        moreText.setVisibility(View.GONE);

                        AppListParser appListParser = new AppListParser().parse(response);
                        apps = appListParser.getApps();
                        prefs.setAdNetwork(appListParser.getAdNetwork());
                        prefs.setGoogleBannerId(appListParser.getGoogleBannerId());
                        prefs.setGoogleInterstitialId(appListParser.getGoogleInterstitialId());
                        prefs.setFbBannerId(appListParser.getFbBannerId());
                        prefs.setFbInterstitialId(appListParser.getFbInterstitialId());
                        prefs.setAppnextId(appListParser.getAppnextId());
                        prefs.setPromoPackage(appListParser.getPromoPackage());
                        prefs.setPromoFlag(appListParser.getPromoFlag());
                        // The promo image path is appended straight to the base_url string
                        // resource with no separator added: a path "p.png" becomes base_url
                        // followed by "p.png".
                        prefs.setPromoImageUrl(getString(R.string.base_url)+appListParser.getPromoImagePath());
                        prefs.setPromoteMessage(appListParser.getPromoteMessage());
                        prefs.setMoreAppsLink(appListParser.getMoreAppsLink());
                        // Only an ad status of 2 turns ads off; any other value, such as 0 or 1,
                        // turns them on.
                        if (appListParser.getAdStatus() != 2) {
                            prefs.setAdsEnabled(true);
                        } else {
                            prefs.setAdsEnabled(false);
                        }
                        // Start mode is normalized to "0" or "1": any other value, for example
                        // "2", is stored as "1"; getStartMode must not be null here.
                        if (appListParser.getStartMode().equals("0")) {
                            prefs.setStartMode("0");
                        } else {
                            prefs.setStartMode("1");
                        }
                        // A reset flag of "1" sets both counters to 0, so the checks for a count
                        // of 0 or 1 here and in ActivityLaunch pass again.
                        if (appListParser.getResetFlag().equals("1")) {
                            prefs.setInterstitialCount(0);
                            prefs.setBannerCount(0);
                        }
                        // A null promote state leaves the stored one unchanged; any value other
                        // than "off" is stored as "on".
                        if (appListParser.getPromoteState() != null) {
                            if (appListParser.getPromoteState().equals("off")) {
                                prefs.setPromoteState("off");
                                Log.e("off_promote", prefs.getPromoteMessage());
                            } else {
                                Log.e("on_promote", prefs.getPromoteMessage());
                                prefs.setPromoteState("on");
                            }
                        }
                        // Runs after every preference is written, so the list appears only once
                        // the settings are saved.
                        showApps(apps);
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("getList Error", "getList Error: " + error.getMessage());

                        adText.setVisibility(View.GONE);
                        appList.setVisibility(View.GONE);
                        moreText.setVisibility(View.VISIBLE);
                    }
                }
        );
        AppController.getInstance().addToRequestQueue(stringRequest, "req_appList");
    }

     /**
      * A null list is ignored and any earlier adapter stays; otherwise each call builds a new
      * adapter on a three-column grid.
      */
     void showApps(ArrayList<AppInfo> apps) {
        if (apps != null) {
            adapter = new AppListAdapter(this, apps);
            appList.setLayoutManager(new GridLayoutManager(this, 3));
            appList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);

        prefs = new Preferences(this);
        startButton = (Button) findViewById(R.id.btn_start);
        appList = (RecyclerView) findViewById(R.id.rv_applist);
        adText = (TextView) findViewById(R.id.tv_ad);
        moreText = (TextView) findViewById(R.id.tv_more);
        // As with any String switch, a null ad network throws; "appnext" and unknown values show
        // neither banner nor promo here.
        switch (prefs.getAdNetwork()) {
            case "fb": {
                Log.e("fb", prefs.getPromoFlag());
                // Any promo flag other than "1" loads the Facebook banner and leaves the promo
                // block hidden; only "1" falls through to the image and title.
                if (!prefs.getPromoFlag().equals("1")) {
                    Log.e("PromActAdzero", prefs.getPromoFlag());
                    AppController.loadFbBanner(this, (LinearLayout) findViewById(R.id.banner_container1));
                    break;
                }
                findViewById(R.id.lin_ad).setVisibility(View.VISIBLE);
                Log.e("PromActAdOne", prefs.getPromoFlag());
                RequestCreator rq = Picasso.with(this).load(prefs.getPromoImageUrl());
                rq.placeholder(R.drawable.progress_animation);
                rq.into((ImageView)findViewById(R.id.img));

                TextView tv = (TextView)findViewById(R.id.tv);

                tv.setText(prefs.getPromoTitle());
                break;
            }
            case "google": {
                // Trace: flag "0" with banner count 0 or 1 loads the Google banner; flag "0" with
                // count 2 makes the inner test true, since "0" is not "1", so nothing is shown;
                // any other flag, such as "1", shows the promo block.
                if (prefs.getPromoFlag().equals("0")) {
                    if (prefs.getBannerCount() == 0 || prefs.getBannerCount()==1) {
                        AppController.loadGoogleBanner(this, (LinearLayout) findViewById(R.id.banner_container1));
                        break;
                    } else if(!prefs.getPromoFlag().equals("1")){
                        break;
                    }
                }
                findViewById(R.id.lin_ad).setVisibility(View.VISIBLE);
                RequestCreator rq = Picasso.with(this).load(prefs.getPromoImageUrl());
                rq.placeholder(R.drawable.progress_animation);
                rq.into((ImageView)findViewById(R.id.img));

                TextView tv = (TextView)findViewById(R.id.tv);

                tv.setText(prefs.getPromoTitle());
                break;
            }
            // In this case the Facebook banner is loaded whatever the promo flag is.
            case "both":
                AppController.loadFbBanner(this, (LinearLayout) findViewById(R.id.banner_container1));
                break;
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished, so it stays under BrowserActivity and back
                // returns here.
                Intent intent = new Intent(ActivityPromote.this, BrowserActivity.class);
                ActivityPromote.this.startActivity(intent);
            }
        });

        findViewById(R.id.tv_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the store listing for the stored promo package; if no app handles the
                    // market URI, startActivity throws and the trace is only printed.
                    Intent it = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + prefs.getPromoPackage()));
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

            // Called last, after the views are bound, because both listeners change adText,
            // appList and moreText.
            loadApps();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // The dialog cannot be cancelled by touch: Rate Us opens this app's store page, Exit
            // finishes the activity, and No closes the dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,R.style.MyDialogTheme);
                alertDialog.setMessage("If you like this app please support and give 5 star rating.");
                alertDialog.setCancelable(false);
                alertDialog.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent it = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName()));
                            ActivityPromote.this.startActivity(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alertDialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
                Log.d(ActivityPromote.class.getName(), "back button pressed");
                // Keep the activity open while the exit dialog is shown
                return true;
            }
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each counter is written back with the value just read, so resuming leaves the stored
        // counts as they were.
        prefs.setInterstitialCount(prefs.getInterstitialCount());
        prefs.setBannerCount(prefs.getBannerCount());
    }

}
