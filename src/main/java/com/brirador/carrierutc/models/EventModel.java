/*
 * One event in search results: its id, its heading and its event date, kept as an unparsed string.
 */
package com.brirador.carrierutc.models;

public class EventModel {
    private String id;
    private String heading;
    private String event_date;

    public String getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getEvent_date() {
        return event_date;
    }
}
