/*
 * The list sits one level deeper: the answer's data is a Page whose own data field holds the
 * announcements, so readers call getData().getData() and must allow null at either level.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the announcements requests: the success flag, the message and a page of announcements.
 */
public class AnnouncementMainObject {

    private boolean success;
    private String message;
    private Page data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Page getData() {
        return data;
    }

    /**
     * A page of announcements: the list under the page's own data key.
     */
    public static class Page {
        private ArrayList<AnnouncementData> data;

        public ArrayList<AnnouncementData> getData() {
            return data;
        }

        /**
         * Keeps the given list itself, not a copy.
         */
        public void setData(ArrayList<AnnouncementData> data) {
            this.data = data;
        }
    }
}
