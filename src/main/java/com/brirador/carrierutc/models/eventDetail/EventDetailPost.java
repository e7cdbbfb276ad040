/*
 * Holds an event id and a device id, both strings, for an event detail request.
 */
package com.brirador.carrierutc.models.eventDetail;

public class EventDetailPost {
    private String eventId;
    private String deviceId;

    public EventDetailPost(String eventId, String deviceId) {
        this.eventId = eventId;
        this.deviceId = deviceId;
    }
}
