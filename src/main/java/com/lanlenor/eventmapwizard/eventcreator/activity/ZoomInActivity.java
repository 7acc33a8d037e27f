package com.lanlenor.eventmapwizard.eventcreator.activity;

/**
 * The organiser's gallery picture, zoomable: the same screen as the public gallery's (the picture
 * GalleryFlipperAdapter's page was showing comes as "ZOOMURL").
 */
public class ZoomInActivity extends com.lanlenor.eventmapwizard.activity.ZoomInActivity {
}
