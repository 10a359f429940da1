/*
 * Puts the JPush SDK into debug mode when the process starts.
 */
package com.ixlalio.delivery_courier.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

public class BaseApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(true);
    }
}
