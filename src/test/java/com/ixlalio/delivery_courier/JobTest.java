package com.ixlalio.delivery_courier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixlalio.delivery_courier.mactivity.LoginActivity;
import com.ixlalio.delivery_courier.mactivity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.CourierServer;

/**
 * Starts the stand-in server once, points HttpApi at it, and launches the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final CourierServer server = startServer();
    private final List<ActivityController<?>> started = new ArrayList<>();

    private static CourierServer startServer() {
        try {
            CourierServer server = CourierServer.start(0, new File("stubs/stubserver/seed.json"));
            System.setProperty("courier.server", server.url());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The activity that the given one started, launched in turn. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return launch(type, next);
    }

    /** A courier logged in before: the mark and the "state" prefs are set, and the app is opened. */
    protected MainActivity openAs(int cid, String phone, String paw, int statenum) {
        context().getSharedPreferences("state", Context.MODE_PRIVATE).edit().putInt("aid", cid)
                .putString("phone", phone).putString("apassword", paw).putInt("statenum", statenum).commit();
        context().getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
        return follow(launch(LoginActivity.class, null), MainActivity.class);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }
}
