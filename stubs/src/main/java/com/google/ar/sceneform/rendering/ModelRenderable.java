/*
 * Stand-in for Sceneform's ModelRenderable (com.google.ar.sceneform:core, not served): a 3D model,
 * from a model resource (the build fails if the resource cannot be read, as on a device) or made
 * by ShapeFactory.
 */
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    ModelRenderable(String description, Material material) {
        super(description, material);
    }

    private ModelRenderable(ModelRenderable other) {
        super(other);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ModelRenderable makeCopy() {
        return new ModelRenderable(this);
    }

    public static final class Builder {
        private Context context;
        private int resourceId;

        public Builder setSource(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> result = new CompletableFuture<>();
            // Only checks that the resource opens; its bytes are never parsed, and the future is
            // complete on return, unlike Sceneform's asynchronous load.
            try (InputStream in = context.getResources().openRawResource(resourceId)) {
                result.complete(new ModelRenderable("model " + context.getResources().getResourceEntryName(resourceId), null));
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
            return result;
        }
    }
}
