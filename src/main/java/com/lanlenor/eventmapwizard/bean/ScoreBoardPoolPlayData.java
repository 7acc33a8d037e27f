/*
 * Holds one pool's division, name, status and id together with a list of ScoreBoardPoolPlayScore
 * and a list of ScoreBoardPoolPlayTeams, each stored by reference and returned unchanged, so the
 * bean and its callers share the same list objects.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class ScoreBoardPoolPlayData extends ListData{
    private String division;
    private int id;
    private String poolname;
    /**
     * Both lists stay null until their setters run, so a reader must check before iterating.
     */
    private ArrayList<ScoreBoardPoolPlayScore> score;
    private String status;
    private ArrayList<ScoreBoardPoolPlayTeams> teams;

    public String getDivision() {
        return division;
    }

    public int getId() {
        return id;
    }

    public String getPoolname() {
        return poolname;
    }

    public ArrayList<ScoreBoardPoolPlayScore> getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<ScoreBoardPoolPlayTeams> getTeams() {
        return teams;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPoolname(String poolname) {
        this.poolname = poolname;
    }

    public void setScore(ArrayList<ScoreBoardPoolPlayScore> score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeams(ArrayList<ScoreBoardPoolPlayTeams> teams) {
        this.teams = teams;
    }
}
