/*
 * Holds one size option for a sport: a display text, a user id, a size value and a size id, all
 * Strings with plain accessors.
 */
package com.lanlenor.eventmapwizard.bean;

public class GetSportsSize {
    private String displaysize;
    /**
     * The accessors for user_id drop the underscore, so they are getUserId and setUserId.
     */
    private String user_id;

    private String size;

    private String sizeid;

    public String getDisplaysize ()
    {
        return displaysize;
    }

    public void setDisplaysize (String displaysize)
    {
        this.displaysize = displaysize;
    }

    public String getUserId ()
    {
        return user_id;
    }

    public void setUserId (String user_id)
    {
        this.user_id = user_id;
    }

    public String getSize ()
    {
        return size;
    }

    public void setSize (String size)
    {
        this.size = size;
    }

    public String getSizeid ()
    {
        return sizeid;
    }

    public void setSizeid (String sizeid)
    {
        this.sizeid = sizeid;
    }
}
