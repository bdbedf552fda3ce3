/*
 * Checks UserCarStore and the DAO session against the app's database: one user row and one car row
 * are kept, a later save replaces an earlier one, logout leaves a logged-out user rather than
 * none, and entities written through the session read back field for field.
 */
package com.pelsaria.citypark.entity;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.app.BaseApplication;
import com.pelsaria.citypark.utils.data.UserCarStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() throws Exception {
        // Besides starting the servers, startServers logs out any stored user, so each test begins
        // from the logged-out row.
        TestHost.startServers();
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void oneUserRowAndOneCarRowAndLogoutKeepsALoggedOutRow() {
        // After logout getUserInfo still returns an object, only with getIsLogin false.
        UserCarStore.logout();
        assertFalse(UserCarStore.getUserInfo().getIsLogin());
        // The token is saved on its own before the user info, and the read-back user still reports
        // it.
        UserCarStore.saveToken("token-1");
        UserCarStore.saveUserInfo(new UserInfo(null, 24, "13900000002", "李", null, "8.00", "other", true, false));
        UserInfo user = UserCarStore.getUserInfo();
        assertEquals("13900000002", user.getMobile());
        assertTrue(user.getIsLogin());
        assertEquals("token-1", user.getToken());

        UserCarStore.saveCar(new Car(null, 17, 18, "京", "A12345", null, null, 1, 1, 1, 1));
        // The second car replaces the first rather than adding a row, so getCar gives B67890.
        UserCarStore.saveCar(new Car(null, 19, 20, "京", "B67890", null, null, 4, 2, 1, 0));
        assertEquals("B67890", UserCarStore.getCar().getNumber());
        UserCarStore.clearCar();
        assertNull(UserCarStore.getCar());

        UserCarStore.logout();
        user = UserCarStore.getUserInfo();
        assertFalse(user.getIsLogin());
        // Logout keeps the row but empties its mobile and token.
        assertNull(user.getMobile());
        assertNull(user.getToken());
    }

    @Test
    public void daosStoreAndReadBackACarAndAUserInfo() {
        DaoSession session = BaseApplication.getInstance().getDaoSession();
        Car car = new Car(null, 17, 18, "京", "A12345", "LSVAB1234K0012345", "EA123456", 1, 2, 1, 0);
        UserInfo user = new UserInfo(null, 16, "13800000001", "张先生", "a.png", "36.50", "t", true, true);
        session.insert(car);
        session.insert(user);
        // clear empties the session's identity cache, so the loads below read from the database
        // instead of returning the same objects.
        session.clear();
        // Comparing Gson output compares every serialized field, including the ids filled in on
        // insert.
        assertEquals(json(car), json(session.getCarDao().load(car.getIds())));
        assertEquals(json(user), json(session.getUserInfoDao().load(user.getIds())));

    }

    private static String json(Object entity) {
        return new Gson().toJson(entity);
    }
}
