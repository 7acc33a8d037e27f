package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * This class is used to set the following model data .
 * following model data contains social links.
 */

public class SocialLinksModel implements Serializable {
    /**
     * The links start as empty strings, not null, and are public, so code may read or write them
     * without the accessors.
     */
    public String facebookurl = "";

    public String getFacebookurl() {
        return facebookurl;
    }

    public String getInstagramurl() {
        return instagramurl;
    }

    public String getTwitterurl() {
        return twitterurl;
    }

    public void setFacebookurl(String facebookurl) {
        this.facebookurl = facebookurl;
    }

    public void setInstagramurl(String instagramurl) {
        this.instagramurl = instagramurl;
    }

    public void setTwitterurl(String twitterurl) {
        this.twitterurl = twitterurl;
    }

    public String twitterurl = "";
    public String instagramurl = "";

}
