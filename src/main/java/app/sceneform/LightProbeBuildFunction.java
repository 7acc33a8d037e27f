/*
 * Passes a fixed LightProbe and each incoming LightingDef to LightProbe.Builder.a, then returns
 * the probe itself, not the input, as the result.
 */
package app.sceneform;

import com.google.ar.sceneform.rendering.LightProbe;
import com.google.ar.schemas.sceneform.LightingDef;

import java.util.function.Function;

public final class LightProbeBuildFunction implements Function {
    public final LightProbe probe;

    public LightProbeBuildFunction(LightProbe probe) {
        this.probe = probe;
    }

    @Override
    public final Object apply(Object input) {
        LightProbe.Builder.a(this.probe, (LightingDef) input);
        return this.probe;
    }
}
