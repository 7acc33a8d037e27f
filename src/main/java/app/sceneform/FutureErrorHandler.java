/*
 * Passes a stored message, a stored source string and the incoming Throwable to FutureHelper.a.
 * apply never returns normally, because its last statement throws.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.FutureHelper;

import java.util.function.Function;

public final class FutureErrorHandler implements Function {
    public final String message;
    public final String source;

    public FutureErrorHandler(String message, String source) {
        this.message = message;
        this.source = source;
    }

    @Override
    public final Object apply(Object input) {
        FutureHelper.a(this.message, this.source, (Throwable) input);
        throw null;
    }
}
