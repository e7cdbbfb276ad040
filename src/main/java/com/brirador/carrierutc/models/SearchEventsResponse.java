/*
 * Holds the events list of a search reply.
 */
package com.brirador.carrierutc.models;

import java.util.ArrayList;

public class SearchEventsResponse {
    private ArrayList<EventModel> events;

    public ArrayList<EventModel> getEvents() {
        return events;
    }
}
