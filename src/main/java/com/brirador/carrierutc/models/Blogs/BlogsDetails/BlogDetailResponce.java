/*
 * Reply for one blog post: a numeric status, a message and a BlogsDetailModel payload, with keys
 * matching the field names.
 */
package com.brirador.carrierutc.models.Blogs.BlogsDetails;

public class BlogDetailResponce {
    private int status;
    private String message;
    private BlogsDetailModel payload;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BlogsDetailModel getPayload() {
        return payload;
    }
}
