/*
 * Holds one scheduled match as a mutable, Serializable bean: two teams with ids, names, images and
 * many per-team String values, plus division, pool, field, date, time and status, two Date fields
 * and lists of referee and scorekeeper models. It computes nothing; each getter returns its field
 * and each setter overwrites it, so keeping related fields in step, such as scoredate with
 * dtScoreDate, is left to the code that fills it. Status, the overtime and pk scores and both
 * staff lists start non-null, so those getters give usable values before any setter runs.
 */
package com.lanlenor.eventmapwizard.bean;

import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Java serialization writes every non-transient field, including both ArrayLists, and succeeds
 * only if their elements are Serializable too, otherwise a NotSerializableException is thrown.
 * With no serialVersionUID declared, the runtime derives one from the class shape, so adding or
 * removing a field changes it.
 */
public class ScoreBoardViewScheduleData extends ListData implements Serializable {

    private String divisionid;
    private String divisionname;
    /**
     * The only int among the match values; unset it reads 0.
     */
    private int id;
    private String isplayoff;
    private String locks;
    private String matchnumber;
    private String poolid;
    private String poolname;
    private String scoredate;
    private String scoretime;
    private String scoretype;
    private String team1id;
    private String team1name;
    private String team1point;
    private String team1score;
    private String team2name;
    private String team2point;
    private String team2score;
    private String timeupdated;
    private String type;
    private String winnerteam;
    /**
     * Starts as an empty string rather than null, so calling a method on getStatus() does not
     * throw until setStatus is given null.
     */
    private String status="";
    /**
     * dateTime and dtScoreDate are separate Date objects with no link to scoredate and scoretime;
     * setting one does not update the others. Date is mutable and the getters return the stored
     * object, so a caller changing it changes this bean.
     */
    private Date dateTime;
    /**
     * Each field declared in these grouped lines gets its own accessor pair; team1 and team2
     * values come in matching pairs, and nothing here ties a pair together or to team1score and
     * team2score.
     */
    private String fieldname,team2id,team1image,team2image,team1wins,team2wins,team1t,team2t,team1v1,team2v1;
    private String team1v2,team2v2,team1v3,team2v3,team1v4,team2v4,team1v5,team2v5,team1h1,team2h1,team1h2,team2h2;
    /**
     * These four start as empty strings, so their getters return "" rather than null for a match
     * that never had them set; an explicit null set later is then distinct from the default.
     */
    private String team1overtimescore="",team2overtimescore="",team1pkscore="",team2pkscore="";
    private String team1q1,team1q2,team1q3,team1q4,team2q1,team2q2,team2q3,team2q4;
    /**
     * An instance field despite its constant-style name: each object carries its own value, 0
     * until setVIEW_TYPE is called.
     */
    private int VIEW_TYPE;
    /**
     * Both lists begin empty, so getRefereeList and getScoreKeeperList give a usable list on a
     * fresh object; note the accessor names differ from the field names.
     */
    private ArrayList<EditScoreRefereeModel> referee=new ArrayList<EditScoreRefereeModel>();
    private ArrayList<EditScoreScoreKeeperModel> scorekeeper=new ArrayList<EditScoreScoreKeeperModel>();
    private Date dtScoreDate;

    public Date getDateTime() {
        return dateTime;
    }

    public String getDivisionid() {
        return divisionid;
    }

