/*
 * Sets up process-wide services when the app process starts. After MultiDex, it records itself as
 * the static instance, configures Bugly crash reporting, opens the greenDAO database and enables
 * Stetho. Other classes reach the single DaoSession through getInstance().getDaoSession(), so both
 * calls only work after onCreate has run.
 */
package com.pelsaria.citypark.app;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.facebook.stetho.Stetho;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelsaria.citypark.entity.DaoMaster;
import com.pelsaria.citypark.entity.DaoSession;
import com.pelsaria.citypark.utils.AppUtils;

import org.greenrobot.greendao.database.Database;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Returns null until onCreate has assigned instance, so code that runs earlier, such as
     * attachBaseContext, must not rely on it.
     */
    public synchronized static BaseApplication getInstance() {
        return instance;
    }

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        instance = this;
        initBugly();
        initDatabase();
        Stetho.initializeWithDefaults(this);
    }

    /**
     * 初始化Bugly
     */
    private void initBugly() {
        com.pgyersdk.d.a.a(this);
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = AppUtils.getProcessName(Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crashes are uploaded only from the process whose name equals the package name. If the
        // process name cannot be read (null), uploading stays on.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    private void initDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "city_park-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
}
