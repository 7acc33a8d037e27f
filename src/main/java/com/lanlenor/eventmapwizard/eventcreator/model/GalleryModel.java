/*
 * Pairs a gallery id with its images, which are kept as one string; both start empty, so the
 * getters return "" rather than null until set.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class GalleryModel implements Serializable {

    public String galleryid = "";

    public String getGalleryid() {
        return galleryid;
    }

    public void setGalleryid(String galleryid) {
        this.galleryid = galleryid;
    }


    public String images = "";

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
