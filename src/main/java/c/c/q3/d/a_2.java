/*
 * Reports whether any broadcast receiver on the device matches a given intent, using a
 * package-manager query with no flags.
 */
package c.c.q3.d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class a_2 {

    public static boolean a(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return list != null &&  list.size() > 0;
    }

}
