/*
 * Pairs a success flag, false by default, with a List of GetSportsData that is null until it is
 * set. The getter hands back the stored list, not a copy.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.List;

public class GetSportsMainObjectBean {
    private boolean success;

    private List<GetSportsData> data;

    public boolean getSuccess ()
    {
        return success;
    }

    public void setSuccess (boolean success)
    {
        this.success = success;
    }

    public List<GetSportsData> getData ()
    {
        return data;
    }

    public void setData (List<GetSportsData> data)
    {
        this.data = data;
    }
}
