/*
 * Search type, search text and page number, all strings; this has the same shape as EventPost.
 */
package com.brirador.carrierutc.models.Blogs.BlogsSearch;

public class BlogsSearchPostData {
    private String type;
    private String search;
    private String page;

    public BlogsSearchPostData(String type, String search, String page) {
        this.type = type;
        this.search = search;
        this.page = page;
    }
}
