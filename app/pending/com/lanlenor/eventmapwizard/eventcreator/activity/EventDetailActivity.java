/*
 * Build placeholder, not app code: com.lanlenor.eventmapwizard.eventcreator.activity.EventDetailActivity is not in src/main/java yet (its own
 * issue writes it), and files in the build name this class. Delete this file when that class
 * comes into the build (javac reports the duplicate class otherwise).
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import androidx.appcompat.app.AppCompatActivity;

public class EventDetailActivity extends AppCompatActivity {
}
