// Stand-in for the support library's compat activity that SplashScreenActivity extends: a plain
// android.app.Activity.
package b.c.b;

import android.app.Activity;

public class e extends Activity {
}
