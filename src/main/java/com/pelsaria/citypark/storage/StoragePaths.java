package com.pelsaria.citypark.storage;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储管理
 */

public class StoragePaths {

    // 外部存储
    private static final String external_storage = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    // 应用目录
    public static final String cityParkDir = external_storage + File.separator + "CityPark";
}
