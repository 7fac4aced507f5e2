/*
 * Runs the ViewAnimations expand, collapse and fade helpers on a laid-out panel. After each call
 * it advances the main looper's clock well past the animation and then checks the end state:
 * visibility, layout height or alpha.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimationsTest {

    private LinearLayout panel;

    @Before
    public void showPanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new LinearLayout(activity);
        TextView content = new TextView(activity);
        content.setText("نص");
        panel.addView(content);
        // The WRAP_CONTENT height gives expand a measurable content height and is the value it
        // must restore.
        activity.setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling 100 ms lets the first layout pass run, so the panel has measured sizes before any
        // animation starts.
        runFor(100);
    }

    @Test
    public void expandEndsVisibleAtItsContentHeight() {
        panel.setVisibility(View.GONE);
        ViewAnimations.expand(panel);
        runFor(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Expanding from GONE ends with the height back at WRAP_CONTENT rather than a fixed pixel
        // count.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, panel.getLayoutParams().height);
    }

    @Test
    public void collapseEndsGone() {
        ViewAnimations.collapse(panel);
        runFor(1000);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void fadesEndTransparentOrOpaque() {
        ViewAnimations.fadeOut(panel);
        runFor(1000);
        // A delta of 0 requires alpha to be exactly 0 at the end of the fade out.
        assertEquals(0f, panel.getAlpha(), 0f);

        ViewAnimations.fadeIn(panel);
        // Shown from the start of the fade, not only at its end
        assertEquals(View.VISIBLE, panel.getVisibility());
        runFor(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(1f, panel.getAlpha(), 0f);
    }

    private static void runFor(long millis) {
        // Advancing the paused main looper's clock runs every animation frame and posted delay due
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
