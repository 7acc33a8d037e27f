/*
 * Build placeholder, not app code: src/main/java/com/lanlenor/eventmapwizard/eventcreator/activity/GalleryActivity.java is
 * still in app/left-out.txt, and files in the build name this class. Delete this file when that
 * file leaves the list (javac reports the duplicate class otherwise).
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import androidx.appcompat.app.AppCompatActivity;

public class GalleryActivity extends AppCompatActivity {
}
