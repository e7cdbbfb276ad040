/*
 * Groups a type, a search text and a page, all three kept as strings fixed by the constructor,
 * with no getters.
 */
package com.brirador.carrierutc.models.searchEvents;

public class EventPost {
    private String type;
    private String search;
    private String page;

    public EventPost(String type, String search, String page) {
        this.type = type;
        this.search = search;
        this.page = page;
    }
}
