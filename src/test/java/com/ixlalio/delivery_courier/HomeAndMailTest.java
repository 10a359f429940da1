/*
 * Drives MainActivity through the helpers of JobTest, checking both the screens and the test
 * server's stored data. scan grants the camera permission, types the decoded text into the capture
 * activity's form and hands its result back to main. addParcel runs AddDeliveryActivity: lookup,
 * company pick, phone and confirm. handOver chains a merchant scan, several addParcel calls and
 * the confirm button, then waits for the success toast. parcel reads a stored parcel back from
 * server.data under its lock. Tracking numbers come from a static serial, so each test works on
 * parcels of its own.
 */
package com.ixlalio.delivery_courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonObject;
import com.ixlalio.delivery_courier.api.HttpApi;
import com.ixlalio.delivery_courier.entity.SimpleOrderEntity;
import com.ixlalio.delivery_courier.fragment.HasTakeFragment;
import com.ixlalio.delivery_courier.fragment.WaitTakeFragment;
import com.ixlalio.delivery_courier.mactivity.AddDeliveryActivity;
import com.ixlalio.delivery_courier.mactivity.MainActivity;
import com.mining.zxing.activity.MipcaActivityCapture;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scanning a merchant, adding parcels, handing them over, and the two mail lists. */
public class HomeAndMailTest extends JobTest {
    /**
     * Recipient phone for every parcel added; confirmingHandsTheBatchOver checks it comes back as
     * each parcel's eatel.
     */
    private static final String PHONE = "13912345678";
    /**
     * Seeded from the clock so numbers differ between runs; the modulo keeps it below eight
     * digits, so %011d always yields exactly eleven.
     */
    private static long serial = System.currentTimeMillis() % 100000000L;

    /** A tracking number no other test uses, of the company whose pattern starts with that digit. */
    private static String number(char first) {
        // One leading digit plus eleven, e.g. serial 12345677 with '7' gives "700012345678" after
        // the pre-increment.
        return first + String.format("%011d", ++serial);
    }

