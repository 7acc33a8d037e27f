/* Stand-in for Sceneform UX's BaseTransformationController (com.google.ar.sceneform.ux, not served): a gesture control of a node that can be switched off. */
package com.google.ar.sceneform.ux;

public abstract class BaseTransformationController {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
