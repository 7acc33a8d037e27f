/*
 * Pairs a pool's int id and name with a list of PoolsGetTeamBean entries. The list is returned by
 * reference and is null until setTeams runs.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class PoolsDataBean extends ListData
{
	private int id;
	private String name;
	private ArrayList<PoolsGetTeamBean> teams;
	
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public ArrayList<PoolsGetTeamBean> getTeams() {
		return teams;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTeams(ArrayList<PoolsGetTeamBean> teams) {
		this.teams = teams;
	}
	
	
}
