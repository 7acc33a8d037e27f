/*
 * Passes a fixed Texture and each incoming Material to MaterialFactory.b, then returns that same
 * Material. Input that is not a Material throws ClassCastException.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.Texture;

import java.util.function.Function;

public final class TextureMaterialFunction implements Function {
    public final Texture texture;

    public TextureMaterialFunction(Texture texture) {
        this.texture = texture;
    }

    @Override
    public final Object apply(Object input) {
        Material material = (Material) input;
        MaterialFactory.b(this.texture, material);
        return material;
    }
}
