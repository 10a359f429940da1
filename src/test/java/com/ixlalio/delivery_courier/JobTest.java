package com.ixlalio.delivery_courier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlalio.delivery_courier.mactivity.LoginActivity;
import com.ixlalio.delivery_courier.mactivity.MainActivity;

import java.io.File;
import java.time.Duration;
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for half a second, so that replies on their way arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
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

    private ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) return controller;
        }
        throw new IllegalArgumentException("not launched by this test: " + activity);
    }

    /** Closes the activity as the system does: pause, stop and destroy. */
    protected void close(Activity activity) {
        controller(activity).pause().stop().destroy();
    }

    /** Rebuilds the activity as the system does on rotation, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        return (T) controller(activity).recreate().get();
    }

    /** Hands the finished child's result back to the activity that started it. */
    protected static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitFor(() -> true);
    }

    /** The fragment of that type that the activity holds, a tab's own page included. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        if (manager.getFragments() == null) return null;
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T page = fragment == null ? null : fragment(fragment.getChildFragmentManager(), type);
            if (page != null) return page;
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with that id in each row the list shows. */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), id));
        return texts;
    }

    /** Opens the Mine tab and returns the window that shows it. */
    protected static View mine(MainActivity main) {
        main.findViewById(R.id.activity_main_merb).performClick();
        waitFor(() -> main.findViewById(R.id.numlv) != null);
        return main.getWindow().getDecorView();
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
