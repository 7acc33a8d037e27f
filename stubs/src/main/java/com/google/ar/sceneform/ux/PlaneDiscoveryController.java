/* Stand-in for Sceneform UX's PlaneDiscoveryController (com.google.ar.sceneform.ux, not served): the "move your phone" hint over the AR view. */
package com.google.ar.sceneform.ux;

import android.view.View;

public class PlaneDiscoveryController {
    private View instructionView;

    PlaneDiscoveryController(View instructionView) {
        this.instructionView = instructionView;
    }

    public void setInstructionView(View view) {
        if (instructionView != null) {
            instructionView.setVisibility(View.GONE);
        }
        instructionView = view;
    }

    public void show() {
        if (instructionView != null) {
            instructionView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (instructionView != null) {
            instructionView.setVisibility(View.GONE);
        }
    }
}
