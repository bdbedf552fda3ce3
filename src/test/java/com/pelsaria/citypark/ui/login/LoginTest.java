/*
 * Robolectric tests for the login screen's SMS path and its input checks. setUp starts the test
 * servers, logs out, builds LoginActivity, and keeps the phone, code and button views in fields
 * both tests use. The first test requests a code, reads it back from the server, logs in, and
 * checks the stored user and default car. The second test checks when the get-code and login
 * buttons are enabled.
 */
package com.pelsaria.citypark.ui.login;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.entity.UserInfo;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.utils.data.UserCarStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set again by setUp before each test, so every test gets a freshly built screen.
     */
    private LoginActivity login;
    private EditText phone;
    private EditText code;
    private TextView getCode;
    private TextView btnLogin;

    @Before
    public void setUp() throws Exception {
        TestHost.startServers();
        UserCarStore.logout(); // the logged-out row the app keeps from its start
        login = Robolectric.setupActivity(LoginActivity.class);
        phone = login.findViewById(R.id.editPhone);
        code = login.findViewById(R.id.editCode);
        getCode = login.findViewById(R.id.tvGetCode);
        btnLogin = login.findViewById(R.id.btnLogin);
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void smsCodeLogsInAndStoresUserAndDefaultCar() {
        // The SMS login fragment is the one placed in the container when the screen opens.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LoginBySMSFragment);
        phone.setText(TestHost.MOBILE);
        getCode.performClick();
        // Requesting a code disables the button and starts a countdown from 60 seconds.
        TestHost.waitFor("the countdown", () -> getCode.getText().toString().equals("60秒后重新获取"));
        assertFalse(getCode.isEnabled());
        TestHost.waitFor("the code", () -> TestHost.api.lastSmsCode(TestHost.MOBILE) != null);
        // The wait on 59 shows that the countdown ticks once the code has been sent.
        TestHost.waitFor("a second", () -> getCode.getText().toString().equals("59秒后重新获取"));

        // The code the test server recorded for this number is entered, so the login goes through.
        code.setText(TestHost.api.lastSmsCode(TestHost.MOBILE));
        btnLogin.performClick();
        TestHost.waitFor("the login", login::isFinishing);
        UserInfo user = UserCarStore.getUserInfo();
        assertTrue(user.getIsLogin());
        assertEquals(TestHost.MOBILE, user.getMobile());
        assertEquals("张先生", user.getNickname());
        Car car = UserCarStore.getCar();
        // The stored default car's plate is its prefix plus its number.
        assertEquals("京A12345", car.getPrefix() + car.getNumber());
        // The token the server gave at login is stored and opens the calls that need one.
        assertEquals(200, ApiClient.getUserService().getUserInfo().blockingFirst().getCode());
    }

    @Test
    public void loginNeedsAValidPhoneAndASixCharacterCode() {
        // A six-character code is already set, so each check below turns on the phone number alone
        // until the code changes.
        code.setText("123456");
        // Ten digits disables both buttons.
        phone.setText("1380000000");
        assertFalse(getCode.isEnabled());
        assertFalse(btnLogin.isEnabled());
        // Eleven digits starting with 12 still leave login disabled.
        phone.setText("12800000001");
        assertFalse(btnLogin.isEnabled());
        phone.setText(TestHost.MOBILE);
        assertTrue(getCode.isEnabled());
        assertTrue(btnLogin.isEnabled());
        // Codes of five or seven characters disable login, while six enables it.
        code.setText("12345");
        assertFalse(btnLogin.isEnabled());
        code.setText("1234567");
        assertFalse(btnLogin.isEnabled());
        code.setText("654321");
        assertTrue(btnLogin.isEnabled());
    }
}
