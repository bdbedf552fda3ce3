/*
 * Drives one launch end to end under Robolectric: starts the local servers, grants permissions and
 * a location fix, runs the splash screen into the home screen, then prints what the home screen
 * shows and saves a picture of it.
 */
package com.pelsaria.citypark;

import static com.pelsaria.citypark.TestHost.text;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.pelsaria.citypark.ui.MainActivity;
import com.pelsaria.citypark.ui.SplashActivity;
import com.pelsaria.citypark.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, against the stand-in servers, and shows the home screen:
 * `mvn -B -q test -Dtest=StartApp`. An example, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // startServers also points the app at the servers through system properties and logs out
        // any stored user, so the home screen starts with no user.
        TestHost.startServers();
        TestHost.grantPermissions();
        TestHost.giveLocation(39.9087, 116.3975, "北京市", "东城区");
        // A later run: the guide was seen on the first one.
        PreferenceStore.getDefault().putBoolean("isFirstInstall", false);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by 4000 ms in 50 ms steps so the splash can finish; follow then
        // opens the intent it started and checks that it targets MainActivity.
        TestHost.pass(4000);
        MainActivity home = TestHost.follow(MainActivity.class);
        TextView state = home.findViewById(R.id.tvState);
        // waitFor keeps idling the looper until the weather text is non-empty, and fails after 15
        // seconds of real time.
        TestHost.waitFor("the weather", () -> state.getText().length() > 0);

        System.out.println("City:        " + text(home, R.id.tvLocation));
        System.out.println("Weather:     " + text(home, R.id.tvState) + ", feels like " + text(home, R.id.tvTemp)
                + ", " + text(home, R.id.tvLowAndHigh) + ", air " + text(home, R.id.tvCount) + " " + text(home, R.id.tvLevel));
        System.out.println("Login card:  " + (home.findViewById(R.id.cardLogin).getVisibility() == View.VISIBLE ? "shown" : "hidden"));

        View root = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode, set on the class, makes draw put real pixels into the bitmap.
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so target must already exist, as it does
        // in a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  target/home.png");
        TestHost.stopServers();
    }

}
