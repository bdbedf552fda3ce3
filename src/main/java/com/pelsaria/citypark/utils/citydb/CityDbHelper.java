package com.pelsaria.citypark.utils.citydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the city-code database that CityDbInstaller copies from the assets (table city_code,
 * columns townName and townID). It is only read, so there is nothing to create or upgrade.
 */
public class CityDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "CenterWeatherCityCode.db";

    public CityDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
