/*
 * Holds one team's standing within a pool. Counts such as matches, goals and overtime are ints,
 * while percentage, points, rank and seeding are strings, alongside the team's name, image URL and
 * status. Accessors only copy values in and out, and the class never derives one field from
 * another, so whoever fills the object must set every related value.
 */
package com.lanlenor.eventmapwizard.bean;

public class PoolPlayFotballTeam extends ListData {
    /**
     * L, T and W keep capitalised names, and their setters assign without this because the
     * parameters are the lowercase l, t and w. T is a string, while L and W are ints.
     */
    private int L;
    private String T;
    private int W;
       /**
        * goalagainst, goaldifference and goalfor are separate ints and none is computed from the
        * others. Setting goalfor to 3 and goalagainst to 1 leaves goaldifference at whatever was
        * last set, which is 0 by default.
        */
       private int goalagainst;
    private int goaldifference;
    private int goalfor;
    private int id;
    private String imageurl;
    private String name;
    private int overtime;
    private int paneltykick;
    /**
     * percentage and points are text even though they look numeric, so sorting a table by them
     * compares characters: "10" sorts before "9".
     */
    private String percentage;
    private String points;
    /**
     * q1 to q4 are plain int fields, each 0 until its setter runs.
     */
    private int q1;
    private int q2;
    private int q3;
    private int q4;
    private String rank;
    private String seeding;
    private String status;
    /**
     * totalmatches is stored as given; the class does not derive it from the other ints.
     */
    private int totalmatches;
    public int getGoalagainst() {
        return goalagainst;
    }
    public int getGoaldifference() {
        return goaldifference;
    }
    public int getGoalfor() {
        return goalfor;
    }
    public int getId() {
        return id;
    }
    public String getImageurl() {
        return imageurl;
    }
    public int getL() {
        return L;
    }
    public String getName() {
        return name;
    }
    public int getOvertime() {
        return overtime;
    }
    public int getPaneltykick() {
        return paneltykick;
    }
    public String getPercentage() {
        return percentage;
    }
    public String getPoints() {
        return points;
    }
    public int getQ1() {
        return q1;
    }
    public int getQ2() {
        return q2;
    }
    public int getQ3() {
        return q3;
    }
    public int getQ4() {
        return q4;
    }
    public String getRank() {
        return rank;
    }
    public String getSeeding() {
        return seeding;
    }
    public String getStatus() {
        return status;
    }
    public String getT() {
        return T;
    }
    public int getTotalmatches() {
        return totalmatches;
    }
    public int getW() {
        return W;
    }
    public void setGoalagainst(int goalagainst) {
        this.goalagainst = goalagainst;
    }
    public void setGoaldifference(int goaldifference) {
        this.goaldifference = goaldifference;
    }
    public void setGoalfor(int goalfor) {
        this.goalfor = goalfor;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
    public void setL(int l) {
        L = l;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }
    public void setPaneltykick(int paneltykick) {
        this.paneltykick = paneltykick;
    }
    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
    public void setPoints(String points) {
        this.points = points;
    }
    public void setQ1(int q1) {
        this.q1 = q1;
    }
    public void setQ2(int q2) {
        this.q2 = q2;
    }
    public void setQ3(int q3) {
        this.q3 = q3;
    }
    public void setQ4(int q4) {
        this.q4 = q4;
    }
    public void setRank(String rank) {
        this.rank = rank;
    }
    public void setSeeding(String seeding) {
        this.seeding = seeding;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setT(String t) {
        T = t;
    }
    public void setTotalmatches(int totalmatches) {
        this.totalmatches = totalmatches;
    }
    public void setW(int w) {
        W = w;
    }
    
    
}
