package com.pelsaria.citypark.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelsaria.citypark.utils.geo.CoordinateConverter;
import com.pelsaria.citypark.utils.geo.RoutePlan;

public class NavigationLauncher {

    /**
     * Starts the AMap app's navigation to the named point (GCJ-02 lat/lon); dev and style are
     * AMap's navi parameters.
     */
    public static void startAmapNavi(Activity activity, String name, String lat, String lon, int dev, int style) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + activity.getPackageName() + "&poiname=" + name + "&lat=" + lat + "&lon=" + lon
                + "&dev=" + dev + "&style=" + style));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    /**
     * GCJ-02 to BD-09; returns {lat, lon}.
     */
    public static double[] gcj02ToBd09(double lat, double lon) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * A driving route between the plan's BD-09 points, in the Baidu map app when it is installed,
     * else on Baidu's route web page.
     */
    public static void startBaiduNavigation(RoutePlan plan, Activity activity) {
        String query = "?origin=latlng:" + plan.origin.latitude + "," + plan.origin.longitude + "|name:" + plan.originName
                + "&destination=latlng:" + plan.destination.latitude + "," + plan.destination.longitude + "|name:" + plan.destinationName
                + "&mode=driving&coord_type=bd09ll&src=" + activity.getPackageName();
        boolean hasApp = CoordinateConverter.getBaiduMapVersion(activity) > 0;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hasApp
                ? "baidumap://map/direction" + query : "http://api.map.baidu.com/direction" + query + "&output=html")));
    }
}
