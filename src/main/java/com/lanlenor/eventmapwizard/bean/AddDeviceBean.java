/*
 * Getters only; an unset success reads false, the same as a reported failure, and message may be
 * null.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * The answer of the add-device request: the success flag and the message.
 */
public class AddDeviceBean {

    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
