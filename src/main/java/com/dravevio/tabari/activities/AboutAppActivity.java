/*
 * Shows the about screen by inflating its layout and filling the version view with an Arabic label
 * followed by the build's version name.
 */
package com.dravevio.tabari.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.config.BuildConfig;

import com.dravevio.tabariinterpretation.eltabary.R;

public class AboutAppActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout shows the app's name
        setContentView(R.layout.activity_about_app);

        // Show the version
        TextView versionView = findViewById(R.id.about_textView_version);
        // The label text comes first and the version name is appended, so a version of 1.0.0
        // displays as the label then "1.0.0".
        versionView.setText("الإصدار " + BuildConfig.VERSION_NAME);
    }
}
