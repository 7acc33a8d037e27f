/*
 * Stand-in for Google Play services' PendingResult (play-services-base, which leaves the build):
 * the answer of a call through a GoogleApiClient. The stand-ins answer at once, so await hands
 * back the result without waiting.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Ignores time and unit and answers at once, where the real await blocks until the result
     * comes or the time runs out.
     */
    public R await(long time, TimeUnit unit) {
        return result;
    }
}
