/*
 * Carries the values of one standing entry for a team as a mutable bean whose getters return each
 * field unchanged and whose setters store the argument with no checks, so null or malformed text
 * is kept as given. Every value except id is a String, so counts, goals, points and seeds travel
 * as text and must be parsed before any arithmetic or numeric sort.
 */
package com.lanlenor.eventmapwizard.bean;

public class ScoreBoardAllStandingData extends ListData{
    /**
     * L, T and W are held as text like the other counters; their setters name the parameter with
     * the same capital letter, so the this. prefix there is what reaches the field.
     */
    private String L;
    private String T;
    private String W;
    private String eventSportId;
    private String finalseeding;
    private String goalagainst;
    private String goaldifference;
    private String goalfor;
    /**
     * The only int field: an instance never given an id reads 0, which the getter cannot tell
     * apart from a real id of 0, while every String field reads null.
     */
    private int id;
    private String imageurl;
    private String name;
    private String overtime;
    private String paneltykick;
    /**
     * Stored exactly as received; nothing here checks a range or a format, so "0.75" and "75" are
     * both kept as they are.
     */
    private String percentage;
    private String points;
    private String poolname;
    private String q1;
    private String q2;
    private String q3;
    private String q4;
    private String seeding;
    /**
     * The underscore spelling is repeated by hand in getTotal_matches and setTotal_matches, so
     * renaming the field alone leaves the accessor names as they are.
     */
    private String total_matches;

    public String getEventSportId() {
        return eventSportId;
    }

    public String getFinalseeding() {
        return finalseeding;
    }

    public String getGoalagainst() {
        return goalagainst;
    }

    public String getGoaldifference() {
        return goaldifference;
    }

    public String getGoalfor() {
        return goalfor;
    }

    public int getId() {
        return id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getL() {
        return L;
    }

    public String getName() {
        return name;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getPaneltykick() {
        return paneltykick;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPoints() {
        return points;
    }

    public String getPoolname() {
        return poolname;
    }

    public String getQ1() {
        return q1;
    }

    public String getQ2() {
        return q2;
    }

    public String getQ3() {
        return q3;
    }

    public String getQ4() {
        return q4;
    }

    public String getSeeding() {
        return seeding;
    }

    public String getT() {
        return T;
    }

    public String getTotal_matches() {
        return total_matches;
    }

    public String getW() {
        return W;
    }

    /**
     * Like every setter here, this accepts null and simply overwrites the previous value.
     */
    public void setEventSportId(String eventSportId) {
        this.eventSportId = eventSportId;
    }

    public void setFinalseeding(String finalseeding) {
        this.finalseeding = finalseeding;
    }

    public void setGoalagainst(String goalagainst) {
        this.goalagainst = goalagainst;
    }

    public void setGoaldifference(String goaldifference) {
        this.goaldifference = goaldifference;
    }

    public void setGoalfor(String goalfor) {
        this.goalfor = goalfor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setL(String L) {
        this.L = L;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public void setPaneltykick(String paneltykick) {
        this.paneltykick = paneltykick;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPoolname(String poolname) {
        this.poolname = poolname;
    }

    public void setQ1(String q1) {
        this.q1 = q1;
    }

    public void setQ2(String q2) {
        this.q2 = q2;
    }

    public void setQ3(String q3) {
        this.q3 = q3;
    }

    public void setQ4(String q4) {
        this.q4 = q4;
    }

    public void setSeeding(String seeding) {
        this.seeding = seeding;
    }

    public void setT(String T) {
        this.T = T;
    }

    public void setTotal_matches(String total_matches) {
        this.total_matches = total_matches;
    }

    public void setW(String W) {
        this.W = W;
    }
}
