/*
 * Drives the real activities under Robolectric, with server.data holding the courier records the
 * requests read and change. Each test types into fields, clicks buttons, waits for the async
 * replies, then checks toasts, preference files, server records and the Mine tab. Screens opened
 * for a result are run and their result handed back to MainActivity, so the tab's reaction is
 * tested too.
 */
package com.ixlalio.delivery_courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixlalio.delivery_courier.mactivity.AboutActivity;
import com.ixlalio.delivery_courier.mactivity.ChangeActivity;
import com.ixlalio.delivery_courier.mactivity.ChangePawActivity;
import com.ixlalio.delivery_courier.mactivity.LoginActivity;
import com.ixlalio.delivery_courier.mactivity.MainActivity;
import com.ixlalio.delivery_courier.mactivity.SetPawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, and the account rows of the Mine tab. */
public class AccountTest extends JobTest {

    /**
     * Opens the same preference files the activities write, so tests can read or clear login
     * state.
     */
    private static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * cid is 1-based, so cid 3 reads the third entry of couriers; the read holds server.data's
     * lock so it does not overlap other code locking the same object.
     */
    private static JsonObject courier(int cid) {
        synchronized (server.data) {
            return server.data.getAsJsonArray("couriers").get(cid - 1).getAsJsonObject();
        }
    }

    /**
     * Returns as soon as the click is made; callers wait for the reply themselves.
     */
    private LoginActivity login(String phone, String paw) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_paw, paw);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Taps the row, runs the screen it opens, and returns the screen. */
    private <T extends Activity> T open(MainActivity main, int row, Class<T> type) {
        main.findViewById(row).performClick();
        return follow(main, type);
    }

    /**
     * Waiting for isFinishing means the reply came back and was accepted, since these screens only
     * finish after a good reply.
     */
    private static void submit(Activity activity, int button, MainActivity main) {
        activity.findViewById(button).performClick();
        waitFor(activity::isFinishing);
        returnResult(main, activity);
    }

    @Test
    public void courierLogsInWithPhoneAndPassword() {
        // 12345678901 is expected to fail the local phone check, so no request is sent and no
        // screen is started.
        LoginActivity refused = login("12345678901", "123456");
        waitFor(() -> true);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        LoginActivity wrong = login("13800000001", "654321");
        // A wrong password is refused by the server; the login screen shows its msg and stays
        // open.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        LoginActivity right = login("13800000001", "123456");
        waitFor(right::isFinishing);
        // A good login must leave aid 1, the typed password and statenum 2 in the state file.
        SharedPreferences state = prefs("state");
        assertEquals("13800000001", state.getString("phone", null));
        assertEquals(1, state.getInt("aid", 0));
        assertEquals("123456", state.getString("apassword", null));
        assertEquals(2, state.getInt("statenum", 0));
        View mine = mine(follow(right, MainActivity.class));
        assertEquals("13800000001", text(mine, R.id.visiblephone));
    }

    @Test
    public void changesTheAccountNumberOnlyOnceAPasswordIsSet() {
        // Courier 3 already has a password, so the account row opens ChangeActivity; the new
        // number must reach the server record, the state prefs and the Mine tab.
        MainActivity main = openAs(3, "15900000003", "654321", 2);
        View mine = mine(main);
        ChangeActivity change = open(main, R.id.numlv, ChangeActivity.class);
        type(change, R.id.change_phone, "15900000033");
        submit(change, R.id.change_sure, main);
        assertEquals("15900000033", courier(3).get("ctel").getAsString());
        assertEquals("15900000033", prefs("state").getString("phone", null));
        assertEquals("15900000033", text(mine, R.id.visiblephone));

        // Courier 5 has an empty password, and the account row then only shows a toast and starts
        // nothing.
        MainActivity noPassword = openAs(5, "18700000005", "", 1);
        mine(noPassword);
        noPassword.findViewById(R.id.numlv).performClick();
        assertEquals("您还没设置过密码，无法修改账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noPassword).getNextStartedActivity());
    }

    @Test
    public void setsAFirstPasswordThatLoginThenAccepts() {
        MainActivity main = openAs(5, "18700000005", "", 1);
        View mine = mine(main);
        // The password-set mark stays hidden until SetPawActivity returns its result code 200.
        assertEquals(View.GONE, mine.findViewById(R.id.visiblepaw).getVisibility());
        SetPawActivity set = open(main, R.id.pawlv, SetPawActivity.class);
        type(set, R.id.setpaw_paw, "first1");
        submit(set, R.id.setpaw_sure, main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.visiblepaw).getVisibility());

        // Clearing isFirst removes isLogin, so the new LoginActivity shows its form instead of
        // forwarding, and the new password must log in.
        prefs("isFirst").edit().clear().commit();
        LoginActivity login = login("18700000005", "first1");
        waitFor(login::isFinishing);
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() {
        MainActivity main = openAs(4, "18600000004", "abc123", 2);
        mine(main);
        ChangePawActivity change = open(main, R.id.pawlv, ChangePawActivity.class);
        // A wrong old password is refused locally and the screen stays open.
        type(change, R.id.changepaw_old, "wrong1");
        type(change, R.id.changepaw_new, "xyz789");
        change.findViewById(R.id.changepaw_sure).performClick();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        type(change, R.id.changepaw_old, "abc123");
        submit(change, R.id.changepaw_sure, main);
        // The right old one lets the new password reach courier 4's server record.
        assertEquals("xyz789", courier(4).get("cpassword").getAsString());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        mine(main);
        // The whole window text must contain the app name, and the version label must read 版本
        // v1.0.
        View about = open(main, R.id.aboutlv, AboutActivity.class).getWindow().getDecorView();
        assertTrue(about.toString(), shadowOf(about).innerText().contains("包裹·早知道-快递员"));
        assertEquals("版本 v1.0", text(about, R.id.about_version));
    }

    @Test
    public void switchingAccountLogsOutOnlyWhenConfirmed() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        mine(main);
        main.findViewById(R.id.changelv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the isLogin flag.
        dialog.findViewById(R.id.canclebtn1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(prefs("isFirst").getBoolean("isLogin", false));

        main.findViewById(R.id.changelv).performClick();
        // Confirming must clear the isFirst file and finish MainActivity; the LoginActivity that
        // opens then stays, since no isLogin flag forwards it.
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadbtn2).performClick();
        assertTrue(main.isFinishing());
        assertTrue(prefs("isFirst").getAll().isEmpty());
        LoginActivity login = follow(main, LoginActivity.class);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
