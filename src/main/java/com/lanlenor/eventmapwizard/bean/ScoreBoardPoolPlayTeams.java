/*
 * Holds one team's entry within pool play as a mutable bean with the same String-valued counters,
 * goals, points, seeds and names as ScoreBoardAllStandingData, but without q1 to q4 and with ps
 * and status added. The two classes share no code, so a field added to one is not present in the
 * other. Getters return fields unchanged and setters store any argument, null included.
 */
package com.lanlenor.eventmapwizard.bean;

public class ScoreBoardPoolPlayTeams extends ListData{
    private String L;
    private String T;
    private String W;
    private String eventSportId;
    private String finalseeding;
    private String goalagainst;
    private String goaldifference;
    private String goalfor;
    /**
     * The only int; unset it reads 0 while each String reads null.
     */
    private int id;
    private String imageurl;
    private String name;
    private String overtime;
    /**
     * Spellings such as paneltykick and total_matches are used as is in the accessor names, so
     * calling code must use the same spelling.
     */
    private String paneltykick;
    private String percentage;
    private String points;
    private String poolname;
    private String ps;
    private String seeding;
    private String status;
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

    public String getPs() {
        return ps;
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

    public String getTotal_matches() {
        return total_matches;
    }

    public String getW() {
        return W;
    }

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

    /**
     * The parameter shares the field's capital name, so this.L is needed; a bare L = L would
     * assign the parameter to itself and leave the field unchanged.
     */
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

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setSeeding(String seeding) {
        this.seeding = seeding;
    }

    /**
     * Status is null until set here, unlike ScoreBoardViewScheduleData, whose status starts as an
     * empty string.
     */
    public void setStatus(String status) {
        this.status = status;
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
