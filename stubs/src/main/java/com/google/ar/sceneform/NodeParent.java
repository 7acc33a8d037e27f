/* Stand-in for Sceneform's NodeParent (com.google.ar.sceneform:core, not served): what holds child nodes (a node or the scene). */
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    final List<Node> children = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public final void addChild(Node child) {
        child.setParent(this);
    }

    public final void removeChild(Node child) {
        if (child != null && children.contains(child)) {
            child.setParent(null);
        }
    }
}
