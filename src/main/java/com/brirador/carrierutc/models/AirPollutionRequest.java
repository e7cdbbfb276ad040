/*
 * Holds one location id, which Gson writes under the key locationId.
 */
package com.brirador.carrierutc.models;

public class AirPollutionRequest {
    private String locationId;

    public AirPollutionRequest(String locationId) {
        this.locationId = locationId;
    }
}
