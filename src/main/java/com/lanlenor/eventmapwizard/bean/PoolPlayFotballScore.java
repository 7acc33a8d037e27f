/*
 * Holds the result of one match between two teams: when and where it was played, each side's name
 * and score values, the winner and loser, a tie value, a status and an update time. Every value
 * except id is text, including scores and flags, so comparing or summing them needs parsing first,
 * and the tie value must be checked by its exact content. The team 1 and team 2 fields come in
 * parallel pairs, and the accessors only read or write them, with no checks.
 */
package com.lanlenor.eventmapwizard.bean;

public class PoolPlayFotballScore {
    private String fieldname;
    private int id;
    /**
     * istie is a string, not a boolean, so the bean puts no limit on which values mark a tie.
     */
    private String istie;
    /**
     * looserteam and winnerteam are set separately, and nothing in this class keeps them
     * consistent with the team scores or with istie.
     */
    private String looserteam;
    /**
     * scoredate, scoretime and sortdate are separate strings. Ordering by any of them compares
     * characters from left to right, which matches time order only when the format has fixed
     * widths and puts the largest unit first.
     */
    private String scoredate;
    private String scoretime;
    private String scoretype;
    private String sortdate;
    private String status;
    private String team1name;
    /**
     * team1overtimescore, team1pkscore, team1point and team1score are four independent text
     * values; the bean neither sums nor compares them.
     */
    private String team1overtimescore;
    private String team1pkscore;
    private String team1point;
    private String team1score;
    /**
     * The team 2 fields mirror the team 1 fields one for one, so a new per-team value needs a
     * field and accessors on both sides.
     */
    private String team2name;
    private String team2overtimescore;
    private String team2pkscore;
    private String team2point;
    private String team2score;
    /**
     * timeupdated is raw text with no parsing here.
     */
    private String timeupdated;
    private String winnerteam;
    public String getFieldname() {
        return fieldname;
    }
    public int getId() {
        return id;
    }
    public String getIstie() {
        return istie;
    }
    public String getLooserteam() {
        return looserteam;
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
    public String getSortdate() {
        return sortdate;
    }
    public String getStatus() {
        return status;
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
    public String getWinnerteam() {
        return winnerteam;
    }
    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIstie(String istie) {
        this.istie = istie;
    }
    public void setLooserteam(String looserteam) {
        this.looserteam = looserteam;
    }
    public void setScoredate(String scoredate) {
        this.scoredate = scoredate;
    }
    public void setScoretime(String scoretime) {
        this.scoretime = scoretime;
    }
    public void setScoretype(String scoretype) {
        this.scoretype = scoretype;
    }
    public void setSortdate(String sortdate) {
        this.sortdate = sortdate;
    }
    public void setStatus(String status) {
        this.status = status;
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
    public void setWinnerteam(String winnerteam) {
        this.winnerteam = winnerteam;
    }
    
}
