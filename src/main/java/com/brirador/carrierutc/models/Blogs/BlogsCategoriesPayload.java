/*
 * One blog category read from JSON: its id and its name.
 */
package com.brirador.carrierutc.models.Blogs;

public class BlogsCategoriesPayload {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
