package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SportModel implements Serializable {

    public String sportid = "";
    public String getSportid() {
        return sportid;
    }
    public void setSportid(String sportid) {
        this.sportid = sportid;
    }

    public String sportname = "";
    public String getSportname() {
        return sportname;
    }
    public void setSportname(String sportname) {
        this.sportname = sportname;
    }

    public String sportcolor = "";
    public String getSportcolor() {
        return sportcolor;
    }
    public void setSportcolor(String sportcolor) {
        this.sportcolor = sportcolor;
    }

    public String sportimage = "";
    public String getSportimage() {
        return sportimage;
    }
    public void setSportimage(String sportimage) {
        this.sportimage = sportimage;
    }

    public ArrayList<SportSizeModel> sportSizeList;

    /**
     * Returns the live list, so adding to it changes this sport.
     */
    public ArrayList<SportSizeModel> getSportSizeList() {
        return sportSizeList;
    }

    public void setSportSizeList(ArrayList<SportSizeModel> sportSizeList) {
        this.sportSizeList = sportSizeList;
    }

    /**
     * sportSizeList is created here, so a new sport always has an empty, non-null list.
     * setSportSizeList can replace it with any list, null included.
     */
    public SportModel(){
        this.sportSizeList = new ArrayList<SportSizeModel>();
    }

}
