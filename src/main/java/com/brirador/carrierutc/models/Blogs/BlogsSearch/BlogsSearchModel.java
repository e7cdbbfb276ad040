/*
 * One search hit, holding only the blog id and heading, not the full post.
 */
package com.brirador.carrierutc.models.Blogs.BlogsSearch;

public class BlogsSearchModel {
    private String id;
    private String heading;

    public String getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }
}
