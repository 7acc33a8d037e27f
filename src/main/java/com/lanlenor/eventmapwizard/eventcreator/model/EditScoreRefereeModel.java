/*
 * Pairs a score id with a referee id. Equality and hash depend only on refid, so in a HashSet or a
 * list lookup two entries with the same referee count as one whatever their scoreid.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EditScoreRefereeModel implements Serializable {
	
	private String  scoreid="",refid="";

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof EditScoreRefereeModel){
			EditScoreRefereeModel model = (EditScoreRefereeModel)obj;
			return refid.equals(model.refid);
		}else{
			return false;
		}
	}

	public String getRefid() {
		return refid;
	}

	public String getScoreid() {
		return scoreid;
	}

	@Override
	public int hashCode() {
		return refid.hashCode();
	}

	public void setRefid(String refid) {
		this.refid = refid;
	}

	public void setScoreid(String scoreid) {
		this.scoreid = scoreid;
	}

	
}
