/*
 * Carries the reply to a score update: a success flag, a message and module_url. The accessors use
 * camel case while the field keeps module_url, so mapping by field name needs that exact JSON key.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * This class holds the result of a score update.
 */

public class UpdateScoreBean {

    private String message;
    private String module_url;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getModuleUrl() {
        return this.module_url;
    }

    public void setModuleUrl(String module_url) {
        this.module_url = module_url;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
