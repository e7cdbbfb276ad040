/*
 * Full details of one event: heading, date, description, address and interest fields as text, plus
 * a list of image references.
 */
package com.brirador.carrierutc.models.eventDetail;

import java.util.ArrayList;

public class EventDetailPayload {
    private String heading;
    private String event_date;
    private ArrayList<String> event_image;
    private String description;
    private String event_address;
    /**
     * A count kept as the string the server sent, so callers must parse it before treating it as a
     * number.
     */
    private String number_interested_users;
    private String user_interest;

    public String getHeading() {
        return heading;
    }

    public String getEvent_date() {
        return event_date;
    }

    public ArrayList<String> getEvent_image() {
        return event_image;
    }

    public String getDescription() {
        return description;
    }

    public String getEvent_address() {
        return event_address;
    }

    public String getNumber_interested_users() {
        return number_interested_users;
    }

    public String getUser_interest() {
        return user_interest;
    }
}
