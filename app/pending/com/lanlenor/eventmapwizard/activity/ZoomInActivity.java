/*
 * Build placeholder, not app code: no source file holds activity.ZoomInActivity yet (the gallery
 * screens' issue writes it), and files in the build (adapter/FlipperAdapter.java) name this class.
 * Delete this file when the real class is written (javac reports the duplicate class otherwise).
 */
package com.lanlenor.eventmapwizard.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ZoomInActivity extends AppCompatActivity {
}
