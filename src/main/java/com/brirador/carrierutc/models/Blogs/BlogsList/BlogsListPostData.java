/*
 * A category id and a page number, both sent as strings, for asking for one page of blogs.
 */
package com.brirador.carrierutc.models.Blogs.BlogsList;

public class BlogsListPostData {
    private String categoryId;
    private String page;

    public BlogsListPostData(String categoryId, String page) {
        this.categoryId = categoryId;
        this.page = page;
    }
}
