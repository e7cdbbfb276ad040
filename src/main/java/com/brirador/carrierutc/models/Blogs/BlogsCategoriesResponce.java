/*
 * Reply listing blog categories; unlike BaseResponse, its status is read as a String and its
 * payload is a list of categories.
 */
package com.brirador.carrierutc.models.Blogs;

import java.util.ArrayList;

public class BlogsCategoriesResponce {
    private String status;
    private String message;
    private ArrayList<BlogsCategoriesPayload> payload;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<BlogsCategoriesPayload> getPayload() {
        return payload;
    }
}
