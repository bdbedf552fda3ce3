// Stand-in for AMap search's Inputtips, a call to AMap's search server that cannot be had here: the tips come from the
// places in places.tsv beside this class (name, city, lat, lng; read from the class path), those whose name contains
// the keyword and whose city matches (an empty city matches all), answered on the listener with code 1000 after the
// call returns, posted to the main looper as the search server's answer would arrive.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        List<Tip> tips = new ArrayList<>();
        InputStream in = Inputtips.class.getResourceAsStream("places.tsv");
        if (in == null) throw new AMapException("places.tsv is not on the class path");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 4) continue;
                boolean cityMatches = TextUtils.isEmpty(city) || city.contains(f[1]) || f[1].contains(city);
                if (cityMatches && f[0].contains(keyword)) {
                    tips.add(new Tip(f[0], new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]))));
                }
            }
        } catch (IOException e) {
            throw new AMapException("places.tsv could not be read: " + e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS));
    }
}
