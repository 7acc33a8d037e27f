/*
 * Pairs a score id with a scorekeeper id, both starting as empty strings. Unlike the referee
 * model, it keeps the identity equality inherited from Object.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EditScoreScoreKeeperModel implements Serializable {
	
	private String  scoreid="",scorekeeperid="";

	public String getScoreid() {
		return scoreid;
	}

	public String getScorekeeperid() {
		return scorekeeperid;
	}

	public void setScoreid(String scoreid) {
		this.scoreid = scoreid;
	}

	public void setScorekeeperid(String scorekeeperid) {
		this.scorekeeperid = scorekeeperid;
	}

}
