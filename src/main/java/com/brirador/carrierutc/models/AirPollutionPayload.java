/*
 * Air pollution data for one location, read from JSON: the area list, the health precaution texts,
 * and the PM2.5 and PM10 readings, under keys matching the field names.
 */
package com.brirador.carrierutc.models;

import java.util.ArrayList;

public class AirPollutionPayload {
    private ArrayList<AreaModel> area_list;
    private ArrayList<HealthPrecaution> health_precaution;
    private PmReading PM25;
    private PmReading PM10;

    public ArrayList<AreaModel> getArea_list() {
        return area_list;
    }

    public ArrayList<HealthPrecaution> getHealth_precaution() {
        return health_precaution;
    }

    public PmReading getPM25() {
        return PM25;
    }

    public PmReading getPM10() {
        return PM10;
    }
}
