/*
 * Getters only; data is null when no brackets came and success reads false when unset, so check
 * both before listing.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the brackets request: the success flag, the message and the brackets.
 */
public class GetBracketMainObject {

    private boolean success;
    private String message;
    private ArrayList<GetBracketsData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GetBracketsData> getData() {
        return data;
    }
}
