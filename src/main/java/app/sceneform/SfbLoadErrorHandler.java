/*
 * Adapts LoadRenderableFromSfbTask.g to a Function through one shared, stateless instance, and
 * apply never returns a value normally.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.LoadRenderableFromSfbTask;

import java.util.function.Function;

public final class SfbLoadErrorHandler implements Function {
    public static final SfbLoadErrorHandler INSTANCE = new SfbLoadErrorHandler();

    @Override
    public final Object apply(Object input) {
        LoadRenderableFromSfbTask.g((Throwable) input);
        throw null;
    }
}
