package com.lanlenor.eventmapwizard.ws;

/**
 * <h>AsyncTaskListener</h>
 * <p>
 *  Interface for perform task on AsyncTask onPostExecute
 * </p>
 */
public interface AsyncTaskListener {
    void onProgressUpdate(String progressValues, int typeOfProgress);

    /**
     * Called once per finished request, with the raw result and the request type that produced it.
     */
    void onTaskCompleted(String result, Constant.REQUESTS requests);

    void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests);
}
