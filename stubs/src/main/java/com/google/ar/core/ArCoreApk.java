/*
 * Stand-in for ARCore's ArCoreApk (com.google.ar:core, not served): on this machine the AR
 * service counts as installed, so an install request answers INSTALLED.
 */
package com.google.ar.core;

import android.app.Activity;

public class ArCoreApk {
    public enum InstallStatus {
        INSTALLED, INSTALL_REQUESTED
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        return InstallStatus.INSTALLED;
    }
}
