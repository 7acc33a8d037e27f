/*
 * Groups an id and name with a list of ScoreBoardPools, each stored and returned as given with no
 * checks; has_pool is text rather than a boolean, so callers must compare its string value.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class ScoreBoardData extends ListData {
    private String has_pool;
    private String id;
    private String name;
    /**
     * Null until setPools runs; getPools hands out this same list, so a caller adding to it
     * changes the bean.
     */
    private ArrayList<ScoreBoardPools> pools;

    public String getHas_pool() {
        return has_pool;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ScoreBoardPools> getPools() {
        return pools;
    }

    public void setHas_pool(String has_pool) {
        this.has_pool = has_pool;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPools(ArrayList<ScoreBoardPools> pools) {
        this.pools = pools;
    }



}
