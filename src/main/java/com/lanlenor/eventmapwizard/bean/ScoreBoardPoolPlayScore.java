/*
 * Holds the result of one match between two teams as text: for each side a name, score, point
 * value, overtime score and pk score, plus winner, loser, tie flag, field, dates and status. The
 * class only stores and returns these values and computes nothing, so winnerteam, looserteam and
 * istie are not derived from the scores and stay consistent with them only if the code that fills
 * them keeps them so.
 */
package com.lanlenor.eventmapwizard.bean;

public class ScoreBoardPoolPlayScore extends ListData {
    private String fieldname;
    /**
     * The one int field; if never set it reads 0, while every String field reads null.
     */
    private int id;
    /**
     * A String, not a boolean: callers must compare its text, and a null here is distinct from any
     * false-like value.
     */
    private String istie;
    private String looserteam;
    /**
     * scoredate, scoretime, sortdate and timeupdated are plain text and never parsed here;
     * comparing them as Strings orders by characters, so "9" sorts after "10" unless the text has
     * a fixed width.
     */
    private String scoredate;
    private String scoretime;
    private String scoretype;
    private String sortdate;
    private String status;
    private String team1name;
    /**
     * The team1 fields mirror the team2 fields one for one; nothing here links a pair or checks
     * that the scores are numeric.
     */
    private String team1overtimescore;
    private String team1pkscore;
    private String team1point;
    private String team1score;
    private String team2name;
    private String team2overtimescore;
    private String team2pkscore;
    private String team2point;
    private String team2score;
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

    /**
     * Stored as given; setting a winner does not change looserteam or istie.
     */
    public void setWinnerteam(String winnerteam) {
        this.winnerteam = winnerteam;
    }
}
