/*
 * Robolectric tests for the start screens. They cover the splash screen's permission check and its
 * choice between the guide and the ad by the stored isFirstInstall flag. They also cover the ad
 * countdown and its skip, the three-page guide that clears the flag, the separate ad screen, and
 * screens destroyed before the ad arrives. Tests either drive the main looper or wait on
 * conditions against the servers TestHost runs, then read which activity each screen started next.
 */
package com.pelsaria.citypark.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** The start: the splash, then the guide (first run) or the ad (later runs), then home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.startServers();
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void deniedPermissionsAreNamedInADialog() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the phone-state permission is granted, so the dialog must name the storage and
        // location permissions and leave the phone one out.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupActivity(SplashActivity.class);
        // Idling runs the posted permission check, which shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String content = dialog.getContentView().getText().toString();
        assertTrue(content, content.contains("存储") && content.contains("定位"));
        assertTrue(content, !content.contains("电话"));
    }

    @Test
    public void grantedFirstRunOpensTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        // All three permissions are granted and isFirstInstall was never written, so its default
        // makes this a first run.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // One second of looper time passes the splash delay, after which the guide is started and
        // the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunShowsTheAdAndCountsDownToHome() {
        SplashActivity splash = laterRun();
        // Timing starts once the countdown shows 3. The assertion below then holds the run from 3
        // to finishing at no less than 2500 ms.
        long shown = System.currentTimeMillis();
        waitForAd(splash.findViewById(R.id.iv));
        TextView hint = splash.findViewById(R.id.tvAdHint);
        // The hint counts down and has to reach 1 before the screen moves on.
        TestHost.waitFor("跳过 1", () -> hint.getText().toString().equals("跳过 1"));
        TestHost.waitFor("the home screen", splash::isFinishing);
        assertTrue(System.currentTimeMillis() - shown >= 2500);
        assertEquals("跳过 0", hint.getText().toString());
        // At finish the hint reads 0 and home is the activity started.
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void tapOnTheHintSkipsTheCountdown() {
        SplashActivity splash = laterRun();
        // Tapping the hint starts home at once, without waiting for the countdown.
        splash.findViewById(R.id.tvAdHint).performClick();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // After the countdown would have ended, no second start may follow. The first start was
        // already taken by next(), so null means the countdown did not open home again.
        TestHost.pass(3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void lastOfThreeGuidePagesRecordsTheGuideAndOpensHome() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page index 1 is not the last of the three. It starts nothing and leaves the flag at its
        // default of true.
        pager.setCurrentItem(1);
        TestHost.pass(1000);
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(PreferenceStore.getDefault().getBoolean("isFirstInstall", true));

        // Reaching index 2, the last page, writes false to isFirstInstall and opens home.
        pager.setCurrentItem(2);
        TestHost.waitFor("the home screen", guide::isFinishing);
        assertFalse(PreferenceStore.getDefault().getBoolean("isFirstInstall", true));
        assertEquals(MainActivity.class.getName(), next(guide));
    }

    @Test
    public void adScreenShowsTheAdAndOpensHomeAfterThreeSeconds() {
        // The start time is taken before the screen is built, so the 3000 ms bound below covers
        // the whole stay.
        long start = System.currentTimeMillis();
        AdActivity ad = Robolectric.setupActivity(AdActivity.class);
        // Halfway through, the ad screen is still open.
        TestHost.pass(1500);
        assertFalse(ad.isFinishing());
        waitForAd(ad.findViewById(R.id.iv));
        TestHost.waitFor("the home screen", ad::isFinishing);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(), next(ad));
    }

    @Test
    public void leavingBeforeTheAdArrivesLoadsItIntoNoScreen() {
        TestHost.grantPermissions();
        PreferenceStore.getDefault().putBoolean("isFirstInstall", false);
        // The test makes no assertion. It only fails if something throws while the delayed answer
        // arrives after both screens are destroyed.
        synchronized (TestHost.api) { // the server is busy, so index/start answers after the screens are gone
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // past the splash delay: the ad is asked for
            splash.pause().stop().destroy();
            // The ad screen is built and torn down inside the same held lock, so its ad request is
            // also answered only after it is gone.
            Robolectric.buildActivity(AdActivity.class).setup().pause().stop().destroy();
        }
        TestHost.pass(1500);
    }

    /** A later run (the guide was seen) with the permissions granted, until the countdown shows 3. */
    private static SplashActivity laterRun() {
        TestHost.grantPermissions();
        PreferenceStore.getDefault().putBoolean("isFirstInstall", false);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The hint view is checked for null first because it can be absent before the ad layout is
        // shown.
        TestHost.waitFor("跳过 3", () -> splash.findViewById(R.id.tvAdHint) != null
                && ((TextView) splash.findViewById(R.id.tvAdHint)).getText().toString().equals("跳过 3"));
        return splash;
    }

    /** index/start's ad image: not the layout's, placeholder or error image (all resources). */
    private static void waitForAd(ImageView iv) {
        // A created-from resource id of -1 means the drawable was not built from a resource, so it
        // is the downloaded bitmap.
        TestHost.waitFor("the ad image", () -> iv.getDrawable() instanceof BitmapDrawable
                && shadowOf(iv.getDrawable()).getCreatedFromResId() == -1);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be read
     * only once.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
