/*
 * Drives the app start by hand and prints the main screen's header and list rows. The launch
 * intent names the first activity, which is built by reflection and run past the splash delay. The
 * intent it started is then built the same way, and its laid-out list is printed row by row.
 */
package com.dravevio.tabari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevio.tabari.activities.SplashScreenActivity;
import com.dravevio.tabariinterpretation.eltabary.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric creates ApplicationClass from the manifest, then this
 * starts the manifest's launcher activity, runs its timers, opens the activity it starts and
 * prints what that main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity into an intent with an
        // explicit component.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        // Adding 200 ms beyond splashDelay lets the delayed start of the next activity fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.splashDelay + 200));

        // Robolectric records started intents without launching them, so the next activity is
        // built here from that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        View main = Robolectric.buildActivity(activityClass(next), next).setup().get().getWindow().getDecorView();
        // Idling lets the list's rows and header updates posted after setup complete.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Header: " + text(main, R.id.main_textView_sura) + " | surah " + text(main, R.id.sura_number)
                + " | ayah " + text(main, R.id.main_textView_aya));
        ListView list = (ListView) main.findViewById(R.id.main_listView);
        // Only the rows the ListView has currently laid out are printed, not all of its items.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The surah title is visible only on the first ayah row of a surah, so it is printed
            // once per surah.
            if (row.findViewById(R.id.mainItem_textView_sura).getVisibility() == View.VISIBLE) {
                System.out.println(text(row, R.id.mainItem_textView_sura));
            }
            System.out.println("  " + text(row, R.id.mainItem_textView_aya));
            System.out.println("    " + text(row, R.id.mainItem_textView_tafsir));
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the named class and narrows it to Activity, failing with a ClassCastException for
        // any other type.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }
}
