/*
 * Describes one sport: name, colour, id and image as Strings, plus a List of GetSportsSize entries
 * for its sizes. The accessors store and return references directly, so the sizes list is shared
 * with whoever set it or read it.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.List;

public class GetSportsData {
    private String sportname;

    /**
     * Null until setSizes runs, so callers that iterate it must check for null first.
     */
    private List<GetSportsSize> sizes;

    private String sportcolor;

    private String sportid;

    private String sportimage;

    public String getSportname ()
    {
        return sportname;
    }

    public void setSportname (String sportname)
    {
        this.sportname = sportname;
    }

    public List<GetSportsSize> getSizes ()
    {
        return sizes;
    }

    public void setSizes (List<GetSportsSize> sizes)
    {
        this.sizes = sizes;
    }

    public String getSportcolor ()
    {
        return sportcolor;
    }

    public void setSportcolor (String sportcolor)
    {
        this.sportcolor = sportcolor;
    }

    public String getSportid ()
    {
        return sportid;
    }

    public void setSportid (String sportid)
    {
        this.sportid = sportid;
    }

    public String getSportimage ()
    {
        return sportimage;
    }

    public void setSportimage (String sportimage)
    {
        this.sportimage = sportimage;
    }
}
