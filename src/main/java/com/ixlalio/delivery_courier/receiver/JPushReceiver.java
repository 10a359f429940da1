package com.ixlalio.delivery_courier.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns push broadcasts into the strings MainActivity and MailFragment handle: a custom message N
 * posts "push==N", an opened notification posts "openNotify".
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
            EventBus.getDefault().post("push==" + intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
            EventBus.getDefault().post("openNotify");
    }
}
