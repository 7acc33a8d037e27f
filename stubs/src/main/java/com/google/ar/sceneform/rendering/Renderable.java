/*
 * Stand-in for Sceneform's Renderable (com.google.ar.sceneform:core, not served): what a node
 * shows, with a material per submesh (index 0 is the first). Nothing is drawn here; toString
 * says what it is.
 */
package com.google.ar.sceneform.rendering;

import java.util.TreeMap;

public abstract class Renderable {
    private final String description;
    private final TreeMap<Integer, Material> materials = new TreeMap<>();

    Renderable(String description, Material material) {
        this.description = description;
        if (material != null) {
            materials.put(0, material);
        }
    }

    Renderable(Renderable other) {
        description = other.description;
        materials.putAll(other.materials);
    }

    public Material getMaterial() {
        return getMaterial(0);
    }

    public Material getMaterial(int submeshIndex) {
        return materials.get(submeshIndex);
    }

    public void setMaterial(Material material) {
        setMaterial(0, material);
    }

    public void setMaterial(int submeshIndex, Material material) {
        materials.put(submeshIndex, material);
    }

    public abstract Renderable makeCopy();

    @Override
    public String toString() {
        return description;
    }
}
