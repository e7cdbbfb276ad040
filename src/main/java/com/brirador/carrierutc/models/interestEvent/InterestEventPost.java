/*
 * An event id and a device id for an interest request; the same fields as EventDetailPost.
 */
package com.brirador.carrierutc.models.interestEvent;

public class InterestEventPost {
    private String eventId;
    private String deviceId;

    public InterestEventPost(String eventId, String deviceId) {
        this.eventId = eventId;
        this.deviceId = deviceId;
    }
}
