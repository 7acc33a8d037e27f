/*
 * Bundles five String values: a flag named hasownurls and four URLs for bracket, division teams,
 * schedule and standing pages, each with a plain getter and setter. The class is Serializable, and
 * none of the values is checked or parsed.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class EventOwnUrlsModel implements Serializable {

    /**
     * hasownurls is a String flag, and the class does not tie it to whether the four URL fields
     * are set.
     */
    private String hasownurls;
    private String bracketurl;
    private String divteamsurl;
    private String scheduleurl;
    private String standingurl;

    public String getHasownurls() {
        return hasownurls;
    }

    public void setHasownurls(String hasownurls) {
        this.hasownurls = hasownurls;
    }

    public String getBracketurl() {
        return bracketurl;
    }

    public void setBracketurl(String bracketurl) {
        this.bracketurl = bracketurl;
    }

    public String getDivteamsurl() {
        return divteamsurl;
    }

    public void setDivteamsurl(String divteamsurl) {
        this.divteamsurl = divteamsurl;
    }

    public String getScheduleurl() {
        return scheduleurl;
    }

    public void setScheduleurl(String scheduleurl) {
        this.scheduleurl = scheduleurl;
    }

    public String getStandingurl() {
        return standingurl;
    }

    public void setStandingurl(String standingurl) {
        this.standingurl = standingurl;
    }
}
