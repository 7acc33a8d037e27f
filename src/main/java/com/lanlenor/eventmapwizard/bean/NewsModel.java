/*
 * Holds one news post: a numeric id, and text fields for slug, title, full and shortened body,
 * several posting dates, author name, three image URLs and a published flag. Every String field
 * starts as an empty string rather than null, so reads before any setter return "". The setters
 * still accept null and store it. Fields are public as well as wrapped by accessors, and the class
 * is Serializable.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class NewsModel implements Serializable {

    /**
     * id is the only non-String field and starts at 0.
     */
    public int id;
    public String slug="";
    public String title="";
    public String post_body="";
    /**
     * post_body_limited is kept alongside post_body, and nothing here derives one from the other.
     */
    public String post_body_limited="";
    /**
     * The three date fields are kept as text in whatever form they were set; the class neither
     * parses them nor keeps them in step.
     */
    public String posted_at="";
    public String postdate="";
    public String posted_hr_date="";
    public String username="";
    public String image_large_url="";
    public String image_medium_url="";
    public String image_thumbnail_url="";
    /**
     * is_published is a String, so a published state must be read by comparing its text.
     */
    public String is_published="";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPost_body() {
        return post_body;
    }

    public void setPost_body(String post_body) {
        this.post_body = post_body;
    }

    public String getPost_body_limited() {
        return post_body_limited;
    }

    public void setPost_body_limited(String post_body_limited) {
        this.post_body_limited = post_body_limited;
    }

    public String getPosted_at() {
        return posted_at;
    }

    public void setPosted_at(String posted_at) {
        this.posted_at = posted_at;
    }

    public String getPostdate() {
        return postdate;
    }

    public void setPostdate(String postdate) {
        this.postdate = postdate;
    }

    public String getPosted_hr_date() {
        return posted_hr_date;
    }

    public void setPosted_hr_date(String posted_hr_date) {
        this.posted_hr_date = posted_hr_date;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage_large_url() {
        return image_large_url;
    }

    public void setImage_large_url(String image_large_url) {
        this.image_large_url = image_large_url;
    }

    public String getImage_medium_url() {
        return image_medium_url;
    }

    public void setImage_medium_url(String image_medium_url) {
        this.image_medium_url = image_medium_url;
    }

    public String getImage_thumbnail_url() {
        return image_thumbnail_url;
    }

    public void setImage_thumbnail_url(String image_thumbnail_url) {
        this.image_thumbnail_url = image_thumbnail_url;
    }

    public String getIs_published() {
        return is_published;
    }

    public void setIs_published(String is_published) {
        this.is_published = is_published;
    }
}
