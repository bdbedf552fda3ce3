/*
 * Holds one session's CarDao and UserInfoDao, each built on its own copy of the master's config so
 * that identity caches are not shared between sessions.
 */
package com.pelsaria.citypark.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig carDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final CarDao carDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from the master's shared config,
        // and initIdentityScope then sets up a cache of the requested type.
        carDaoConfig = daoConfigMap.get(CarDao.class).clone();
        carDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        carDao = new CarDao(carDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        registerDao(Car.class, carDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    public void clear() {
        // Empties both identity caches, so later reads build objects from the database rows
        // instead of returning cached instances.
        carDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public CarDao getCarDao() {
        return carDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
