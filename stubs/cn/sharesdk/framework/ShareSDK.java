// Stand-in for ShareSDK: initialisation only keeps the application context.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }
}
