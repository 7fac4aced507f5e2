/*
 * Follows the real app start. The application object is ApplicationClass, and the launcher opens
 * the splash screen. The splash's progress view stays opaque until its timers run out, then
 * MainActivity is started and the splash finishes. The database file is created only by the first
 * query, not by the launch itself.
 */
package com.dravevio.tabari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.common.DbQuery;

import com.dravevio.tabari.activities.MainActivity;
import com.dravevio.tabari.activities.SplashScreenActivity;
import com.dravevio.tabariinterpretation.eltabary.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainAfterItsTimersAndTheFirstQueryCreatesTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationClass);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        View progress = splash.findViewById(R.id.lyt_progress);

        // At 2900 ms the progress view is still fully opaque and nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1f, progress.getAlpha(), 0f);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // By 3300 ms the fade has finished and the MainActivity start has been requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, progress.getAlpha(), 0f);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Launching the screens alone creates no TABARI database file. The count query below opens
        // the database and creates the file.
        assertFalse(app.getDatabasePath("TABARI").exists());
        assertEquals(6236, DbQuery.count("select count(*) from ayat"));
        assertTrue(app.getDatabasePath("TABARI").exists());
    }
}
