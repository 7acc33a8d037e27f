/*
 * Read-only; success defaults to false, so a missing flag reads as a failure, and message may be
 * null.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * The answer of a score update: the success flag and the message.
 */
public class AddScoreBean {

    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
