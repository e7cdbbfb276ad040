/*
 * One scale row holding a PM2.5 range, a PM10 range, a result label and a colour, all strings.
 */
package com.brirador.carrierutc.models.pmHistoryDetail;

public class WeeklyPollutionPmScaleData {
    private String pm25;
    private String color;
    private String pm10;
    private String result;

    /**
     * Allows rows to be built in code as well as read from JSON; the argument order puts color
     * between pm25 and pm10.
     */
    public WeeklyPollutionPmScaleData(String pm25, String color, String pm10, String result) {
        this.pm25 = pm25;
        this.color = color;
        this.pm10 = pm10;
        this.result = result;
    }

    public String getPm25() {
        return pm25;
    }

    public String getColor() {
        return color;
    }

    public String getPm10() {
        return pm10;
    }

    public String getResult() {
        return result;
    }
}
