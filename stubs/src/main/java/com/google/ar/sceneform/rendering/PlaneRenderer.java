/* Stand-in for Sceneform's PlaneRenderer (com.google.ar.sceneform:core, not served): whether found planes are shown (nothing is drawn here). */
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