    public String getDivisionname() {
        return divisionname;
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

    public String getIsplayoff() {
        return isplayoff;
    }

    public String getLocks() {
        return locks;
    }

    public String getMatchnumber() {
        return matchnumber;
    }

    public String getPoolid() {
        return poolid;
    }

    public String getPoolname() {
        return poolname;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this bean's referees.
     */
    public ArrayList<EditScoreRefereeModel> getRefereeList(){
        return referee;
    }

    public ArrayList<EditScoreScoreKeeperModel> getScoreKeeperList(){
        return scorekeeper;
    }

    public String getScoredate() {
        return scoredate;
    }

    public String getScoretime() {
        return scoretime;
    }

    public String getScoretype() {
        return scoretype;
    }

    public String getStatus() {
        return status;
    }
    public String getTeam1h1() {
        return team1h1;
    }

    public String getTeam1h2() {
        return team1h2;
    }

    public String getTeam1id() {
        return team1id;
    }

    public String getTeam1image() {
        return team1image;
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

    public String getTeam1q1() {
        return team1q1;
    }

    public String getTeam1q2() {
        return team1q2;
    }

    public String getTeam1q3() {
        return team1q3;
    }

    public String getTeam1q4() {
        return team1q4;
    }

    public String getTeam1score() {
        return team1score;
    }

    public String getTeam1t() {
        return team1t;
    }

    public String getTeam1v1() {
        return team1v1;
    }

    public String getTeam1v2() {
        return team1v2;
    }

    public String getTeam1v3() {
        return team1v3;
    }

    public String getTeam1v4() {
        return team1v4;
    }

    public String getTeam1v5() {
        return team1v5;
    }

    public String getTeam1wins() {
        return team1wins;
    }

    public String getTeam2h1() {
        return team2h1;
    }

    public String getTeam2h2() {
        return team2h2;
    }

    public String getTeam2id() {
        return team2id;
    }

    public String getTeam2image() {
        return team2image;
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

    public String getTeam2q1() {
        return team2q1;
    }

    public String getTeam2q2() {
        return team2q2;
    }

    public String getTeam2q3() {
        return team2q3;
    }

    public String getTeam2q4() {
        return team2q4;
    }

    public String getTeam2score() {
        return team2score;
    }

    public String getTeam2t() {
        return team2t;
    }

    public String getTeam2v1() {
        return team2v1;
    }

    public String getTeam2v2() {
        return team2v2;
    }

    public String getTeam2v3() {
        return team2v3;
    }

    public String getTeam2v4() {
        return team2v4;
    }

    public String getTeam2v5() {
        return team2v5;
    }

    public String getTeam2wins() {
        return team2wins;
    }

    public String getTimeupdated() {
        return timeupdated;
    }

    public String getType() {
        return type;
    }

    public int getVIEW_TYPE() {
        return VIEW_TYPE;
    }

    public String getWinnerteam() {
        return winnerteam;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setDivisionid(String divisionid) {
        this.divisionid = divisionid;
    }

    public void setDivisionname(String divisionname) {
        this.divisionname = divisionname;
    }

    /**
     * Stores the Date as passed; nothing here derives it from scoredate and scoretime or checks
     * that they agree.
     */
    public void setDtScoreDate(Date dtScoreDate) {
        this.dtScoreDate = dtScoreDate;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsplayoff(String isplayoff) {
        this.isplayoff = isplayoff;
    }

    public void setLocks(String locks) {
        this.locks = locks;
    }

    public void setMatchnumber(String matchnumber) {
        this.matchnumber = matchnumber;
    }

    public void setPoolid(String poolid) {
        this.poolid = poolid;
    }

    public void setPoolname(String poolname) {
        this.poolname = poolname;
    }

    /**
     * Replaces the list reference rather than copying into the existing one; passing null makes
     * getRefereeList return null.
     */
    public void setRefereeList(ArrayList<EditScoreRefereeModel> referee){
        this.referee=referee;
    }

    /**
     * As with referees, the given list is kept by reference and null is accepted, which undoes the
     * empty-list default.
     */
    public void setScoreKeeperList(ArrayList<EditScoreScoreKeeperModel> scorekeeper){
        this.scorekeeper=scorekeeper;
    }

    /**
     * Only the text changes; dtScoreDate and dateTime keep whatever they held.
     */
    public void setScoredate(String scoredate) {
        this.scoredate = scoredate;
    }

    public void setScoretime(String scoretime) {
        this.scoretime = scoretime;
    }

    public void setScoretype(String scoretype) {
        this.scoretype = scoretype;
    }

    /**
     * Passing null here removes the empty-string default set at the field.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTeam1h1(String team1h1) {
        this.team1h1 = team1h1;
    }

    public void setTeam1h2(String team1h2) {
        this.team1h2 = team1h2;
    }

    public void setTeam1id(String team1id) {
        this.team1id = team1id;
    }

    public void setTeam1image(String team1image) {
        this.team1image = team1image;
    }

    public void setTeam1name(String team1name) {
        this.team1name = team1name;
    }

    /**
     * Overwrites the empty-string default; a null argument is kept as null.
     */
    public void setTeam1overtimescore(String team1overtimescore) {
        this.team1overtimescore = team1overtimescore;
    }

    public void setTeam1pkscore(String team1pkscore) {
        this.team1pkscore = team1pkscore;
    }

    public void setTeam1point(String team1point) {
        this.team1point = team1point;
    }

    public void setTeam1q1(String team1q1) {
        this.team1q1 = team1q1;
    }

    public void setTeam1q2(String team1q2) {
        this.team1q2 = team1q2;
    }

    public void setTeam1q3(String team1q3) {
        this.team1q3 = team1q3;
    }

    public void setTeam1q4(String team1q4) {
        this.team1q4 = team1q4;
    }

    public void setTeam1score(String team1score) {
        this.team1score = team1score;
    }

    public void setTeam1t(String team1t) {
        this.team1t = team1t;
    }

    public void setTeam1v1(String team1v1) {
        this.team1v1 = team1v1;
    }

    public void setTeam1v2(String team1v2) {
        this.team1v2 = team1v2;
    }

    public void setTeam1v3(String team1v3) {
        this.team1v3 = team1v3;
    }

    public void setTeam1v4(String team1v4) {
        this.team1v4 = team1v4;
    }

    public void setTeam1v5(String team1v5) {
        this.team1v5 = team1v5;
    }

    public void setTeam1wins(String team1wins) {
        this.team1wins = team1wins;
    }

    public void setTeam2h1(String team2h1) {
        this.team2h1 = team2h1;
    }

    public void setTeam2h2(String team2h2) {
        this.team2h2 = team2h2;
    }

    public void setTeam2id(String team2id) {
        this.team2id = team2id;
    }

    public void setTeam2image(String team2image) {
        this.team2image = team2image;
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

    public void setTeam2q1(String team2q1) {
        this.team2q1 = team2q1;
    }

    public void setTeam2q2(String team2q2) {
        this.team2q2 = team2q2;
    }

    public void setTeam2q3(String team2q3) {
        this.team2q3 = team2q3;
    }

    public void setTeam2q4(String team2q4) {
        this.team2q4 = team2q4;
    }

    public void setTeam2score(String team2score) {
        this.team2score = team2score;
    }

    public void setTeam2t(String team2t) {
        this.team2t = team2t;
    }

    public void setTeam2v1(String team2v1) {
        this.team2v1 = team2v1;
    }

    public void setTeam2v2(String team2v2) {
        this.team2v2 = team2v2;
    }

    public void setTeam2v3(String team2v3) {
        this.team2v3 = team2v3;
    }

    public void setTeam2v4(String team2v4) {
        this.team2v4 = team2v4;
    }

    public void setTeam2v5(String team2v5) {
        this.team2v5 = team2v5;
    }

    public void setTeam2wins(String team2wins) {
        this.team2wins = team2wins;
    }

    public void setTimeupdated(String timeupdated) {
        this.timeupdated = timeupdated;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores any int; no range of view types is checked here.
     */
    public void setVIEW_TYPE(int VIEW_TYPE) {
        this.VIEW_TYPE = VIEW_TYPE;
    }

    /**
     * Stored as given; team1score and team2score are not consulted, so the named winner is not
     * checked against the scores.
     */
    public void setWinnerteam(String winnerteam) {
        this.winnerteam = winnerteam;
    }
}
