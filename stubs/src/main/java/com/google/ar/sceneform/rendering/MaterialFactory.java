/* Stand-in for Sceneform's MaterialFactory (com.google.ar.sceneform:core, not served): builds the materials the app asks for. */
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public class MaterialFactory {
    public static CompletableFuture<Material> makeOpaqueWithTexture(Context context, Texture texture) {
        Material material = new Material("opaque");
        material.setTexture("texture", texture);
        // Already complete on return, so callbacks run at once on the caller's thread.
        return CompletableFuture.completedFuture(material);
    }
}
