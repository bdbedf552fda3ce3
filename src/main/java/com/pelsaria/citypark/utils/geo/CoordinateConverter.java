/*
 * Maps a latitude/longitude pair to new values using rows of coefficients. convert picks a row
 * from the size of the latitude, and transform applies it: a linear formula for longitude and a
 * sixth-degree polynomial for latitude. A separate helper reads an installed package's version as
 * a number. The two tables are static and shared by all calls.
 */
package com.pelsaria.citypark.utils.geo;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    /**
     * Descending thresholds compared against |latitude| × 1,000,000. The index of the first
     * threshold exceeded picks the coefficient row with the same index.
     */
    static double[] scales = new double[]{7.5E7D, 6.0E7D, 4.5E7D, 3.0E7D, 1.5E7D, 0.0D};
    /**
     * In each row of ten, indices 0 and 1 give longitude as co[0] + co[1]·|lng|. Indices 2 to 8
     * are the polynomial terms for latitude, and index 9 divides |lat| before the polynomial is
     * applied.
     */
    static double[][] coefficients = new double[][]{{-0.0015702102444D, 111320.7020616939D, 1.704480524535203E15D, -1.033898737604234E16D, 2.611266785660388E16D, -3.51496691766537E16D, 2.659570071840392E16D, -1.072501245418824E16D, 1.800819912950474E15D, 82.5D}, {0.0008277824516172526D, 111320.7020463578D, 6.477955746671607E8D, -4.082003173641316E9D, 1.077490566351142E10D, -1.517187553151559E10D, 1.205306533862167E10D, -5.124939663577472E9D, 9.133119359512032E8D, 67.5D}, {0.00337398766765D, 111320.7020202162D, 4.481351045890365E6D, -2.339375119931662E7D, 7.968221547186455E7D, -1.159649932797253E8D, 9.723671115602145E7D, -4.366194633752821E7D, 8477230.501135234D, 52.5D}, {0.00220636496208D, 111320.7020209128D, 51751.86112841131D, 3796837.749470245D, 992013.7397791013D, -1221952.21711287D, 1340652.697009075D, -620943.6990984312D, 144416.9293806241D, 37.5D}, {-3.441963504368392E-4D, 111320.7020576856D, 278.2353980772752D, 2485758.690035394D, 6070.750963243378D, 54821.18345352118D, 9540.606633304236D, -2710.55326746645D, 1405.483844121726D, 22.5D}, {-3.218135878613132E-4D, 111320.7020701615D, 0.00369383431289D, 823725.6402795718D, 0.46104986909093D, 2351.343141331292D, 1.58060784298199D, 8.77738589078284D, 0.37238884252424D, 7.45D}};

    /**
     * Returns versionName with dots removed, parsed as an int; for example, "10.2.1" becomes 1021.
     * Returns 0 for a null context, a missing package, an empty name, or a name that doesn't
     * parse.
     */
    public static int getBaiduMapVersion(Context context) {
        int version = 0;
        if (context != null) {
            try {
                String versionName = context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0).versionName;
                if (versionName != null && versionName.length() > 0) {
                    version = Integer.parseInt(versionName.trim().replace(".", "").trim());
                }
            } catch (Exception e) {
            }
        }

        return version;
    }

    public static GeoPoint convert(LatLng latLng) {
        Point sourcePoint = new Point();
        double[] co = new double[10];
        // Example: latitude 39.9 gives 39,900,000, which first exceeds 3.0E7, so row 3 is used.
        // The 0.1 floor lets a latitude of 0 exceed the last threshold of 0, so a row is found for
        // any finite latitude.
        sourcePoint.lat = Math.abs(latLng.latitude * 1000000.0D);
        if (sourcePoint.lat < 0.1D) {
            sourcePoint.lat = 0.1D;
        }

        for(int i = 0; i < scales.length; ++i) {
            if (sourcePoint.lat > scales[i]) {
                co = coefficients[i];
                break;
            }
        }

        // The scaled value served only to choose the row; transform receives the raw degrees.
        sourcePoint.lng = latLng.longitude;
        sourcePoint.lat = latLng.latitude;
        Point targetPoint = transform(sourcePoint, co);

        return new GeoPoint(targetPoint.lat, targetPoint.lng);
    }

    static Point transform(Point point, double[] co) {
        Point result = new Point();

        // Works on magnitudes and restores each input's sign at the end, so negative latitudes and
        // longitudes mirror positive ones.
        result.lng = co[0] + co[1] * Math.abs(point.lng);
        double cc = Math.abs(point.lat) / co[9];
        result.lat = co[2] + co[3] * cc + co[4] * cc * cc + co[5] * cc * cc * cc + co[6] * cc * cc * cc * cc + co[7] * cc * cc * cc * cc * cc + co[8] * cc * cc * cc * cc * cc * cc;
        result.lng *= point.lng < 0.0D ? -1.0D : 1.0D;
        result.lat *= point.lat < 0.0D ? -1.0D : 1.0D;

        return result;
    }

    static class Point {
        double lng;
        double lat;

        Point() {
        }
    }
}
