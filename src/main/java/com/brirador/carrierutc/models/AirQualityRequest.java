/*
 * Holds one measurement name, which Gson writes under the key measurement.
 */
package com.brirador.carrierutc.models;

public class AirQualityRequest {
    private String measurement;

    public AirQualityRequest(String measurement) {
        this.measurement = measurement;
    }
}
