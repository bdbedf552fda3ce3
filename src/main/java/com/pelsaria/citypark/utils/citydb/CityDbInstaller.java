package com.pelsaria.citypark.utils.citydb;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 将城市资源文件copy到指定的database文件
 */
public class CityDbInstaller {
    @SuppressLint("SdCardPath")
    public static void copyCityDatabase(Context context) {
        String DB_NAME = "CenterWeatherCityCode.db";
        String DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

        boolean dbExist = new File(DB_PATH + DB_NAME).exists();
        // An existing file is never overwritten, so the copy runs once per install.
        if (!dbExist) {
            File file = new File(DB_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Any failure is only logged, and the method returns normally. The copy is written to a
            // temporary file and takes the database's name only once complete, so a failed copy is
            // made again on the next start; the streams close on either path.
            File temp = new File(DB_PATH + DB_NAME + ".tmp");
            try (InputStream is = context.getAssets().open(DB_NAME);
                 OutputStream os = new FileOutputStream(temp)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

                os.flush();
                os.close();
                is.close();
                temp.renameTo(new File(DB_PATH + DB_NAME));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
