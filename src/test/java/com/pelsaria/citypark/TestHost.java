package com.pelsaria.citypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import citypark.server.ParkingApiServer;
import citypark.server.WeatherServer;

import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.entity.UserInfo;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.utils.data.UserCarStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run: the stand-in servers, permissions, the device's location fix, time
 * passing on the main looper, and a user logged in as the login screen does it.
 */
public final class TestHost {

    public static final String MOBILE = "13800000001";

    public static ParkingApiServer api;
    public static WeatherServer weather;

    private TestHost() {
    }

    /** Starts fresh stand-ins (a fresh state) and points the app's settings at them. */
    public static void startServers() throws Exception {
        stopServers();
        api = new ParkingApiServer();
        api.start();
        weather = new WeatherServer();
        weather.start();
        System.setProperty("citypark.api.url", api.url());
        System.setProperty("citypark.weather.url", weather.url());
        // The app's classes outlive a test under Robolectric: a user stored against an earlier server goes.
        UserCarStore.logout();
    }

    public static void stopServers() {
        if (api != null) {
            api.stop();
            weather.stop();
            api = null;
        }
    }

    /** The user answers the splash's permission request with yes. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The device has a fix at this place, and the platform's Geocoder names its city and district. */
    public static void giveLocation(double lat, double lng, String city, String district) {
        Context context = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        FixedGeocoder.set(city, district, city + district);
    }

    /** Lets time pass (main looper and the app's background threads) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets this much time pass on the main looper, with the background threads running alongside. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
    }

    /** Opens the screen the app asked for last, as the phone would; checks it is the expected one. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A tap; ButterKnife's click listener takes the next tap only after the main looper ran. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void set(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Logs in by SMS code through the app's API and stores the user and default car as the login screen does. */
    public static UserInfo logIn(String mobile) {
        UserCarStore.logout();
        ApiClient.getUserService().sendSmsCode(mobile).blockingFirst();
        BaseResult<UserInfo> result = ApiClient.getUserService().login(mobile, api.lastSmsCode(mobile)).blockingFirst();
        UserInfo user = result.getData();
        user.setIsLogin(true);
        for (Car car : user.getCar()) {
            if (car.getIs_default() == 1) {
                UserCarStore.saveCar(car);
            }
        }
        UserCarStore.saveUserInfo(user);
        return UserCarStore.getUserInfo();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
