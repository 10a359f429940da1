/*
 * Reads the installed package's versionName at creation and writes it into the about_version label
 * after a fixed prefix.
 */
package com.ixlalio.delivery_courier.mactivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.base.BaseActivity;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Starts empty so a failed package lookup still yields a label, reading just the prefix 版本
        // v.
        String version = "";
        try {
            // Flag 0 asks for no extra package details; versionName alone is needed, so 1.0 gives
            // 版本 v1.0.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText("版本 v" + version);
    }

    @Override
    protected AppCompatActivity getCurActivity() {
        return this;
    }
}
