/*
 * Exercises the app's response observers and token handling against the local servers: an expired
 * token is renewed and the home screen retries, a refused token leads to the login screen, both
 * observers sort results by code, and every error type closes the waiting dialog and is shown as a
 * named toast.
 */
package com.pelsaria.citypark.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.ui.MainActivity;
import com.pelsaria.citypark.ui.login.LoginActivity;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.data.UserCarStore;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Records, in order, which callback each observer reached, so a test can check the whole
     * sequence as one string.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity screen;
    private BaseResultObserver<Object> result;
    private BaseSimpleObserver simple;

    @Before
    public void setUp() throws Exception {
        TestHost.startServers();
        // A bare Activity serves as the observers' context and as the key for the waiting dialog.
        screen = Robolectric.setupActivity(Activity.class);
        result = new BaseResultObserver<Object>(screen) {
            protected void onData(Object data) { calls.add("data " + data); }

            protected void onEmptyData() { calls.add("empty"); }
        };
        simple = new BaseSimpleObserver(screen) {
            protected void onTokenError() { calls.add("token"); }

            protected void onSuccess() { calls.add("success"); }
        };
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void expiredTokenIsRenewedAndTheHomeRetries() {
        TestHost.logIn(TestHost.MOBILE);
        String token = UserCarStore.getUserInfo().getToken();
        // The server expires this mobile's token before the home screen loads; the test then
        // expects the orders anyway, an expiry toast and a different stored token.
        TestHost.api.expireToken(TestHost.MOBILE);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // header, the three unpaid orders, footer
        TestHost.waitFor("the orders", () -> list.getAdapter().getItemCount() == 5);
        assertTrue(ShadowToast.showedToast("登录已过期，请稍后重试"));
        assertNotEquals(token, UserCarStore.getUserInfo().getToken());
    }

    @Test
    public void refusedTokenOpensLogin() {
        TestHost.logIn(TestHost.MOBILE);
        // A token the server never issued, unlike the expired one above; this case ends on the
        // login screen instead of a renewal.
        UserCarStore.saveToken("not-a-token");
        Robolectric.setupActivity(MainActivity.class);
        TestHost.waitFor("the login screen", () -> ShadowToast.showedToast("登录状态已失效，请重新登录"));
        // getNextStartedActivity returns the intent most recently started through the application.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The refused request is also reported as an HTTP error with its 401 code.
        assertTrue(ShadowToast.showedToast("网络连接错误401"));
    }

    @Test
    public void observersSortTheResults() {
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted strings in these
        // samples parse.
        result.onNext(result("{code:200,data:'P1'}"));
        result.onNext(result("{code:200}"));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // Code 9994 and any other unknown code also reach onEmptyData in BaseResultObserver, each
        // with its own toast, which is why calls ends with two empties.
        result.onNext(result("{code:9994,message:'expired'}"));
        assertEquals("登录已过期，请稍后重试", ShadowToast.getTextOfLatestToast());
        result.onNext(result("{code:4000,message:'车位已满'}"));
        assertEquals("车位已满", ShadowToast.getTextOfLatestToast());
        assertEquals("[data P1, empty, empty]", calls.toString());

        calls.clear();
        // BaseSimpleObserver has no empty case: 200 calls onSuccess, 9994 calls onTokenError, and
        // any other code calls neither and only toasts its code and message.
        simple.onNext(result("{code:200}"));
        simple.onNext(result("{code:9994}"));
        assertEquals("登录已过期，请稍后重试", ShadowToast.getTextOfLatestToast());
        simple.onNext(result("{code:4000,message:'验证码错误'}"));
        assertEquals("code:4000msg:验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("[success, token]", calls.toString());
    }

    @Test
    public void errorsCloseTheWaitingDialogAndAreNamed() {
        // Five error kinds, each matched by index with its expected toast in named.
        Throwable[] errors = {new HttpException(Response.error(502, ResponseBody.create(null, ""))),
                new JsonParseException("x"), new JSONException("x"), new ConnectException(), new IOException()};
        String[] named = {"网络连接错误502", "数据解析错误", "数据解析错误", "网络连接失败，请检查", "未知错误"};
        for (Observer<?> observer : new Observer<?>[]{result, simple}) {
            for (int i = 0; i < errors.length; i++) {
                // A fresh waiting dialog opens before each error; since toggleWaiting would
                // instead close a dialog still held for the screen, onError must have removed the
                // last one for this to open again.
                LoadingDialogs.toggleWaiting(screen);
                observer.onError(errors[i]);
                assertEquals(named[i], ShadowToast.getTextOfLatestToast());
                // The latest dialog is the one just opened, so this checks that onError dismissed
                // it.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
        // No error reaches any of the recorded callbacks.
        assertEquals("[]", calls.toString());
    }

    /**
     * With the raw BaseResult class, Gson picks the type of data itself, so 'P1' comes back as a
     * String.
     */
    private static BaseResult<Object> result(String json) {
        return new Gson().fromJson(json, BaseResult.class);
    }
}
