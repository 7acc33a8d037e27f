/*
 * Passes a stored SceneformBundleDef and the incoming Void value to LoadRenderableFromSfbTask.k,
 * then returns the stored bundle whatever the input was.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.LoadRenderableFromSfbTask;
import com.google.ar.schemas.sceneform.SceneformBundleDef;

import java.util.function.Function;

public final class SceneformBundleFunction implements Function {
    public final SceneformBundleDef bundle;


    public SceneformBundleFunction(SceneformBundleDef bundle) {
        this.bundle = bundle;
    }

    @Override
    public final Object apply(Object input) {
        LoadRenderableFromSfbTask.k(this.bundle, (Void) input);
        return this.bundle;
    }
}
