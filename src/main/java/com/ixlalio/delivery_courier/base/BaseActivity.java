package com.ixlalio.delivery_courier.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Shared parent for the app's activities; each one hands back itself.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected abstract AppCompatActivity getCurActivity();
}
