/*
 * Keeps the current user's record and car in the application's database session, treating the
 * first stored row of each table as the current one. logout replaces all user rows with one row
 * marked as not logged in. saveUserInfo and saveToken only update an existing row and do nothing
 * before one exists. saveCar likewise keeps at most one car.
 */
package com.pelsaria.citypark.utils.data;

import com.pelsaria.citypark.app.BaseApplication;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.entity.DaoSession;
import com.pelsaria.citypark.entity.UserInfo;

import java.util.List;

public class UserCarStore {

    /**
     * Read once when the class is first used, so the application instance must already hold its
     * session by then.
     */
    private static DaoSession session = BaseApplication.getInstance().getDaoSession();

    public static void logout() {
        session.deleteAll(UserInfo.class);
        UserInfo info = new UserInfo();
        info.setIsLogin(false);
        session.insert(info);
    }

    public static void saveUserInfo(UserInfo info) {
        UserInfo dbInfo = getUserInfo();
        if (null != dbInfo) {
            // Copies fields onto the stored row instead of inserting info, so the token already on
            // the stored row survives.
            dbInfo.setId(info.getId());
            dbInfo.setMobile(info.getMobile());
            dbInfo.setNickname(info.getNickname());
            dbInfo.setAvatar(info.getAvatar());
            dbInfo.setIsLogin(info.getIsLogin());
            dbInfo.setBalance(info.getBalance());
            dbInfo.setHasOrder(info.getHasOrder());

            session.getUserInfoDao().update(dbInfo);
        }
    }

    public static UserInfo getUserInfo() {
        List<UserInfo> infoList = session.getUserInfoDao().loadAll();
        if (infoList.size() > 0) {
            return infoList.get(0);
        } else {
            return null;
        }
    }

    public static void saveToken(String token) {
        UserInfo info = getUserInfo();
        if (null != info) {
            info.setToken(token);
            session.getUserInfoDao().update(info);
        }
    }

    public static void saveCar(Car car) {
        // Deleting first keeps the car table at a single row, which getCar returns.
        session.deleteAll(Car.class);
        session.insert(car);
    }

    public static void clearCar() {
        session.deleteAll(Car.class);
    }

    public static Car getCar() {
        List<Car> carList = session.getCarDao().loadAll();
        if (carList.size() > 0) {
            return carList.get(0);
        } else {
            return null;
        }
    }
}
