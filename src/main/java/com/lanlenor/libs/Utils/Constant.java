/*
 * Declares the per-request method choice. Api switches on it, and GET takes that switch's default
 * branch.
 */
package com.lanlenor.libs.Utils;

/**
 * Holds the HTTP method enum that HttpHandler.Api takes. The app's ws.Constant extends this
 * class, so ws.Constant.POST_TYPE is this same enum.
 */
public class Constant {

    /**
     * HTTP method chosen per request. POST_WITH_IMAGE is used only by updateEventStatus in
     * CallRequest.
     */
    public enum POST_TYPE {
        GET, POST, POST_WITH_IMAGE, DELETE;
    }
}
