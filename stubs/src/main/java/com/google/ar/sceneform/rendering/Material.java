/* Stand-in for Sceneform's Material (com.google.ar.sceneform:core, not served): the parameters a renderable is drawn with (nothing is drawn here). */
package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

public class Material {
    private final String kind;
    private final Map<String, Object> parameters = new HashMap<>();

    Material(String kind) {
        this.kind = kind;
    }

    public void setTexture(String name, Texture texture) {
        parameters.put(name, texture);
    }

    public Material makeCopy() {
        Material copy = new Material(kind);
        copy.parameters.putAll(parameters);
        return copy;
    }

    @Override
    public String toString() {
        return kind + parameters;
    }
}
