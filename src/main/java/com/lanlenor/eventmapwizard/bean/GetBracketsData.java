/*
 * A bracket as mutable fields; id is an int and the rest are text, so Serializable works without
 * any other type needing it.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * One bracket of a division or pool: its page URL and whether it is published.
 */
public class GetBracketsData implements Serializable {

    private int id;
    private String name;
    private String type;
    private String url;
    /**
     * Held apart from type; this class keeps both and never relates them.
     */
    private String bracket_type;
    /**
     * The publish state is held as text, not a boolean, so a test of it must compare strings and
     * allow null.
     */
    private String isPublish;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBracket_type() {
        return bracket_type;
    }

    public void setBracket_type(String bracket_type) {
        this.bracket_type = bracket_type;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }
}
