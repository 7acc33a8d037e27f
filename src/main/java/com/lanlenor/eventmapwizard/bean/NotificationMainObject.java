/*
 * Pairs an ArrayList of NotificationData, null until it is set, with a success flag that defaults
 * to false. Both accessors store and return values directly.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class NotificationMainObject {

    private ArrayList<NotificationData> data;

    private boolean success;

    public ArrayList<NotificationData> getData ()
    {
        return data;
    }

    public void setData (ArrayList<NotificationData> data)
    {
        this.data = data;
    }

    public boolean getSuccess ()
    {
        return success;
    }

    public void setSuccess (boolean success)
    {
        this.success = success;
    }

}
