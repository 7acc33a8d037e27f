/*
 * Holds a group member's id and username as strings. Both start empty, so an unfilled model reads
 * as empty strings rather than null.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

/**
 * One member of a group (GroupModel.memberList). The fields are public because
 * JsonParserUniversal fills them by key.
 */
public class GroupMemberModel implements Serializable {
    public String memberid = "", username = "";

    public String getMemberid() {
        return memberid;
    }

    public String getUsername() {
        return username;
    }
}
