/*
 * Holds an auth answer in two text fields; success stays a string, so callers compare its text
 * instead of testing a boolean.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * The success flag (as a string) and message of an auth/login answer.
 */
public class LoginBean {
    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
