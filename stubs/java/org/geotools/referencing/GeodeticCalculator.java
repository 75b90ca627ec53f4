package org.geotools.referencing;

import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.GeodesicData;

/**
 * Stand-in for GeoTools' GeodeticCalculator (GeoTools is not served by Maven Central): only the
 * members the project calls, on the WGS84 ellipsoid, computed by GeographicLib.
 * Points are given longitude first, in degrees.
 */
public class GeodeticCalculator {
    private double startLon;
    private double startLat;
    private double destLon;
    private double destLat;

    public void setStartingGeographicPoint(double longitude, double latitude) {
        startLon = longitude;
        startLat = latitude;
    }

    public void setDestinationGeographicPoint(double longitude, double latitude) {
        destLon = longitude;
        destLat = latitude;
    }

    private GeodesicData inverse() {
        return Geodesic.WGS84.Inverse(startLat, startLon, destLat, destLon);
    }

    /** Azimuth from the start to the destination, in degrees from -180 to 180 (0 = north). */
    public double getAzimuth() {
        return inverse().azi1;
    }

    /** Distance along the ellipsoid, in metres. */
    public double getOrthodromicDistance() {
        return inverse().s12;
    }
}
