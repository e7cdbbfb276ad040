/*
 * Upcoming and past events in two lists; past entries use EventTabPastEventData, a subclass that
 * adds no fields.
 */
package com.brirador.carrierutc.models.eventTab;

import java.util.ArrayList;

public class EventTabPayload {
    private ArrayList<EventTabUpComingData> upcoming_event;
    private ArrayList<EventTabPastEventData> past_events;

    public ArrayList<EventTabUpComingData> getUpcoming_event() {
        return upcoming_event;
    }

    public ArrayList<EventTabPastEventData> getPast_events() {
        return past_events;
    }
}
