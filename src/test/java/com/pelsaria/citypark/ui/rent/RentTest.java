/*
 * Tests renting a parking space under Robolectric against local servers, with permissions, a
 * Beijing location and a logged-in user. The rent map's markers lead to RentDetailActivity, whose
 * form is filled through the plate dialog and the two date pickers and then submitted. The order
 * list is paged, and its rows can be cancelled or paid. Applications are read back from the server
 * by the user's mobile number. Setting the "citypark.api.url" system property to a closed port is
 * how the tests make the app's later calls fail, and setting it back to the server's URL restores
 * them.
 */
package com.pelsaria.citypark.ui.rent;

import static com.pelsaria.citypark.TestHost.waitFor;
import static com.pelsaria.citypark.TestHost.click;
import static com.pelsaria.citypark.ui.park.ParkTest.map;
import static com.pelsaria.citypark.ui.park.ParkTest.marker;
import static com.pelsaria.citypark.ui.park.ParkTest.openMap;
import static com.pelsaria.citypark.ui.park.ParkTest.parkIds;
import static com.pelsaria.citypark.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import citypark.server.ParkingApiServer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.entity.RentApply;
import com.pelsaria.citypark.network.ApiClient;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RentTest {

    /**
     * Port 1 on the loopback address has nothing listening, so every request sent there fails
     * quickly.
     */
    private static final String UNREACHABLE = "http://127.0.0.1:1/v1/";

    @Before
    public void setUp() throws Exception {
        TestHost.startServers();
        TestHost.grantPermissions();
        TestHost.giveLocation(39.9087, 116.3975, "北京市", "东城区");
        TestHost.logIn(TestHost.MOBILE);
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void rentMapShowsRentableParksAndOpensTheirDetail() {
        RentMapActivity screen = openMap(RentMapActivity.class);
        AMap map = map(screen);
        // Only parks 1 and 3 can be rented, so the rent map shows just these two of the four
        // parks.
        assertEquals("[1, 3]", parkIds(map).toString());
        map.performMarkerClick(marker(map, 3));
        assertEquals("西单商场停车场", text(screen, R.id.tvParkName));
        assertEquals("2.0km", text(screen, R.id.tvDistance));

        click(screen.findViewById(R.id.linNav));
        RentDetailActivity detail = TestHost.follow(RentDetailActivity.class);
        assertEquals("西单商场停车场", text(detail, R.id.tvTitles));
        waitFor("the rent park", () -> text(detail, R.id.tvParkPrice).equals("10元/天"));
        // the list button opens the rent orders: rentOrdersPageCancelAndPay
    }

    @Test
    public void rentDetailSubmitsTheApplication() {
        RentDetailActivity detail = openDetail();
        assertEquals("北京市东城区王府井大街255号", text(detail, R.id.tvParkDir));
        // Spaces are shown as free over total for the park.
        assertEquals("剩余 6 / 共 40 个车位", text(detail, R.id.tvParkSpace));
        ((EditText) detail.findViewById(R.id.etName)).setText("王五");
        // The phone is never typed in this test, yet the submit succeeds, so the form already
        // holds one.
        choosePlate(detail, 0);
        assertEquals("京A12345", text(detail, R.id.etPlatNO));
        // Tapping the start time opens the start picker; confirming a start then opens the end
        // picker, tagged TAG_END_DATE.
        click(detail.findViewById(R.id.tvStartTime));
        pick(detail, "TAG_START_DATE", 2);
        pick(detail, "TAG_END_DATE", 4);
        // Both end days count: days 2 to 4 from today are 3 days, and 3 × 12.5 = 37.5.
        assertEquals("￥37.5", text(detail, R.id.tvCost));

        click(detail.findViewById(R.id.btnSubscribe));
        waitFor("the application", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit closes the screen.
        assertTrue(detail.isFinishing());
        // The user already has 3 applications, so this one makes 4.
        assertEquals(4, applies().size());
        ParkingApiServer.RentApply apply = applies().get(0);
        // The newest application comes first, with status 1 after submitting.
        assertEquals("王府井地下停车场 京A12345 37.5 1", apply.park_name + " " + apply.plate_number + " " + apply.price + " " + apply.status);
        // The start is sent as the start of the chosen day in the device's time zone, in epoch
        // seconds.
        assertEquals(LocalDate.now().plusDays(2).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), apply.start_time);
    }

    @Test
    public void rentDetailRefusesEmptyFieldsAndCountsBothEndDays() {
        RentDetailActivity detail = openDetail();
        EditText phone = detail.findViewById(R.id.etPhone);
        // The form is checked field by field in this order (name, phone, plate, start, end), and
        // each refusal names the first empty one.
        submitRefused(detail, "姓名不能为空");
        ((EditText) detail.findViewById(R.id.etName)).setText("王五");
        // A phone made only of a space counts as empty.
        phone.setText(" ");
        submitRefused(detail, "联系电话不能为空");
        phone.setText("13900000002");
        submitRefused(detail, "预留车牌号不能为空");
        choosePlate(detail, 1);
        submitRefused(detail, "租用开始时间不能为空");
        click(detail.findViewById(R.id.tvStartTime));
        pick(detail, "TAG_START_DATE", 3);
        pick(detail, "TAG_END_DATE", 4);
        // a new start drops the earlier end
        click(detail.findViewById(R.id.tvStartTime));
        pick(detail, "TAG_START_DATE", 5);
        // Cancelling the end picker after the new start leaves no end date at all.
        click(picker(detail, "TAG_END_DATE").getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_cancel));
        submitRefused(detail, "租用结束时间不能为空");
        // None of the refused submits reached the server: the count is still 3.
        assertEquals(3, applies().size());

        // start and end on the same day: one day charged
        click(detail.findViewById(R.id.tvStartTime));
        pick(detail, "TAG_START_DATE", 3);
        pick(detail, "TAG_END_DATE", 3);
        // Start and end on the same day count as one day at 12.5.
        assertEquals("￥12.5", text(detail, R.id.tvCost));
    }

    @Test
    public void rentDetailLeftEarlyOrWithoutItsParkDetail() {
        RentMapActivity screen = openMap(RentMapActivity.class);
        map(screen).performMarkerClick(marker(map(screen), 1));
        click(screen.findViewById(R.id.linNav));
        // The intent is taken off the queue so the same intent can start two detail screens in
        // turn.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // left before the park detail comes (the stand-in answers one call at a time)
        synchronized (TestHost.api) {
            // The server is held locked while the screen goes from setup to destroy, so the park
            // detail request can only be answered after the screen is gone.
            Robolectric.buildActivity(RentDetailActivity.class, intent).setup().pause().stop().destroy();
        }
        // The half second lets that late answer arrive; the test passes if nothing goes wrong when
        // it does.
        TestHost.pass(500);

        // the park detail cannot be had: the days cost the rent price the map gave
        System.setProperty("citypark.api.url", UNREACHABLE);
        // The same intent carries the park as the map gave it, so the screen still has park 1's
        // rent price of 12.5 a day.
        RentDetailActivity detail = Robolectric.buildActivity(RentDetailActivity.class, intent).setup().get();
        click(detail.findViewById(R.id.tvStartTime));
        pick(detail, "TAG_START_DATE", 2);
        pick(detail, "TAG_END_DATE", 4);
        // 3 days × 12.5 = 37.5, the same as when the park detail does arrive.
        assertEquals("￥37.5", text(detail, R.id.tvCost));
    }

    @Test
    public void rentOrdersPageCancelAndPay() throws Exception {
        // Twenty days ahead keeps these applications clear of today; start + 86399 ends one second
        // before the next day, making a one-day rent.
        long start = LocalDate.now().plusDays(20).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (int i = 0; i < 8; i++) {
            // Eight more on top of the user's 3 make 11, so the list needs two pages of 10.
            ApiClient.getRentService().submitRent(3, "李四", "13900000002", "京A12345", start, start + 86399, "10").blockingFirst();
        }
        click(openMap(RentMapActivity.class).findViewById(R.id.tvList));
        RentOrderListActivity screen = TestHost.follow(RentOrderListActivity.class);
        waitFor("page 1", () -> rows(screen).size() == 10);
        // while the server cannot be had, a pull and then page 2 fail, and both can be tried again
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        System.setProperty("citypark.api.url", UNREACHABLE);
        // Toasts are counted rather than read, since the pull and page 2 can fail with the same
        // text.
        int toasts = ShadowToast.shownToastCount();
        pull(swipe);
        waitFor("the failed pull", () -> ShadowToast.shownToastCount() == toasts + 1);
        // Bringing row 9, the last of page 1, on screen fires load-more against the closed port.
        row(screen, 9);
        waitFor("the failed page 2", () -> ShadowToast.shownToastCount() == toasts + 2);
        // After both failures pull-to-refresh is on again, so either can be tried again.
        assertTrue(swipe.isEnabled());
        System.setProperty("citypark.api.url", TestHost.api.url());

        // Rows are newest first; row 9 is application 22 and row 10 is application 21.
        assertEquals(22, rows(screen).get(9).getRent_apply_id());
        click(row(screen, 9).findViewById(R.id.btnCancel));
        waitFor("the cancel", () -> text(row(screen, 9), R.id.tvStatus).equals("已取消"));
        // the cancelled row, drawn again, asks for page 2 again
        waitFor("page 2", () -> rows(screen).size() == 11);
        // The server stores the cancel as status 4 on the same application.
        assertEquals(4, applies().get(9).status);

        assertEquals(21, rows(screen).get(10).getRent_apply_id());
        assertEquals("待支付", text(row(screen, 10), R.id.tvStatus));
        for (int way = 1; way <= 2; way++) {
            click(row(screen, 10).findViewById(R.id.btnPay));
            // Each pay tap opens a dialog whose two items are the payment ways.
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("[支付宝, 微信]", dialog.getItems().toString());
            click(dialog.getRecyclerView().findViewHolderForAdapterPosition(way - 1).itemView);
            // A payment is logged as "RA" plus the application id, the way (1 or 2) and the
            // amount.
            String payment = "RA21 " + way + " 37.5";
            waitFor(payment, () -> TestHost.api.payments().contains(payment));
        }
        // the served SDKs answer not paid: Alipay's 5000 is told, WeChat's request is refused
        waitFor("the Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Neither payment went through, so the application keeps status 2.
        assertEquals(2, applies().get(10).status);
    }

    /** The user pulls the list down and lets go; the spinner's animation, which does not run here, then tells the screen. */
    private static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        swipe.setRefreshing(true);
        // "mListener" is a private field of the support library's SwipeRefreshLayout; if it were
        // missing, the lookup would throw the declared ReflectiveOperationException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static List<ParkingApiServer.RentApply> applies() {
        // The server's applications for the logged-in number, newest first, as the index-0 check
        // after a submit relies on.
        return TestHost.api.rentApplies(TestHost.MOBILE);
    }

    private static RentDetailActivity openDetail() {
        RentMapActivity screen = openMap(RentMapActivity.class);
        map(screen).performMarkerClick(marker(map(screen), 1));
        click(screen.findViewById(R.id.linNav));
        RentDetailActivity detail = TestHost.follow(RentDetailActivity.class);
        // Park 1 rents at 12.5 a day; once the price shows, the park detail has loaded and the
        // form can be filled.
        waitFor("the rent park", () -> text(detail, R.id.tvParkPrice).equals("12.5元/天"));
        return detail;
    }

    private static void choosePlate(RentDetailActivity detail, int which) {
        click(detail.findViewById(R.id.etPlatNO));
        // The plate dialog may show before the plates arrive, so the wait is for a showing dialog
        // that has items.
        waitFor("the plates", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog.isShowing() && ((MaterialDialog) dialog).getItems() != null;
        });
        MaterialDialog plates = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Both of the user's plates are offered, and `which` picks one by its position.
        assertEquals("[京A12345, 京B67890]", plates.getItems().toString());
        click(plates.getRecyclerView().findViewHolderForAdapterPosition(which).itemView);
    }

    private static DatePickerDialog picker(RentDetailActivity detail, String tag) {
        // Idling first lets the fragment transaction that shows the picker commit; until then the
        // lookup by tag gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return (DatePickerDialog) detail.getFragmentManager().findFragmentByTag(tag);
    }

    /** The user picks the day so many days from today and confirms. */
    private static void pick(RentDetailActivity detail, String tag, int daysFromToday) {
        DatePickerDialog picker = picker(detail, tag);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        // Calendar's month is 0-based, which is what the picker takes, so the date is passed on
        // unchanged.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    private static void submitRefused(RentDetailActivity detail, String message) {
        click(detail.findViewById(R.id.btnSubscribe));
        // Checking the toast right after the click works because the refusals come from the form
        // itself, without a server call.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static List<RentApply> rows(RentOrderListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // getData is the list the adapter draws, so its indexes are the row positions.
        return ((BaseQuickAdapter<RentApply, ?>) list.getAdapter()).getData();
    }

    private static View row(RentOrderListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Scrolling first creates the row's view holder; scrolling to the end of the loaded rows
        // can also fire load-more, which the paging test uses.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
