/*
 * Walks the app as a user would and prints where it gets instead of asserting. start() builds each
 * screen from the intent the one before it started, beginning with the launcher intent; the splash
 * gets seven seconds of looper time and the browser's More apps item opens the promote screen. A
 * bounded wait then decides between printing the grid's item count and the app-list URL that could
 * not be reached.
 */
package com.zaltanix.browserhistory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Runs the app in Robolectric from its launcher, as the README says: mvn test -Dtest=StartApp.
 * The splash leads to the browser; its More apps menu opens the home of promoted apps, filled
 * from the app-list server (its stand-in in stubs/applist).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static Activity start(Intent intent) throws Exception {
        // Needs an explicit intent: the class is looked up by the component's name and must extend
        // Activity.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the intent hands its extras to the new screen.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Reached " + screen.getSimpleName());
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Activity browser = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Splash finished: " + splash.isFinishing());

        shadowOf(browser).clickMenuItem(R.id.menu_more_apps);
        Activity promote = start(shadowOf(browser).getNextStartedActivity());
        View more = promote.findViewById(R.id.tv_more);
        RecyclerView grid = promote.findViewById(R.id.rv_applist);
        // At most 100 rounds of 50 ms, about five seconds, ended early by a filled grid or a
        // visible More.
        for (int i = 0; i < 100 && grid.getAdapter() == null && more.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(grid.getAdapter() != null
                ? "Promoted apps shown: " + grid.getAdapter().getItemCount()
                : "The app list server was not reached: " + AppController.appListUrl);
    }
}
