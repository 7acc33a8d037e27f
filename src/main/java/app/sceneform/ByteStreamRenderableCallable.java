/*
 * Wraps one byte stream in a Callable whose call passes it to LoadRenderableFromSfbTask.h and then
 * returns that same stream object.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.LoadRenderableFromSfbTask;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

public final class ByteStreamRenderableCallable implements Callable {
    public final ByteArrayInputStream stream;

    public ByteStreamRenderableCallable(ByteArrayInputStream stream) {
        this.stream = stream;
    }

    @Override
    public final Object call() {
        LoadRenderableFromSfbTask.h(this.stream);
        return this.stream;
    }
}
