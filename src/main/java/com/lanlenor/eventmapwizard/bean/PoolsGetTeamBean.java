/*
 * Describes one team's placement in a pool as seven strings: event, division and pool identifiers,
 * team id, name, seeding and image URL.
 */
package com.lanlenor.eventmapwizard.bean;

public class PoolsGetTeamBean extends ListData
{
	/**
	 * Every identifier here is text, unlike the int id in PoolsDataBean, so matching a team to its
	 * pool means comparing strings or parsing them. eventId and divisionId use camel case while
	 * poolid and teamid do not, so any mapping by name must use each spelling exactly as written.
	 */
	private String eventId;
	private String divisionId;
	private String poolid;
	private String name;
	private String seeding;
	private String teamid;
	private String imageurl;
	
	public String getEventId() {
		return eventId;
	}
	public String getDivisionId() {
		return divisionId;
	}
	public String getPoolid() {
		return poolid;
	}
	public String getName() {
		return name;
	}
	public String getSeeding() {
		return seeding;
	}
	public String getTeamid() {
		return teamid;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}
	public void setPoolid(String poolid) {
		this.poolid = poolid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSeeding(String seeding) {
		this.seeding = seeding;
	}
	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	
	
}
