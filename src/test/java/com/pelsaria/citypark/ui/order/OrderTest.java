/*
 * Drives the order screens end to end under Robolectric, against servers started before each test
 * and stopped after it, with the user logged in as TestHost.MOBILE. The list test checks paging: a
 * failed page can be asked again, and a short page stops further loading. The detail tests open
 * OrderDetailActivity with an OrderInfo row fetched straight from the order service, the way the
 * list hands one over. They then check the running time, payment by either way, the reload after a
 * stale amount, and how paid, part-paid and monthly orders are shown.
 */
package com.pelsaria.citypark.ui.order;

import static com.pelsaria.citypark.TestHost.text;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.entity.OrderInfo;
import com.pelsaria.citypark.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() throws Exception {
        // Servers go up before login, since logging in is itself a call to them.
        TestHost.startServers();
        TestHost.logIn(TestHost.MOBILE);
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void ordersComeByPagesARowOpensItsDetailAndAShortPageEndsLoading() throws Exception {
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // Ten rows is a full first page, which is why reaching row 9 asks for page 2.
        TestHost.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        // Page 2 fails first (no server): pull-to-refresh comes back, and the end asks for page 2 again.
        int port = TestHost.api.port();
        TestHost.api.stop();
        // Bringing the last of the ten rows on screen triggers load-more, which now has no server
        // to reach.
        list.scrollToPosition(9);
        TestHost.waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(orders.findViewById(R.id.swipeRefreshLayout).isEnabled());
        // Clearing the toast here means the assertNull at the end sees only toasts shown after
        // this point.
        ShadowToast.reset();
        TestHost.api.start(port);
        // Scrolling away from the end and back is what fires load-more again; the 100 ms pause
        // lets the list settle between the two scrolls.
        list.scrollBy(0, -10000);
        TestHost.pass(100);
        list.scrollBy(0, 10000);
        // Page 2 brings 3 rows, so 10 + 3 = 13, fewer than a page, which is what ends load-more.
        TestHost.waitFor("page 2 (3 rows)", () -> list.getAdapter().getItemCount() == 13);
        // Position 1 needs a bound view holder before it can be clicked, so the list goes back to
        // the top and settles first.
        list.scrollToPosition(0);
        TestHost.pass(100);
        // Newest first: the monthly 京B67890, then PK2024100001.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        OrderDetailActivity detail = TestHost.follow(OrderDetailActivity.class);
        TestHost.waitFor("the detail", () -> "京A12345".equals(text(detail, R.id.tvCraNumber)));

        // The short page ended load-more: reaching the end again asks nothing (no server now).
        TestHost.stopServers();
        // Position 12 is the last of the 13 rows, the point that would trigger load-more if it
        // were still on.
        list.scrollToPosition(12);
        TestHost.pass(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void unpaidOrderRunsItsTimePaysByAlipayOrWeChatAndReloadsAStaleAmount() {
        OrderDetailActivity detail = detail("PK2024100001");
        assertEquals("王府井地下停车场", text(detail, R.id.tvParkName));
        assertEquals("12元", text(detail, R.id.tvCost));
        // The parking time counts up while the screen is open, so the test waits for the value
        // rather than reading it once.
        TestHost.waitFor("the running time", () -> "01:35".equals(text(detail, R.id.tvParkTime)));

        detail.findViewById(R.id.btnPay).performClick();
        // The first payment goes through the default way, Alipay, whose answer here is a failure.
        TestHost.waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.radioWeChat).performClick();
        detail.findViewById(R.id.btnPay).performClick();
        TestHost.waitFor("the WeChat payment", () -> TestHost.api.payments().size() == 2);
        // Each entry reads order id, way and amount: 1 for Alipay and 2 for WeChat; the Alipay
        // entry is there even though its answer failed.
        assertEquals("[PK2024100001 1 12, PK2024100001 2 12]", TestHost.api.payments().toString());

        // The car came an hour earlier: the 12 read is stale, and the screen reloads what is due.
        TestHost.api.extendStay("PK2024100001", 60);
        // This payment still carries the 12 read before the stay grew, so the server refuses it
        // and the screen reloads.
        detail.findViewById(R.id.btnPay).performClick();
        TestHost.waitFor("the reload", () -> "18元".equals(text(detail, R.id.tvCost)));
        assertEquals("订单信息已过期，请刷新", ShadowToast.getTextOfLatestToast());
        // One hour more moves the time from 01:35 to 02:35 and the amount from 12 to 18.
        TestHost.waitFor("the new time", () -> "02:35".equals(text(detail, R.id.tvParkTime)));
        // WeChat stays selected, so the retry pays 18 with way 2.
        detail.findViewById(R.id.btnPay).performClick();
        TestHost.waitFor("the new amount paid", () -> TestHost.api.payments().contains("PK2024100001 2 18"));
    }

    @Test
    public void paidPartPaidAndMonthlyOrdersShowTheirStateAndTotal() {
        OrderDetailActivity paid = detail("PK2024090001");
        // A fully paid order hides the payment panel, shows its exit time, and keeps a fixed time
        // instead of a running one.
        assertEquals(View.GONE, paid.findViewById(R.id.linPay).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.linOutTime).getVisibility());
        assertEquals("02:20", text(paid, R.id.tvParkTime));
        assertEquals("18元", text(paid, R.id.tvCost));

        OrderDetailActivity part = detail("PK2024100002");
        assertEquals("15元", text(part, R.id.tvAlreadyPay));
        assertEquals("5元", text(part, R.id.tvYetPay));
        // The total is what was paid plus what is still due: 15 + 5 = 20.
        assertEquals("20元", text(part, R.id.tvCost));
        assertEquals(View.VISIBLE, part.findViewById(R.id.btnPay).getVisibility());

        OrderDetailActivity monthly = detail("PK2024100013");
        // A monthly order shows a label in place of a price, a zero time and no pay button.
        assertEquals("月租车", text(monthly, R.id.tvCost));
        assertEquals("00:00", text(monthly, R.id.tvParkTime));
        assertEquals(View.GONE, monthly.findViewById(R.id.btnPay).getVisibility());
    }

    /** Opens the order's detail with the row the order list holds, as the list does. */
    private static OrderDetailActivity detail(String parkOrderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // Page 1 with 20 rows holds every order the list test counts (13), so any order it names
        // is found here; an id with no match leaves the intent without the extra.
        for (OrderInfo o : ApiClient.getOrderService().getOrderList(0, 1, 20).blockingFirst().getData().getList()) {
            if (o.getParkOrderId().equals(parkOrderId)) {
                intent.putExtra("orderInfo", o);
            }
        }
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The plate number is filled once the screen has bound its order, so a non-empty plate
        // means the detail is ready to read.
        TestHost.waitFor("the order", () -> text(detail, R.id.tvCraNumber).length() > 0);
        return detail;
    }

}
