/*
 * One air quality level: its name, level text, colour and display text, all strings as the server
 * sent them.
 */
package com.brirador.carrierutc.models.airQualityDetail;

public class AirQualityData {
    private String name;
    private String level;
    private String color;
    private String display_text;

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getColor() {
        return color;
    }

    public String getDisplay_text() {
        return display_text;
    }
}
