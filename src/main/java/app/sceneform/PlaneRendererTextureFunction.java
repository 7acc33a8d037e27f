/*
 * Passes a Material and a Texture, the first and second inputs, to b on the stored PlaneRenderer,
 * then returns the Material. Inputs of any other types fail their casts with ClassCastException.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.PlaneRenderer;
import com.google.ar.sceneform.rendering.Texture;

import java.util.function.BiFunction;

public final class PlaneRendererTextureFunction implements BiFunction {
    public final PlaneRenderer renderer;

    public PlaneRendererTextureFunction(PlaneRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final Object apply(Object materialInput, Object textureInput) {
        Material material = (Material) materialInput;
        this.renderer.b(material, (Texture) textureInput);
        return material;
    }
}
