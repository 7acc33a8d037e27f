/*
 * Pairs a refid with a scoreid, both strings, as one entry in RefereeScheduleData's referee list.
 * It is Serializable so that list can be serialized along with its owner.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class RefereeUserName implements Serializable {

    private String refid;
    private String scoreid;

    public String getRefid() {
        return refid;
    }

    public String getScoreid() {
        return scoreid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public void setScoreid(String scoreid) {
        this.scoreid = scoreid;
    }
    
}
