/*
 * Checks a_2.a against Robolectric's package manager. The test expects false for an intent that no
 * receiver declares, and true once a receiver with a matching intent filter is registered.
 */
package c.c.q3.d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class a_2Test {

    @Test
    public void answersWhetherAnyReceiverMatchesTheIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.dravevio.tabari.PING");
        assertFalse(a_2.a(app, intent));

        ComponentName receiver = new ComponentName(app, "com.dravevio.tabari.PingReceiver");
        // The receiver component is registered first, and the filter is then attached to that same
        // component.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("com.dravevio.tabari.PING"));
        assertTrue(a_2.a(app, intent));
    }
}
