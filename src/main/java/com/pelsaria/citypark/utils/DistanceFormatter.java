package com.pelsaria.citypark.utils;

import java.util.Locale;

public class DistanceFormatter {

    /**
     * Under a kilometre in whole metres ("850m"), else in kilometres to one place ("1.2km").
     */
    public static String formatDistance(float metres) {
        if (metres < 1000) {
            return (int) metres + "m";
        }
        return String.format(Locale.getDefault(), "%.1fkm", metres / 1000);
    }
}
