/*
 * A reply that has only a status string and a message, with no payload.
 */
package com.brirador.carrierutc.models.interestEvent;

public class InterestResponce {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
