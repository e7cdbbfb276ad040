/*
 * Reply for an event's details: a status string, a message, and an EventDetailData that holds the
 * event.
 */
package com.brirador.carrierutc.models.eventDetail;

public class EventDetailPojo {
    private String status;
    private String message;
    private EventDetailData payload;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public EventDetailData getPayload() {
        return payload;
    }
}
