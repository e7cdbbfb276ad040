/*
 * One particulate reading as strings: the value, its quality label and the colour that goes with
 * it.
 */
package com.brirador.carrierutc.models;

public class PmReading {
    private String value;
    private String quality;
    private String color;

    public String getValue() {
        return value;
    }

    public String getQuality() {
        return quality;
    }

    public String getColor() {
        return color;
    }
}
