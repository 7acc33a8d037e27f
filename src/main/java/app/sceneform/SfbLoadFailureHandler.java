/*
 * Adapts LoadRenderableFromSfbTask.j to a Function through one shared, stateless instance, and
 * apply never returns a value normally.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.LoadRenderableFromSfbTask;

import java.util.function.Function;

public final class SfbLoadFailureHandler implements Function {
    public static final SfbLoadFailureHandler INSTANCE = new SfbLoadFailureHandler();

    @Override
    public final Object apply(Object input) {
        LoadRenderableFromSfbTask.j((Throwable) input);
        throw null;
    }
}
