package com.lanlenor.eventmapwizard.eventcreator.model;

import com.lanlenor.eventmapwizard.R;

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

    /**
     * The score type picked for the event (the label of the score-type button), "" until picked.
     */
    public String scoreType = "";

    /**
     * Line style of a sport picked from the style list (isSelected, position): line type (solid or
     * dashed), width, end cap, joint type, dash and gap lengths, and colour resource.
     */
    public static final int LINE_TYPE_SOLID = 0, LINE_TYPE_DASHED = 1;
    public int lineType = LINE_TYPE_SOLID, lineWidth = 5, lineEnd, lineJointType, color = R.color.default_area_color;
    public float dashGap = 10F, dashLength = 20F;
    public boolean isSelected;
    public int position;

    /**
     * The sport of an event that has none of its own (map only, other): its id, name and image name.
     */
    public SportModel(int sportid, String sportname, String sportimage) {
        this();
        this.sportid = String.valueOf(sportid);
        this.sportname = sportname;
        this.sportimage = sportimage;
    }

    /**
     * The sport at position in the style list, picked or not.
     */
    public SportModel(boolean isSelected, int position) {
        this();
        this.isSelected = isSelected;
        this.position = position;
    }
}
