/*
 * Tests the parking map, list and detail screens under Robolectric against local servers, with
 * permissions granted and a fixed location in Beijing. Parks are read back from the AMap markers
 * on screen, each carrying its ParkInfo as the marker object. openMap, map, parkIds and marker are
 * public because the rent tests reuse them on RentMapActivity. Navigation is checked through the
 * next started activity intent: with the AMap package installed through the shadow package manager
 * the intent targets that app, and without it a Baidu route URL is opened.
 */
package com.pelsaria.citypark.ui.park;

import static com.pelsaria.citypark.TestHost.click;
import static com.pelsaria.citypark.TestHost.text;
import static com.pelsaria.citypark.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.entity.ParkInfo;
import com.pelsaria.citypark.ui.MainActivity;
import com.pelsaria.citypark.ui.rent.RentMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParkTest {

    /**
     * The part of an AMap navigation URI that names park 1 and its coordinates; both the map's and
     * the detail's navigate buttons must produce it.
     */
    private static final String AMAP_PARK_1 = "poiname=王府井地下停车场&lat=39.9097&lon=116.4109";
    private static final PackageInfo AMAP = new PackageInfo();

    static {
        // Only the package name is set, because installing this PackageInfo is what makes the
        // screens see the AMap app as present.
        AMAP.packageName = "com.autonavi.minimap";
    }

    @Before
    public void setUp() throws Exception {
        TestHost.startServers();
        TestHost.grantPermissions();
        // Every distance and route in these tests is measured from this location.
        TestHost.giveLocation(39.9087, 116.3975, "北京市", "东城区");
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void mapShowsNearbyParksAndTheTappedOnesPriceAndSpaces() {
        ParkMapActivity screen = openMap(ParkMapActivity.class);
        AMap map = map(screen);
        // The order is that of getMapScreenMarkers, not sorted by id, so the test also checks the
        // order in which markers were added.
        assertEquals("[2, 1, 4, 3]", parkIds(map).toString());

        map.performMarkerClick(marker(map, 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linNav).getVisibility());
        assertEquals("王府井地下停车场", text(screen, R.id.tvParkName));
        assertEquals("北京市东城区王府井大街255号", text(screen, R.id.tvParkAddress));
        assertEquals("1.1km", text(screen, R.id.tvDistance));
        // Prices depend on the time of day: "HH:mm" is zero-padded, so string comparison orders
        // times correctly, and 07:00 through 19:00 inclusive counts as day (￥6), anything else as
        // night (￥2).
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        boolean day = now.compareTo("07:00") >= 0 && now.compareTo("19:00") <= 0;
        // The marker's info window is drawn inside the map view, so its two texts are looked up
        // under R.id.map rather than on the screen.
        View window = screen.findViewById(R.id.map);
        assertEquals(day ? "￥6" : "￥2", text(window, R.id.txLeft));
        assertEquals("剩余48", text(window, R.id.txRight));
        map.performMarkerClick(marker(map, 4));
        // Park 4 has no spaces left, and the same window now shows its count.
        assertEquals("剩余0", text(window, R.id.txRight));

        // a short drag keeps the parks and the panel; a far one reloads around the new centre
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.9090, 116.3980), 16, 0, 0)));
        // After a move of about 50 m the half second gives any reload time to happen; the panel is
        // still open, so none did.
        TestHost.pass(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linNav).getVisibility());
        // A move of about 5 km east is far enough to reload: the old markers go and the panel
        // closes.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.9089, 116.4590), 16, 0, 0)));
        waitFor("parks near 国贸", () -> parkIds(map).contains(5));
        assertEquals("[5, 6]", parkIds(map).toString());
        assertEquals(View.GONE, screen.findViewById(R.id.linNav).getVisibility());
    }

    @Test
    public void navigationUsesTheAMapAppIfInstalledElseTheBaiduRoute() {
        TestHost.logIn(TestHost.MOBILE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search button is only pressed once the home screen shows the located city.
        waitFor("the city", () -> text(home, R.id.tvLocation).equals("北京市"));
        click(home.findViewById(R.id.linSearch));
        ParkMapActivity screen = TestHost.follow(ParkMapActivity.class);
        waitFor("the parks", () -> parkIds(map(screen)).size() == 4);
        map(screen).performMarkerClick(marker(map(screen), 1));

        // With AMap installed, the navigate button sends an intent to that app carrying the park's
        // name and coordinates.
        shadowOf(screen.getPackageManager()).installPackage(AMAP);
        click(screen.findViewById(R.id.ivNav));
        Intent nav = next();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString().startsWith("androidamap://navi?") && nav.getDataString().contains(AMAP_PARK_1));

        // With the package removed, the same button falls back to a browser route whose two ends
        // are converted coordinates.
        shadowOf(screen.getPackageManager()).removePackage("com.autonavi.minimap");
        click(screen.findViewById(R.id.ivNav));
        String route = next().getDataString();
        // both ends converted to BD-09: the fix (39.9087, 116.3975) and park 1 (39.9097, 116.4109)
        assertTrue(route, route.matches("http://api.map.baidu.com/direction\\?origin=latlng:39\\.91504\\d*,116\\.40387.*"
                + "&destination=latlng:39\\.91599\\d*,116\\.41729\\d*\\|name:王府井地下停车场&.*"));

        // The panel itself, when tapped, opens the detail of the park last chosen.
        click(screen.findViewById(R.id.linNav));
        ParkDetailActivity detail = TestHost.follow(ParkDetailActivity.class);
        assertEquals("王府井地下停车场", text(detail, R.id.tvParkName));
    }

    @Test
    public void addressTipsMoveTheCameraOnBothMaps() {
        // The same address-tip behaviour is checked on the park map and on the rent map, each
        // opened fresh.
        for (Class<? extends Activity> type : List.of(ParkMapActivity.class, RentMapActivity.class)) {
            Activity screen = openMap(type);
            AutoCompleteTextView search = screen.findViewById(R.id.tvSearch);
            search.setText("国");
            // Idling the main looper lets the tip request for "国" come back and fill the adapter
            // with 2 tips.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, search.getAdapter().getCount());
            assertEquals("国家体育场鸟巢", search.getAdapter().getItem(1));
            // typing on, the text box narrows the shown tips before the next ones come
            ((Filterable) search.getAdapter()).getFilter().filter("国家");
            waitFor("the narrowed tips", () -> search.getAdapter().getCount() == 1);
            search.showDropDown();
            // The drop-down is laid out only after the looper idles, so its list rows exist to be
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
            ListView tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
            tips.performItemClick(tips.getChildAt(0), 0, 0);
            // Choosing the tip moves the camera there, and park 8 appears once parks near the
            // stadium load.
            waitFor("parks near 国家体育场鸟巢", () -> parkIds(map(screen)).contains(8));
        }
    }

    @Test
    public void listAndDetailShowTheParksAndNavigate() {
        ParkMapActivity screen = openMap(ParkMapActivity.class);
        click(screen.findViewById(R.id.tvList));
        ParkListActivity list = TestHost.follow(ParkListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list shows the same four parks as the map.
        assertEquals(4, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("王府井地下停车场", text(row, R.id.tvParkName));
        assertEquals("1.1km", text(row, R.id.tvDistance));
        assertEquals("剩余48", text(row, R.id.tvRemain));

        click(row);
        ParkDetailActivity detail = TestHost.follow(ParkDetailActivity.class);
        assertEquals("北京市东城区王府井大街255号", text(detail, R.id.tvParkDir));
        assertEquals("1.1km", text(detail, R.id.tvDistance));
        // The detail shows both the day and night hourly prices, and the hours each one covers.
        assertEquals("白天 6元/小时\n夜间 2元/小时", text(detail, R.id.tvPrice));
        assertEquals("白天 07:00 - 19:00，夜间 19:00 - 07:00", text(detail, R.id.tvParkTime));
        // Installing AMap before the tap makes the detail's navigate button produce the same
        // park-1 URI as the map.
        shadowOf(screen.getPackageManager()).installPackage(AMAP);
        click(detail.findViewById(R.id.ivNvi));
        assertTrue(next().getDataString().contains(AMAP_PARK_1));
    }

    public static <T extends Activity> T openMap(Class<T> type) {
        // The explicit Intent gives the activity a starting intent; the method returns only after
        // at least one park marker is on the map.
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        waitFor("the parks", () -> !parkIds(map(screen)).isEmpty());
        return screen;
    }

    public static AMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    public static List<Integer> parkIds(AMap map) {
        List<Integer> ids = new ArrayList<>();
        // Every on-screen marker must carry a ParkInfo as its object, or the cast fails.
        for (Marker marker : map.getMapScreenMarkers()) {
            ids.add(((ParkInfo) marker.getObject()).getParkId());
        }
        return ids;
    }

    public static Marker marker(AMap map, int parkId) {
        // The index of the park in parkIds is the index of its marker, because both come from the
        // same getMapScreenMarkers order; a park not on screen gives indexOf -1, and get then
        // throws.
        return map.getMapScreenMarkers().get(parkIds(map).indexOf(parkId));
    }


    private static Intent next() {
        // Each call takes the next intent off the application's queue of started activities, so
        // two taps need two calls.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }


}
