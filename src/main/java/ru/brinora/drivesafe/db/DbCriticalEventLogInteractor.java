/*
 * Turns one detected dangerous state into a single critical-event row and hands it to
 * DriveSafelyDbController for storage. addEvent reads the state's time log event, its start and
 * end events and its full event list. Two helpers flatten the list's occurrence times and GPS
 * times into bracketed comma lists. Missing location, start/end events and their GPS fixes become
 * 0. Phone info, the device UUID and a fresh random id are then added before the row is stored.
 * One shared instance, bound to the application context, is reached through getInstance.
 */
package ru.brinora.drivesafe.db;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.brinora.common_base.core.models.LogDangerEvent;
import ru.brinora.common_base.core.models.PureEventParams;
import ru.brinora.common_base.core.models.TimeLogEvent;
import ru.brinora.common_base.danger_recognizer.assist_tools.DangerUtils;
import ru.brinora.common_base.models.DangerousState;
import ru.brinora.common_base.models.GeocodeLocation;
import ru.brinora.common_base.models.LatLng;
import ru.brinora.drivesafe.ui.activities.TrackerApp;
import ru.brinora.drivesafe.utils.DeviceUuidFactory;
import ru.brinora.drivesafe.utils.PhoneStateResolver;

public class DbCriticalEventLogInteractor {

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, and class
     * initialization runs only once even under concurrent calls, so HOLDER_INSTANCE is built a
     * single time.
     */
    private static class DbCriticalEventLogHolder {
        static final DbCriticalEventLogInteractor HOLDER_INSTANCE = new DbCriticalEventLogInteractor(TrackerApp.getInstance());
    }

    public static DbCriticalEventLogInteractor getInstance() {
        return DbCriticalEventLogHolder.HOLDER_INSTANCE;
    }

    /**
     * Tag-map key whose value is the per-event GPS timestamp list built by getEventsGPSListStr,
     * e.g. "[1700,0]".
     */
    public static final String TAG_KEY_GPS_EVENT_LIST="gps_event_list";


    private final PhoneStateResolver phoneStateResolver;
    private final DangerUtils dangerUtils;

    /**
     * Keeps its own PhoneStateResolver built from the given context; getInstance passes the
     * application instance here.
     */
    public DbCriticalEventLogInteractor(Context context) {
        phoneStateResolver = new PhoneStateResolver(context);
        dangerUtils = new DangerUtils();
    }

