/*
 * Holds one division with an id, a name, a has_pool flag kept as a string, and its list of
 * ScoreBoardPools. The pool list starts empty rather than null, so getPools can be iterated at
 * once. setPools replaces it with the caller's list.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;

import java.io.Serializable;
import java.util.ArrayList;

public class DivisionModel implements Serializable {

	private String has_pool, id, name;
	private ArrayList<ScoreBoardPools> pools = new ArrayList<ScoreBoardPools>();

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
