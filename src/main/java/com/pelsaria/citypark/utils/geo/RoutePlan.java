/*
 * Describes the two ends of a route, each as a map coordinate plus a display name.
 */
package com.pelsaria.citypark.utils.geo;

import com.amap.api.maps.model.LatLng;

public class RoutePlan {
    /**
     * The public fields start as null. Each setter returns this, so calls can be chained and any
     * of them skipped.
     */
    public LatLng origin;
    public String originName;
    public LatLng destination;
    public String destinationName;

    public RoutePlan setOrigin(LatLng origin) {
        this.origin = origin;

        return this;
    }

    public RoutePlan setOriginName(String originName) {
        this.originName = originName;

        return this;
    }

    public RoutePlan setDestination(LatLng destination) {
        this.destination = destination;

        return this;
    }

    public RoutePlan setDestinationName(String destinationName) {
        this.destinationName = destinationName;

        return this;
    }
}
