/*
 * Registration fields (name, phone, email and device id) serialized under these names; no field is
 * checked here.
 */
package com.brirador.carrierutc.models;

public class RegisterRequest {
    private String name;
    private String phone;
    private String email;
    private String deviceId;

    public RegisterRequest(String name, String phone, String email, String deviceId) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.deviceId = deviceId;
    }
}
