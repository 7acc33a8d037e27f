/*
 * Holds only a private log tag constant and has no behavior.
 */
package com.lanlenor.eventmapwizard.utilities;

public class FirebaseTokenIdService {
    private static final String TAG = "AndroidFCMIIDService";

}
