/*
 * A read-only pair filled by reflection; success reads false when the answer lacks it.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * A plain answer: the success flag and the message.
 */
public class Response {

    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
