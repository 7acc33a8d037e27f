/*
 * Groups one pool's division, name and status with two lists: its PoolPlayFotballScore match
 * results and its PoolPlayFotballTeam entries.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class PoolPlayFotballData {
    private String division;
    /**
     * id is an int and reads 0 when it was never set.
     */
    private int id;
    private String poolname;
    /**
     * Both lists are stored and returned as the same ArrayList references, so changes made through
     * a getter alter this object's list. Either list is null until its setter runs.
     */
    private ArrayList<PoolPlayFotballScore> score;
    private String status;
    private ArrayList<PoolPlayFotballTeam> teams;
    public String getDivision() {
        return division;
    }
    public int getId() {
        return id;
    }
    public String getPoolname() {
        return poolname;
    }
    public ArrayList<PoolPlayFotballScore> getScore() {
        return score;
    }
    public String getStatus() {
        return status;
    }
    public ArrayList<PoolPlayFotballTeam> getTeams() {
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
    public void setScore(ArrayList<PoolPlayFotballScore> score) {
        this.score = score;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTeams(ArrayList<PoolPlayFotballTeam> teams) {
        this.teams = teams;
    }
   
}
