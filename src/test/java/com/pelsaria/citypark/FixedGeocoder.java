/*
 * A Robolectric shadow for Geocoder: it reports a geocoder as present and answers each reverse
 * lookup with the one address given to set, whatever the coordinates.
 */
package com.pelsaria.citypark;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder: names the place of the fix that TestHost.giveLocation set. */
@Implements(Geocoder.class)
public class FixedGeocoder {

    /**
     * Static, so every Geocoder instance sees it; until set is called it stays null, and lookups
     * return an empty list.
     */
    private static Address address;

    static void set(String city, String district, String place) {
        address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setSubLocality(district);
        // The feature name carries the place text; TestHost.giveLocation passes the city followed
        // by the district.
        address.setFeatureName(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
    }
}
