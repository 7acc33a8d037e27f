/*
 * Subclasses the AndroidX FileProvider without adding anything, which gives the app its own
 * provider class.
 */
package com.lanlenor.eventmapwizard.bean;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
