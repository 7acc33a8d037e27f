package com.lanlenor.eventmapwizard.base;

/**
 * Starts an activity for a result and hands the result to a callback.
 */
public class BetterActivityResult<Input, Result> {

    /**
     * Receives the result of one launch.
     */
    public interface OnActivityResult<O> {
        void onActivityResult(O result);
    }
}
