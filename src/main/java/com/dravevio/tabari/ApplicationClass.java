package com.dravevio.tabari;

import android.app.Application;

import app.common.AppUtils;
import app.common.DbQuery;
import app.database.AyatDbHelper;
import c.c.b2;

/**
 * DbQuery.dbHelper is assigned here at application start, before any activity is created, so
 * activities query DbQuery without opening the database themselves.
 */
public class ApplicationClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        b2.p(this).a(b2.m0.Notification).d(true).a();
        // Initialise utils
        AppUtils.init(getApplicationContext());
        // Get database
        DbQuery.dbHelper = new AyatDbHelper(getApplicationContext());
    }
}
