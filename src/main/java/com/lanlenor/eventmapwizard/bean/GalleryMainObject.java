/*
 * Pairs a success boolean, false by default, with an ArrayList of GalleryimageData that stays null
 * until it is set. getGalleryimages returns the stored list itself, not a copy.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class GalleryMainObject {
    private boolean success;

    private ArrayList<GalleryimageData> galleryimages;

    public boolean getSuccess ()
    {
        return success;
    }

    public void setSuccess (boolean success)
    {
        this.success = success;
    }

    public ArrayList<GalleryimageData> getGalleryimages ()
    {
        return galleryimages;
    }

    public void setGalleryimages (ArrayList<GalleryimageData> galleryimages)
    {
        this.galleryimages = galleryimages;
    }
}
