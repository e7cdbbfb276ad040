/*
 * Carries a status, a message and a WeeklyPollutionPayload, readable only through the getters;
 * nothing in the class itself assigns any of the three fields.
 */
package com.brirador.carrierutc.models.pmHistoryDetail;

public class WeeklyPollutionResponce {
    private String status;
    private String message;
    private WeeklyPollutionPayload payload;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WeeklyPollutionPayload getPayload() {
        return payload;
    }
}