    private void scan(MainActivity main, String decoded) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.fragment_home_scan).performClick();
        MipcaActivityCapture scanner = follow(main, MipcaActivityCapture.class);
        // Relies on the capture screen's first content child being a form whose child 0 is the
        // text field and child 1 the submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(decoded);
        form.getChildAt(1).performClick();
        // Delivers the scanner's result code and intent to main, then runs the looper once so main
        // handles it.
        returnResult(main, scanner);
    }

    /** Looks the number up, picks the company, gives the phone and confirms. */
    private AddDeliveryActivity addParcel(MainActivity main, String number, String company, String phone) {
        main.findViewById(R.id.fragment_home_addDelivery).performClick();
        AddDeliveryActivity add = follow(main, AddDeliveryActivity.class);
        ((EditText) add.findViewById(R.id.adddelivery_num)).setText(number);
        add.findViewById(R.id.adddelivery_search).performClick();
        ListView companies = (ListView) add.findViewById(R.id.adddelivery_lv);
        // The company list fills only once the lookup reply arrives, so nothing can be picked
        // before this.
        waitFor(() -> companies.getAdapter().getCount() > 0);
        // Every entry whose shipper name matches is clicked, not just the first.
        for (int i = 0; i < companies.getAdapter().getCount(); i++) {
            if (((SimpleOrderEntity.KdgsBeanBean.ShippersBean) companies.getAdapter().getItem(i)).getShipperName().equals(company))
                companies.performItemClick(null, i, i);
        }
        ((EditText) add.findViewById(R.id.adddelivery_phone)).setText(phone);
        add.findViewById(R.id.adddelivery_sure).performClick();
        // Only an accepted parcel finishes the screen, and only then is its result handed to main;
        // a refused one stays open, and callers check isFinishing on the returned activity.
        if (add.isFinishing()) returnResult(main, add);
        return add;
    }

    private static int rowCount(MainActivity main) {
        // Counts adapter items, not laid-out children, so rows still waiting for layout are
        // counted too.
        return ((RecyclerView) main.findViewById(R.id.fragment_home_rv)).getAdapter().getItemCount();
    }

    private static JsonObject parcel(String number) {
        // Locks server.data while walking the parcels array; returns null when no stored parcel
        // has that enumo.
        synchronized (server.data) {
            for (var parcel : server.data.getAsJsonArray("parcels")) {
                if (parcel.getAsJsonObject().get("enumo").getAsString().equals(number)) return parcel.getAsJsonObject();
            }
        }
        return null;
    }

    private void handOver(MainActivity main, String... numbers) {
        // Merchant 3 is the mid that confirmingHandsTheBatchOver then expects on each handed-over
        // parcel.
        scan(main, "{\"mid\":3}");
        waitFor(() -> main.findViewById(R.id.fragment_home_storelayout).getVisibility() == View.VISIBLE);
        // Numbers starting with 7 go to one company and all others to the second, matching how
        // number(char) is called in these tests.
        for (String number : numbers) addParcel(main, number, number.startsWith("7") ? "中通快递" : "申通快递", PHONE);
        main.findViewById(R.id.fragment_home_sureDelivery).performClick();
        // The toast carries the batch size, e.g. two numbers wait for "成功提交2件".
        waitFor(() -> ("成功提交" + numbers.length + "件").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanningAMerchantShowsItsCard() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        scan(main, "{\"mid\":2}");
        waitFor(() -> main.findViewById(R.id.fragment_home_storelayout).getVisibility() == View.VISIBLE);
        assertEquals("代收点 : 阳光水果店", text(main.getWindow().getDecorView(), R.id.fragment_home_takePoint));
        assertEquals("商家电话 : 15800000012", text(main.getWindow().getDecorView(), R.id.fragment_home_phone));
        assertEquals("地址 : 上海市浦东新区世纪大道2号", text(main.getWindow().getDecorView(), R.id.fragment_home_address));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_home_scanprompt).getVisibility());

        // An empty decode is rejected with a toast instead of changing the merchant card.
        scan(main, "");
        assertEquals("订单号有误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parcelsAddedByHandBecomeOneRowEach() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        String zto = number('7');
        // An EMS-shaped number: two letters, nine digits from the shared serial, then CN.
        String ems = "EA" + String.format("%09d", ++serial) + "CN";
        addParcel(main, zto, "中通快递", PHONE);
        addParcel(main, ems, "EMS", PHONE);
        // Adding the same number a second time leaves the count at two, as asserted below.
        addParcel(main, zto, "中通快递", PHONE);
        assertEquals(2, rowCount(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_home_sureDelivery).getVisibility());
        // Confirming before any merchant was scanned only shows a toast, and both rows stay.
        main.findViewById(R.id.fragment_home_sureDelivery).performClick();
        assertEquals("请先扫描代收点的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rowCount(main));

        // The phone is refused, so the screen stays open and no row is added.
        AddDeliveryActivity refused = addParcel(main, number('3'), "申通快递", "12345678901");
        assertFalse(refused.isFinishing());
        assertEquals("请输入正确的收件人手机号", ShadowToast.getTextOfLatestToast());
        ListView companies = (ListView) refused.findViewById(R.id.adddelivery_lv);
        // Waits until the first company row of the refused screen has its icon drawable.
        waitFor(() -> ((ImageView) companies.getChildAt(0).findViewById(R.id.adddelivery_item_icon)).getDrawable() != null);

        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_home_rv);
        // Waits for layout so that rows() reads real children, in the order they were added.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of(zto, ems), rows(list, R.id.sendlist_item_order));
        // The delete button sits under the swipe layout, so the row is opened first and then its
        // delete is clicked.
        View row = list.getChildAt(0);
        ((SwipeLayout) row.findViewById(R.id.sendlist_item_swipe)).open();
        row.findViewById(R.id.sendlist_item_delete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of(ems), rows(list, R.id.sendlist_item_order));
        // Once deleted, the same number can be added again, bringing the count back to two.
        addParcel(main, zto, "中通快递", PHONE);
        assertEquals(2, rowCount(main));
    }

    @Test
    public void confirmingHandsTheBatchOver() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        String zto = number('7');
        String sto = number('3');
        // Both numbers go to one merchant in one batch.
        handOver(main, zto, sto);
        for (String number : new String[]{zto, sto}) {
            JsonObject parcel = parcel(number);
            assertEquals(1, parcel.get("cid").getAsInt());
            assertEquals(3, parcel.get("mid").getAsInt());
            assertEquals(1, parcel.get("eflag").getAsInt());
            assertEquals(PHONE, parcel.get("eatel").getAsString());
        }
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fragment_home_storelayout).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fragment_home_sureDelivery).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_home_scanprompt).getVisibility());
        assertEquals(0, rowCount(main));
        // After a hand-over the home screen resets while the activity_main_circle indicator turns
        // visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_circle).getVisibility());

        // The reply to a batch sent just before the app is closed finds no screen to reset.
        String late = number('7');
        scan(main, "{\"mid\":3}");
        addParcel(main, late, "中通快递", PHONE);
        main.findViewById(R.id.fragment_home_sureDelivery).performClick();
        // The activity is destroyed before the reply arrives; the wait below only checks that the
        // server stored the parcel.
        close(main);
        waitFor(() -> parcel(late) != null);
        // Runs the looper on so the late reply is handled after destroy; the test passes as long
        // as nothing throws.
        settle();
    }

    @Test
    public void waitingListShowsTodaysHandOverOnRefresh() {
        // Courier 2's seeded waiting list is expected to contain 700000000005, which proves the
        // list loaded before the hand-over.
        MainActivity main = openAs(2, "13800000002", "123456", 2);
        main.findViewById(R.id.activity_main_mailrb).performClick();
        waitFor(() -> fragment(main, WaitTakeFragment.class) != null);
        WaitTakeFragment waiting = fragment(main, WaitTakeFragment.class);
        RecyclerView list = (RecyclerView) waiting.getView().findViewById(R.id.fragment_waittake_rv);
        waitFor(() -> rows(list, R.id.fragment_waittake_item_order).contains("快递单号 : 700000000005"));

        main.findViewById(R.id.activity_main_homerb).performClick();
        String handed = number('7');
        handOver(main, handed);
        View dot = main.findViewById(R.id.fragment_mail_waitCircle);
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.activity_main_mailrb).performClick();
        // onRefresh is called directly, as a pull-to-refresh would, and must also stop the spinner
        // checked below.
        waiting.onRefresh();
        waitFor(() -> rows(list, R.id.fragment_waittake_item_order).contains("快递单号 : " + handed));
        int at = rows(list, R.id.fragment_waittake_item_order).indexOf("快递单号 : " + handed);
        // The row's index in the order column is used to read the time column of the same row.
        assertTrue(rows(list, R.id.fragment_waittake_item_time).get(at).startsWith("投递时间 : 今天 "));
        assertEquals(View.GONE, dot.getVisibility());
        assertFalse(((SwipeRefreshLayout) waiting.getView().findViewById(R.id.fragment_waittake_swipe)).isRefreshing());

        // A failed reload that answers after the app is closed shows nothing.
        String findExpress = HttpApi.findExpress;
        // HttpApi.findExpress is static and shared by every test in the JVM, so it is pointed at
        // an unserved path here and restored in the finally block.
        HttpApi.findExpress = server.url() + "missing";
        try {
            waiting.onRefresh();
            close(main);
            settle();
        } finally {
            HttpApi.findExpress = findExpress;
        }
    }

    @Test
    public void pickedUpListShowsThatCouriersParcelsOnly() {
        MainActivity main = openAs(1, "13800000001", "123456", 2);
        main.findViewById(R.id.activity_main_mailrb).performClick();
        waitFor(() -> fragment(main, HasTakeFragment.class) != null);
        ((ViewPager) main.findViewById(R.id.fragment_mail_vp)).setCurrentItem(1);
        RecyclerView list = (RecyclerView) fragment(main, HasTakeFragment.class).getView().findViewById(R.id.fragment_hastake_rv);
        waitFor(() -> list.getChildCount() == 2);
        // Only two rows, in that order, for courier 1.
        assertEquals(List.of("快递单号 : 800000000002", "快递单号 : 700000000001"), rows(list, R.id.fragment_hastake_item_order));
        assertEquals("收件人 : 13700000102", rows(list, R.id.fragment_hastake_item_officeContact).get(0));

        // Rebuilt as on rotation, the mail tab that is added anew shows its own pages.
        MainActivity again = recreate(main);
        again.findViewById(R.id.activity_main_mailrb).performClick();
        List<Fragment> tabs = again.getSupportFragmentManager().getFragments();
        // The last fragment in the rebuilt activity's manager is taken to be the mail tab just
        // added by the click.
        View mail = tabs.get(tabs.size() - 1).getView();
        // Passes once the new tab's pager holds its two pages.
        waitFor(() -> ((ViewPager) mail.findViewById(R.id.fragment_mail_vp)).getChildCount() == 2);
    }
}
