/*
 * Holds a latitude and longitude that are fixed at construction, with a readable text form and
 * equality by exact value.
 */
package com.pelsaria.citypark.utils.geo;

public class GeoPoint {
    private double latitude;
    private double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "GeoPoint: Latitude: " + latitude + ", Longitude: " + longitude;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires exactly the same class and compares both coordinates with ==, so no rounding
        // tolerance is applied.
        if (null == obj || obj.getClass() != getClass()) {
            return false;
        } else {
            return latitude == ((GeoPoint) obj).latitude && longitude == ((GeoPoint) obj).longitude;
        }
    }
}
