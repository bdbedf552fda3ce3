/*
 * Robolectric tests for the 'mine' screens of the logged-in test user: profile, settings with
 * cache clearing and logout, and password and phone changes. They also cover feedback, help pages,
 * and the car list with its default, delete, validate, paging, add and edit actions. Tests edit
 * the test API server's user record through TestHost.api to set up a case, and read it back to
 * check what a screen sent. Screens started for result are followed with TestHost.follow, and
 * their result code is handed back with receiveResult. Dialogs are confirmed through their
 * positive button.
 */
package com.pelsaria.citypark.ui.mine;

import static com.pelsaria.citypark.TestHost.set;
import static com.pelsaria.citypark.TestHost.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.ui.login.LoginActivity;
import com.pelsaria.citypark.ui.mine.car.CarAddActivity;
import com.pelsaria.citypark.ui.mine.car.CarListActivity;
import com.pelsaria.citypark.ui.mine.car.CarValidateActivity;
import com.pelsaria.citypark.utils.data.UserCarStore;

import citypark.server.ParkingApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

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
    public void mineShowsTheServersProfileAndDefaultCarAndRoutesToCarsAndSettings() {
        // The server's record is edited before the screen is built: a new nickname, and the
        // default moved from the first car to the second.
        ParkingApiServer.User user = TestHost.api.user(TestHost.MOBILE);
        user.nickname = "李女士";
        user.car.get(0).is_default = 0;
        user.car.get(1).is_default = 1;
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestHost.waitFor("the profile", () -> "李女士".equals(text(mine, R.id.tvUserName)));
        // The profile shows the new default car, the second one, and its details.
        assertEquals("京B67890", text(mine, R.id.tvCarNumber));
        assertEquals("绿牌", text(mine, R.id.tvCarPai));
        assertEquals("未认证", text(mine, R.id.tvVerifyType));
        opens(mine, R.id.btnMoreCarInfo, CarListActivity.class);
        opens(mine, R.id.tvSetting, SettingActivity.class);

        // This user has no cars, so the car button opens the add screen instead of the list.
        TestHost.logIn("13900000002");
        MineActivity noCar = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestHost.waitFor("no car", () -> noCar.findViewById(R.id.tvCarNone).getVisibility() == View.VISIBLE);
        opens(noCar, R.id.btnMoreCarInfo, CarAddActivity.class);
    }

    @Test
    public void settingsClearTheCacheAndLogOutToTheLoginScreen() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine, R.id.tvSetting);
        // The intent is peeked rather than taken, so it can be passed back to receiveResult once
        // settings finishes.
        Intent intent = shadowOf(mine).peekNextStartedActivityForResult().intent;
        SettingActivity settings = TestHost.follow(SettingActivity.class);
        // A file placed in the cache directory must be gone after clearing, and the size text must
        // fall to 0.0KB.
        File junk = new File(settings.getCacheDir(), "junk");
        assertTrue(junk.createNewFile());
        click(settings, R.id.linCache);
        confirm();
        TestHost.waitFor("the cache cleared", () -> "0.0KB".equals(text(settings, R.id.tvCache)));
        assertFalse(junk.exists());

        click(settings, R.id.btnLogout);
        confirm();
        TestHost.waitFor("the logout", settings::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserCarStore.getUserInfo().getIsLogin());
        // Mine gets settings' result code by hand, and on it opens the login screen and finishes.
        shadowOf(mine).receiveResult(intent, shadowOf(settings).getResultCode(), null);
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void passwordChecksComeInOrderAndAGoodOneIsStored() {
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Pairs of new and confirm values. An empty new or empty confirm is refused first. A
        // five-character or thirteen-character value in either field is refused for length. So six
        // (abc123) and twelve (abcdef123456) are the accepted bounds. Two valid but different
        // values are refused last.
        String[][] cases = {{"", ""}, {"abc123", ""}, {"abc12", "abc123"}, {"abc123", "abc12"},
                {"abcdef1234567", "abcdef123456"}, {"abcdef123456", "abcdef1234567"}, {"abc123", "abc124"}};
        String length = "请输入6-12位密码";
        String[] toasts = {"请输入新密码", "请再次输入新密码", length, length, length, length, "两次输入的密码不一致"};
        for (int i = 0; i < cases.length; i++) {
            set(screen, R.id.editNewPwd, cases[i][0]);
            set(screen, R.id.editConfirmPwd, cases[i][1]);
            click(screen, R.id.btnConfirm);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        set(screen, R.id.editNewPwd, "abcdef123456");
        set(screen, R.id.editConfirmPwd, "abcdef123456");
        click(screen, R.id.btnConfirm);
        TestHost.waitFor("the change", screen::isFinishing);
        // The server's record holds the new password once the screen closes.
        assertEquals("abcdef123456", TestHost.api.user(TestHost.MOBILE).password);
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumberAndFeedbackIsSent() {
        ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        assertEquals("当前手机号：13800000001", text(phone, R.id.tvCurrentPhone));
        set(phone, R.id.editPhone, "1390000000");
        assertFalse(phone.findViewById(R.id.tvGetCode).isEnabled());
        set(phone, R.id.editPhone, "13900000009");
        assertTrue(phone.findViewById(R.id.tvGetCode).isEnabled());
        click(phone, R.id.tvGetCode);
        set(phone, R.id.editPhone, "13900000009");
        assertFalse("no second code while the countdown runs", phone.findViewById(R.id.tvGetCode).isEnabled());
        TestHost.waitFor("the code", () -> TestHost.api.lastSmsCode("13900000009") != null);
        set(phone, R.id.editCode, TestHost.api.lastSmsCode("13900000009"));
        click(phone, R.id.btnConfirm);
        TestHost.waitFor("the change", phone::isFinishing);
        // Both the server's record and the locally stored user now carry the new number.
        assertEquals("13900000009", TestHost.api.user("13900000009").mobile);
        assertEquals("13900000009", UserCarStore.getUserInfo().getMobile());

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        set(feedback, R.id.editContent, "入口指示牌看不清");
        // The counter follows the text's length, eight characters here.
        assertEquals("已输入8字", text(feedback, R.id.tvCount));
        click(feedback, R.id.btnConfirm);
        TestHost.waitFor("the feedback", feedback::isFinishing);
        assertEquals("[入口指示牌看不清]", TestHost.api.feedbacks().toString());
    }

    @Test
    public void helpTopicsAndAboutOpenTheirPages() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The payment topic and the about entry both open HelpDetailActivity, each with its own
        // title and page content.
        click(help, R.id.tvPay);
        page(TestHost.follow(HelpDetailActivity.class), "支付说明", "帮助中心");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tvAbout);
        page(TestHost.follow(HelpDetailActivity.class), "关于我们", "客服电话");
    }

    @Test
    public void carListSetsTheDefaultDeletesAndValidates() {
        RecyclerView list = carList();
        // The list holds the user's two cars, and row 1 is not the default.
        assertEquals("设为默认", text(row(list, 1), R.id.tvSetDefault));
        row(list, 1).findViewById(R.id.tvSetDefault).performClick();
        // After setting row 1 as the default, row 0 loses the label and the server's second car is
        // marked default.
        TestHost.waitFor("the new default", () -> "默认车辆".equals(text(row(list, 1), R.id.tvSetDefault)));
        assertEquals("设为默认", text(row(list, 0), R.id.tvSetDefault));
        assertEquals(1, cars().get(1).is_default);

        // A long press asks to delete row 0, and confirming leaves one car both in the list and on
        // the server.
        row(list, 0).performLongClick();
        confirm();
        TestHost.waitFor("the deletion", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, cars().size());

        // The list's context is the car list screen, which starts validation for result.
        Activity screen = (Activity) list.getContext();
        row(list, 0).findViewById(R.id.btnCatGoValidate).performClick();
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CarValidateActivity validate = TestHost.follow(CarValidateActivity.class);
        assertEquals("京B67890", text(validate, R.id.tvCarNumber));
        set(validate, R.id.etFaDongJi, "eb678901");
        set(validate, R.id.etCheJia, "LGBCD6789L0067890");
        click(validate, R.id.btnCommit);
        TestHost.waitFor("the validation", validate::isFinishing);
        assertEquals(1, cars().get(0).is_valid);
        // Once the server marks the car valid, the result handed back makes the list reload and
        // show the validated label.
        shadowOf(screen).receiveResult(intent, shadowOf(validate).getResultCode(), null);
        TestHost.waitFor("the reload", () -> "已认证".equals(text(row(list, 0), R.id.tvCarValid)));
    }

    @Test
    public void carListAsksAgainForAPageThatFailed() throws Exception {
        // Nine added cars plus the user's two make eleven. Page 1 holds ten, so page 2 holds one.
        for (int i = 0; i < 9; i++) {
            ApiClient.getCarService().addCar("京C1000" + i, 1, 1).blockingFirst();
        }
        CarListActivity screen = Robolectric.buildActivity(CarListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestHost.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        // Page 2 (one car) fails first (no server): pull-to-refresh comes back, and the end asks for page 2 again.
        int port = TestHost.api.port();
        TestHost.api.stop();
        // Scrolling to the last row asks for page 2, which fails while the server is down.
        list.scrollToPosition(9);
        TestHost.waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(screen.findViewById(R.id.swipeRefreshLayout).isEnabled());
        TestHost.api.start(port);
        // Scrolling up and then back down to the end asks for page 2 again, which now loads the
        // eleventh car.
        list.scrollBy(0, -10000);
        TestHost.pass(100);
        list.scrollBy(0, 10000);
        TestHost.waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void addingACarTakesSevenCharactersAndEditingFive() {
        RecyclerView list = carList();
        // tvRight on the car list opens the add screen.
        click((Activity) list.getContext(), R.id.tvRight);
        CarAddActivity add = TestHost.follow(CarAddActivity.class);
        assertEquals("添加车辆", text(add, R.id.tvTitles));
        // Electric tab and green card are chosen, which the server stores as type 4 and power 2.
        click(add, R.id.tvTabElectric);
        click(add, R.id.tvGreenCard);
        // Six characters are refused when adding, and seven are accepted. The server stores the
        // plate with the letter upper-cased, as the third car.
        assertEquals("请输入正确的车牌号", plate(add, "京e1234"));
        plate(add, "京e12345");
        TestHost.waitFor("the new car", add::isFinishing);
        ParkingApiServer.Car car = cars().get(2);
        assertEquals("京E12345 4 2", car.prefix + car.number + " " + car.type + " " + car.power);

        // Editing row 0 opens the same screen with the edit title and the current plate.
        row(list, 0).findViewById(R.id.tvCarEdit).performClick();
        CarAddActivity edit = TestHost.follow(CarAddActivity.class);
        assertEquals("编辑车辆", text(edit, R.id.tvTitles));
        assertEquals("京A12345", text(edit, R.id.etPlateNO));
        // When editing, four characters are refused and five (京A123) are accepted. The car keeps
        // its type, power and default flag of 1.
        assertEquals("请输入正确的车牌号", plate(edit, "京A12"));
        plate(edit, "京A123");
        TestHost.waitFor("the edit", edit::isFinishing);
        car = cars().get(0);
        assertEquals("京A123 1 1 1", car.prefix + car.number + " " + car.type + " " + car.power + " " + car.is_default);
    }

    private static RecyclerView carList() {
        // The list is ready once both of the user's cars are in the adapter.
        RecyclerView list = Robolectric.buildActivity(CarListActivity.class).setup().get().findViewById(R.id.recyclerView);
        TestHost.waitFor("the cars", () -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    private static List<ParkingApiServer.Car> cars() {
        // The server's live car list for the test user, read at each call.
        return TestHost.api.user(TestHost.MOBILE).car;
    }

    private static View row(RecyclerView list, int position) {
        // Works only for positions that are laid out, and returns the holder's row view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Enters the plate and taps sure; returns the toast shown at once. */
    private static String plate(Activity screen, String plate) {
        // Resetting first means a toast that does not appear reads as null rather than an older
        // one.
        ShadowToast.reset();
        set(screen, R.id.etPlateNO, plate);
        click(screen, R.id.btnSure);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void page(HelpDetailActivity detail, String title, String content) {
        assertEquals(title, text(detail, R.id.tvTitle));
        WebView web = detail.findViewById(R.id.webView);
        // The page body arrives through loadDataWithBaseURL, so the wait is on that data being
        // set.
        TestHost.waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(content));
    }

    private static void opens(Activity screen, int id, Class<?> next) {
        click(screen, id);
        // Takes the next started activity's intent, so a second call sees the one after it.
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Always the latest dialog, so each call confirms the one that the click just before it
     * opened.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** ButterKnife takes one click per main looper turn. */
    private static void click(Activity screen, int id) {
        // Delegates to TestHost.click, which turns the main looper for the click.
        TestHost.click(screen.findViewById(id));
    }


}
