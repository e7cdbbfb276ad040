/*
 * A week of readings: one day list each for PM2.5 and PM10, plus scale rows that each pair a PM2.5
 * range and a PM10 range with a colour and a result label.
 */
package com.brirador.carrierutc.models.pmHistoryDetail;

import java.util.ArrayList;

public class WeeklyPollutionPayload {
    private ArrayList<PollutionPmDataDaywise> pm25;
    private ArrayList<PollutionPmDataDaywise> pm10;
    private ArrayList<WeeklyPollutionPmScaleData> pm_scale;

    public ArrayList<PollutionPmDataDaywise> getPm25() {
        return pm25;
    }

    public ArrayList<PollutionPmDataDaywise> getPm10() {
        return pm10;
    }

    public ArrayList<WeeklyPollutionPmScaleData> getPm_scale() {
        return pm_scale;
    }
}
