// Stand-in for the push-notification SDK: p(Context) gives a builder, and a() starts nothing.
package c.c;

import android.content.Context;

public class b2 {
    public enum m0 {
        Notification
    }

    public static b2 p(Context context) {
        return new b2();
    }

    public b2 a(m0 option) {
        return this;
    }

    public b2 d(boolean enabled) {
        return this;
    }

    public void a() {
    }
}
