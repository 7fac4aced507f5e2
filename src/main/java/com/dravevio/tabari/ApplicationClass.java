/*
 * Runs once when the app process starts, before any activity. It initialises OneSignal push
 * notifications, then the shared AppUtils helpers, then the static database helper that the
 * screens query through DbQuery.
 */
package com.dravevio.tabari;

import android.app.Application;

import app.common.AppUtils;
import app.common.DbQuery;
import app.database.AyatDbHelper;
import com.onesignal.OneSignal;

public class ApplicationClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        // Initialise utils
        AppUtils.init(getApplicationContext());
        // Get database
        DbQuery.dbHelper = new AyatDbHelper(getApplicationContext());
    }
}
