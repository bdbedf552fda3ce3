/*
 * Robolectric tests for the home screen, run against the servers TestHost starts before each test
 * and stops after it. Each test sets the login state and the location fix, then builds a fresh
 * MainActivity. It then reads the screen's views, or the intents and dialogs the screen produces.
 * Covered are the weather block chosen by the fix's district, the unpaid order list, the empty and
 * login cards, the double-back exit, and the update offer that downloads the package and starts
 * its install. Two helpers at the end build a home screen once its weather has arrived and read
 * the five weather fields in display order.
 */
package com.pelsaria.citypark.ui;

import static com.pelsaria.citypark.TestHost.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.entity.OrderInfo;
import com.pelsaria.citypark.ui.login.LoginActivity;
import com.pelsaria.citypark.ui.order.OrderDetailActivity;
import com.pelsaria.citypark.utils.data.UserCarStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * Every test runs on a screen 1000dp high. findViewHolderForAdapterPosition only finds holders for
 * rows that have been laid out, and the order row at position 2 is looked up that way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // The fix is given after the servers start: a latitude and longitude, then a city and a
        // district. The city is shown as the location, and the district is what selects the
        // weather.
        TestHost.startServers();
        TestHost.grantPermissions();
        TestHost.giveLocation(39.9087, 116.3975, "北京市", "东城区");
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void theDistrictOfTheFixPicksTheWeather() {
        // Logged out, so the home screen shows the login card and no order list. Only the weather
        // and the location are in play.
        UserCarStore.logout();
        MainActivity home = homeWithWeather();
        assertEquals("北京市", text(home, R.id.tvLocation));
        // The order is the order weather() reads the fields in: state, current temperature,
        // low-to-high range, then the count and the level.
        assertEquals(Arrays.asList("多云", "15℃", "6℃ - 17℃", "58", "良"), weather(home));
        // The icon background must have been built from the mipmap that matches the weather state
        // shown.
        assertEquals(R.mipmap.webther_duoyun, shadowOf(home.findViewById(R.id.ivIcon).getBackground()).getCreatedFromResId());

        // Same city, another district. A second screen built after this fix has to load that
        // district's weather, so its five fields differ from the first screen's.
        TestHost.giveLocation(39.96, 116.30, "北京市", "海淀区");
        MainActivity other = homeWithWeather();
        assertEquals(Arrays.asList("阴", "13℃", "4℃ - 15℃", "118", "轻度污染"), weather(other));
    }

    @Test
    public void noWeatherForTheTownOrNoDistrictLeavesTheWeatherBlank() {
        UserCarStore.logout();
        // With this town removed from the weather server, the first screen gets no weather.
        // Nothing arrives that could be waited on, so a fixed pass is given instead.
        TestHost.weather.dropTown("CHBJ000100");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        TestHost.pass(1500);
        assertEquals("北京市", text(home, R.id.tvLocation));
        assertEquals("", text(home, R.id.tvState));

        // An empty district leaves no district to look the weather up by. The city is still shown
        // as the location.
        TestHost.giveLocation(39.9087, 116.3975, "北京市", "");
        MainActivity other = Robolectric.setupActivity(MainActivity.class);
        TestHost.pass(1500);
        assertEquals("北京市", text(other, R.id.tvLocation));
        assertEquals("", text(other, R.id.tvState));
    }

    @Test
    public void loggedInListsTheUnpaidOrdersAndATapOpensOne() {
        TestHost.logIn(TestHost.MOBILE);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // getData is the adapter's own list, so the wait below sees rows as they arrive and ends
        // when all three unpaid orders are in.
        List<OrderInfo> orders = ((BaseQuickAdapter<OrderInfo, ?>) list.getAdapter()).getData();
        TestHost.waitFor("the orders", () -> orders.size() == 3);
        // A TreeSet sorts the ids, so the check does not depend on the order the server returns
        // them in.
        TreeSet<String> ids = new TreeSet<>();
        orders.forEach(order -> ids.add(order.getParkOrderId()));
        assertEquals("[PK2024100001, PK2024100002, PK2024100013]", ids.toString()); // the unpaid ones
        assertEquals(View.GONE, home.findViewById(R.id.cardEmpty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cardLogin).getVisibility());

        TestHost.pass(100);
        // Adapter position 0 is the header, so position 2 holds orders.get(1). The plate on that
        // row must match that order.
        View row = list.findViewHolderForAdapterPosition(2).itemView; // the second order, under the header
        assertEquals(orders.get(1).getMediaNo(), ((TextView) row.findViewById(R.id.tvCarNumber)).getText().toString());
        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped order travels to the detail screen as the Parcelable extra "orderInfo". Its
        // id must be that of the row that was tapped.
        assertEquals(orders.get(1).getParkOrderId(), ((OrderInfo) next.getParcelableExtra("orderInfo")).getParkOrderId());
    }

    @Test
    public void cardsForNoOrdersAndLoggedOutAndDoubleBackExits() {
        // This number is a user with no orders. The end of refreshing marks the end of the empty
        // order answer, after which the empty card must show.
        TestHost.logIn("13900000002");
        MainActivity fresh = Robolectric.setupActivity(MainActivity.class);
        SwipeRefreshLayout refresh = fresh.findViewById(R.id.swipeRefreshLayout);
        TestHost.waitFor("the empty answer", () -> !refresh.isRefreshing());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.cardEmpty).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.cardLogin).getVisibility());

        UserCarStore.logout();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.cardEmpty).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cardLogin).getVisibility());
        // Logged out, pull-to-refresh is disabled as well as the order list being replaced by the
        // login card.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).isEnabled());
        home.findViewById(R.id.cardLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the hint toast and leaves the screen open. The second
        // one finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The API server now offers version 2, which the home screen reports as a newer version.
        TestHost.api.publishVersion(2);
        // The host's part: an SD card, and FileDownloader's service bound as a phone binds it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Binding FileDownloader's service inside the test process lets the download run. Without
        // a mounted external storage state the app would have nowhere to save the file.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SeparateProcessService.class),
                Robolectric.setupService(SeparateProcessService.class).onBind(new Intent(app, SeparateProcessService.class)));
        UserCarStore.logout();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The offer comes after the version check returns, so the test waits for any dialog to
        // appear.
        TestHost.waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，请更新", offer.getContentView().getText().toString());

        offer.getActionButton(DialogAction.POSITIVE).performClick();
        // The install intent is started for result once the download ends. It is peeked here and
        // then taken by getNextStartedActivityForResult.
        TestHost.waitFor("the install", () -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent install = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the intent points at must be byte for byte the package the test server serves
        // from its resources.
        try (InputStream apk = getClass().getResourceAsStream("/citypark/server/files/cityPark.apk")) {
            assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
    }

    /**
     * The home screen is ready once the weather state text is non-empty, because that is filled
     * last from the weather answer.
     */
    private static MainActivity homeWithWeather() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        TestHost.waitFor("the weather", () -> text(home, R.id.tvState).length() > 0);
        return home;
    }

    /**
     * The five weather fields, in the order the tests' expected lists use.
     */
    private static List<String> weather(MainActivity home) {
        return Arrays.asList(text(home, R.id.tvState), text(home, R.id.tvTemp), text(home, R.id.tvLowAndHigh),
                text(home, R.id.tvCount), text(home, R.id.tvLevel));
    }

}
