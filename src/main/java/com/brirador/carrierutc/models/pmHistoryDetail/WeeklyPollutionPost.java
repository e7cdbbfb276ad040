/*
 * Holds one location id, set once by the constructor, with no getters.
 */
package com.brirador.carrierutc.models.pmHistoryDetail;

public class WeeklyPollutionPost {
    private String locationId;

    public WeeklyPollutionPost(String locationId) {
        this.locationId = locationId;
    }
}
