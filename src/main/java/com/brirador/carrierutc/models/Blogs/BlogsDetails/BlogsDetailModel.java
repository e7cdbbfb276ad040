/*
 * One blog post's full content read from JSON: heading, creation date, image reference and
 * description, each kept as the raw string the server sent.
 */
package com.brirador.carrierutc.models.Blogs.BlogsDetails;

public class BlogsDetailModel {
    private String heading;
    private String create_date;
    private String event_image;
    private String description;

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
