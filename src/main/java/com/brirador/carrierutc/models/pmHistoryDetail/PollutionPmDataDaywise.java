/*
 * One day of a weekly series: a day label, a value and a colour, each kept as a string.
 */
package com.brirador.carrierutc.models.pmHistoryDetail;

public class PollutionPmDataDaywise {
    private String day;
    private String value;
    private String color;

    public String getDay() {
        return day;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
