/*
 * Reads the search hits from the reply's events key, not from a key named blogs.
 */
package com.brirador.carrierutc.models.Blogs.BlogsSearch;

import java.util.ArrayList;

public class BlogsSearchResponce {
    private ArrayList<BlogsSearchModel> events;

    public ArrayList<BlogsSearchModel> getEvents() {
        return events;
    }
}
