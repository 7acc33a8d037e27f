/*
 * A single-method callback: implementers get the result text together with the requestCode they
 * supplied, so one listener can tell several requests apart.
 */
package com.lanlenor.eventmapwizard.utilities;

/**
 * Receives the answer of a request: the response body and the request code the caller gave it.
 */
public interface CompleteTaskListner1 {
    void completeTask(String result, int requestCode);
}
