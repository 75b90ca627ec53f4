/*
 * Chooses a rest stop for the driver from geocoder candidates, judged against the latest location
 * received through onLocationChanged. For a CAFE stop the candidates are first narrowed to those
 * whose type mentions coffee, cafe or gas, falling back to the full list when none match. Each
 * candidate's coordinates, together with lastLocation, go to a LocationPoiNearestDetect that is
 * also fed every location update. A candidate that detector flags with getAreWeCloser is preferred
 * over one that is merely the nearest. The winner is turned into a LocationPlace by
 * PoiLocationRequest.convertToPlace.
 */
package ru.brinora.drivesafe.core.nearlocation;

import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.brinora.common_android.gps.DSLocationListener;
import ru.brinora.common_android.gps.SatelliteInfo;
import ru.brinora.common_base.core.recommendations.RecommendationEntity;
import ru.brinora.common_base.json.JsonFindLocation;
import ru.brinora.common_base.models.LocationPlace;

public final class GetAppropriateRestPlace implements DSLocationListener
{
    /**
     * Reused for every candidate, so each getNearLocation call overwrites the coordinates set by
     * the previous one.
     */
    private final Location tempLocation = new Location("");
    private final LocationPoiNearestDetect locationPoiNearestDetect = new LocationPoiNearestDetect();
    /**
     * Null until the first onLocationChanged call; it is passed as-is to the detector.
     */
    private Location lastLocation;

    private PoiLocation getNearLocation(Location location, double lat, double lng)
    {
        tempLocation.setLatitude(lat);
        tempLocation.setLongitude(lng);
        return locationPoiNearestDetect.calculateNearLocation(tempLocation, location);
    }

    public LocationPlace getBestRestPlaceForDriver(JsonFindLocation.Candidates[] candidates, RecommendationEntity.RectStopType stopType)
    {
        // An empty array yields null; a null array throws NullPointerException here.
        if (candidates.length == 0)
        {
            return null;
        }

        final List<JsonFindLocation.Candidates> preferedCandidates = new ArrayList<>();

        if (stopType == RecommendationEntity.RectStopType.CAFE)
        {
            for (JsonFindLocation.Candidates candidate : candidates)
            {
                final JsonFindLocation.Attributes attributes = candidate.getAttributes();
                if (attributes != null && attributes.getType() != null)
                {
                    final String type = attributes.getType().toLowerCase();
                    if (type.contains("coffee") || type.contains("cafe") || type.contains("gas"))
                    {
                        preferedCandidates.add(candidate);
                    }
                }
            }
        }

        // Reached for any non-CAFE stop type, or when no CAFE-like candidate was found.
        if (preferedCandidates.isEmpty())
        {
            preferedCandidates.addAll(Arrays.asList(candidates));
        }

        JsonFindLocation.Candidates bestAny = null;
        float minimalDistanceAny = 0;

        JsonFindLocation.Candidates bestClose = null;
        float minimalDistanceClose = 0;

        for (JsonFindLocation.Candidates candidate : preferedCandidates)
        {
            // Y holds latitude and X longitude; text that is not a number throws
            // NumberFormatException.
            final double lat = Double.parseDouble(candidate.getLocation().getY());
            final double lng = Double.parseDouble(candidate.getLocation().getX());

            final PoiLocation poiLocation = getNearLocation(lastLocation, lat, lng);

            // For distances of 500, 300 and 800, bestAny ends on the 300 candidate. The null check
            // on bestAny lets the first valid distance win regardless of the initial 0.
            if (poiLocation != null && (bestAny == null || poiLocation.getDistance() < minimalDistanceAny))
            {
                minimalDistanceAny = poiLocation.getDistance();
                bestAny = candidate;
            }

            // Only flagged candidates compete here: if just the 800 one is flagged, it is chosen
            // over the nearer 300 one.
            if (poiLocation != null && poiLocation.getAreWeCloser() && (bestClose == null || minimalDistanceClose > poiLocation.getDistance()))
            {
                minimalDistanceClose = poiLocation.getDistance();
                bestClose = candidate;
            }
        }

        // When every lookup returned null, this takes the first element of the original array, not
        // of the filtered list.
        if (bestAny == null)
        {
            bestAny = candidates[0];
        }

        if (bestClose == null)
        {
            bestClose = bestAny;
        }

        return PoiLocationRequest.convertToPlace(bestClose);
    }

    @Override
    public void onLocationChanged(Location location, SatelliteInfo satelliteInfo)
    {
        // Stored before the detector is updated, so the next selection uses this same location.
        lastLocation = location;
        locationPoiNearestDetect.onChangeLocation(location);
    }
}
