/* Stand-in for ARCore's Config (com.google.ar:core, not served): the session's settings that the app sets. */
package com.google.ar.core;

/**
 * The session argument is ignored, and of ARCore's many settings only plane finding and update
 * mode are kept.
 */
public class Config {
    public enum PlaneFindingMode {
        DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL
    }

    public enum UpdateMode {
        BLOCKING, LATEST_CAMERA_IMAGE
    }

    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;
    private UpdateMode updateMode = UpdateMode.BLOCKING;

    public Config(Session session) {
    }

    Config(Config other) {
        planeFindingMode = other.planeFindingMode;
        updateMode = other.updateMode;
    }

    public PlaneFindingMode getPlaneFindingMode() {
        return planeFindingMode;
    }

    public Config setPlaneFindingMode(PlaneFindingMode mode) {
        planeFindingMode = mode;
        return this;
    }

    public UpdateMode getUpdateMode() {
        return updateMode;
    }

    public Config setUpdateMode(UpdateMode mode) {
        updateMode = mode;
        return this;
    }
}
