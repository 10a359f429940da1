/*
 * Checks that the bottom radio buttons swap the fragment shown in activity_main_fl. shown asserts
 * that at most one fragment in that container is added and visible. Checking mail hides the
 * new-mail dot, and a fragment fetched earlier is still added after the tabs change.
 */
package com.ixlalio.delivery_courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlalio.delivery_courier.fragment.mainfg.HomeFragment;
import com.ixlalio.delivery_courier.fragment.mainfg.MailFragment;
import com.ixlalio.delivery_courier.fragment.mainfg.MineFragment;
import com.ixlalio.delivery_courier.mactivity.MainActivity;

import java.util.List;

import org.junit.Test;

/** The tab buttons switch fragments, each keeping its state; checking mail clears the dot. */
public class TabsTest extends JobTest {

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Only fragments placed in activity_main_fl count, so the pages inside the mail tab's
            // pager are left out.
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getId() == R.id.activity_main_fl) {
                assertEquals("one tab at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void loggedInCourierLandsOnHomeAndSwitchesTabs() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        assertTrue(shown(main) instanceof HomeFragment);
        View dot = main.findViewById(R.id.activity_main_circle);
        // The dot is shown by hand, so that hiding it can only be the mail click's doing.
        dot.setVisibility(View.VISIBLE);

        main.findViewById(R.id.activity_main_mailrb).performClick();
        waitFor(() -> shown(main) instanceof MailFragment);
        assertEquals(View.GONE, dot.getVisibility());

        // Taken while mail is shown; the final assertion checks this fragment is still added after
        // switching to Mine and back to Home.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fl);
        main.findViewById(R.id.activity_main_merb).performClick();
        waitFor(() -> shown(main) instanceof MineFragment);
        // Switching to Mine unchecks the mail button, since the buttons act as one group.
        assertFalse(((android.widget.RadioButton) main.findViewById(R.id.activity_main_mailrb)).isChecked());

        main.findViewById(R.id.activity_main_homerb).performClick();
        waitFor(() -> shown(main) instanceof HomeFragment);
        assertTrue(home.isAdded());
    }
}
