/*
 * Holds a group's id and name, both empty by default, and its list of members.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupModel implements Serializable {
    public String groupid="",groupname="";
    public ArrayList<GroupMemberModel> memberList;

    /**
     * Creates the list up front, so getMemberList returns a usable list unless setMemberList(null)
     * is called. setMemberList replaces the list object rather than copying it.
     */
    public GroupModel() {
        memberList=new ArrayList<>();

    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public ArrayList<GroupMemberModel> getMemberList() {
        return memberList;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setMemberList(ArrayList<GroupMemberModel> memberList) {
        this.memberList = memberList;
    }
}
