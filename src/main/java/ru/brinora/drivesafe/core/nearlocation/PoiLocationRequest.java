/*
 * Asks the ArcGIS World GeocodeServer findAddressCandidates service for gas stations, coffee shops
 * and lodging around a position, and reports the outcome to the LocationRequestEvent given at
 * construction. getNearToDriverLocation turns an Android Location into a LatLng and uses the
 * shared OkHttp client. It then hands off to getNearestLocation, which starts a task through
 * AndroidThreadDispatcher.runTaskNetwork. Inside that task the URL is built, the call executed and
 * the JSON parsed with Gson. Results are passed to a private FindLocationListener that routes to
 * onSuccessLocationPlaces or onFail, and those callbacks run inside the dispatched task.
 * convertToPlace is static and is also used by GetAppropriateRestPlace to build a LocationPlace
 * from one candidate.
 */
package ru.brinora.drivesafe.core.nearlocation;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import ru.brinora.common_android.tools.AndroidThreadDispatcher;
import ru.brinora.common_base.Timber;
import ru.brinora.common_base.json.JsonFindLocation;
import ru.brinora.common_base.models.LatLng;
import ru.brinora.common_base.models.LocationPlace;
import ru.brinora.common_base.net.HttpResponse;
import ru.brinora.common_base.net.OkHttpCall;
import ru.brinora.common_base.net.SNRequest;
import ru.brinora.common_base.utils.StringUtils;
import ru.brinora.common_base.utils.SystemUtils;
import ru.brinora.drivesafe.net.AndroidOkHttpClientHelper;

public final class PoiLocationRequest
{
    private static final String ARCGIS_ENDPOINT = "https://geocode.arcgis.com";
    /**
     * System property that points the geocoder elsewhere (for example http://127.0.0.1:8080, no
     * trailing slash); unset, ARCGIS_ENDPOINT is called.
     */
    private static final String ARCGIS_ENDPOINT_PROPERTY = "ru.brinora.geocode.endpoint";
    /**
     * Sent as the maxLocations query parameter, so at most this many candidates are asked for.
     */
    private static final int MAX_LOCATIONS_REQUEST = 10;

    private final LocationRequestEvent locationRequestEvent;

    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public PoiLocationRequest(LocationRequestEvent locationRequestEvent)
    {
        this.locationRequestEvent = locationRequestEvent;
    }

    /**
     * Uses the place name when it is present and falls back to the candidate's address when it is
     * null or empty. Y is read as latitude and X as longitude; a candidate without attributes
     * throws NullPointerException.
     */
    public static LocationPlace convertToPlace(JsonFindLocation.Candidates candidate)
    {
        final double lat = Double.parseDouble(candidate.getLocation().getY());
        final double lng = Double.parseDouble(candidate.getLocation().getX());

        final JsonFindLocation.Attributes candidateAttributes = candidate.getAttributes();

        final String placeName;
        if (StringUtils.isNullOrEmpty(candidateAttributes.getPlaceName()))
        {
            placeName = candidate.getAddress();
        } else
        {
            placeName = candidateAttributes.getPlaceName();
        }

        return new LocationPlace(
                placeName,
                candidateAttributes.getType(),
                new LatLng(lat, lng),
                candidate);
    }

    private String getUiLanguageCode()
    {
        // Any locale other than Russian, for example "de", is sent as "en".
        if ("ru".equalsIgnoreCase(SystemUtils.getUiLocale()))
        {
            return "ru";
        } else
        {
            return "en";
        }
    }

    private void fetchNearLocationsAsync(OkHttpClient okHttpClient, FindLocationListener findLocationListener,
                                         final int countItems, final String posLat, final String posLng)
    {
        AndroidThreadDispatcher.INSTANCE.runTaskNetwork(() ->
        {
            // The location parameter is given as longitude then latitude, the x,y order. Locale.US
            // keeps %d free of locale-specific digits. The endpoint property is read on every
            // request, so a change takes effect on the next call.
            final String requestUrl = String.format(Locale.US, "%s/arcgis/rest/services/World/GeocodeServer/findAddressCandidates?singleLine=" +
                            "" +
                            "&category=%s" +
                            "&outFields=%s" +
                            "&maxLocations=%d" +
                            "&location=%s,%s" +
                            "&forStorage=false" +
                            "&f=pjson" +
                            "&langCode=%s",
                    System.getProperty(ARCGIS_ENDPOINT_PROPERTY, ARCGIS_ENDPOINT),
                    "Gas+Station,Coffee+shop,Hotel,Hostel,Motel",
                    "Type,PlaceName,Place_Addr,City",
                    countItems,
                    posLng,
                    posLat,
                    getUiLanguageCode());

            final FormBody.Builder builder = new FormBody.Builder();
            SNRequest snRequest = new SNRequest(requestUrl);
            FormBody body = builder.build();

            try
            {
                HttpResponse response = new OkHttpCall(okHttpClient, snRequest, body).execute();
                // The response body is cast to String before parsing; a body that parses to null
                // takes the failure branch below.
                JsonFindLocation result = gson.fromJson((String) response.getResult(), JsonFindLocation.class);

                // An absent or empty candidate array counts as failure, so onSuccess is only
                // reached with at least one candidate.
                if (result != null && result.getCandidates() != null && result.getCandidates().length != 0)
                {
                    if (findLocationListener != null)
                    {
                        findLocationListener.onSuccess(result.getCandidates());
                    }
                } else
                {
                    if (findLocationListener != null)
                    {
                        findLocationListener.onFailure();
                    }
                }
            } catch (IOException | InterruptedException e)
            {
                // I/O errors and interruption are logged and reported through onFailure.
                Timber.e(e);
                if (findLocationListener != null)
                {
                    findLocationListener.onFailure();
                }
            }
        });
    }

    public void getNearestLocation(OkHttpClient okHttpClient, LatLng currentLatLng)
    {
        // A null position does nothing: no request is made and no callback fires.
        if (currentLatLng != null)
        {
            fetchNearLocationsAsync(okHttpClient, new FindLocationListener()
            {
                @Override
                public void onSuccess(JsonFindLocation.Candidates[] candidates)
                {
                    onSuccessGetNearLocation(candidates);
                }

                @Override
                public void onFailure()
                {
                    Timber.w("Error getting nearest location");
                    locationRequestEvent.onFail();
                }
            }, MAX_LOCATIONS_REQUEST, String.valueOf(currentLatLng.getLat()), String.valueOf(currentLatLng.getLng()));
        }
    }

    public void getNearToDriverLocation(Location currentLocation)
    {
        if (currentLocation != null)
        {
            getNearestLocation(AndroidOkHttpClientHelper.getOkHttpClient(),
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        } else
        {
            Timber.i("Cannot search place due to null location");
        }
    }

    private void onSuccessGetNearLocation(JsonFindLocation.Candidates[] result)
    {
        // Reports onFail for null or empty input even though the fetch step already filters such
        // results.
        if (result == null || result.length == 0)
        {
            locationRequestEvent.onFail();
        } else
        {
            locationRequestEvent.onSuccessLocationPlaces(result);
        }
    }

    /**
     * onFail fires on network error, interruption, or a response with no candidates.
     */
    public interface LocationRequestEvent
    {
        void onSuccessLocationPlaces(JsonFindLocation.Candidates[] result);

        void onFail();
    }

    private interface FindLocationListener
    {
        void onSuccess(JsonFindLocation.Candidates[] candidates);

        void onFailure();
    }
}
