/*
 * One area read from JSON, made of an id, a tower id and a name; toString returns the name.
 */
package com.brirador.carrierutc.models;

public class AreaModel {
    private String id;
    private String tower_id;
    private String name;

    public String getId() {
        return id;
    }

    public String getTower_id() {
        return tower_id;
    }

    /**
     * The area spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