    /**
     * Preconditions: the state, its TimeLogEvent, the event list and the recommendation must be
     * non-null, since only the location, the start/end events and their GPS fixes are null-checked
     * below. Each call creates one item with a new random UUID, so passing the same event twice
     * stores two rows.
     */
    public void addEvent(LogDangerEvent event) {
        DangerousState state = event.getState();
        TimeLogEvent timeLogEvent = state.getTimeLogEvent();
        String dangerType = dangerUtils.getCriticalParamsCausedStr(timeLogEvent);
        List<PureEventParams> eventList = timeLogEvent.getEventParams();
        PureEventParams firstEvent = timeLogEvent.getStartEvent();
        PureEventParams lastEvent = timeLogEvent.getEndEvent();

        int eventListSize = eventList.size();
        String eventListIncludedTimestampsStr=getEventsListStr(eventList);
        String eventParamsGPSListStr=getEventsGPSListStr(eventList);

        Map<String,Object> tagMap=new HashMap<>();

        tagMap.put(TAG_KEY_GPS_EVENT_LIST,eventParamsGPSListStr);

        GeocodeLocation geocodeLocation = event.getLocation();
        // A missing location or missing coordinates give lat, lon and alt of 0, which cannot be
        // told apart from a real fix at 0,0.
        LatLng eventLocLatLng =geocodeLocation==null ? null : geocodeLocation.getCoordinates();
        double lat = eventLocLatLng==null ? 0 : eventLocLatLng.getLat();
        double lon = eventLocLatLng==null ? 0 : eventLocLatLng.getLng();
        double alt = geocodeLocation==null ? 0 : geocodeLocation.getAlt();

        // Occurrence times and GPS times of the first and last events fall back to 0
        // independently. For example, a start event without a location keeps its occurrence time
        // but gets GPS time 0.
        long startEventOccurredTimestamp = firstEvent==null ? 0 : firstEvent.getEventTimeOccurredMs();
        long endEventOccurredTimestamp = lastEvent==null ? 0 : lastEvent.getEventTimeOccurredMs();
        long startEventGpsTimestamp = firstEvent==null || firstEvent.getGeocodeLocation()==null ? 0 : firstEvent.getGeocodeLocation().getTimeMs();
        long endEventGpsTimestamp = lastEvent==null || lastEvent.getGeocodeLocation()==null ? 0 : lastEvent.getGeocodeLocation().getTimeMs();

        Map<String,Object> phoneInfo =phoneStateResolver.getPhoneInfo();
        String deviceUuid= DeviceUuidFactory.getDeviceUuidFactory(TrackerApp.getInstance());

        // The log date and the last event's trip start are passed twice, once beside the
        // occurrence timestamps and once beside the GPS timestamps. The trip start comes from the
        // last event, not the first.
        CriticalStatItem dbItem = new CriticalStatItem(event.getState().getTimeLogEvent().getDate(), lastEvent==null ? 0 : lastEvent.getTripTimeStart(), startEventOccurredTimestamp, endEventOccurredTimestamp,
                event.getState().getTimeLogEvent().getDate(), lastEvent==null ? 0 : lastEvent.getTripTimeStart(), startEventGpsTimestamp, endEventGpsTimestamp,
                eventListSize, eventListIncludedTimestampsStr, lat,lon,alt, state.getServerName(),
                state.getRecommendation().getTitle(), state.getRecommendation().getText(), state.getRecommendation().getRecommendationTag(), 0,
                dangerType,0,0L,phoneInfo,false,true, UUID.randomUUID().toString(), deviceUuid,tagMap);

        // Runs before the insert on every stored critical event.
        UpdateSettingsItemOnChangePrefsInteractor.triggerUpdateSettingsProfile();

        DriveSafelyDbController.INSTANCE.addCriticalEvent(dbItem);
    }

    /**
     * Returns entire list of events timestamps as single string
     */
    private String getEventsListStr(List<PureEventParams> eventList){
        // Builds "[t1,t2,...]" from each event's occurrence time in list order. For example,
        // events at 1000 and 2500 give "[1000,2500]", and an empty list gives "[]".
        String eventsListStr;
        if (eventList.isEmpty()) {
            eventsListStr="[]";
        } else{
            StringBuilder eventsTimestampList = new StringBuilder("[");
            int size = eventList.size();
            for (int i = 0; i < size; i++) {
                PureEventParams pureEvent = eventList.get(i);
                eventsTimestampList.append(pureEvent.getEventTimeOccurredMs());
                // A comma goes only between items, so one event at 1000 gives "[1000]" with no
                // trailing comma.
                if (i < size - 1)
                    eventsTimestampList.append(',');
            }
            eventsListStr = eventsTimestampList.append(']').toString();
        }
        return eventsListStr;
    }

    /**
     * Returns GPS timestamps of all events as single string, 0 for events without location
     */
    private String getEventsGPSListStr(List<PureEventParams> eventList){
        String eventsListStr;
        if (eventList.isEmpty()) {
            eventsListStr="[]";
        } else{
            StringBuilder eventsTimestampList = new StringBuilder("[");
            int size = eventList.size();
            for (int i = 0; i < size; i++) {
                PureEventParams pureEvent = eventList.get(i);
                GeocodeLocation geocodeLocation = pureEvent.getGeocodeLocation();
                // Same format as getEventsListStr, but uses each event's GPS fix time. For
                // example, a first event with a fix at 900 and a second event with no location
                // give "[900,0]".
                eventsTimestampList.append(geocodeLocation==null ? 0L : geocodeLocation.getTimeMs());
                if (i < size - 1)
                    eventsTimestampList.append(',');
            }
            eventsListStr = eventsTimestampList.append(']').toString();
        }
        return eventsListStr;
    }


}
