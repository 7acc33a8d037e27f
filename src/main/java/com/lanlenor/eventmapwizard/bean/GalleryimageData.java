/*
 * Holds one gallery entry as two Strings, an id and an images value, with plain accessors. The
 * class is Serializable, and images is a single String, not a list.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class GalleryimageData implements Serializable {
    private String galleryid;

    private String images;

    public String getGalleryid ()
    {
        return galleryid;
    }

    public void setGalleryid (String galleryid)
    {
        this.galleryid = galleryid;
    }

    public String getImages ()
    {
        return images;
    }

    public void setImages (String images)
    {
        this.images = images;
    }
}
