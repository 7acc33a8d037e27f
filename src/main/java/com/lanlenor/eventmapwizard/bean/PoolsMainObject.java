/*
 * A read-only answer holder with no setters, filled by reflection when it is parsed; success is
 * false and message and data are null whenever the answer omits them.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the pools request: the success flag, the message and the pools.
 */
public class PoolsMainObject {

    private boolean success;
    private String message;
    private ArrayList<PoolsDataBean> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PoolsDataBean> getData() {
        return data;
    }
}
