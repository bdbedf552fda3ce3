/*
 * Robolectric tests for three screens used while logged in: booking a parking appointment, asking
 * for a car to be moved, and querying traffic violations. Each test fills or taps the screen's
 * views and reads the latest toast to see which check refused the input. Results are confirmed
 * through the requests the test API server recorded, or through the next activity started. Helpers
 * type on the plate keyboard popup, click through one main looper turn, and follow a query into
 * its detail screen.
 */
package com.pelsaria.citypark.ui.appoint;

import static com.pelsaria.citypark.TestHost.set;
import static com.pelsaria.citypark.TestHost.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.utils.keyboard.PlateKeyboardPopup;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointTest {

    @Before
    public void setUp() throws Exception {
        TestHost.startServers();
        TestHost.logIn(TestHost.MOBILE);
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void appointmentNeedsAParkThenADateAndTime() {
        // While the list is empty, the header sits at adapter position 0 and the footer at 1.
        // Submitting with nothing chosen is refused first for the missing park.
        AppointmentActivity screen = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        View footer = list.findViewHolderForAdapterPosition(1).itemView;
        footer.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择停车场", ShadowToast.getTextOfLatestToast());

        // Tapping the park selector fills the list with parks. The row at position 3 is tapped,
        // and the header must then show that park's name.
        header.findViewById(R.id.linSelectPark).performClick();
        TestHost.pass(100);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("2", text(header, R.id.tvParkName));
        // With a park chosen, the next refusal is for the missing appointment time.
        footer.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        footer.findViewById(R.id.linDate).performClick();
        // The date picker is shown on the next looper turn, tagged with the empty string.
        idle();
        DatePickerDialog date = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("");
        // The month argument is zero-based: 7 gives August, so the chosen date reads 2031-08-05.
        // The time picker that follows is tagged with that date.
        date.onDayOfMonthSelected(2031, 7, 5);
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
        ((DialogFragment) screen.getFragmentManager().findFragmentByTag("2031-08-05")).getDialog()
                .findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // The time part is matched as any two digits each, because the test confirms the time
        // picker without setting a time.
        assertTrue(text(footer, R.id.tvDate).matches("2031-08-05 \\d\\d:\\d\\d"));

        footer.findViewById(R.id.btnSubmit).performClick();
        // A complete booking is accepted and the screen closes.
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moveCarSendsAFullPlateTypedOnThePlateKeyboard() {
        MoveCarActivity screen = Robolectric.buildActivity(MoveCarActivity.class).setup().get();
        // Focusing the plate field opens the plate keyboard as a popup window.
        screen.findViewById(R.id.edCar).requestFocus();
        PlateKeyboardPopup keyboard = (PlateKeyboardPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keyboard.isShowing());
        // The keys give 京C24689, then delete drops the 9, leaving six characters. The plate is
        // refused as too short.
        type(keyboard, "京", "C", "2", "4", "6", "8", "9", "删除");
        screen.findViewById(R.id.btnSure).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());

        // Adding 0 makes the seven-character 京C24680, which is accepted and recorded by the
        // server.
        type(keyboard, "0");
        screen.findViewById(R.id.btnSure).performClick();
        TestHost.waitFor("the request", () -> "发送成功，请稍后".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[京C24680]", TestHost.api.moveCarRequests().toString());
    }

    @Test
    public void trafficQueryChecksItsFieldsShowsTheViolationsAndAValidatedCarQueriesItself() {
        QueryTermActivity screen = Robolectric.buildActivity(QueryTermActivity.class).setup().get();
        String[] toasts = {"请输入正确的车牌号", "请输入正确的车架号", "请输入正确的车辆识别号"};
        String[] input = {"京A1234", "EA123456", "LSVAB1234K0012345"};
        int[] fields = {R.id.mEtChaPai, R.id.mEtFaDongJi, R.id.mEtCheJia};
        set(screen, R.id.mEtChaPai, "京A12");
        for (int i = 0; i < 3; i++) {
            query(screen);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            set(screen, fields[i], input[i]);
        }
        // All three fields now pass the screen's checks, but the server refuses 京A1234 because it
        // does not match the engine and frame numbers given.
        query(screen);
        TestHost.waitFor("the refusal", () -> "车牌号、发动机号或车架号不符".equals(ShadowToast.getTextOfLatestToast()));

        set(screen, R.id.mEtChaPai, "京A12345");
        query(screen);
        TrafficDetailActivity detail = detailOf(screen);
        // The detail screen shows totals for two violations, the first listed in linPeccancy.
        assertEquals("违章 2 次，罚款 200 元，扣 5 分", text(detail, R.id.tvTotal));
        TextView first = (TextView) ((ViewGroup) detail.findViewById(R.id.linPeccancy)).getChildAt(0);
        assertTrue(first.getText().toString().contains("机动车违反禁止标线指示"));

        // Started with a car: a validated one queries itself, another waits for input.
        List<Car> cars = ApiClient.getUserService().getUserInfo().blockingFirst().getData().getCar();
        // cars.get(1) leaves the plate field empty and starts nothing within 600 ms. cars.get(0)
        // reaches the detail screen for 京A12345.
        QueryTermActivity waiting = withCar(cars.get(1));
        TestHost.pass(600);
        assertEquals("", text(waiting, R.id.mEtChaPai));
        assertNull(shadowOf(waiting).peekNextStartedActivity());
        detailOf(withCar(cars.get(0)));
    }

    private static QueryTermActivity withCar(Car car) {
        // The car reaches the query screen as the "carInfo" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryTermActivity.class).putExtra("carInfo", car);
        return Robolectric.buildActivity(QueryTermActivity.class, intent).setup().get();
    }

    private static TrafficDetailActivity detailOf(QueryTermActivity screen) {
        // The detail screen is started only after the server answers, so the test waits on the
        // started intent before following it.
        TestHost.waitFor("the violations", () -> shadowOf(screen).peekNextStartedActivity() != null);
        TrafficDetailActivity detail = TestHost.follow(TrafficDetailActivity.class);
        assertEquals("京A12345", text(detail, R.id.tvPlate));
        return detail;
    }

    /** Presses the keys with these labels; a key not on the keyboard shown is on the other one (key -2). */
    private static void type(PlateKeyboardPopup popup, String... labels) {
        // Keys are matched by their label text, and the first match is pressed with its first code
        // and the full code array.
        for (String label : labels) {
            Keyboard.Key key = ((KeyboardView) popup.getContentView()).getKeyboard().getKeys().stream()
                    .filter(k -> label.equals(String.valueOf(k.label))).findFirst().orElse(null);
            // Code -2 switches to the other keyboard, and the recursive call then looks the label
            // up again on the keyboard now shown.
            if (key == null) {
                popup.onKey(-2, null);
                type(popup, label);
            } else {
                popup.onKey(key.codes[0], key.codes);
            }
        }
    }

    /** ButterKnife takes one click per main looper turn. */
    private static void query(Activity screen) {
        screen.findViewById(R.id.btnQuery).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task that is due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }


}
