/*
 * Covers what the app does on push broadcasts, on sharing from the Mine tab, and on an update
 * check. push sends the JPush broadcast actions with the app's package as category, then runs the
 * looper once. setVersion changes the version the server reports, under the server.data lock. The
 * update test moves from no newer version, to the dialog, to UpdateService started by hand, ending
 * in both a refused and a missing download.
 */
package com.ixlalio.delivery_courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;

import com.ixlalio.delivery_courier.fragment.mainfg.MailFragment;
import com.ixlalio.delivery_courier.mactivity.MainActivity;
import com.ixlalio.delivery_courier.service.UpdateService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Push messages, sharing and the update. */
public class PushShareUpdateTest extends JobTest {

    private static void push(String action, String message) {
        // The package name is added as category, as JPush does, so the app's receiver matches the
        // broadcast.
        context().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .addCategory(context().getPackageName()));
        waitFor(() -> true);
    }

    private static void setVersion(int versioncode) {
        synchronized (server.data) {
            server.data.getAsJsonObject("version").addProperty("versioncode", versioncode);
        }
    }

    @Test
    public void pushMessageLightsTheDotAndAnOpenedNotificationShowsMail() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        // A received custom message both shows a toast and lights activity_main_circle.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "1");
        assertEquals("您有新的待取件！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_circle).getVisibility());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        // Opening the notification starts a fresh MainActivity with the mail tab checked, which
        // follow then launches.
        MainActivity reopened = follow(main, MainActivity.class);
        assertTrue(((RadioButton) reopened.findViewById(R.id.activity_main_mailrb)).isChecked());
        waitFor(() -> fragment(reopened, MailFragment.class) != null && fragment(reopened, MailFragment.class).isVisible());
    }

    @Test
    public void shareHandsTitleTextAndUrlToTheChooser() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        mine(main);
        main.findViewById(R.id.shlv).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("包裹·早知道-快递员", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the text, a newline, then the link built on server.url(), as
        // OnekeyShare.show joins them.
        assertEquals("赶快来下载\n" + server.url() + "51express/index.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateDownloadsTheNewerVersionAndRefusesAnUnsignedFile() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        mine(main);
        // With the server's versioncode at 1, the check reports no newer version.
        setVersion(1);
        main.findViewById(R.id.updatelv).performClick();
        waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

        setVersion(2);
        main.findViewById(R.id.updatelv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版v2.0", text(dialog.getWindow().getDecorView(), R.id.titlemsg));
        dialog.findViewById(R.id.downloadbtn2).performClick();
        // The download button starts UpdateService with the apk link under Key_Down_Url.
        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(server.url() + "51express/files/update.apk", start.getStringExtra("Key_Down_Url"));

        // Robolectric does not run started services itself, so the service is built and given the
        // start intent by hand.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification is posted under the id R.layout.notification_item.
        assertNotNull(shadowOf(notifications).getNotification(R.layout.notification_item));
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // After the failure, no apk file remains under the app's files dir.
        assertFalse(new File(service.getFilesDir(), "包裹·早知道-快递员.apk").exists());

        // Clears the earlier failure toast, so the wait below can only pass on a new one.
        ShadowToast.reset();
        // Same start intent, now pointing at a file the server does not have.
        start.putExtra("Key_Down_Url", server.url() + "51express/files/missing.apk");
        UpdateService failed = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(failed).isStoppedBySelf());

        // The answer to a check made just before the app is closed shows nothing.
        main.findViewById(R.id.updatelv).performClick();
        // The activity is destroyed while the check is still in flight, and settle then lets the
        // answer arrive with no screen to show it.
        close(main);
        settle();
    }
}
