/*
 * Passes a fixed Color and each incoming Material to MaterialFactory.c, then returns that same
 * Material so it flows on. Input that is not a Material throws ClassCastException.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;

import java.util.function.Function;

public final class ColorMaterialAltFunction implements Function {
    public final Color color;

    public ColorMaterialAltFunction(Color color) {
        this.color = color;
    }

    @Override
    public final Object apply(Object input) {
        Material material = (Material) input;
        MaterialFactory.c(this.color, material);
        return material;
    }
}
