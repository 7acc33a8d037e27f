/* Stand-in for Sceneform UX's RotationController (com.google.ar.sceneform.ux, not served): the twist gesture of a node (no gestures come here). */
package com.google.ar.sceneform.ux;

public class RotationController extends BaseTransformationController {
}
