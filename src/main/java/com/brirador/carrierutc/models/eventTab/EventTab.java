/*
 * Reply for the events tab: a status string, a message, and a payload with the upcoming and past
 * event lists.
 */
package com.brirador.carrierutc.models.eventTab;

public class EventTab {
    private String status;
    private String message;
    private EventTabPayload payload;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public EventTabPayload getPayload() {
        return payload;
    }
}
