package com.brirador.carrierutc.models.eventTab;

import java.util.ArrayList;

public class EventTabPastEventData {
    private String id;
    private String heading;
    private String event_date;
    private ArrayList<String> event_image;

    public String getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getEvent_date() {
        return event_date;
    }

    public ArrayList<String> getEvent_image() {
        return event_image;
    }
}
