/*
 * Reply carrying air quality levels: a status string, a message and an AirQualityPayload.
 */
package com.brirador.carrierutc.models.airQualityDetail;

public class AirQualityPojo {
    private String status;
    private String message;
    private AirQualityPayload payload;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AirQualityPayload getPayload() {
        return payload;
    }
}
