/*
 * One health precaution text taken from the reply's list.
 */
package com.brirador.carrierutc.models;

public class HealthPrecaution {
    private String text;

    public String getText() {
        return text;
    }
}
