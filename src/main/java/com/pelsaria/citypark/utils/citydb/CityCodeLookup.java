/*
 * Looks up a town id in the city_code table through the helper's readable database. Names match as
 * substrings, and a fixed default id is returned when nothing matches.
 */
package com.pelsaria.citypark.utils.citydb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CityCodeLookup {

    private CityDbHelper helper = null;
    private SQLiteDatabase database = null;

    public CityCodeLookup(Context context) {
        helper = new CityDbHelper(context);
    }

    /**
     * Returns the townID of the last matching row, because the loop overwrites townId on each row.
     * With no match or any exception, the default is kept. A % or _ in townName acts as a LIKE
     * wildcard.
     */
    public String queryTownId(String townName) {
        String townId = "CHBJ000000";
        try {
            database = helper.getReadableDatabase();
            Cursor cursor = database.rawQuery("select * from city_code where townName like ?",
                    new String[]{"%" + townName + "%"});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    townId = cursor.getString(cursor.getColumnIndex("townID"));
                }
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed after each call, so every lookup reopens it through the
            // helper.
            if (null != database) {
                database.close();
            }
        }

        return townId;
    }
}
