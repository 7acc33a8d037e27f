/*
 * Describes one contest participant parsed from JSON. Every field carries @SerializedName with its
 * key, so renaming a Java field does not change which key fills it. The getters and setters only
 * read and write the fields. toString joins all thirteen fields into one line of text.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContestParticipantModel implements Serializable{

	@SerializedName("email")
	private String email;

	@SerializedName("fname")
	private String fname;

	/**
	 * Stays 0 when the key is missing, since Gson leaves an absent primitive at its default.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("lname")
	private String lname;

	/**
	 * Typed Object, so Gson builds whatever the JSON holds: a String for a string, a Double for a
	 * number, a map for an object, a list for an array, or null.
	 */
	@SerializedName("photo")
	private Object photo;

	@SerializedName("photo_thumbnail")
	private String photoThumbnail;

	/**
	 * Uses the same open typing as photo, so its runtime type depends on the JSON and must be
	 * checked before any cast.
	 */
	@SerializedName("selfie")
	private Object selfie;

	@SerializedName("usercity")
	private String usercity;

	@SerializedName("usercountry")
	private String usercountry;

	@SerializedName("username")
	private String username;

	@SerializedName("userstate")
	private String userstate;

	@SerializedName("video")
	private String video;

	@SerializedName("video_thumbnail")
	private String videoThumbnail;

	public String getEmail(){
		return email;
	}

	public String getFname(){
		return fname;
	}

	public int getId(){
		return id;
	}

	public String getLname(){
		return lname;
	}

	/**
	 * Returns the Object exactly as Gson built it, with no conversion. For example, a JSON value 5
	 * comes back as the Double 5.0.
	 */
	public Object getPhoto(){
		return photo;
	}

	public String getPhotoThumbnail(){
		return photoThumbnail;
	}

	public Object getSelfie(){
		return selfie;
	}

	public String getUsercity(){
		return usercity;
	}

	public String getUsercountry(){
		return usercountry;
	}

	public String getUsername(){
		return username;
	}

	public String getUserstate(){
		return userstate;
	}

	public String getVideo(){
		return video;
	}

	public String getVideoThumbnail(){
		return videoThumbnail;
	}


	public void setEmail(String email){this.email = email;}
	public void setFname(String fname){this.fname = fname;}
	public void setId(int id){this.id = id;}
	public void setLname(String lname){this.lname= lname;}
	public void setPhoto(Object photo){this.photo= photo;}
	public void setPhotoThumbnail(String photoThumbnail){this.photoThumbnail= photoThumbnail;}
	public void setSelfie(Object selfie){this.selfie= selfie;}
	public void setUsercity(String usercity){this.usercity= usercity;}
	public void setUsercountry(String usercountry){this.usercountry= usercountry;}
	public void setUsername(String username){this.username= username;}
	public void setUserstate(String userstate){this.userstate= userstate;}
	public void setVideo(String video){this.video= video;}
	public void setVideoThumbnail(String videoThumbnail){this.videoThumbnail= videoThumbnail;}

	@Override
 	public String toString(){
		// Uses the JSON spelling for the two thumbnail fields and wraps every value in single
		// quotes, even the int id. A null field prints as null; for example, id 7 with no email
		// gives id = '7',email = 'null'.
		return 
			"ContestParticipantModel{" + 
			"photo_thumbnail = '" + photoThumbnail + '\'' + 
			",fname = '" + fname + '\'' + 
			",photo = '" + photo + '\'' + 
			",video = '" + video + '\'' + 
			",usercountry = '" + usercountry + '\'' + 
			",video_thumbnail = '" + videoThumbnail + '\'' + 
			",userstate = '" + userstate + '\'' + 
			",lname = '" + lname + '\'' + 
			",usercity = '" + usercity + '\'' + 
			",selfie = '" + selfie + '\'' + 
			",id = '" + id + '\'' + 
			",email = '" + email + '\'' +
			",username = '" + username + '\'' +
			"}";
		}
}
