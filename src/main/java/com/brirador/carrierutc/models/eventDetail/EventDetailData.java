/*
 * Wraps the event detail; Gson fills it only from a JSON key named eventDetailPayload.
 */
package com.brirador.carrierutc.models.eventDetail;

public class EventDetailData {
    private EventDetailPayload eventDetailPayload;

    public EventDetailPayload getEventDetailPayload() {
        return eventDetailPayload;
    }
}
