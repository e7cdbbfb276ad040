/*
 * Holds one blog id, which Gson writes under the key blogId.
 */
package com.brirador.carrierutc.models.Blogs.BlogsDetails;

public class BlogsDetailPost {
    private String blogId;

    public BlogsDetailPost(String blogId) {
        this.blogId = blogId;
    }
}
