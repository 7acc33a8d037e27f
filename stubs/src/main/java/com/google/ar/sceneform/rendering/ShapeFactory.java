/* Stand-in for Sceneform's ShapeFactory (com.google.ar.sceneform:core, not served): the shapes the app makes (sizes in metres). */
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

/**
 * Unlike Sceneform, builds no mesh; keeps only a text description and the material.
 */
public class ShapeFactory {
    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable("cube " + size + " at " + center, material);
    }

    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return new ModelRenderable("sphere r=" + radius + " at " + center, material);
    }

    public static ModelRenderable makeCylinder(float radius, float height, Vector3 center, Material material) {
        return new ModelRenderable("cylinder r=" + radius + " h=" + height + " at " + center, material);
    }
}
