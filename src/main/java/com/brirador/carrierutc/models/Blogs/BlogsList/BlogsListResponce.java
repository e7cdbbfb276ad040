/*
 * Holds the blogs array of a reply; the list is null when the JSON has no blogs key.
 */
package com.brirador.carrierutc.models.Blogs.BlogsList;

import java.util.ArrayList;

public class BlogsListResponce {
    private ArrayList<BlogsListModel> blogs;

    public ArrayList<BlogsListModel> getBlogs() {
        return blogs;
    }
}
