/*
 * Holds the display settings of one overlay advertisement as eight text properties, each with a
 * plain getter and setter that applies no checks or conversion. Every field starts null and stays
 * null until its setter runs. Values that look numeric, such as width, height, opacity and angle,
 * are kept as strings, so any arithmetic needs the caller to parse them first. Instances are
 * nested inside OverlayAdData through its advertise property.
 */
package com.lanlenor.eventmapwizard.bean;

public class OverlayAdAdvertise {
    private String angle;
    /**
     * bounds is one string, and this class gives it no further structure.
     */
    private String bounds;
    private String image;
    private String imgheight;
    private String imgopacity;
    private String imgwidth;
    private String title;
    private String visible;
    public String getAngle() {
        return angle;
    }
    public String getBounds() {
        return bounds;
    }
    public String getImage() {
        return image;
    }
    public String getImgheight() {
        return imgheight;
    }
    public String getImgopacity() {
        return imgopacity;
    }
    public String getImgwidth() {
        return imgwidth;
    }
    public String getTitle() {
        return title;
    }
    public String getVisible() {
        return visible;
    }
    public void setAngle(String angle) {
        this.angle = angle;
    }
    public void setBounds(String bounds) {
        this.bounds = bounds;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }
    public void setImgopacity(String imgopacity) {
        this.imgopacity = imgopacity;
    }
    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setVisible(String visible) {
        this.visible = visible;
    }
    
}
