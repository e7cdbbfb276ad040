/*
 * One blog list entry: the same four fields as BlogsDetailModel plus an id, which is the kind of
 * value a BlogsDetailPost carries. The date stays an unparsed string.
 */
package com.brirador.carrierutc.models.Blogs.BlogsList;

public class BlogsListModel {
    private String id;
    private String heading;
    private String create_date;
    private String event_image;
    private String description;

    public String getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getEvent_image() {
        return event_image;
    }

    public String getDescription() {
        return description;
    }
}
