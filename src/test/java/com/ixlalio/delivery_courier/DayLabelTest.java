/*
 * Tests the time label that both mail-list adapters put on a row, and checks that a list handed to
 * their addAll twice still gives one row. The label helper builds a one-row WaitTakeEntity from
 * JSON. Its estrtime fields are copied from a Date, and the row is bound through the adapter's own
 * view holder. The helper then reads back the time TextView. Each expected string is a prefix,
 * then the today or yesterday word with the clock, or else the full date.
 */
package com.ixlalio.delivery_courier;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixlalio.delivery_courier.adapter.HasTakeAdapter;
import com.ixlalio.delivery_courier.adapter.WaitTakeAdapter;
import com.ixlalio.delivery_courier.entity.WaitTakeEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rows of both mail lists: the time label (today, yesterday across a month's edge too, or the
 * full date), and a list that is handed in again.
 */
@RunWith(RobolectricTestRunner.class)
public class DayLabelTest {

    /**
     * Calendar.add with a negative DATE rolls back across month and year edges, so one day before
     * the 1st gives the last day of the previous month, with the time of day kept.
     */
    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    private static String label(RecyclerView.Adapter adapter, int timeId, Date when) {
        // estrtime is given as separate fields read from Date's deprecated getters, so year counts
        // from 1900 and month starts at 0, exactly as Date stores them.
        String json = "{\"Expresslist\":[{\"enumo\":\"700000000001\",\"mtel\":\"13900000011\",\"estrtime\":{\"year\":" + when.getYear()
                + ",\"month\":" + when.getMonth() + ",\"date\":" + when.getDate() + ",\"hours\":" + when.getHours()
                + ",\"minutes\":" + when.getMinutes() + ",\"seconds\":" + when.getSeconds() + "}}]}";
        WaitTakeEntity entity = new Gson().fromJson(json, WaitTakeEntity.class);
        // addAll is declared on each adapter class rather than on RecyclerView.Adapter, so the raw
        // adapter has to be cast to the one it is.
        if (adapter instanceof WaitTakeAdapter) ((WaitTakeAdapter) adapter).addAll(entity.getExpresslist());
        else ((HasTakeAdapter) adapter).addAll(entity.getExpresslist());
        // A bare FrameLayout is enough as the parent to inflate the row against; position 0 is the
        // row just added.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // The text comes back whole, prefix included, so the caller compares against prefix plus
        // label.
        return ((TextView) holder.itemView.findViewById(timeId)).getText().toString();
    }

    @SuppressWarnings("deprecation")
    private static String clock(Date when) {
        // No zero padding, so a time of 8 hours, 5 minutes and 3 seconds reads "8:5:3", the
        // literal expected in the month-edge case.
        return when.getHours() + ":" + when.getMinutes() + ":" + when.getSeconds();
    }

    @SuppressWarnings("deprecation")
    private static String fullDate(Date when) {
        // Adds 1900 to the year field and 1 to the zero-based month, again with no padding.
        return (when.getYear() + 1900) + "-" + (when.getMonth() + 1) + "-" + when.getDate() + " " + clock(when);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void labelsTodayYesterdayAndOlderDays() {
        // Each entry holds an adapter, the id of the time view in its row layout, and the prefix
        // its label starts with.
        Object[][] lists = {
                {new WaitTakeAdapter(RuntimeEnvironment.getApplication()), R.id.fragment_waittake_item_time, "投递时间 : "},
                {new HasTakeAdapter(RuntimeEnvironment.getApplication()), R.id.fragment_hastake_item_time, "取件时间 : "}};
        for (Object[] list : lists) {
            RecyclerView.Adapter adapter = (RecyclerView.Adapter) list[0];
            int id = (Integer) list[1];
            String prefix = (String) list[2];
            Date now = new Date();
            assertEquals(prefix + "今天 " + clock(now), label(adapter, id, now));
            assertEquals(prefix + "昨天 " + clock(daysAgo(1)), label(adapter, id, daysAgo(1)));
            assertEquals(prefix + fullDate(daysAgo(2)), label(adapter, id, daysAgo(2)));
            // The same day of the month a month ago is neither today nor yesterday.
            Date monthAgo = new Date(now.getYear(), now.getMonth() - 1, now.getDate(), 8, 5, 3);
            // In January, month minus one is -1, which the lenient Date constructor turns into
            // December of the year before, so the case holds all year.
            assertEquals(prefix + fullDate(monthAgo), label(adapter, id, monthAgo));
            // The last day of the previous month is yesterday on the first of a month only.
            Date lastOfMonth = new Date(now.getYear(), now.getMonth(), 0, 8, 5, 3);
            // Day 0 normalises to the last day of the previous month, which is yesterday only when
            // today is the 1st; the expected clock is then the fixed 8:5:3.
            assertEquals(prefix + (now.getDate() == 1 ? "昨天 8:5:3" : fullDate(lastOfMonth)), label(adapter, id, lastOfMonth));
        }
    }

    @Test
    public void aListHandedInAgainKeepsItsRows() {
        // A mutable copy, so an adapter that appended to or cleared the list it was given would
        // show in the size check below.
        List<WaitTakeEntity.ExpresslistBean> rows = new ArrayList<>(List.of(new WaitTakeEntity.ExpresslistBean()));
        WaitTakeAdapter waiting = new WaitTakeAdapter(RuntimeEnvironment.getApplication());
        HasTakeAdapter picked = new HasTakeAdapter(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            waiting.addAll(rows);
            picked.addAll(rows);
        }
        // The caller's list keeps its one element, and each adapter holds one row after two addAll
        // calls, not two.
        assertEquals(1, rows.size());
        assertEquals(1, waiting.getItemCount());
        assertEquals(1, picked.getItemCount());
    }
}
