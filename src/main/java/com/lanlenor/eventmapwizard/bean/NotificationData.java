/*
 * A mutable holder of four text fields with plain accessors; nothing is parsed, so createdAt keeps
 * its timestamp text and status its raw value.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * One notification of the user.
 */
public class NotificationData {

    private String id;
    private String message;
    private String createdAt;
    /**
     * Null until it is set or filled from an answer; every field here defaults the same way.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
