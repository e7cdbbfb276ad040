/*
 * Wraps the list of air quality levels, which is read from the event_list key.
 */
package com.brirador.carrierutc.models.airQualityDetail;

import java.util.ArrayList;

public class AirQualityPayload {
    private ArrayList<AirQualityData> event_list;

    public ArrayList<AirQualityData> getEvent_list() {
        return event_list;
    }
}
