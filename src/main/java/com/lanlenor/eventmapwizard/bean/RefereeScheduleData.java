/*
 * Holds one scheduled match with its referee assignments: bracket, division, pool and match ids,
 * field name, both teams' ids, names and scores, status, timestamps, a reftype and a list of
 * RefereeUserName entries. Besides the raw scoredate and scoretime strings it keeps two
 * java.util.Date fields, dateTime and dtScoreDate. The class never derives these from the strings,
 * so whoever fills it must keep them in step. It is Serializable, and because ArrayList, Date,
 * String and RefereeUserName are serializable too, a whole instance with its referee list can be
 * written as one object graph.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class RefereeScheduleData implements Serializable {

    private String bracketid;
    /**
     * created_at and updated_at use underscores, but their accessors are getCreatedAt,
     * setCreatedAt, getUpdatedAt and setUpdatedAt. Anything that maps by field name sees
     * created_at, while anything that maps by accessor sees createdAt.
     */
    private String created_at;
    /**
     * dateTime and dtScoreDate are mutable Date objects stored and returned by reference, so
     * changing a returned Date alters this bean.
     */
    private Date dateTime;
    private String divisionid;
    private Date dtScoreDate;
    private String fieldname;
    /**
     * id is the only int field; every other identifier, including matchid and the team ids, is
     * text.
     */
    private int id;
    private String matchid;
    /**
     * The field is poolid but its accessors are getPoolId and setPoolId, so field-based and
     * accessor-based mapping see different names.
     */
    private String poolid;
    /**
     * referee is null until setReferee runs, and the list is shared by reference with whoever
     * passed it in.
     */
    private ArrayList<RefereeUserName> referee;
    private String status;
    private String team1id;
    private String team1name;
    private String team1overtimescore;
    private String team1pkscore;
    private String team1point;
    private String team1score;
    private String team2id;
    private String team2name;
    private String team2overtimescore;
    private String team2pkscore;
    private String team2point;
    private String team2score;
    /**
     * timeupdated is raw text kept apart from updated_at; nothing here ties the two together.
     */
    private String timeupdated;
    private String updated_at;
    /**
     * reftype is a plain string, and no set of allowed values is enforced.
     */
    private String reftype;
    private String scoredate;

    public String getBracketid() {
        return bracketid;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getDivisionid() {
        return divisionid;
    }

    public Date getDtScoreDate() {
        return dtScoreDate;
    }

    public String getFieldname() {
        return fieldname;
    }

    public int getId() {
        return id;
    }

    public String getMatchid() {
        return matchid;
    }

    public String getPoolId() {
        return poolid;
    }

    public ArrayList<RefereeUserName> getReferee() {
        return referee;
    }

    public String getReftype() {
        return reftype;
    }

    public String getScoredate() {
        return scoredate;
    }

    public String getScoretime() {
        return scoretime;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam1id() {
        return team1id;
    }

    public String getTeam1name() {
        return team1name;
    }

    public String getTeam1overtimescore() {
        return team1overtimescore;
    }

    public String getTeam1pkscore() {
        return team1pkscore;
    }

    public String getTeam1point() {
        return team1point;
    }

    public String getTeam1score() {
        return team1score;
    }

    public String getTeam2id() {
        return team2id;
    }

    public String getTeam2name() {
        return team2name;
    }

    public String getTeam2overtimescore() {
        return team2overtimescore;
    }

    public String getTeam2pkscore() {
        return team2pkscore;
    }

    public String getTeam2point() {
        return team2point;
    }

    public String getTeam2score() {
        return team2score;
    }

    public String getTimeupdated() {
        return timeupdated;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setBracketid(String bracketid) {
        this.bracketid = bracketid;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setDivisionid(String divisionid) {
        this.divisionid = divisionid;
    }

    public void setDtScoreDate(Date dtScoreDate) {
        this.dtScoreDate = dtScoreDate;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public void setPoolId(String poolid) {
        this.poolid = poolid;
    }

    public void setReferee(ArrayList<RefereeUserName> referee) {
        this.referee = referee;
    }

    public void setReftype(String reftype) {
        this.reftype = reftype;
    }

    public void setScoredate(String scoredate) {
        this.scoredate = scoredate;
    }

    public void setScoretime(String scoretime) {
        this.scoretime = scoretime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam1id(String team1id) {
        this.team1id = team1id;
    }

    public void setTeam1name(String team1name) {
        this.team1name = team1name;
    }

    public void setTeam1overtimescore(String team1overtimescore) {
        this.team1overtimescore = team1overtimescore;
    }

    public void setTeam1pkscore(String team1pkscore) {
        this.team1pkscore = team1pkscore;
    }

    public void setTeam1point(String team1point) {
        this.team1point = team1point;
    }

    public void setTeam1score(String team1score) {
        this.team1score = team1score;
    }

    public void setTeam2id(String team2id) {
        this.team2id = team2id;
    }

    public void setTeam2name(String team2name) {
        this.team2name = team2name;
    }

    public void setTeam2overtimescore(String team2overtimescore) {
        this.team2overtimescore = team2overtimescore;
    }

    public void setTeam2pkscore(String team2pkscore) {
        this.team2pkscore = team2pkscore;
    }

    public void setTeam2point(String team2point) {
        this.team2point = team2point;
    }

    public void setTeam2score(String team2score) {
        this.team2score = team2score;
    }

    public void setTimeupdated(String timeupdated) {
        this.timeupdated = timeupdated;
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }
 /**
  * scoretime is declared last, yet getScoretime and setScoretime above use it; where a field is
  * declared in a Java class does not affect its use from methods.
  */
 private String scoretime;
}
