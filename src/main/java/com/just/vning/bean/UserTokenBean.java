package com.just.vning.bean;

/**
 * The device's identity: the registered phone number and the token generated on the device.
 * Kept locally by UserTokenStore, never filled from the server.
 */
public class UserTokenBean {

    private String phone = "";

    private String token = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
