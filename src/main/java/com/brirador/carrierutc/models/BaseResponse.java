/*
 * Generic reply wrapper: a numeric status, a message and a payload whose type T the caller
 * chooses.
 */
package com.brirador.carrierutc.models;

public class BaseResponse<T> {
    private int status;
    private String message;
    private T payload;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getPayload() {
        return payload;
    }
}
