/*
 * Holds the app-version reply parsed with Gson: success, versionupdated and forceupdate flags, a
 * title and message for display, and the request that was checked. The flags default to false when
 * their keys are missing, so a reply without forceupdate reads as no forced update. Boolean
 * getters use the is prefix, unlike the get-prefixed flags in other beans here.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

/**
 * This class holds the
 * app version api response
 * parsed with Gson.
 */

public class VersionApiResponse {

    /**
     * Only the JSON key forceupdate sets this; it is read through isForceupdate.
     */
    @SerializedName("forceupdate")
    private boolean forceupdate;

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    @SerializedName("title")
    private String title;

    /**
     * The field name differs from its key: JSON request maps here, so renaming the field leaves
     * parsing unchanged, but changing the annotation would not.
     */
    @SerializedName("request")
    private VersionApiRequest versionApiRequest;

    @SerializedName("versionupdated")
    private boolean versionupdated;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public VersionApiRequest getVersionApiRequest() {
        return versionApiRequest;
    }

    public boolean isForceupdate() {
        return forceupdate;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isVersionupdated() {
        return versionupdated;
    }

    public void setForceupdate(boolean forceupdate) {
        this.forceupdate = forceupdate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionApiRequest(VersionApiRequest versionApiRequest) {
        this.versionApiRequest = versionApiRequest;
    }

    public void setVersionupdated(boolean versionupdated) {
        this.versionupdated = versionupdated;
    }

    @Override
    public String toString() {
        // Calls VersionApiRequest.toString for the nested request, so the output nests one brace
        // pair in another, for example request = 'Request{appid = 'x',...}'.
        return "VersionResponse{" +
                "request = '" + versionApiRequest + '\'' +
                ",success = '" + success + '\'' +
                ",versionupdated = '" + versionupdated + '\'' +
                ",title = '" + title + '\'' +
                ",message = '" + message + '\'' +
                ",forceupdate = '" + forceupdate + '\'' +
                "}";
    }
}
