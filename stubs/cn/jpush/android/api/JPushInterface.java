// Stand-in for JPush's JPushInterface. There is no push service here. The real service
// delivers custom messages as a broadcast of ACTION_MESSAGE_RECEIVED with the text under
// EXTRA_MESSAGE, and opened notifications as ACTION_NOTIFICATION_OPENED, to the app's
// receiver; here a run or test sends these broadcasts itself.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED =
            "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED =
            "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final String TAG = "JPushInterface";
    private static boolean sDebugMode;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
        Log.d(TAG, "setDebugMode(" + debug + ")");
    }

    public static void init(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "init (no push service here)");
        }
    }
}
