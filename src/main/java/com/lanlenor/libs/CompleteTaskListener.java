package com.lanlenor.libs;

import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;

/**
 * The listener of HttpHandler.Api: completeTask(result, requestCode) receives the response body
 * and the request code the caller gave. It is the app's CompleteTaskListner1 under the name the
 * map screens use, so a listener of one is a listener of the other.
 */
public interface CompleteTaskListener extends CompleteTaskListner1 {
}
